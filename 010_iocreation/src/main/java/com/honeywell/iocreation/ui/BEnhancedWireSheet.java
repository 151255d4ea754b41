package com.honeywell.iocreation.ui;

import com.honeywell.iocreation.point.BRefBooleanPoint;
import com.honeywell.iocreation.point.BRefBooleanWritable;
import com.honeywell.iocreation.point.BRefNumericPoint;
import com.honeywell.iocreation.point.BRefNumericWritable;
import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.point.onboardio.BOnboardIORefBooleanPoint;
import com.honeywell.iocreation.point.onboardio.BOnboardIORefBooleanWritable;
import com.honeywell.iocreation.point.onboardio.BOnboardIORefNumericPoint;
import com.honeywell.iocreation.point.onboardio.BOnboardIORefNumericWritable;
import com.honeywell.iocreation.point.panelbus.BPanelbusRefBooleanPoint;
import com.honeywell.iocreation.point.panelbus.BPanelbusRefBooleanWritable;
import com.honeywell.iocreation.point.panelbus.BPanelbusRefNumericPoint;
import com.honeywell.iocreation.point.panelbus.BPanelbusRefNumericWritable;
import com.honeywell.iocreation.util.BIIOCreationHelper;
import com.honeywell.iocreation.util.BIOCreationHelper;
import com.honeywell.iocreation.util.Helper;
import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.iocreation.util.NiagaraRegistryUtil;
import com.tridium.fox.sys.BFoxSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.space.BISpaceNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.BFormat;
import javax.baja.wiresheet.BWireSheet;

/**
 * BEnhancedWireSheet
 * <p>
 * This is the main component file for enhanced wire sheet
 * <p>
 * This implementation implements on-board ioCreationHElper and panelbus ioCreationHElper.
 *
 */
public class BEnhancedWireSheet extends BWireSheet
{
    public BEnhancedWireSheet()
    {
        autoRegisterForComponentEvents = false;

        pane.getScrollPane().setContent(canvas);

        setContent(pane);
        setTransferWidget(pane.getCanvas());

        // Load IoCreationHelpers .
        loadIoCreationHelpers();

        // Initialize helpers
        initializeHelpers();
    }

    /////////////////////////////////////////////////////////////////////////
    // Methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * View menus
     * @return the view menus list
     *
     */
    public BMenu[] getViewMenus()
    {
        return pane.commands.getViewMenus();
    }

    /**
     * View tool bar
     * @return a tool bar
     */
    public BToolBar getViewToolBar()
    {
        return pane.commands.getViewToolBar();
    }

    /**
     * Get selected components
     * @return the list of selected components
     */
    public BComponent[] getSelectedComponents()
    {
        return pane.selection.getComponents();
    }

    /**
     * Set selected components
     * @param comps component array
     */
    public void setSelectedComponents(BComponent[] comps)
    {
        pane.selection.setComponents(comps);
    }

    /**
     * When Deactivated
     * This called when the wiresheet moved away from current view
     */
    public void deactivated()
    {
        pane.deactivated();
    }

