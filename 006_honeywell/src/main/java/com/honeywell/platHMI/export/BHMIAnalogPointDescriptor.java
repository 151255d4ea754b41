/*
 * A base class for numeric exported points whose present value goes out as a REAL. A value coming
 * in may be unsigned, signed or REAL, and each becomes a double.
 */
package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.io.AsnException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A numeric point exported to the panel: its present value is a REAL.
 */
@NiagaraType
public abstract class BHMIAnalogPointDescriptor extends BHMIPointDescriptor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIAnalogPointDescriptor.class);

  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeReal(((BNumber)value).getDouble()); }

  @Override
  protected BValue decodePresentValue(byte[] value) throws AsnException
  {
    // A value with application tag 0 becomes null; any other value is read again from its start by
    // convertFromAsn, which builds its own stream.
    return new AsnInputStream(value).peekTag() == 0 ? null : BDouble.make(convertFromAsn(value));
  }

  /** The number of an encoded REAL, unsigned or signed value. */
  protected double convertFromAsn(byte[] value) throws AsnException
  {
    AsnInputStream in = new AsnInputStream(value);
    // Dispatches on the peeked tag: tag 2 is read as unsigned, 3 as signed and 4 as REAL, so an
    // unsigned 5 becomes 5.0. Any other tag throws AsnException.
    switch (in.peekTag())
    {
      case 2: return in.readUnsignedInt();
      case 3: return in.readSignedInteger();
      case 4: return in.readReal();
      default: throw new AsnException("not a number");
    }
  }
}
