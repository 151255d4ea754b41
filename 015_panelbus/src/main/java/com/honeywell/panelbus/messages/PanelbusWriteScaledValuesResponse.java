/*
 * Reply to a scaled values write; processData checks only the success flag and reads nothing from
 * the data.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteScaledValuesResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteScaledValuesResponse(PanelbusWriteScaledValuesRequest request)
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
