/*
 * Exception that wraps an HMIErrorType and optional error parameters; its message and toString
 * both come from the error type's toString. The two-argument constructor can also flip the shared
 * AsnException.suppressErrors flag.
 */
package com.honeywell.platHMI.exceptions;

import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.services.HMIServicePrimitive;

import javax.baja.sys.BajaException;

public class ErrorException extends BajaException {
    public ErrorException(HMIErrorType errorType) {
        super(errorType.toString());
        this.errorType = errorType;
    }

    public ErrorException(HMIErrorType errorType, Object[] errorParameters) {
        super(errorType.toString());
        // The flag is saved first; if controlFlag is nonzero it becomes the negation of the saved
        // value, so two such constructions in a row restore it.
        boolean savedSuppress = AsnException.suppressErrors;
        this.errorType = errorType;
        this.errorParameters = errorParameters;
        int n = HMIServicePrimitive.controlFlag;
        if (n != 0) {
            AsnException.suppressErrors = true ^ savedSuppress;
        }
    }

    public HMIErrorType getErrorType() {
        return this.errorType;
    }

    public Object[] getErrorParameters() {
        if (this.errorParameters == null) {
            return null;
        } else {
            // Returns a shallow copy, while the constructor keeps the caller's array as passed; a
            // null array gives null.
            Object[] result = new Object[this.errorParameters.length];
            System.arraycopy(this.errorParameters, 0, result, 0, result.length);
            return result;
        }
    }

    public String toString() {
        return this.errorType.toString();
    }

    private HMIErrorType errorType;
    private Object[] errorParameters = null;
    private static final long serialVersionUID = 2435512545950502101L;
}
