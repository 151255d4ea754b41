package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusMessageType;
import com.honeywell.panelbus.enums.BPanelbusWriteDeviceStatusFunction;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBlob;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * FUNCTION, DATA โครงสร้าง
 * เพื่อการเขียนสถานะของอุปกรณ์ไปยังอุปกรณ์
 */
@NiagaraType

@NiagaraProperties({
    // Slots appear in declaration order: messageType, deviceModel, deviceAddress,
    // writeDeviceStatus, data. The defaults are msgCmdWithResp, xf821, address 1,
    // writeChallengeData and BBlob.DEFAULT. There are no dataType, index or offset slots. The
    // address facet names PanelbusToolkit.MAX_DEVICE_ADDRESS_NUM, while the generated slot below
    // keeps the literal range 1 to 16. Facets limit editor input only, and setDeviceAddress
    // accepts any int.
    @NiagaraProperty(
            name = "messageType",  // ประเภทของข้อมูล
            type = "BPanelbusMessageType",
            defaultValue = "BPanelbusMessageType.msgCmdWithResp"
    ),

    @NiagaraProperty(
            name = "deviceModel",  // รุ่นของอุปกรณ์
            type = "BPanelbusDeviceModel",
            defaultValue = "BPanelbusDeviceModel.xf821"
    ),
    @NiagaraProperty(
            name = "deviceAddress", // address ที่อยู่ของอุปกรณ์
            type = "int",
            defaultValue = "1",
            facets = {@Facet("BFacets.makeInt(1, PanelbusToolkit.MAX_DEVICE_ADDRESS_NUM)")}
    ),
    @NiagaraProperty(
            name = "writeDeviceStatus",
            type = "BPanelbusWriteDeviceStatusFunction",
            defaultValue = "BPanelbusWriteDeviceStatusFunction.writeChallengeData"
    ),
    @NiagaraProperty(
            name = "data",
            type = "BBlob",
            defaultValue = "BBlob.DEFAULT"
    ),
})

public class BPanelbusWriteDeviceStatusRequest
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

  //region Property "writeDeviceStatus"

  /**
   * Slot for the {@code writeDeviceStatus} property.
   */
  public static final Property writeDeviceStatus = newProperty(0, BPanelbusWriteDeviceStatusFunction.writeChallengeData,null);

  /**
   * Get the {@code writeDeviceStatus} property.
   */
  public BPanelbusWriteDeviceStatusFunction getWriteDeviceStatus() { return (BPanelbusWriteDeviceStatusFunction)get(writeDeviceStatus); }

  /**
   * Set the {@code writeDeviceStatus} property.
   */
  public void setWriteDeviceStatus(BPanelbusWriteDeviceStatusFunction v) { set(writeDeviceStatus,v,null); }

  //endregion Property "writeDeviceStatus"

  //region Property "data"

  /**
   * Slot for the {@code data} property.
   */
  public static final Property data = newProperty(0, BBlob.DEFAULT,null);

  /**
   * Get the {@code data} property.
   */
  public BBlob getData() { return (BBlob)get(data); }

  /**
   * Set the {@code data} property.
   */
  public void setData(BBlob v) { set(data,v,null); }

  //endregion Property "data"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // The generated block is rewritten from the annotations, so hand edits between the markers do
  // not survive. Regenerate after the address constant changes so the literal 16 stays in step.
  // TYPE must be loaded from this class, or getType reports the wrong type.
  public static final Type TYPE = Sys.loadType(BPanelbusWriteDeviceStatusRequest.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
