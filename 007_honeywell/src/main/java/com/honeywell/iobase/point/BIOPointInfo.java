package com.honeywell.iobase.point;

import com.honeywell.iobase.enums.BIOCommunationPort;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIOPointInfo stores information on the point such as the bus number.
 */
@NiagaraType
@NiagaraProperty (
		name = "busNumber",
		type = "BIOCommunationPort",
		defaultValue = "BIOCommunationPort.noPort",
		flags = 1
		)
public abstract class BIOPointInfo extends BComponent{

	/*
	 *-------------------------------------------------------------------------------
	 * Property
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the bus number property.
	 * 
	 * @see BIOPointInfo#getBusNumber
	 * @see BIOPointInfo#setBusNumber
	 */
	public static final Property busNumber = newProperty(1,BIOCommunationPort.noPort,  null);

	/**
	 * Get the busNumber property.
	 * 
	 * @see BIOPointInfo#busNumber
	 */
	public BIOCommunationPort getBusNumber()
	{
		return (BIOCommunationPort)get(busNumber);
	}

	/**
	 * Set the busNumber property.
	 * 
	 * @see BIOPointInfo#busNumber
	 */
	public void setBusNumber(BIOCommunationPort v)
	{
		set(busNumber, v, null);
	}

	
	/*
	 *-------------------------------------------------------------------------------
	 * Type
	 *-------------------------------------------------------------------------------
	 */

	/* All instances of BIOPointInfo will have this type: */
	@Override
	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BIOPointInfo.class);

	public BIcon getIcon(){ return icon; }

	private static final BIcon icon = BIcon.std(decode(""));

	/**
	 * Decodes a string stored XOR-masked with a repeating five-value key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 105;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
