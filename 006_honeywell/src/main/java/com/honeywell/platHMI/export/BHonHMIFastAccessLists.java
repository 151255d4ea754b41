package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.util.BHonBacnetArray;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.io.AsnOutput;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonHMIFastAccessLists collection of FALs.
 */
@NiagaraType
public class BHonHMIFastAccessLists
  extends BHonBacnetArray
{
  public BHonHMIFastAccessLists(Type paramType)
  {
    super(paramType);
  }

  public BHonHMIFastAccessLists()
  {
  }

  /**
   * Writes the object identifier of each FAL referenced by this array.
   *
   * @param paramAsnOutput an AsnOutputStream
   *
   * @return the given output as an AsnOutputStream
   */
  public AsnOutputStream writeObjectIdsOfFAL(
    AsnOutput paramAsnOutput)
  {
    boolean bool = BHMIEventSource.earlyExit;
    synchronized (paramAsnOutput) {
      for (int i = 1; i <= getSize(); i++) {
        BHonHMIFastAccessList bHonHMIFastAccessList
          = (BHonHMIFastAccessList) ((BOrd) getElement(
            i)).get(getParent());
        paramAsnOutput.writeObjectIdentifier(
          bHonHMIFastAccessList.getObjectId());
        if (bool) {
          break;
        }
      }
    }
    return (AsnOutputStream) paramAsnOutput;
  }

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIFastAccessLists.class);

  //endregion Type

}
