/*
 * Reply to an HMI config mode write that exposes four LED display behaviour values. processData
 * only checks the success flag and never assigns the fields, so the getters return the values the
 * fields start with.
 */
package com.honeywell.panelbus.messages;

public class PanelbusWriteOutputHmiConfigModeResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteOutputHmiConfigModeResponse(PanelbusMessage request)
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

    public int getAnalogInputLedDisplayBehavior()
    {
        return analogInputLedDisplayBehavior;
    }

    public int getAnalogOutputLedDisplayBehavior()
    {
        return analogOutputLedDisplayBehavior;
    }

    public int getBinaryInputLedDisplayBehavior()
    {
        return binaryInputLedDisplayBehavior;
    }

    public int getBinaryOutputLedDisplayBehavior()
    {
        return binaryOutputLedDisplayBehavior;
    }

    //privates
    private int analogInputLedDisplayBehavior = 0;
    /**
     * Together with the field above, these start as analog 0 and binary 1, and nothing in this
     * class changes them.
     */
    private int analogOutputLedDisplayBehavior = 0;
    private int binaryInputLedDisplayBehavior = 1;
    private int binaryOutputLedDisplayBehavior = 1;

}
