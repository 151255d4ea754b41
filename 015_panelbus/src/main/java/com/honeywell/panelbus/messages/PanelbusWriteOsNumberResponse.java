/*
 * Reply to an OS number write; processData only checks the success flag and keeps nothing.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteOsNumberResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteOsNumberResponse(PanelbusMessage request)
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
