package com.honeywell.iocreation.util;

import com.honeywell.iocreation.point.BReferencePoint;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;

/**
 * Helpers of the IO creation.
 */
public class Helper
{
    /**
     * True when the host's licence grants the IO creation.
     */
    public static boolean isLicenseValid()
    {
        try
        {
            Sys.getLicenseManager().checkFeature(ModuleLex.getModuleName(), ModuleLex.getModuleName());
            return true;
        }
        catch (FeatureNotLicensedException e)
        {
            return false;
        }
    }

    /**
     * The home directory of the installation.
     */
    public static java.io.File getNiagaraHomeDirectoryAPI()
    {
        return Sys.getNiagaraHome();
    }

    /**
     * Raises a refresh notification for the component, and one for the other component when given.
     */
    public static void raiseRefreshNotification(BComponent component, BComponent other)
    {
        BComponent[] targets = { component, other };
        for (BComponent c : targets)
        {
            if (c == null)
                continue;
            BRefreshNotification n = new BRefreshNotification();
            n.setCurrentValue(c.getNavOrd());
            n.raise(true);
        }
    }

    /**
     * True for the generic reference points, false for the driver-specific ones derived from them.
     */
    public static boolean isBaseReferencePoint(BReferencePoint ref)
    {
        return ref.getClass().getPackage().equals(BReferencePoint.class.getPackage());
    }

    /**
     * The slot of the name on the component (ignoring the case of the name when asked), or null.
     */
    public static SlotInstance findSlot(BComponent component, String name, boolean ignoreCase)
    {
        for (Slot s : component.getSlotsArray())
            if (ignoreCase ? s.getName().equalsIgnoreCase(name) : s.getName().equals(name))
                return new SlotInstance(component, s);
        return null;
    }

    /**
     * Links the source slot to the target slot unless such a link exists.
     */
    public static void makeSureLinkExists(SlotInstance source, SlotInstance target)
    {
        if (source == null || target == null)
            return;
        for (BLink l : target.getComponent().getLinks(target.getSlot()))
            if (l.getSourceComponent() == source.getComponent() && l.getSourceSlotName().equals(source.getSlot().getName()))
                return;
        target.getComponent().add(null, new BLink(source.getComponent(), source.getSlot(), target.getSlot()));
    }

    /**
     * The property of the name on the component, or null.
     */
    public static Property getProperty(BComponent component, String name)
    {
        return component.getProperty(name);
    }

    /**
     * Adds the child under the parent and gives back the added child.
     */
    public static BComponent addToParent(BComponent parent, BComponent child, String name)
    {
        return (BComponent)parent.get(parent.add(name, child));
    }

    /**
     * True when the component holds a link of the same source and slots as the link.
     */
    public static boolean existsLink(BLink link, BComponent component)
    {
        for (BLink l : component.getLinks())
            if (l.getSourceOrd().equals(link.getSourceOrd()) && l.getSourceSlotName().equals(link.getSourceSlotName())
                && l.getTargetSlotName().equals(link.getTargetSlotName()))
                return true;
        return false;
    }

    /**
     * The nearest ancestor of the component of the class, or null.
     */
    public static BComponent findParent(BComponent component, Class<?> cls)
    {
        for (BComponent p = component.getParentComponent(); p != null; p = p.getParentComponent())
            if (cls.isInstance(p))
                return p;
        return null;
    }
}
