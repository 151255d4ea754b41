package com.honeywell.platHMI.export;

import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.util.BacnetBitStringUtil;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BHMIAnalogValuePrioritizedDescriptor is a descriptor for BNumericPoints/BNumericWritables exported as BACnet AnalogValues and
 *  does not require commandability.
 *
 */
@NiagaraType
public class BHMIAnalogValuePrioritizedDescriptor extends BHMIAnalogWritableDescriptor
{

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////
  // object type 2 = analog value
  public final static Property objectId = newProperty(64,
                                               BBacnetObjectIdentifier.make(2));

  //commandability is not required for this object
  @Override
  protected boolean commandabilityRequired() { return false;  }

  /**
   * Return the slot facets based on the slot
   * @param slot given BSlot object
   * @return facets that are populated based on slot
   */
  @Override
  public final BFacets getSlotFacets(Slot slot){
    if (slot == objectId) {
      return BBacnetObjectType.getObjectIdFacets(2);
    }
    return super.getSlotFacets(slot);
  }

////////////////////////////////////////////////////////////////
// BHMIObjectDescriptor implementation
////////////////////////////////////////////////////////////////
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
 public static final Type TYPE = Sys.loadType(BHMIAnalogValuePrioritizedDescriptor.class);
}
