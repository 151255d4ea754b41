/*
 * Holds the settings for a request that writes scaled values to a panel bus device: message type,
 * device model and device address, with no payload slot. Each value lives in a Niagara property
 * slot and is reached only through the typed get/set pairs below. A new instance starts as a
 * command-with-response message for model xf821 at address 1.
 */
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
 * Structure which contains configuration for the write Scaled Values message.
 */
@NiagaraType
@NiagaraProperties({
  // Each annotation entry gives one slot's name, type and default value, and the Property
  // constants below declare the same three slots in the same order.
  @NiagaraProperty(
    name = "messageType",
    type = "BPanelbusMessageType",
    defaultValue = "BPanelbusMessageType.msgCmdWithResp"
  ),
  @NiagaraProperty(
    name = "deviceModel",
    type = "BPanelbusDeviceModel",
    defaultValue = "BPanelbusDeviceModel.xf821"
  ),
  @NiagaraProperty(
    name = "deviceAddress",
    type = "int",
    defaultValue = "1",
    facets = @Facet("BFacets.makeInt(1, PanelbusToolkit.MAX_DEVICE_ADDRESS_NUM)")
  )
})
public class BPanelbusWriteScaledValuesRequest
  extends BStruct {
  /* ----------------------------------------------------------------
   * Property and Type definitions
   * ---------------------------------------------------------------- */
  
  public static final Property messageType = newProperty(0, BPanelbusMessageType.msgCmdWithResp, null);
  
  //@formatter:off
  public BPanelbusMessageType getMessageType() { return (BPanelbusMessageType)get(messageType); }
  // Every setter here passes a null context to set, so a change carries no extra context
  // information with it.
  public void setMessageType(BPanelbusMessageType v) { set(messageType, v, null); }
  //@formatter:on
  
  public static final Property deviceModel = newProperty(0, BPanelbusDeviceModel.xf821, null);
  //@formatter:off
  public BPanelbusDeviceModel getDeviceModel() { return (BPanelbusDeviceModel)get(deviceModel); }
  public void setDeviceModel(BPanelbusDeviceModel v) { set(deviceModel, v, null); }
  //@formatter:on
  
  public static final Property deviceAddress = newProperty(0, 1, BFacets.makeInt(1, 16));
  //@formatter:off
  public int getDeviceAddress() { return getInt(deviceAddress); }
  // The slot's facets give it an integer range of 1 to 16 and a default of 1, and callers are
  // expected to keep the address within that range.
  public void setDeviceAddress(int v) { setInt(deviceAddress, v, null); }
  //@formatter:on
  
  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BPanelbusWriteScaledValuesRequest.class);
  
  /**
   * @return the ({@code BPanelbusWriteScaledValuesRequest}) {@link Type}.
   * @see #TYPE
   */
  public Type getType() { return TYPE; }
}
