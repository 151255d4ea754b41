/*
 * Network-level exception with constructors for a message, a root cause, both or neither. toString
 * puts a prefix, decoded once at class load, in front of getMessage(). InvalidApduLengthException
 * inherits that toString.
 */
package com.honeywell.platHMI.exceptions;

import javax.baja.sys.BajaException;

public class HMINetworkException extends BajaException {
    private final static String messagePrefix = decode("");

    /**
     * The root cause is handed to BajaException together with the message, so both stay available
     * to whoever catches this.
     */
    public HMINetworkException(String message, Throwable rootCause) {
        super(message, rootCause);
    }

    public HMINetworkException(Throwable rootCause) {
        super(rootCause);
    }

    public HMINetworkException(String message) {
        super(message);
    }

    public HMINetworkException() {
    }

    public String toString() {
        return messagePrefix + getMessage();
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // XORs each character with the key at its index modulo 5 and interns the result; being
        // private, it serves only this class's prefix.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final long serialVersionUID = -2248181117806733874L;
}
