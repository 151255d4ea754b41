/*
 * Reply to a configuration version write; processData neither checks the success flag nor reads
 * the data.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteConfigVersionResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteConfigVersionResponse(PanelbusWriteConfigVersionRequest request)
    {
        super(request);
    }

    //overrides
    @Override
    public void processData(byte[] data)
    {
    }
}
