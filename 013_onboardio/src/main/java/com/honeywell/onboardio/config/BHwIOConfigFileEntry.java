package com.honeywell.onboardio.config;

import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class represents a single row within the hw-io-config-file.
 */
public class BHwIOConfigFileEntry
        extends BComponent {

    //	   type of the hardware IO
    public static final Property ioType = newProperty(0, BOnboardIOHwIOType.universalInput, null);
    //	   The address used to refer to this terminal
    public static final Property address = newProperty(0, 0, null);
    //	    End-user textual information about the physical connection
    public static final Property terminalInfo = newProperty(0, "", null);
    //	   For example, an OnboardIO UniversalIO should be constructable as AI, AO, BI or BO
    //        In this particular example, the BVector will contain 4 characteristics in under slots:
    //        AnalogInput, AnalogOutput, BinaryInput, BinaryOutput.
    public static final Property controlPointTypeSelection = newProperty(0, new BVector(), null);


    public BOnboardIOHwIOType getIoType() {
        return (BOnboardIOHwIOType) get(ioType);
    }

    public void setIoType(BOnboardIOHwIOType ioType) {
        set(this.ioType, ioType, null);
    }

    public int getAddress() {
        return getInt(address);
    }

    public void setAddress(int address) {
        setInt(this.address, address, null);
    }

    public String getTerminalInfo() {
        return getString(terminalInfo);
    }

    public void setTerminalInfo(String terminalInfo) {
        setString(this.terminalInfo, terminalInfo, null);
    }

    public BVector getControlPointTypeSelection() {
        return (BVector) get(controlPointTypeSelection);
    }

    public void setControlPointTypeSelection(BVector controlPointTypeSelection) {
        set(this.controlPointTypeSelection, controlPointTypeSelection, null);
    }

    public final static Type TYPE = Sys.loadType(BHwIOConfigFileEntry.class);

    @Override
    public Type getType() {
        return TYPE;
    }

    public BHwIOConfigFileEntry() {
    }

    public BHwIOConfigFileEntry(BOnboardIOHwIOType ioType, int address, String terminalInfo, BVector controlPointTypeSelection) {
        setIoType(ioType);
        setAddress(address);
        setTerminalInfo(terminalInfo);
        setControlPointTypeSelection(controlPointTypeSelection);
    }

    /**
     * Identifier of this point, made of the IO type tag and the address.
     */
    public String getIdentifier() {
        return makeIdentifier(getIoType(), getAddress());
    }

    /**
     * Identifier of a point, made of the IO type tag and the address.
     */
    public static String makeIdentifier(BOnboardIOHwIOType ioType, int address) {
        String returnString = ioType.getTag() + address;
        return returnString;
    }

    public BControlPointTypeSelectionEntry[] getControlPointTypeSelectionEntries() {
        BVector charactersticsVector = getControlPointTypeSelection();
        Object bchArray = charactersticsVector.getChildren(BControlPointTypeSelectionEntry.class);
        return (BControlPointTypeSelectionEntry[]) bchArray;
    }

    public BOnboardIOControlPointType[] getControlPointTypes() {
        BControlPointTypeSelectionEntry[] controlPointTypeSelectionEntries = getControlPointTypeSelectionEntries();
        BVector controlPointTypesVector = new BVector();
        for (int i = 0; i < controlPointTypeSelectionEntries.length; i++) {
            BControlPointTypeSelectionEntry ce = controlPointTypeSelectionEntries[i];
            BOnboardIOControlPointType cpt = ce.getControlPointType();
            controlPointTypesVector.add(SlotPath.escape(cpt.getTag()), cpt);
        }
        Object cptArray = controlPointTypesVector.getChildren(BOnboardIOControlPointType.class);
        return (BOnboardIOControlPointType[]) cptArray;
    }
}
