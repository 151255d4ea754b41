/*
 * Drives a boolean point active or inactive, or back to auto.
 */
package com.honeywell.iocreation.util;

public interface IIOBooleanPointOverride {
    public void active();

    public void inactive();

    public void auto();
}
