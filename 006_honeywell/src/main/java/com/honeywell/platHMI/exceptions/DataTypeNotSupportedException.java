/*
 * Exception for an unsupported data type. It extends AsnException but hides that class's prefix
 * with its own. toString here is also inherited by AsnDataTypeNotSupportedException, so both
 * prepend this class's decoded prefix.
 */
package com.honeywell.platHMI.exceptions;

public class DataTypeNotSupportedException extends AsnException {
    private final static String messagePrefix = decode("");

    public DataTypeNotSupportedException(String message) {
        super(message);
    }

    public String toString() {
        return messagePrefix + getMessage();
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // Same index-modulo-5 XOR scheme as the other exception classes, with this class's own
        // keys; decode is private, so each class decodes only its own strings.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final long serialVersionUID = -1L;
}
