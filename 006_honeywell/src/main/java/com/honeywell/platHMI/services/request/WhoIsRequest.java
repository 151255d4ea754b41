package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIUnconfirmedRequest;

/**
 * Who-Is (unconfirmed service 8), with an optional instance range (context 0 and 1).
 */
public class WhoIsRequest extends HMIUnconfirmedRequest
{
  public WhoIsRequest(int low, int high)
  {
    this.low = low;
    this.high = high;
  }

  public static WhoIsRequest read(AsnInput in) throws AsnException
  {
    in.peekTag();
    if (!in.isValueTag(0)) return new WhoIsRequest(-1, -1);
    int low = in.readUnsignedInt(0);
    return new WhoIsRequest(low, in.readUnsignedInt(1));
  }

  /** True if the instance number is in the range (or there is none). */
  public boolean matches(int instance) { return low < 0 || (instance >= low && instance <= high); }

  @Override
  public int getServiceChoice() { return 8; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    if (low < 0) return;
    out.writeUnsignedInteger(0, low);
    out.writeUnsignedInteger(1, high);
  }

  private final int low;
  private final int high;
}
