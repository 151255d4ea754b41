package com.honeywell.platHMI.export;

/**
 * Marker interface for writable descriptors.
 */
public interface HMIWritableDescriptor
{

}
