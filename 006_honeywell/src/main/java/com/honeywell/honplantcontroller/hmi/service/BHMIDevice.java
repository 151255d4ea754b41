/*
 * Models one HMI unit as a BACnet device component, built on the inherited BACnet device
 * behaviour. It re-declares the inherited enabled, address and config properties with flag value 5
 * and adds a string name property. Once the component starts, it changes the flags of one slot on
 * the device object held by its config extension. The private decode helper turns literals into
 * the name-property default and that slot name when the class loads. started() reads slotName, so
 * it relies on class initialisation having finished first.
 */
package com.honeywell.honplantcontroller.hmi.service;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class represent each HMI device.
 *
 */
@NiagaraType
@Deprecated
@NiagaraProperties({
        @NiagaraProperty(
                name = "hmiDeviceName",
                type = "baja:String",
                defaultValue = "HMIDevice",
                flags = 5
        ),
        @NiagaraProperty(
                name = "enabled",
                type = "baja:Boolean",
                defaultValue = "BBoolean.TRUE",
                flags = 5,
                override = true
        ),
        @NiagaraProperty(
                name = "address",
                type = "bacnet:BacnetAddress",
                defaultValue = "new BBacnetAddress()",
        flags = 5,
        override = true
),
        @NiagaraProperty(
                name = "config",
        type = "bacnet:BacnetConfigDeviceExt",
        defaultValue = "new BBacnetConfigDeviceExt()",
        flags = 5,
        override = true
)
})
public class BHMIDevice extends BBacnetDevice
{
    // The default value is computed once at class load by passing a literal through decode. The
    // accessors read and write through getString and setString with a null context.
    public static final Property hmiDeviceName = newProperty(5, decode(""), null);
    public String getHmiDeviceName() { return getString(hmiDeviceName); }
    public void setHmiDeviceName(String v) { setString(hmiDeviceName, v, null); }

    @Override
    public Type getType() { return TYPE; }


    // These three re-declare inherited slots, matching the override = true entries in the
    // annotation, so this subtype carries flag value 5 on them. The enabled default is the
    // primitive true taken from BBoolean.TRUE.
    public static final Property enabled = newProperty(5, BBoolean.TRUE.getBoolean(), null);
    public static final Property address = newProperty(5, new BBacnetAddress(), null);
    public static final Property config = newProperty(5, new BBacnetConfigDeviceExt(), null);
    // Resolved once at class load; getType returns this for every instance.
    public static final Type TYPE = Sys.loadType(BHMIDevice.class);
    
    @Override
    public void started() throws Exception 
    {
        // The inherited start-up runs before the slot change, so the config extension and its
        // device object are already in place when they are read below.
        super.started();
        
        //Set the read-only flag for the given slot of the device object
        getConfig().getDeviceObject().setFlags(getConfig().getDeviceObject().getSlot(slotName), 1);
    }

    // Resolved once at class load and used only by started() to look up the slot on the device
    // object.
    private static final String slotName = decode("");

    /**
     * Decodes a string that was obfuscated at build time.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key chosen by its index modulo 5, cycling 122, 19, 79,
        // 121, 90. For example, index 6 gives 6 % 5 = 1 and so key 19. Because XOR undoes itself,
        // running the result through again returns the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            switch (i % 5)
            {
            case 0: chars[i] ^= 122; break;
            case 1: chars[i] ^= 19; break;
            case 2: chars[i] ^= 79; break;
            case 3: chars[i] ^= 121; break;
            default: chars[i] ^= 90; break;
            }
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
