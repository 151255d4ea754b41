package com.honeywell.platHMI.io;

/**
Base interface for all BACnet stack service listeners.
*/
public interface HMIServiceListener
{
}
