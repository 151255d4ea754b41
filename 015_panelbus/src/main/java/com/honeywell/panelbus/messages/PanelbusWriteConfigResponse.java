/*
 * Reply to a configuration write: processData only checks the success flag and stores nothing, so
 * callers learn the outcome from getSuccessfulResponse.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteConfigResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteConfigResponse(PanelbusWriteConfigRequest request)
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
