package com.honeywell.honplantcontroller.hmi.util;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the Bacnet fast access list (FAL) export properties of a point.
 * 
 * Property(s) Exported:<br>
 * <ul>
 * <b><log>pointOrd</b></log><br>
 * <b><log>exportFAL</b></log><br>
 * <b><log>exportObject</b></log><br>
 * <b><log>exportSchedule</b></log><br>
 * <b><log>exportCalendar</b></log><br>
 * </ul>
 */

@SuppressWarnings("deprecation")
@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "pointOrd", type = "", defaultValue = "BOrd.make(\"station:|slot:\")"),
		@NiagaraProperty(name = "exportFAL", type = "boolean", defaultValue = "true"),
		@NiagaraProperty(name = "exportObject", type = "boolean", defaultValue = "true"),
		@NiagaraProperty(name = "exportSchedule", type = "boolean", defaultValue = "true"),
		@NiagaraProperty(name = "exportCalendar", type = "boolean", defaultValue = "true")

})
@Deprecated
public class BBacnetFastAccessListExportProperties extends BComponent {

	/*-
	 ┌────────────────────────────────────────────────────────────────────────────┐
	 │               Developer Methods/Constants - Begin                          │
	 └────────────────────────────────────────────────────────────────────────────┘
	 */

	/**
	 * The ord of the point.
	 */
	/**
	 * Slot for the <code>pointOrd</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#getPointOrd
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#setPointOrd
	 */
	public static final Property pointOrd = newProperty(0, BOrd.make(decode("")), null);

	/**
	 * Get the <code>pointOrd</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#pointOrd
	 */
	public BOrd getPointOrd() {
		return (BOrd) get(pointOrd);
	}

	/**
	 * Set the <code>pointOrd</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#pointOrd
	 */
	public void setPointOrd(BOrd v) {
		set(pointOrd, v, null);
	}

	/**
	 * Whether the point is exported to the Bacnet fast access list.
	 */
	/**
	 * Slot for the <code>exportFAL</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#getExportFAL
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#setExportFAL
	 */
	public static final Property exportFAL = newProperty(0, true, null);

	/**
	 * Get the <code>exportFAL</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportFAL
	 */
	public boolean getExportFAL() {
		return getBoolean(exportFAL);
	}

	/**
	 * Set the <code>exportFAL</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportFAL
	 */
	public void setExportFAL(boolean v) {
		setBoolean(exportFAL, v, null);
	}

	/**
	 * Whether the object is exported.
	 */
	/**
	 * Slot for the <code>exportObject</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#getExportObject
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#setExportObject
	 */
	public static final Property exportObject = newProperty(0, true, null);

	/**
	 * Get the <code>exportObject</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportObject
	 */
	public boolean getExportObject() {
		return getBoolean(exportObject);
	}

	/**
	 * Set the <code>exportObject</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportObject
	 */
	public void setExportObject(boolean v) {
		setBoolean(exportObject, v, null);
	}

	/**
	 * Whether the schedule is exported.
	 */
	/**
	 * Slot for the <code>exportSchedule</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#getExportSchedule
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#setExportSchedule
	 */
	public static final Property exportSchedule = newProperty(0, true, null);

	/**
	 * Get the <code>exportSchedule</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportSchedule
	 */
	public boolean getExportSchedule() {
		return getBoolean(exportSchedule);
	}

	/**
	 * Set the <code>exportSchedule</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportSchedule
	 */
	public void setExportSchedule(boolean v) {
		setBoolean(exportSchedule, v, null);
	}

	/**
	 * Whether the calendar is exported.
	 */
	/**
	 * Slot for the <code>exportCalendar</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#getExportCalendar
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#setExportCalendar
	 */
	public static final Property exportCalendar = newProperty(0, true, null);

	/**
	 * Get the <code>exportCalendar</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportCalendar
	 */
	public boolean getExportCalendar() {
		return getBoolean(exportCalendar);
	}

	/**
	 * Set the <code>exportCalendar</code> property.
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.util.BBacnetFastAccessListExportProperties#exportCalendar
	 */
	public void setExportCalendar(boolean v) {
		setBoolean(exportCalendar, v, null);
	}

	/*-
	 ┌────────────────────────────────────────────────────────────────────────────┐
	 │               Developer Methods/Constants - End                            │
	 └────────────────────────────────────────────────────────────────────────────┘
	 */

	/**
	 * Returns the type of this component.
	 */
	@Override
	public Type getType() {
		return TYPE;
	} // getType method <end>

	// Type <begin>
	/**
	 * Type for the BBacnetFastAccessListExportProperties component.
	 */
	public static final Type TYPE = Sys.loadType(BBacnetFastAccessListExportProperties.class);
	// Type <end>

	/*
	 * Decodes an encoded string constant by XOR-ing each character with a
	 * repeating key.
	 */
	private static String decode(final String encoded) {
		char[] encodedChars = encoded.toCharArray();
		for (int currentIndex = 0; currentIndex < encodedChars.length; currentIndex++) {
			int mask;
			switch (currentIndex % 5) {
			case 0: {
				mask = 45;
				break;
			}
			case 1: {
				mask = 30;
				break;
			}
			case 2: {
				mask = 52;
				break;
			}
			case 3: {
				mask = 74;
				break;
			}
			default: {
				mask = 39;
				break;
			}
			}
			encodedChars[currentIndex] = (char) (encodedChars[currentIndex] ^ mask);
		}
		return new String(encodedChars).intern();
	}
}
