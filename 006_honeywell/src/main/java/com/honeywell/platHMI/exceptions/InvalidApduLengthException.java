/*
 * Exception for an APDU whose length disagrees with its header. The constructor builds the message
 * by placing the header and APDU lengths between two decoded text parts, and toString comes from
 * HMINetworkException.
 */
package com.honeywell.platHMI.exceptions;

public class InvalidApduLengthException extends HMINetworkException {
    private final static String[] messageParts = {decode(""), decode("")};

    public InvalidApduLengthException(int headerLength, int apduLength) {
        // For headerLength 4 and apduLength 10 the message is messageParts[0] + "4" +
        // messageParts[1] + "10"; both parts are decoded once at class load.
        super(messageParts[0] + headerLength + messageParts[1] + apduLength);
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final long serialVersionUID = 3435512545950502103L;
}
