/*
 * Reply to a data write; processData returns after the success check without reading the reply
 * data.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteDataResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteDataResponse(PanelbusWriteDataRequest request)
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
