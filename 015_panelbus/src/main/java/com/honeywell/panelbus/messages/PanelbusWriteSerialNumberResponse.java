/*
 * Reply to a serial number write; processData skips the success check and ignores the data.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteSerialNumberResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteSerialNumberResponse(PanelbusMessage request)
    {
        super(request);
    }

    //overrides
    @Override
    public void processData(byte[] data)
    {
    }
}
