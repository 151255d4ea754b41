/*
 * An exception that carries a numeric abort reason: the constructor keeps the reason and uses its
 * AbortReason tag as the message. toString joins a class-level prefix, decoded once at class load,
 * with TextUtil's friendly form of that message.
 */
package com.honeywell.platHMI.exceptions;

import com.honeywell.platHMI.constants.AbortReason;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BajaException;

public class AbortException extends BajaException {
    /**
     * Decoded once when the class initializes and shared by every instance's toString.
     */
    private final static String messagePrefix = decode("");

    public AbortException(int reason) {
        super(AbortReason.tag(reason));
        this.reason = reason;
    }

    public int getAbortReason() {
        return this.reason;
    }

    public String toString() {
        return messagePrefix + TextUtil.toFriendly(getMessage());
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // Each character is XORed with the key picked by its index modulo 5, so index 7 uses index
        // 2's key; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private int reason;

    private static final long serialVersionUID = -3792251663756341918L;
}
