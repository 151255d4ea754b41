/*
 * Callback that receives each frame's device type, source address, bytes and valid byte count.
 */
package com.honeywell.platPanelbus;

public interface PanelbusListener
{
    void receiveFrame(byte devType, byte srcAddress, byte[] data, int length);
    
    String getListenerName();
}
