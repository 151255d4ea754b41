/*
 * A Niagara struct holding the fields of a read-back-memory request: the message type, the target
 * device model, the device address and a raw data blob. It only stores values through generated
 * property accessors; building and sending the frame happen elsewhere.
 */
package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusMessageType;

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

@NiagaraType
@NiagaraProperties({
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
                facets = @Facet(
                        value = "BFacets.makeInt(1, PanelbusToolkit.MAX_DEVICE_ADDRESS_NUM)"
                )
        ),
        @NiagaraProperty(
                name = "data",
                type = "BBlob",
                defaultValue = "BBlob.DEFAULT"
        )
})

public class BPanelbusReadBackMemoryRequest extends BStruct {

    public BPanelbusMessageType getMessageType() {
        return (BPanelbusMessageType) get(messageType);
    }

    public void setMessageType(BPanelbusMessageType v) {
        set(messageType, v, null);
    }

    // Defaults to a command that expects a response.
    public static final Property messageType = newProperty(0, BPanelbusMessageType.msgCmdWithResp, null);

    public BPanelbusDeviceModel getDeviceModel() {
        return (BPanelbusDeviceModel) get(deviceModel);
    }

    public void setDeviceModel(BPanelbusDeviceModel v) {
        set(deviceModel, v, null);
    }

    public static final Property deviceModel = newProperty(0, BPanelbusDeviceModel.xf821, null);

    public int getDeviceAddress() {
        return getInt(deviceAddress);
    }

    public void setDeviceAddress(int v) {
        setInt(deviceAddress, v, null);
    }

    // The facets limit the address to the range 1 to 16, and the default is 1.
    public static final Property deviceAddress = newProperty(0, 1, BFacets.makeInt(1, 16));

    public BBlob getData() {
        return (BBlob) get(data);
    }

    public void setData(BBlob v) {
        set(data, v, null);
    }

    // Holds the request payload as raw bytes and starts from BBlob.DEFAULT; no length or content
    // is checked here.
    public static final Property data = newProperty(0, BBlob.DEFAULT, null);

    @Override
    public Type getType() {
        return TYPE;
    }

    // Registered type returned by getType, which lets the framework create and persist this
    // struct.
    public static final Type TYPE = Sys.loadType(BPanelbusReadBackMemoryRequest.class);
}
