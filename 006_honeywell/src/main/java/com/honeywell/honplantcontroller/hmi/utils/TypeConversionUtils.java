/*
 * Converts between HMI-layer and BACnet types by copying fields into new objects: a private
 * transfer request, an address, and object identifiers in both directions. A null argument throws
 * NullPointerException.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.services.request.ConfirmedPrivateTransferRequest;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

public class TypeConversionUtils {
    public static ConfirmedPrivateTransferRequest convertConfirmedPrivateTransferRequest(HMIConfirmedPrivateTransferRequest hmiRequest) {
        return new ConfirmedPrivateTransferRequest(hmiRequest.getVendorId(), hmiRequest.getServiceNumber(), hmiRequest.getServiceParameters());
    }

    public static BBacnetAddress convertBacnetAddress(BHMIAddress hmiAddress) {
        // Copies the network number and the MAC address bytes.
        return new BBacnetAddress(hmiAddress.getNetworkNumber(), hmiAddress.getMacAddress().getAddr());
    }

    public static BHMIObjectIdentifier convertBacnetObjectIdentifier(BBacnetObjectIdentifier bacnetObjId) {
        // Type and instance are kept, so converting there and back yields the same type and
        // instance.
        return BHMIObjectIdentifier.make(bacnetObjId.getObjectType(), bacnetObjId.getInstanceNumber());
    }

    public static BBacnetObjectIdentifier convertHMIObjectIdentifier(BHMIObjectIdentifier bhmiObjId) {
        return BBacnetObjectIdentifier.make(bhmiObjId.getObjectType(), bhmiObjId.getInstanceNumber());
    }
}
