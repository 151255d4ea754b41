/*
 * Declares what a Niagara type must implement to drive IO point creation from an enhanced wire
 * sheet. Implementers report a helper type string, fill submenu items for a given menu, set up the
 * wire sheet, classify control points as boolean or numeric and writable, and build commands for
 * new or edited network points.
 */
package com.honeywell.iocreation.util;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.ui.BEnhancedWireSheet;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.Command;

@NiagaraType
public interface BIIOCreationHelper extends BInterface {
    /**
     * Niagara type handle for this interface, loaded once when the interface is initialized.
     */
    Type TYPE = Sys.loadType(BIIOCreationHelper.class);

    String getIoCreationHelperType();

    /**
     * Both helper getters default to null, so callers must treat null as "no helper" unless an
     * implementer overrides them.
     */
    default BComponent getPanelbusEnhancedWiresheetHelper() {
        return null;
    }

    default BComponent getOnboardIOEnhancedWiresheetHelper() {
        return null;
    }

    void updateSubMenuItemsForGivenMenu(BMenu bMenu);

    void initializeEnhancedWiresheet(BEnhancedWireSheet bEnhancedWireSheet);

    /**
     * Both point checks default to false, so an implementer that does not override them claims no
     * panel bus or onboard IO points.
     */
    default boolean isPanelbusPoint(BControlPoint readPoint) {
        return false;
    }

    default boolean isOnboardIOPoint(BControlPoint readPoint) {
        return false;
    }

    boolean isReferencePointNeed(BControlPoint readPoint);

    boolean isValidInstance(BValue bValue);

    Command getNewNetworkPointCommand(BValue bValue);

    Command getNewNetworkPointCommandWithRefPointList(ArrayList<BReferencePoint> refPointList);

    Command getEditedNetworkPointCommand(ArrayList<BControlPoint> controlPointList);

    boolean isBooleanWritable(BControlPoint point);

    boolean isBooleanPoint(BControlPoint point);

    boolean isNumericWritable(BControlPoint point);

    boolean isNumericPoint(BControlPoint point);

    /**
     * Device-state flags default to false unless overridden.
     */
    default boolean isOfflineDev() {
        return false;
    }

    default boolean isBeatsDevice() {
        return false;
    }
}
