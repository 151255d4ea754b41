/*
 * Subclass of DataTypeNotSupportedException that can also record the ASN type code that was
 * rejected.
 */
package com.honeywell.platHMI.exceptions;

public class AsnDataTypeNotSupportedException extends DataTypeNotSupportedException {
    private static final long serialVersionUID = -1L;

    public AsnDataTypeNotSupportedException(String message) {
        super(message);
    }

    /**
     * The one-argument constructor leaves asnType at 0.
     */
    public AsnDataTypeNotSupportedException(int asnType, String message) {
        this(message);
        this.asnType = asnType;
    }

    public int getAsnType() {
        return this.asnType;
    }

    private int asnType;
}
