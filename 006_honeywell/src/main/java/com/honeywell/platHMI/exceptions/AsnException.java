/*
 * Base exception for the ASN-related exceptions here. toString puts a prefix, decoded once at
 * class load, in front of the message. The class also holds a public static flag, suppressErrors,
 * that ErrorException's constructor can flip.
 */
package com.honeywell.platHMI.exceptions;

import javax.baja.sys.BajaException;

public class AsnException extends BajaException {
    private final static String messagePrefix = decode("");

    public AsnException(String message) {
        super(message);
    }

    public String toString() {
        return messagePrefix + getMessage();
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // The key is chosen by index modulo 5, so indices 0, 5 and 10 share one key; the decoded
        // string is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Shared process-wide with no synchronization; ErrorException rewrites it when
     * HMIServicePrimitive.controlFlag is nonzero.
     */
    public static boolean suppressErrors;

    private static final long serialVersionUID = 6880674049144862719L;
}
