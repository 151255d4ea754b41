/*
 * Reply to a firmware write. It accepts any PanelbusMessage as its request, and processData only
 * checks the success flag.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteFirmwareResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteFirmwareResponse(PanelbusMessage request)
    {
        super(request);
    }

    //overrides
    @Override
    public void processData(byte[] data)
    {
        if (!getSuccessfulResponse())
        {
            return;
        }
    }
}
