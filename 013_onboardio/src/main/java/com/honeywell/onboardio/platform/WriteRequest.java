/*
 * Holds one pending hardware write (the IO type, the index and the float value), all fixed when
 * the request is built. WriteThread reads these fields through the static getters and passes them
 * on to the platform's writeValue.
 */
package com.honeywell.onboardio.platform;

import com.honeywell.onboardio.enums.BOnboardIOHwIOType;

/**
 * A queued write of a value to a hardware IO of the platform.
 */
class WriteRequest
{
    final OnboardIOPlatform platform;

    public WriteRequest(OnboardIOPlatform platform, BOnboardIOHwIOType ioType, int index, float value)
    {
        super();
        this.platform = platform;
        _ioType = ioType;
        _index = index;
        _value = value;
    }

    /**
     * The getters are static and take the request as an argument, so a null argument throws
     * NullPointerException.
     */
    static BOnboardIOHwIOType getIoType(WriteRequest writerequest)
    {
        return writerequest._ioType;
    }

    static int getIndex(WriteRequest writerequest)
    {
        return writerequest._index;
    }

    static float getValue(WriteRequest writerequest)
    {
        return writerequest._value;
    }

    private BOnboardIOHwIOType _ioType;
    private int _index;
    private float _value;
}
