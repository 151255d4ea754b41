/*
 * A basic context whose instances are equal only to themselves, all hash to 1, and print as the
 * constant s.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import javax.baja.sys.BasicContext;

final class PlatExportContext extends BasicContext {

    private static final String s = "";

    public boolean equals(Object obj) {
        return this == obj;
    }

    public int hashCode() {
        return 1;
    }

    public String toString() {
        return s;
    }
}
