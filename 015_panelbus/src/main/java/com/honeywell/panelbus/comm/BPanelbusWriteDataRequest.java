package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusMessageType;
import com.honeywell.panelbus.enums.BPanelbusWriteDataType;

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
 * FUNCTION, DATA TYPE, INDEX, OFFSET, DATA โครงสร้าง
 * เพื่อเขียนข้อมูลไปยังอุปกรณ์
 */
@NiagaraType

@NiagaraProperties({
    // Slots appear in declaration order: messageType, deviceModel, deviceAddress, dataType, index,
    // offset, data. The defaults are msgCmdWithResp, xf821, address 1, cert, index 1, offset 0 and
    // BBlob.DEFAULT. index allows only 1 to 10, so 0, which the read-data request accepts, is
    // outside this range. offset allows 0 to 65535, the unsigned 16-bit range. Facets bound editor
    // input only, and the setters accept any int. The address facet names
    // PanelbusToolkit.MAX_DEVICE_ADDRESS_NUM, but the generated slot below holds the literal range
    // 1 to 16.
    @NiagaraProperty(
            name = "messageType",   // ประเภท
            type = "BPanelbusMessageType",
            defaultValue = "BPanelbusMessageType.msgCmdWithResp"
    ),

    @NiagaraProperty(
            name = "deviceModel",   // รุ่น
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
            name = "dataType",
            type = "BPanelbusWriteDataType",
            defaultValue = "BPanelbusWriteDataType.cert"
    ),
    @NiagaraProperty(
            name = "index",
            type = "int",
            defaultValue = "1",
            facets = {@Facet("BFacets.makeInt(1, 10)")}
    ),
    @NiagaraProperty(
            name = "offset",
            type = "int",
            defaultValue = "0",
            facets = {@Facet("BFacets.makeInt(0, 65535)")}
    ),
    @NiagaraProperty(
            name = "data",
            type = "BBlob",
            defaultValue = "BBlob.DEFAULT"
    ),
})

public class BPanelbusWriteDataRequest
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

  //region Property "dataType"

  /**
   * Slot for the {@code dataType} property.
   */
  public static final Property dataType = newProperty(0, BPanelbusWriteDataType.cert,null);

  /**
   * Get the {@code dataType} property.
   */
  public BPanelbusWriteDataType getDataType() { return (BPanelbusWriteDataType)get(dataType); }

  /**
   * Set the {@code dataType} property.
   */
  public void setDataType(BPanelbusWriteDataType v) { set(dataType,v,null); }

  //endregion Property "dataType"

  //region Property "index"

  /**
   * Slot for the {@code index} property.
   */
  public static final Property index = newProperty(0, 1, BFacets.makeInt(1, 10));

  /**
   * Get the {@code index} property.
   */
  public int getIndex() { return getInt(index); }

  /**
   * Set the {@code index} property.
   */
  public void setIndex(int v) { setInt(index,v,null); }

  //endregion Property "index"

  //region Property "offset"

  /**
   * Slot for the {@code offset} property.
   */
  public static final Property offset = newProperty(0, 0, BFacets.makeInt(0, 65535));

  /**
   * Get the {@code offset} property.
   */
  public int getOffset() { return getInt(offset); }

  /**
   * Set the {@code offset} property.
   */
  public void setOffset(int v) { setInt(offset,v,null); }

  //endregion Property "offset"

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
  // Everything between the markers is regenerated from the annotations above. Changing a range in
  // the annotation has no effect until the block is regenerated, as the fixed 1 to 16 address
  // range shows. TYPE must be loaded from this exact class, or getType returns another class's
  // type.
  public static final Type TYPE = Sys.loadType(BPanelbusWriteDataRequest.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
