package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusMessageType;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Request to read raw values
 * <p>
 * msgCmdWithResp : BPanelbusMessageType
 * xf821          : BPanelbusDeviceModel
 */
@NiagaraType

@NiagaraProperties({
    // There are only three slots: messageType, deviceModel and deviceAddress. There is no data
    // blob, function or index to fill in. The address facet names
    // PanelbusToolkit.MAX_DEVICE_ADDRESS_NUM, while the generated slot below carries the literal
    // range 1 to 16. The setter does not enforce that range.
    @NiagaraProperty(
            name = "messageType", // ประเภทmessage
            type = "BPanelbusMessageType",
            defaultValue = "BPanelbusMessageType.msgCmdWithResp"
    ),

    @NiagaraProperty(
            name = "deviceModel", // รุ่นอุปกรณ์
            type = "BPanelbusDeviceModel",
            defaultValue = "BPanelbusDeviceModel.xf821"
    ),

    @NiagaraProperty(
            name = "deviceAddress", // Address ที่อยู่อุปกรณ์
            type = "int",
            defaultValue = "1",
            facets = {@Facet("BFacets.makeInt(1, PanelbusToolkit.MAX_DEVICE_ADDRESS_NUM)")}
    ),
})

public class BPanelbusReadRawValuesRequest
    extends BStruct {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "messageType"

  /**
   * Slot for the {@code messageType} property.
   */
  public static final Property messageType = newProperty(0, BPanelbusMessageType.msgCmdWithResp,null);

  /**
   * Get the {@code messageType} property.
   */
  public BPanelbusMessageType getMessageType() { return (BPanelbusMessageType)get(messageType); }

  /**
   * Set the {@code messageType} property.
   */
  public void setMessageType(BPanelbusMessageType v) { set(messageType,v,null); }

  //endregion Property "messageType"

  //region Property "deviceModel"

  /**
   * Slot for the {@code deviceModel} property.
   */
  public static final Property deviceModel = newProperty(0, BPanelbusDeviceModel.xf821,null);

  /**
   * Get the {@code deviceModel} property.
   */
  public BPanelbusDeviceModel getDeviceModel() { return (BPanelbusDeviceModel)get(deviceModel); }

  /**
   * Set the {@code deviceModel} property.
   */
  public void setDeviceModel(BPanelbusDeviceModel v) { set(deviceModel,v,null); }

  //endregion Property "deviceModel"

  //region Property "deviceAddress"

  /**
   * Slot for the {@code deviceAddress} property.
   */
  public static final Property deviceAddress = newProperty(0, 1, BFacets.makeInt(1, 16));

  /**
   * Get the {@code deviceAddress} property.
   */
  public int getDeviceAddress() { return getInt(deviceAddress); }

  /**
   * Set the {@code deviceAddress} property.
   */
  public void setDeviceAddress(int v) { setInt(deviceAddress,v,null); }

  //endregion Property "deviceAddress"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // The generated block mirrors the annotations, so regenerate it rather than editing it by hand.
  // TYPE must be loaded from this class for getType to be correct.
  public static final Type TYPE = Sys.loadType(BPanelbusReadRawValuesRequest.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
