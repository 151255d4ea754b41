/*
 * Reply to a lost-comm configuration write; processData returns after the success check without
 * parsing the data.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteLostCommConfigResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteLostCommConfigResponse(PanelbusWriteLostCommConfigRequest request)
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
