package com.honeywell.platHMI.export;

import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.util.BacnetBitStringUtil;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.PermissionException;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BHMIAnalogValueDescriptor is a descriptor for BNumericPoints exported as BACnet AnalogValues.
 *
 */
@NiagaraType
public class BHMIAnalogValueDescriptor extends BHMIAnalogPointDescriptor {

  // messages used for exceptions and logging, stored masked
  private static final String[] messages = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
  };

  // Reverses the XOR masking applied to the message strings.
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      switch (index % 5) {
        case 0: mask = 54; break;
        case 1: mask = 66; break;
        case 2: mask = 59; break;
        case 3: mask = 99; break;
        default: mask = 30; break;
      }
      chars[index] = (char) (chars[index] ^ mask);
      index++;
    }
    return new String(chars).intern();
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////
  /**
   * Not supported by this descriptor; always throws.
   */
  @Deprecated
  public BStatusNumeric getBacnetValue() { throw new BajaRuntimeException(messages[0]); }

  /**
   * Not supported by this descriptor; always throws.
   */
  @Deprecated
  public  void setBacnetValue(BStatusNumeric val) { throw new BajaRuntimeException(messages[1]); }

  // object type 2 = analog value
  public final static Property objectId = newProperty(64,
                                               BBacnetObjectIdentifier.make(2));

  /**
   * Return the slot facets based on the slot.
   * @param slot given BSlot object
   * @return facets that are populated based on slot
   */
  @Override
  public final BFacets getSlotFacets(Slot slot){
    try{

    if (slot == objectId) {
      return BBacnetObjectType.getObjectIdFacets(2);
        } 
    } catch(BajaRuntimeException bre){
        
        throw bre;
    }
      return super.getSlotFacets(slot);
  
  }


  /**
   * isPointTypeLegal
   */
  @Override
  public boolean isPointTypeLegal(BControlPoint point) {
    return point instanceof BNumericPoint;
  }

////////////////////////////////////////////////////////////////
// BHMIObjectDescriptor implementation
////////////////////////////////////////////////////////////////
  /**
   * This method handles the writing of a property
   * @param id property id
   * @param arrayIndex array index if it's an array other wise -1
   * @param valBytes the bytes for the value to write
   * @param valOffset offset to the actual value within the value byte[]
   * @return an ErrorType with errors if any
   */
  @Override
  protected ErrorType writeProperty(int id, int arrayIndex, byte[] valBytes, int valOffset) throws BacnetException
  {
    BNumericPoint point = (BNumericPoint)getPoint();
    if (point == null)
    {
      return new NErrorType(1, 1000);
    }
    //if the index is NOT -1 and the property is NOT array, return an error
    if(arrayIndex >= 0 && !isArrayProperty(id))
    {
      return new NErrorType(2, 50);
    }
    try{
      switch (id)
      {
        case 85: // present value
          BOutOfServiceExt os = getOosExt();

          //make sure the points outOfService property is true
          if (os.getOutOfService()){

            os.set(BOutOfServiceExt.presentValue, BDouble.make( convertFromAsn(valBytes) ) , BHMINetwork.hmi().getCurrentUserContext());

            return null;

          }else{

            //if the object is not out of service then write access is denied

            return new NErrorType(2, 40);

          }

       
        default:
          break;
      }

    } catch(AsnException ae){
        log.severe(messages[2] + id + messages[5] + this.getObjectId() + "" + ae );
        return new NErrorType(2, 9);
    } catch(PermissionException pe){
        log.severe(messages[4] + id + messages[3] + this.getObjectId() + "" + pe );
        return new NErrorType(2, 40);
    }
    return super.writeProperty(id, arrayIndex, valBytes, valOffset);
  }

  /**
   * This method handles the writing of a optional property
   *
   * @param id property id
   * @param arrayIndex array index if it is the property is an array
   * @param valBytes the bytes for the value to write
   * @param valOffset offset to the actual value within the value byte[]
   * @return an ErrorType with errors if any
   */
  @Override
  protected ErrorType writeOptionalProperty(int id, int arrayIndex, byte[] valBytes, int valOffset) throws BacnetException
  {
    switch (id)
    {
      case 35: // alarm enable
          BAlarmSourceExt ext = getAlarmExt();
          try{
            if(ext != null) {
              ext.set(BAlarmSourceExt.alarmEnable, BacnetBitStringUtil.getBAlarmTransitionBits(AsnUtil.fromAsnBitString(valBytes)), 
                                                                 BHMINetwork.hmi().getCurrentUserContext());
              return null;
            }
            break;
          }
          catch(BacnetException be){
              throw be;
          }

      default:
        break;
    }
    return super.writeOptionalProperty(id, arrayIndex,  valBytes, valOffset);
  }

 @Override
  public Type getType() { return TYPE; }
 public static final Type TYPE = Sys.loadType(BHMIAnalogValueDescriptor.class);
}
