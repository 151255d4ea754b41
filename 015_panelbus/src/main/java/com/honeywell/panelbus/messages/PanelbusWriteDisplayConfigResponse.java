/*
 * Reply to a display configuration write; processData stops at the success check and keeps nothing
 * from the data.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteDisplayConfigResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteDisplayConfigResponse(PanelbusWriteDisplayConfigRequest request)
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
