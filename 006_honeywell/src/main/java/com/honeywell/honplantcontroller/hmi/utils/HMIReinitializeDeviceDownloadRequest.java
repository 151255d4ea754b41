/*
 * Builds a reinitialize-device request whose state is one of the download codes declared here.
 * writeEncoded writes the state as context-tagged enumerated 0. When a password is in use, it then
 * writes the password as character string tag 1 in the stored encoding. readEncoded reverses this,
 * and toString summarises the state and encoding tag.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.services.confirmed.ReinitializeDeviceRequest;

import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;

public class HMIReinitializeDeviceDownloadRequest extends ReinitializeDeviceRequest {

    /**
     * These codes are sent as the tag-0 enumerated value, and the default constructor starts with
     * START_FIRMWARE_DOWNLOAD.
     */
    public static final int START_FIRMWARE_DOWNLOAD = 0x7e;
    public static final int END_FIRMWARE_DOWNLOAD = 0x7f;
    public static final int START_LANGUAGE_DOWNLOAD = 0x80;
    public static final int END_LANGUAGE_DOWNLOAD = 0x81;
    public static final int ABORT_DOWNLOAD = 0x6;

    /**
     * This holds whatever the constructor set or readEncoded read, with no check against the
     * constants above.
     */
    private int stateDownload;

    /**
     * This is null after the default constructor, and readEncoded sets it only when a tag-1
     * password is present.
     */
    private BCharacterSetEncoding encoding;

    // Obfuscated text strings, decoded at class load
    private static final String[] encodedStrings = {decode(""), decode(""), decode("")};

    /**
     * Each char is XORed with one of five keys chosen by its index modulo 5; for example, index 6
     * uses the index-1 key. The result is interned.
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public HMIReinitializeDeviceDownloadRequest() {
        this.stateDownload = START_FIRMWARE_DOWNLOAD;
        this.encoding = null;
    }

    /**
     * The superclass receives null as its first argument; the encoding is also kept here because
     * writeEncoded and toString read this field.
     */
    public HMIReinitializeDeviceDownloadRequest(int stateDownload, String password, BCharacterSetEncoding characterSetEncoding) {
        super(null, password, characterSetEncoding);
        this.stateDownload = stateDownload;
        this.encoding = characterSetEncoding;
    }

    public int getStateDownload() {
        return stateDownload;
    }

    protected BCharacterSetEncoding getEncoding()
    {
        return encoding;
    }

    public void writeEncoded(AsnOutputStream out)
    {
        out.writeEnumerated(0, stateDownload);
        if (isPasswordUsed())
        {
            out.writeCharacterString(1, getPassword(), encoding);
        }
    }

    public void readEncoded(AsnInputStream in) throws AsnException
    {
        try
        {
            stateDownload = in.readEnumerated(0);
            // The password is optional, so the tag is peeked first and nothing is consumed when
            // tag 1 is absent.
            if (in.peekTag() == 1)
            {
                // The encoding is peeked before readCharacterString consumes the tag-1 item.
                encoding = in.peekEncoding(1);
                setPassword(in.readCharacterString(1));
            }
        }
        catch (AsnException x)
        {
            throw x;
        }
    }

    public String toString()
    {
        StringBuilder s = new StringBuilder(getClass().getSimpleName() + encodedStrings[1]);
        s.append(encodedStrings[0]).append(stateDownload);
        if (isPasswordUsed())
        {
            s.append(encodedStrings[2]).append(encoding.getTag());
        }
        return s.toString();
    }
}
