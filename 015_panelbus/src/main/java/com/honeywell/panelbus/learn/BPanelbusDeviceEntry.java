package com.honeywell.panelbus.learn;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusDeviceEntry sub-classes BComponent and describes
 * a discovered Panelbus device
 */
@NiagaraProperties
(
	{
		@NiagaraProperty
		(
			name = "model",
			type = "BPanelbusDeviceModel",
			defaultValue = "BPanelbusDeviceModel.xf821",
			flags = Flags.READONLY
		),
		@NiagaraProperty
		(
			name = "address",
			type = "BEnum",
			defaultValue = "BPanelbusDeviceAddress.undefined",
			flags = Flags.READONLY
		),
		@NiagaraProperty
		(
			name = "firmwareVersion",
			type = "String",
			defaultValue = "",
			flags = Flags.READONLY
		),
		@NiagaraProperty
		(
			name = "serialNumber",
			type = "String",
			defaultValue = "PanelbusToolkit.getText(\"undefined\")",
			flags = Flags.READONLY
		),
		@NiagaraProperty
		(
			name = "manualOverride",
			type = "boolean",
			defaultValue = "false",
			flags = Flags.READONLY,
			facets = @Facet("BFacets.makeBoolean(PanelbusToolkit.getText(\"manualOverride.available\"), PanelbusToolkit.getText(\"manualOverride.notAvailable\"))")
		)
	}
)
@NiagaraType
public class BPanelbusDeviceEntry
	extends BComponent
{

	////////////////////////////////////////////////////////////////
	// Property "model"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>model</code> property, of type <code>
	 * BPanelbusDeviceModel</code>(default value is <code>
	 * BPanelbusDeviceModel.xf821</code>).
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#getModel()
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#setModel(BPanelbusDeviceModel v)
	 */
	public static final Property model = newProperty(Flags.READONLY, BPanelbusDeviceModel.xf821, null);

	/**
	 * Get the <code>model</code> property. A PanelBus device's model
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#model
	 */
	public BPanelbusDeviceModel getModel()
	{
		return (BPanelbusDeviceModel) get(model);
	}

	/**
	 * Set the <code>model</code> property.
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#model
	 */
	public void setModel(BPanelbusDeviceModel v)
	{
		set(model, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "address"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>address</code> property, of type <code>
	 * BEnum</code>(default value is <code>
	 * BPanelbusDeviceAddress.undefined</code>).
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#getAddress()
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#setAddress(BEnum v)
	 */
	public static final Property address = newProperty(Flags.READONLY, BPanelbusDeviceAddress.undefined, null);

	/**
	 * Get the <code>address</code> property. The device address on
	 * the PanelBus
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#address
	 */
	public BEnum getAddress()
	{
		return (BEnum) get(address);
	}

	/**
	 * Set the <code>address</code> property.
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#address
	 */
	public void setAddress(BEnum v)
	{
		set(address, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "firmwareVersion"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>firmwareVersion</code> property, of type <code>
	 * String</code>(default value is <code>""
	 * </code>). The firmware version
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#getFirmwareVersion()
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#setFirmwareVersion(String v)
	 */
	public static final Property firmwareVersion = newProperty(Flags.READONLY, "", null);

	/**
	 * Get the <code>firmwareVersion</code> property. The firmware
	 * version
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#firmwareVersion
	 */
	public String getFirmwareVersion()
	{
		return (String) getString(firmwareVersion);
	}

	/**
	 * Set the <code>firmwareVersion</code> property.
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#firmwareVersion
	 */
	public void setFirmwareVersion(String v)
	{
		setString(firmwareVersion, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "serialNumber"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>serialNumber</code> property, of type <code>
	 * String</code>. The Serial Number
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#getSerialNumber()
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#setSerialNumber(String v)
	 */
	public static final Property serialNumber = newProperty(Flags.READONLY, PanelbusToolkit.getText(buildString(prepareChars(""))), null);

	/**
	 * Get the <code>serialNumber</code> property. The Serial Number
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#serialNumber
	 */
	public String getSerialNumber()
	{
		return (String) getString(serialNumber);
	}

	/**
	 * Set the <code>serialNumber</code> property.
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#serialNumber
	 */
	public void setSerialNumber(String v)
	{
		setString(serialNumber, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "manualOverride"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>manualOverride</code> property, of type <code>
	 * boolean</code>(default value is <code>
	 * false</code>). Whether the device reported manual override
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#getManualOverride()
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#setManualOverride(boolean v)
	 */
	public static final Property manualOverride = newProperty(Flags.READONLY, false, BFacets.makeBoolean(PanelbusToolkit.getText(buildString(prepareChars(""))), PanelbusToolkit.getText(buildString(prepareChars("")))));

	/**
	 * Get the <code>manualOverride</code> property. Whether the device reported manual override
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#manualOverride
	 */
	public boolean getManualOverride()
	{
		return getBoolean(manualOverride);
	}

	/**
	 * Set the <code>manualOverride</code> property.
	 * 
	 * @see com.honeywell.panelbus.learn.BPanelbusDeviceEntry#manualOverride
	 */
	public void setManualOverride(boolean v)
	{
		setBoolean(manualOverride, v, null);
	}

	public static final Type TYPE = Sys.loadType(BPanelbusDeviceEntry.class);

	/**
	 * Return the concrete runtime type.
	 */
	public Type getType()
	{
		return TYPE;
	}

	// First step of decoding an encoded string literal: a single char is XOR-ed with 0x42
	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		char[] ret = chars;

		if (chars.length < 2)
		{
			if (chars.length != 0)
				chars[0] ^= 0x42;
		}

		return ret;
	}

	// Second step of decoding: each char is XOR-ed with a repeating five-value key
	private static String buildString(char[] chars)
	{
		for (int counter = 0; counter < chars.length; counter++)
		{
			char key;
			switch (counter % 5)
			{
				case 0:
					key = 51;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 3;
					break;
				default:
					key = 66;
			}

			chars[counter] = (char) (chars[counter] ^ key);
		}

		return (new String(chars)).intern();
	}

	// /////////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	public BPanelbusDeviceEntry()
	{
		// Required empty no-arg constructor
	}

	/**
	 * Constructor
	 */
	public BPanelbusDeviceEntry(BPanelbusDeviceModel mdl, BEnum addr, String firmware, String serNo, boolean manualOverride)
	{
		this.setModel(mdl);
		this.setAddress(addr);
		this.setFirmwareVersion(firmware);
		this.setSerialNumber(serNo);
		this.setManualOverride(manualOverride);
	}

	/**
	 * Checks whether the given component is a Panelbus device with the same model and address as this entry.
	 * 
	 * @param component a component to check
	 * @return true when the component is a Panelbus device with this model and address
	 */
	public boolean isExisting(BComponent component)
	{
		if (component instanceof BPanelbusDevice)
		{
			BPanelbusDevice d = (BPanelbusDevice) component;
			return (d.getModel().equals(this.getModel()) && d.getAddress().equals(this.getAddress()));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Checks whether the given component is a Panelbus device with the same model as this entry.
	 * 
	 * @param component A component to check
	 * @return true when the component is a Panelbus device with this model
	 */
	public boolean isMatchable(BComponent component)
	{
		if (component instanceof BPanelbusDevice)
		{
			BPanelbusDevice dev = (BPanelbusDevice) component;
			return dev.getModel().equals(this.getModel());
		}
		else
		{
			return false;
		}
	}
}
