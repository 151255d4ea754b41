/*
 * Handles a PanelBus IO LED read notification in Workbench by finding the panel bus network named
 * by the notification's current ord and copying LED display settings from the IO creation config
 * file onto that network's device configuration. handle drives the flow. findTarget walks the
 * notification's dynamic properties and turns each one into candidate ord strings. resolveObject
 * tries to resolve each candidate and falls back to a second form when the first fails. An
 * unsubscribed network is leased and its slots loaded before its device configuration is changed.
 * Every message and path fragment comes from the strings table, which the static initializer fills
 * once through decode.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.iocreation.config.BIOCreationConfig;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.config.BPanelBusIOLedReadNotification;

import java.io.File;
import java.text.MessageFormat;

import javax.baja.file.BFileSystem;
import javax.baja.io.ValueDocDecoder;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;

/**
 * BPanelBusIOLedReadNotificationHandler implements call to be invoked when user interact with handler
 */

@NiagaraType(agent = @AgentOn(types = {"clPanelBus:PanelBusIOLedReadNotification"}, requiredPermissions = "ri"))
public class BPanelBusIOLedReadNotificationHandler
    extends BNotificationHandler
{

    public void handle(BWbShell shell, BNotification notification, Context context)
    {
        // The key is a fixed prefix followed by this host's address. findTarget compares each
        // notification property against it to decide whether to use fixed path prefixes or the
        // property's own value as the prefix.
        StringBuilder ordKeys = new StringBuilder(strings[2]).append(Sys.getLocalHost(null).getHostAddress());

        BOrd ordResult = ((BPanelBusIOLedReadNotification) notification).getCurrentOrdValue();
        // A NULL ord names no network, so nothing is looked up or changed.
        if (!ordResult.equals(BOrd.NULL)){
            BObject currentNetwork = null;
            currentNetwork = findTarget(notification, ordKeys.toString(), ordResult);
            // findTarget returns null when no candidate resolves, and any other resolved type is
            // ignored, so only a panel bus network reaches the update.
            if (currentNetwork instanceof BPanelbusNetwork) {
                // When the network is not subscribed, the network and its device configuration are
                // each leased with lease(1) and their slots loaded, so the setters below work on
                // components whose slots are present.
                if (!((BPanelbusNetwork) currentNetwork).isSubscribed())
                {
                    ((BPanelbusNetwork) currentNetwork).lease(1);
                    ((BPanelbusNetwork) currentNetwork).loadSlots();
                    ((BPanelbusNetwork) currentNetwork).getPanelbusDeviceConfiguration().lease(1);
                    ((BPanelbusNetwork) currentNetwork).getPanelbusDeviceConfiguration().loadSlots();
                }
                if (!(notification instanceof BPanelBusIOLedReadNotification)) {
                    return;
                }
                // Get the target panel bus network and update the read-and-write LED panel value.
                BIOCreationConfig ledConfig = new BIOCreationConfig();
                try {
                    // When the config file does not exist, the device configuration keeps its
                    // current LED settings and nothing is logged.
                    File file = BFileSystem.INSTANCE.pathToLocalFile(BIOCreationConfig._pathConfigFile);
                    if(file.exists()) {
                        // try-with-resources closes the decoder whether decoding succeeds or
                        // throws.
                        try (ValueDocDecoder decoder = new ValueDocDecoder(file)){
                            // The decoded document is cast to BIOCreationConfig. The four LED
                            // behaviours (analog input and output, binary input and output) are
                            // copied from getSnaponIOConfig().getSnaponIODeviceLedConfig(), and
                            // the read-and-update flag is set last.
                            ledConfig = (BIOCreationConfig) decoder.decodeDocument();

                            ((BPanelbusNetwork) currentNetwork).getPanelbusDeviceConfiguration().setAnalogInputLedDisplayBehavior(ledConfig.getSnaponIOConfig()
                                    .getSnaponIODeviceLedConfig().getAnalogInput());
                            ((BPanelbusNetwork) currentNetwork).getPanelbusDeviceConfiguration().setAnalogOutputLedDisplayBehavior(ledConfig.getSnaponIOConfig()
                                    .getSnaponIODeviceLedConfig().getAnalogOutput());
                            ((BPanelbusNetwork) currentNetwork).getPanelbusDeviceConfiguration().setBinaryInputLedDisplayBehavior(ledConfig.getSnaponIOConfig()
                                    .getSnaponIODeviceLedConfig().getBinaryInput());
                            ((BPanelbusNetwork) currentNetwork).getPanelbusDeviceConfiguration().setBinaryOutputLedDisplayBehavior(ledConfig.getSnaponIOConfig()
                                    .getSnaponIODeviceLedConfig().getBinaryOutput());
                            ((BPanelbusNetwork) currentNetwork).getPanelbusDeviceConfiguration().setReadAndUpdateIOLedSettings(true);

                        }
                    }
                } catch (Exception ex){
                    // A failure in the file lookup, decoding, the cast or any setter ends here and
                    // is only logged with its message, so these failures do not propagate out of
                    // handle.
                    ModuleLog.error(strings[1] + ex.getMessage());
                }
            }

        }

    }

    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(com.honeywell.panelbus.ui.BPanelBusIOLedReadNotificationHandler.class);

    // Table of decoded message and path fragments, read by index; handle, findTarget and
    // resolveObject together use entries 0 to 8.
    private static final String[] strings;
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        // Each encoded entry is decoded once at class load and keeps its index.
        for (int i = 0; i < encoded.length; i++)
        {
            strings[i] = decode(encoded[i]);
        }
    }

    // Restores a string that is stored in obfuscated form.
    private static String decode(String encoded)
    {
        // Each character is XORed with one of five fixed masks chosen by its position modulo 5, so
        // the mask cycle repeats every five characters. Running the routine twice gives back the
        // input, and intern() makes equal results share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            // For index 7, 7 % 5 is 2, so the third mask is applied.
            switch (i % 5)
            {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 28;
                    break;
                default:
                    mask = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // Returns the first object that resolves from the notification's dynamic properties, tried in
    // array order. When none resolves, it logs an error and returns null.
    private BObject findTarget(BNotification notification, String ordKeys, BOrd ordResult){
        BObject temp = null;
        Property[] properties = notification.getDynamicPropertiesArray();
        for (Property prop : properties){
            String propertyValue = notification.get(prop).toString();
            // Each property is logged with the key, ord, notification type and property count
            // before it is tried.
            ModuleLog.message(MessageFormat.format(strings[3], propertyValue, ordKeys, ordResult, notification.getType(),
                    properties.length));
            // A value equal to the local key uses fixed prefixes. Any other value becomes the
            // prefix itself. Either way each property yields a primary path and a fallback node
            // string.
            if (propertyValue.equals(ordKeys))
            {
                String devicePath = strings[6] + ordResult.toString();
                String deviceNode = strings[7] + ordResult.toString();

                temp = resolveObject(devicePath, deviceNode);
            }
            else{
                String devicePath = propertyValue + strings[8] + ordResult.toString();
                String deviceNode = propertyValue + strings[4] + ordResult.toString();

                temp = resolveObject(devicePath, deviceNode);
            }
            // The loop stops at the first hit, so later properties are not tried. A null result
            // from an earlier property is simply overwritten.
            if (temp != null){
                break;
            }
        }

        if (temp == null){
            ModuleLog.error(strings[5]);
        }
        return temp;
    }

    // Tries the primary ord first and the fallback only if resolving or getting the primary
    // throws. If both throw, a warning naming both strings is logged and null is returned; the
    // first exception is discarded.
    private BObject resolveObject(String devicePath, String deviceNode){
        BObject result = null;
        try
        {
            result = BOrd.make(devicePath).resolve().get();
        }
        catch (Exception ex)
        {
            try
            {
                result = BOrd.make(deviceNode).resolve().get();
            }
            catch (Exception e)
            {
                ModuleLog.warning(MessageFormat.format(strings[0], devicePath, deviceNode));
            }
        }
        return result;
    }

}
