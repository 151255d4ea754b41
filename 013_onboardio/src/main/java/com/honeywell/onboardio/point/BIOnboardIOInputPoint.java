package com.honeywell.onboardio.point;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BInterface;

/**
 * An onboard IO input point: it can be overridden and it takes the sensor faults of its proxy
 * extension.
 */
public interface BIOnboardIOInputPoint extends BInterface
{
    /** The override value; its status is overridden while an override is active. */
    BStatusValue getOverrideValue();

    /** Takes a sensor fault with its cause. */
    void raiseFault(String cause);

    /** The sensor fault is gone. */
    void resetFault();
}
