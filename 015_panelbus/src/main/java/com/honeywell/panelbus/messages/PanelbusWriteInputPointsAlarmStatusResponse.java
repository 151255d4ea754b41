/*
 * Reply to an input points alarm status write; processData only tests the success flag and stores
 * nothing.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteInputPointsAlarmStatusResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteInputPointsAlarmStatusResponse(PanelbusMessage request)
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