    /**
     * findStation.
     *
     * @param obj a {@link javax.baja.sys.BObject} object.
     *  @return a {@link javax.baja.sys.BStation} object.
     */
    private BStation findStation(BObject obj)
    {
        if (obj instanceof BComponent)
        {
            try
            {
                BStation st = (BStation) BOrd.make(((BISpaceNode) obj).getSession().getAbsoluteOrd() +
                        strings[29]).resolve((BFoxSession) ((BISpaceNode) obj).getSession()).get();
                st.lease();
                return st;
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return null;
    }

    /**
     * resolveStation.
     *
     * @param value a {@link javax.baja.sys.BValue} object.
     *  @return a {@link javax.baja.sys.BStation} object.
     */
    private BStation resolveStation(BValue value)
    {
        BStation st = findStation((BObject) value);
        if (st == null)
        {
            st = findStation((BObject) getCurrentValue());
        }
        if (st == null)
        {
            st = station;
        }
        if (st != null)
        {
            st.lease();
        }

        station = st;
        return st;
    }

    /**
     * Loads the value into the pane and makes sure the IO creation helper exists in the station.
     *
     * @param obj a {@link javax.baja.sys.BObject} object.
     * @param cx a {@link javax.baja.sys.Context} object.
     */
    public void doLoadValue(BObject obj, Context cx)
    {
        try
        {
            pane.doLoadValue(obj, cx);
            resolveStation((BValue) getCurrentValue());

            if (station != null)
            {
                BValue h = station.get(SlotPath.escape(strings[9]));

                if (h == null)
                {
                    station.add(SlotPath.escape(strings[10]), new BIOCreationHelper(), 4);
                    h = station.get(SlotPath.escape(strings[4]));
                }
                ((BIOCreationHelper) h).fixupRefPointsDisplayName();
            }
        }
        catch (Exception e)
        {
            // Checks for the error and writes it to log
            String errMessage = e.getMessage();
            try
            {
                ModuleLog.error(errMessage);
                if (errMessage.contains(strings[6]) || errMessage.contains(strings[2])
                        || errMessage.contains(strings[1]))
                {
                    String errHeader = ModuleLex.get(strings[8], "");
                    BLabel label = new BLabel(errHeader);
                    BButton button = new BButton(strings[5]);
                    BGridPane buttonPane = new BGridPane(1);
                    buttonPane.add(strings[7], label);
                    buttonPane.add(null, new BLabel());
                    buttonPane.add(strings[3], button);
                    buttonPane.setHalign(BHalign.center);
                    buttonPane.setColumnAlign(BHalign.center);
                    this.setContent(buttonPane);
                    new HyperlinkSubscriber(this).subscribe(button);
                }
            }
            catch (Exception e1)
            {
                throw e1;
            }
        }
    }

    /**
     * handleComponentEventLater.
     *
     * @param e a {@link javax.baja.sys.BComponentEvent} object.
     */
    private void handleComponentEventLater(BComponentEvent e)
    {
        BWidget.invokeLater(() -> dispatchComponentEvent(e));
    }

    /**
     * incrementSkipNextAddAndDecrement.
     */
    public void incrementSkipNextAddAndDecrement()
    {
        skipNextAddAndDecrement += 1;
    }

    /**
     * incrementSkipNextAdd.
     */
    public void incrementSkipNextAdd()
    {
        skipNextAdd += 1;
    }

    /**
     * decrementSkipNextAdd.
     */
    public void decrementSkipNextAdd()
    {
        skipNextAdd -= 1;
    }

    /**
     * this call back is made to update the button state
     */
    @Override
    public void updateTransferWidgetStates()
    {
        super.updateTransferWidgetStates();
    }

    /**
     * This call back is for invoke above command triggered from compound model
     * @param i the command index
     * @return the CommandArtifact that represents the result of the method.
     * @throws java.lang.Exception
     */
    @Override
    public CommandArtifact invokeCommand(int i) throws Exception
    {
        return super.invokeCommand(i);
    }

    /**
     * makeBackgroundPopup
     * <p>
     * Implementation to update the menu items
     *
     * @param menu to be updated
     * @return BMenu
     */
    public BMenu makeBackgroundPopup(BMenu menu)
    {
        try
        {
            boolean isOffline = true;
            boolean isBeats = false;
            try
            {
                // panelbusHelper
                if (null == getPanelbusHelper())
                {
                    ModuleLog.error(strings[20]);
                }
                else
                {
                    isOffline = getPanelbusHelper().isOfflineDev();
                    // device
                    if (!isOffline)
                    {
                        isBeats = getPanelbusHelper().isBeatsDevice();
                    }
                }
            }
            catch (Exception e)
            {
                throw e;
            }
            // Get the sub-menu from the passed-in menu.
            BMenu subMenu;
            try
            {
                subMenu = menu.getSubMenu(strings[23]);
                // Add separator
                subMenu.add(null, new BSeparator());

                // Update the sub menu items for the given sub-menu.
                // onboardIOHelper
                if (isOffline || !isBeats)
                {
                    try
                    {
                        if (null == getOnBoardIOHelper())
                        {
                            ModuleLog.error(strings[19]);
                        }
                        else
                        {
                            getOnBoardIOHelper().updateSubMenuItemsForGivenMenu(subMenu);
                        }
                    }
                    catch (Exception e)
                    {
                        throw e;
                    }
                }
                try
                {
                    // Update the sub menu items for the given sub-menu.
                    if (null != getPanelbusHelper())
                    {
                        getPanelbusHelper().updateSubMenuItemsForGivenMenu(subMenu);
                    }
                }
                catch (Exception e)
                {
                    throw e;
                }
                return menu;
            }
            catch (Exception e)
            {
                // Handle error
                String exe = e.getMessage();
                try
                {
                    ModuleLog.error(exe);
                    if (exe.contains(strings[22]) || exe.contains(strings[24])
                            || exe.contains(strings[21]))
                    {
                        // Show Error Message
                        BWidget.invokeLater(this::showErrorDialog);
                        return null;
                    }
                }
                catch (Exception e1)
                {
                    throw e1;
                }
                return null;
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * isReferencePointNeeded
     *
     * @param inPoint a {@link javax.baja.control.BControlPoint} object.
     * @return a boolean.
     */
    public boolean isReferencePointNeeded(BControlPoint inPoint)
    {
        // need to be sure what type of point that is it
        if (null != getOnBoardIOHelper() && getOnBoardIOHelper().isReferencePointNeed(inPoint))
        {
            return true;
        }

        // panelbus helper
        if (null == getPanelbusHelper())
        {
            return false;
        }

        return getPanelbusHelper().isReferencePointNeed(inPoint);
    }

    /**
     * createReferencePointIfNeeded
     *
     * @param nPoint a {@link javax.baja.control.BControlPoint} object.
     * @return a {@link com.honeywell.iocreation.point.BReferencePoint} object.
     */
    public BReferencePoint createReferencePointIfNeeded(BControlPoint nPoint)
    {
        return createReferencePointIfNeeded(nPoint, null);
    }

    /**
     * createReferencePointIfNeeded
     *
     * @param inPoint a {@link javax.baja.control.BControlPoint} object
     * @param inRefp an existing reference point to reuse, or null
     * @return a {@link com.honeywell.iocreation.point.BReferencePoint} object
     */
    public BReferencePoint createReferencePointIfNeeded(BControlPoint inPoint,
                                                        BReferencePoint inRefp)
    {
        BReferencePoint refp = null;

        if (null != inRefp)
        {
            //This is for pasting new point to an old copied point, so lease it first
            inRefp.lease();
            inRefp.repairInputLinksAfterCopyPaste();
        }

        if (!isReferencePointNeeded(inPoint))
        {
            // 2, need to delete it
            if (null != inRefp)
            {
                ((BComponent) getCurrentValue()).remove(inRefp);
            }
            return refp;
        }

        // 3, numeric point
        // Need to figure out if it is onboardio or number
        if (((null != getOnBoardIOHelper() && getOnBoardIOHelper().isNumericPoint(inPoint))
                || (null != getPanelbusHelper() && getPanelbusHelper().isNumericPoint(inPoint))))
        {
            // 4, need to figure out create basic or onboardio or panelbus point
            if (inRefp instanceof BRefNumericPoint)
            {
                refp = (BRefNumericPoint) inRefp;
            }
            else
            {
                if (null != getOnBoardIOHelper() && getOnBoardIOHelper().isOnboardIOPoint(inPoint))
                {
                    refp = new BOnboardIORefNumericPoint();
                }
                else if (null != getPanelbusHelper()
                        && getPanelbusHelper().isPanelbusPoint(inPoint))
                {
                    refp = new BPanelbusRefNumericPoint();
                }
                else
                {
                    refp = new BRefNumericPoint();
                }
            }

            //we should set point ord before we could retrieve name from it
            ((BRefNumericPoint) refp).setPointOrd(inPoint.getHandleOrd());

            // 5, need give it a name and add to current value
            String refName = getUniqueRefName(((BComponent) getCurrentValue()), inPoint.getName());

            if (inRefp instanceof BRefNumericPoint)
            {
                // if ever changed name, need to retain that name
                if (((BRefNumericPoint) refp).getName() != null
                        && ((BRefNumericPoint) refp).getName().equals(inPoint.getName()))
                {
                    refName = ((BRefNumericPoint) refp).getName();
                }
                else
                {
                    ((BComponent) getCurrentValue()).rename(
                            ((BRefNumericPoint) refp).getPropertyInParent(), refName);
                }
            }
            else
            {
                ((BComponent) getCurrentValue()).add(refName, (BValue) refp);
            }

            refp = (BRefNumericPoint) ((BComponent) getCurrentValue()).get(refName);

            // update reference point display name
            ((BComponent) getCurrentValue()).setDisplayName(refp.getPropertyInParent(),
                    BFormat.make(inPoint.getDisplayName(null)), null);

            // add link to reference point
            BLink link = new BLink(inPoint.getHandleOrd(), strings[15], strings[14],
                    true);
            refp.add(null, link);
        }

        // 6, numeric writable?
        else if ((null != getOnBoardIOHelper() && getOnBoardIOHelper().isNumericWritable(inPoint))
                || (null != getPanelbusHelper() && getPanelbusHelper().isNumericWritable(inPoint)))
        {
            // 7, need to figure out create basic or onboardio or panelbus point
            if (inRefp instanceof BRefNumericWritable)
            {
                refp = (BRefNumericWritable) inRefp;
            }
            else
            {
                if (null != getOnBoardIOHelper() && getOnBoardIOHelper().isOnboardIOPoint(inPoint))
                {
                    refp = new BOnboardIORefNumericWritable();
                }
                else if (null != getPanelbusHelper()
                        && getPanelbusHelper().isPanelbusPoint(inPoint))
                {
                    refp = new BPanelbusRefNumericWritable();
                }
                else
                {
                    refp = new BRefNumericWritable();
                }
            }

            //we should set point ord before we could retrieve name from it
            ((BRefNumericWritable) refp).setPointOrd(inPoint.getHandleOrd());

            // 8, need give it a name and add to current value
            String refName = getUniqueRefName(((BComponent) getCurrentValue()), inPoint.getName());

            if (inRefp instanceof BRefNumericWritable)
            {
                // if ever changed name, need to retain that name
                if (((BRefNumericWritable) refp).getName() != null
                        && ((BRefNumericWritable) refp).getName().equals(inPoint.getName()))
                {
                    refName = ((BRefNumericWritable) refp).getName();
                }
                else
                {
                    ((BComponent) getCurrentValue()).rename(
                            ((BRefNumericWritable) refp).getPropertyInParent(), refName);
                }
            }
            else
            {
                ((BComponent) getCurrentValue()).add(refName, (BValue) refp);
            }

            refp = (BRefNumericWritable) ((BComponent) getCurrentValue()).get(refName);

            // update reference point display name
            ((BComponent) getCurrentValue()).setDisplayName(refp.getPropertyInParent(),
                    BFormat.make(inPoint.getDisplayName(null)), null);

            // add link to reference point
            BLink link = new BLink(inPoint.getHandleOrd(), strings[11], strings[17],
                    true);
            refp.add(null, link);
        }
        // 9, boolean Point?
        else if ((null != getOnBoardIOHelper() && getOnBoardIOHelper().isBooleanPoint(inPoint))
                || (null != getPanelbusHelper() && getPanelbusHelper().isBooleanPoint(inPoint)))
        {
            // 10, need to figure out create basic or onboardio or panelbus point
            if (inRefp instanceof BRefBooleanPoint)
            {
                refp = (BRefBooleanPoint) inRefp;
            }
            else
            {
                if (null != getOnBoardIOHelper() && getOnBoardIOHelper().isOnboardIOPoint(inPoint))
                {
                    refp = new BOnboardIORefBooleanPoint();
                }
                else if (null != getPanelbusHelper()
                        && getPanelbusHelper().isPanelbusPoint(inPoint))
                {
                    refp = new BPanelbusRefBooleanPoint();
                }
                else
                {
                    refp = new BRefBooleanPoint();
                }
            }

            //we should set point ord before we could retrieve name from it
            ((BRefBooleanPoint) refp).setPointOrd(inPoint.getHandleOrd());

            // 11, need give it a name and add to current value
            String refName = getUniqueRefName(((BComponent) getCurrentValue()), inPoint.getName());

            if (inRefp instanceof BRefBooleanPoint)
            {
                // if ever changed name, need to retain that name
                if (((BRefBooleanPoint) refp).getName() != null
                        && ((BRefBooleanPoint) refp).getName().equals(inPoint.getName()))
                {
                    refName = ((BRefBooleanPoint) refp).getName();
                }
                else
                {
                    ((BComponent) getCurrentValue()).rename(
                            ((BRefBooleanPoint) refp).getPropertyInParent(), refName);
                }
            }
            else
            {
                ((BComponent) getCurrentValue()).add(refName, (BValue) refp);
            }

            refp = (BRefBooleanPoint) ((BComponent) getCurrentValue()).get(refName);

            // update reference point display name
            ((BComponent) getCurrentValue()).setDisplayName(refp.getPropertyInParent(),
                    BFormat.make(inPoint.getDisplayName(null)), null);

            // add link to reference point
            BLink link = new BLink(inPoint.getHandleOrd(), strings[13], strings[16],
                    true);
            refp.add(null, link);
        }

        // 12, boolean writable?
        else if ((null != getOnBoardIOHelper() && getOnBoardIOHelper().isBooleanWritable(inPoint))
                || (null != getPanelbusHelper() && getPanelbusHelper().isBooleanWritable(inPoint)))
        {
            // 13, need to figure out create basic or onboardio or panelbus point
            if (inRefp instanceof BRefBooleanWritable)
            {
                refp = (BRefBooleanWritable) inRefp;
            }
            else
            {
                if (null != getOnBoardIOHelper() && getOnBoardIOHelper().isOnboardIOPoint(inPoint))
                {
                    refp = new BOnboardIORefBooleanWritable();
                }
                else if (null != getPanelbusHelper()
                        && getPanelbusHelper().isPanelbusPoint(inPoint))
                {
                    refp = new BPanelbusRefBooleanWritable();
                }
                else
                {
                    refp = new BRefBooleanWritable();
                }
            }

            //we should set point ord before we could retrieve name from it
            ((BRefBooleanWritable) refp).setPointOrd(inPoint.getHandleOrd());

            // 14, need give it a name and add to current value
            String refName = getUniqueRefName(((BComponent) getCurrentValue()), inPoint.getName());

            if (inRefp instanceof BRefBooleanWritable)
            {
                // if ever changed name, need to retain that name
                if (((BRefBooleanWritable) refp).getName() != null
                        && ((BRefBooleanWritable) refp).getName().equals(inPoint.getName()))
                {
                    refName = ((BRefBooleanWritable) refp).getName();
                }
                else
                {
                    ((BComponent) getCurrentValue()).rename(
                            ((BRefBooleanWritable) refp).getPropertyInParent(), refName);
                }
            }
            else
            {
                ((BComponent) getCurrentValue()).add(refName, (BValue) refp);
            }

            refp = (BRefBooleanWritable) ((BComponent) getCurrentValue()).get(refName);

            // update reference point display name
            ((BComponent) getCurrentValue()).setDisplayName(refp.getPropertyInParent(),
                    BFormat.make(inPoint.getDisplayName(null)), null);

            // add link to reference point
            BLink link = new BLink(inPoint.getHandleOrd(), strings[12], strings[18],
                    true);
            refp.add(null, link);
        }
        return refp;

    }

    /**
     * Following method can be used to get uniqueRefName when reference point added to compound sheet
     * @param compound the compound the reference point is added to
     * @param refName the preferred name
     * @return a name not yet used in the compound
     */
    public String getUniqueRefName(BComponent compound, String refName)
    {
        String uniqueRefName = refName;

        // check if the client name already exist, create a unique name
        for (int i = 1; null != compound.get(uniqueRefName); i++)
        {
            uniqueRefName = refName + i;
        }

        return uniqueRefName;
    }

    /**
     * Remove IO point from wiresheet
     *
     * @param pathCompoundslot slot name in the current compound
     */
    public void removeEnhWireSheetPoint(String pathCompoundslot)
    {
        if (null != pathCompoundslot && ((pathCompoundslot.length()) != 0) &&
                getCurrentValue() instanceof BComponent)
        {
            // component can be  reference point ot IOpoint (onboardIO, panelbus Io )
            BValue comp = ((BComponent) getCurrentValue()).get(pathCompoundslot);

            if (null == comp)
            {
                return;
            }

            // need to be sure what type of point that is it
            if (null != getOnBoardIOHelper() && !getOnBoardIOHelper().isValidInstance(comp) &&
                    null != getPanelbusHelper() && !getPanelbusHelper().isValidInstance(comp))
            {
                return;
            }

            if (((BComponent) comp).getParent() == getCurrentValue())
            {
                ((BComponent) getCurrentValue()).remove((BComponent) comp);
            }
        }
    }

    /**
     * handleComponentEvent
     * <p>
     * Provide custom logic for processing component events.
     *
     * @param e a {@link javax.baja.sys.BComponentEvent} object.
     */
    public void handleComponentEvent(BComponentEvent e)
    {
        int id = e.getId();
        BValue value = e.getValue();

        if (id == 1 && skipNextAdd > 0)
        {
            handleComponentEventLater(e);
            return;
        }
        if (id == 1 && skipNextAddAndDecrement > 0)
        {
            skipNextAddAndDecrement--;
            handleComponentEventLater(e);
            return;
        }

        if (!isLicenseValid())
        {
            return;
        }

        // check if this is the onbaord IO point.
        // Check whether the BOBject added to the station is the onboard IO point.
        if (id == 1 && null != getOnBoardIOHelper() &&
                getOnBoardIOHelper().isValidInstance(value))
        {
            Command cmd = getOnBoardIOHelper().getNewNetworkPointCommand(value);
            // run on UI thread
            invokeLater(cmd::invoke);
            return;
        }
        // check if this is the panelbus IO point.
        // Check whether the BOBject added to the station is the panelbus IO point.
        if (id == 1 && null != getPanelbusHelper() &&
                getPanelbusHelper().isValidInstance(value))
        {
            Command cmd = getPanelbusHelper().getNewNetworkPointCommand(value);
            // run on UI thread
            invokeLater(cmd::invoke);
            return;
        }
        // if this is a controller point
        if (id == 1 && value instanceof BControlPoint)
        {
            // check if the point is onboardIO point
            if (null != getOnBoardIOHelper() &&
                    getOnBoardIOHelper().isOnboardIOPoint((BControlPoint) value))
            {
                onBoardPoints.addPoint((BControlPoint) value);
                return;
            }
            // check if the point is panelbus IO point
            if (null != getPanelbusHelper() &&
                    getPanelbusHelper().isPanelbusPoint((BControlPoint) value))
            {
                panelbusPoints.addPoint((BControlPoint) value);
                return;
            }
        }
        // check if this is a reference point
        if (id == 1 &&
                (value instanceof BRefBooleanWritable ||
                        value instanceof BRefBooleanPoint ||
                        value instanceof BRefNumericWritable ||
                        value instanceof BRefNumericPoint))
        {
            try
            {
                BControlPoint point = (BControlPoint) ((BReferencePoint) value).getPointOrd()
                        .get(getCurrentValue());
                if (point != null && null != getOnBoardIOHelper() &&
                        getOnBoardIOHelper().isOnboardIOPoint(point))
                {
                    onBoardRefPoints.addPoint((BReferencePoint) value);
                }
                else if (point != null && null != getPanelbusHelper() &&
                        getPanelbusHelper().isPanelbusPoint(point))
                {
                    panelbusRefPoints.addPoint((BReferencePoint) value);
                }
            }
            catch (Exception ex)
            {
                // the referenced point could not be resolved or synced; ignore the event
            }
            return;
        }
        handleComponentEventLater(e);
    }

    /**
     * check if the license is valid, shows an error dialog if not
     *
     * @return  boolean indication of license is valid or not
     */
    public boolean isLicenseValid()
    {
        boolean validLicense = Helper.isLicenseValid();
        if (!validLicense)
        {
            BDialog.error(this, ModuleLex
                    .get(strings[30], strings[31]));
        }
        return validLicense;
    }

    /**
     *
     * @param honIoCreationHelperTypeSpec type spec to look up implementers for
     * @return list of implemented helpers
     */
    private Optional<TypeInfo[]> findImplementers(String honIoCreationHelperTypeSpec)
    {
        return NiagaraRegistryUtil.instance().
                getImplementersOfTypeSpec(honIoCreationHelperTypeSpec);
    }

    /**
     * This will read IOCreationHelperTypespec from component properties and loads implementation
     * classes.
     */
    private void loadIoCreationHelpers()
    {
        Optional<TypeInfo[]> implementers = findImplementers(honIoCreationHelperTypeSpec);

        if (implementers.isPresent())
        {
            // Populate honIoCreationHelper List .
            honIoCreationHelperTypes.addAll(Arrays.asList(implementers.get()));

            // Populate honIoCreationHelper List from the TypeInfo entries.
            honIoCreationHelpers = (List) Arrays.asList(implementers.get()).stream().
                    map(BEnhancedWireSheet::convertTypeInfo).
                    filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());
        }
    }

    /**
     * This will initialize the onboardIO and panelbus IO helpers ,
     * and pass the information as required by it
     */
    private void initializeHelpers()
    {
        for (BIIOCreationHelper helper : honIoCreationHelpers)
        {
            // Based on the supported type update the necessary helpers.
            if (helper.getIoCreationHelperType().equals(strings[25]))
            {
                onBoardIOHelper = helper;
                // Initialize it.
                getOnBoardIOHelper().initializeEnhancedWiresheet(this);
            }
            else if (helper.getIoCreationHelperType().equals(strings[26]))
            {
                panelbusHelper = helper;
                // Initialize it.
                getPanelbusHelper().initializeEnhancedWiresheet(this);
            }
        }
    }

    /**
     * Getters and setters for skipNextAdd and  skipNextAddAndDecrement
     */
    public int get_skipNextAdd()
    {
        return skipNextAdd;
    }

    public void set_skipNextAdd(int skipNextAdd)
    {
        this.skipNextAdd = skipNextAdd;
    }

    public int get_skipNextAddAndDecrement()
    {
        return skipNextAddAndDecrement;
    }

    public void set_skipNextAddAndDecrement(int skipNextAddAndDecrement)
    {
        this.skipNextAddAndDecrement = skipNextAddAndDecrement;
    }

    private static Optional convertTypeInfo(TypeInfo typeInfo)
    {
        return NiagaraRegistryUtil.instance().convertTypeInfoToClass(typeInfo);
    }

    /**
     * show Error dialog
     */
    private void showErrorDialog()
    {
        BDialog.error(pane, ModuleLex
                .get(strings[28], strings[27]));
    }

    /**
     * dispatchComponentEvent
     *
     * @param e a {@link javax.baja.sys.BComponentEvent} object.
     */
    private void dispatchComponentEvent(BComponentEvent e)
    {
        pane.controller.handleComponentEvent(e);
    }


    /**
     * IO creation helpers
     */
    private BIIOCreationHelper panelbusHelper;
    private BIIOCreationHelper onBoardIOHelper;
      public BIIOCreationHelper getPanelbusHelper() { return panelbusHelper; }
      public BIIOCreationHelper getOnBoardIOHelper() { return onBoardIOHelper; }

    /////////////////////////////////////////////////////////////////////////
    // Fields
    /////////////////////////////////////////////////////////////////////////

    private BEnhancedWireSheetPane pane = new BEnhancedWireSheetPane();
    private BEnhancedWsCanvas canvas = new BEnhancedWsCanvas(this);
    private BStation station = null;

    protected String honIoCreationHelperTypeSpec =
            strings[0];

    private PointSyncWorker onBoardRefPoints = new PointSyncWorker(this, this);

    private PointSyncWorker onBoardPoints = new PointSyncWorker(this, this);

    private PointSyncWorker panelbusRefPoints = new PointSyncWorker(this, this);

    private PointSyncWorker panelbusPoints = new PointSyncWorker(this, this);

    private int skipNextAdd = 0;
    private int skipNextAddAndDecrement = 0;

    protected List<TypeInfo> honIoCreationHelperTypes = new ArrayList<TypeInfo>();
    protected List<BIIOCreationHelper> honIoCreationHelpers = new ArrayList<BIIOCreationHelper>();

    /**
     * Strings
     */
    public static final String ONBOARD_IO_HELPER;
    public static final String PANELBUS_HELPER;

    /**
     * Control-flow flag, false by default
     */
    public static boolean flowFlag;

    private static final String[] strings;

    static
    {
        PANELBUS_HELPER = decode("");
        ONBOARD_IO_HELPER = decode("");
        strings = new String[] {
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode("")
        };
    }

    /**
     * Decodes an encoded string constant by xor-ing each character with a rotating key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /////////////////////////////////////////////////////////////////////////
    // Type Information
    /////////////////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BEnhancedWireSheet.class);

    /**
     * {@inheritDoc}
     *
     * <!-- begin BEnhancedWireSheet.getType -->
     * <!-- end -->
     *
     * @return a {@link javax.baja.sys.Type} object.
     */
    public Type getType() { return TYPE; }
}
