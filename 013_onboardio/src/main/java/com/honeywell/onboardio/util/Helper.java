package com.honeywell.onboardio.util;

import com.honeywell.onboardio.BOnboardIONetwork;
import com.honeywell.onboardio.platform.OnboardIOPlatform;
import com.honeywell.onboardio.point.BOnboardIOBooleanPoint;
import com.honeywell.onboardio.point.BOnboardIOBooleanWritable;
import com.honeywell.onboardio.point.BOnboardIONumericPoint;
import com.honeywell.onboardio.point.BOnboardIONumericWritable;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDriverContainer;
import javax.baja.sys.BComponent;

/**
 * Helpers of the onboard IO driver.
 */
public class Helper
{
    private static final Object lock = new Object();

    /**
     * The lock of the driver's tree changes.
     */
    public static Object a()
    {
        return lock;
    }

    /**
     * The drivers container of the station of the component.
     */
    public static BDriverContainer findDriverContainer(BComponent component)
    {
        return DriverContainerFinder.findDriverContainer(component);
    }

    /**
     * The onboard IO of the station of the component: the platform of its onboard IO network, or
     * null without one.
     */
    public static OnboardIOPlatform findPlatform(BComponent component)
    {
        if (component.getComponentSpace() == null)
            return null;
        BComponent root = component.getComponentSpace().getRootComponent();
        for (BDriverContainer drivers : root.getChildren(BDriverContainer.class))
            for (BOnboardIONetwork network : drivers.getChildren(BOnboardIONetwork.class))
                return network.getPlatform();
        return null;
    }

    public static boolean isBooleanWritable(BControlPoint point) { return point instanceof BOnboardIOBooleanWritable; }
    public static boolean isBooleanPoint(BControlPoint point) { return point instanceof BOnboardIOBooleanPoint; }
    public static boolean isNumericWritable(BControlPoint point) { return point instanceof BOnboardIONumericWritable; }
    public static boolean isNumericPoint(BControlPoint point) { return point instanceof BOnboardIONumericPoint; }
}
