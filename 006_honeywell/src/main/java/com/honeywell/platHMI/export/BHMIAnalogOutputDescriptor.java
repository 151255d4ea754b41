package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BHMIAnalogOutputDescriptor is a descriptor for BNumericPoints exported as BACnet AnalogOutputs.
 *
 */
@NiagaraType
public class BHMIAnalogOutputDescriptor extends BHMIAnalogWritableDescriptor {

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////
  // object type 1 = analog output
  public static final Property objectId = newProperty(64,
    BBacnetObjectIdentifier.make(1));
  public static final Property deviceType = newProperty(0, "", null);

  public String getDeviceType() { return getString(deviceType); }
  public void setDeviceType(String value) { setString(deviceType, value, null); }

  /**
   * Return the slot facets based on the slot
   * @param slot given BSlot object
   * @return facets that are populated based on slot
   */
  @Override
  public BFacets getSlotFacets(Slot slot){
    if (slot == objectId) {
      return BBacnetObjectType.getObjectIdFacets(1);
    } else {
        return super.getSlotFacets(slot);
      }
  }



////////////////////////////////////////////////////////////////
// BHMIObjectDescriptor implementation
////////////////////////////////////////////////////////////////

  @Override
  protected void addOptionalProps(Vector optPropVec) {
    super.addOptionalProps(optPropVec);

    optPropVec.add(BBacnetPropertyIdentifier.deviceType);
  }

  //**************************************************************************
  // Read Optional Properties
  //**************************************************************************
  @Override
  protected PropertyValue readOptionalProperty(int propertyId, int index)
  {
    if ((BNumericPoint)getPoint() == null)
    {
      return new NReadPropertyResult(
              propertyId,
              index,
              new NErrorType(
                      1,
                      1000));
    }


    switch (propertyId)
    {

      case 31: // device type
          return new NReadPropertyResult(
                propertyId,
                index,
                AsnUtil.toAsnCharacterString(
                  getDeviceType(),
                  BCharacterSetEncoding.DEFAULT));
      default:
        return super.readOptionalProperty(propertyId, index);
    }
  }

  /**
   * This method handles the writing of a optional property
   * @param id property id
   * @param arrayIndex array index if it is the property is an array
   * @param valBytes the bytes for the value to write
   * @param valOffset offset to the actual value within the value byte[]
   * @return an ErrorType with errors if any
   */
  @Override
  protected ErrorType writeOptionalProperty(int id, int arrayIndex,  byte[] valBytes, int valOffset) throws BacnetException
  {
    switch (id)
    {
      case 31: // device type is read only
              return new NErrorType(
                  2,
                  40);
      default:
          return super.writeOptionalProperty(id, arrayIndex,  valBytes, valOffset);
    }
  }


 @Override
  public Type getType() {
    return TYPE;
  }


 public static final Type TYPE = Sys.loadType(BHMIAnalogOutputDescriptor.class);

  
}
