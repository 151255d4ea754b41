package com.honeywell.platHMI.asn;

import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.exceptions.RejectException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.io.HMIPropertyValue;
import com.tridium.bacnet.asn.NBacnetPropertyValue;

import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.util.ByteArrayUtil;

/**
 * Container for a BACnet property value
 *
 */
public class NHMIPropertyValue implements HMIPropertyValue
{
/// BEGIN EDIT HERE
	/** Context-specific ASN.1 context tag 0. */
 	public static final int PROPERTY_ID_TAG = 0;
	/** Context-specific ASN.1 context tag 1. */
 	public static final int PROPERTY_ARRAY_INDEX_TAG = 1;
	/** Context-specific ASN.1 context tag 2. */
 	public static final int VALUE_TAG = 2;
	/** Context-specific ASN.1 context tag 3. */
 	public static final int PRIORITY_TAG = 3;
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Construct a default property value.
	 */
	public NHMIPropertyValue()
	{
		this(
			-1,
			-1,
			(byte[])null,
			-1);
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Construct with Property value.
	 */
	public NHMIPropertyValue(
		int propertyId,
		byte[] value)
	{
		this(
			propertyId,
			-1,
			value,
			-1);
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Construct with property value and priority information.
	 */
	public NHMIPropertyValue(
		int propertyId,
		byte[] value,
		int priority)
	{
		this(
			propertyId,
			-1,
			value,
			priority);
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Construct with property value and array index information.
	 */
	public NHMIPropertyValue(int propertyId, int propertyArrayIndex, byte[] propertyValue)
	{
		this(propertyId, propertyArrayIndex, propertyValue, -1);
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Construct with values for all fields.
	 */
	public NHMIPropertyValue(
		int propertyId,
		int propertyArrayIndex,
		byte[] value,
		int priority)
	{
		this.propertyId             = propertyId;
		this.propertyArrayIndex     = propertyArrayIndex;
		this.propertyValue          = value;
		this.priority               = priority;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Copy the property ID, array index and value of another property value.
	 */
   public NHMIPropertyValue(HMIPropertyValue p)
	{
		propertyId = p.getPropertyId();

		propertyArrayIndex = p.getPropertyArrayIndex();

		propertyValue = p.getPropertyValue();
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Fetch property ID value.
	 */
	public int getPropertyId()
	{
		return propertyId;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Predicate testing whether property array index
	 * field is used.
	 */
	public boolean isPropertyArrayIndexUsed()
	{
		return propertyArrayIndex != -1;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Get property array index field.
	 */
	public int getPropertyArrayIndex()
	{
		return propertyArrayIndex;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Get property value.
	 */
	public byte[] getPropertyValue()
	{
		return propertyValue;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Predicate testing whether priority field is used.
	 */
	public boolean isPriorityUsed()
	{
		return priority != -1;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Fetch priority value.
	 */
	public int getPriority()
	{
		return priority;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Get property access error information.
	 */
	public HMIErrorType getPropertyAccessError()
	{
		throw new IllegalStateException();
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Predicate indicating whether the property value
	 * is property access error information.
	 */
	public boolean isError()
	{
		return false;
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Get error class.
	 */
	public int getErrorClass()
	{
		throw new IllegalStateException();
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Get error code.
	 */
	public int getErrorCode()
	{
		throw new IllegalStateException();
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * write ASN.1
	 */
	public void writeAsn(AsnOutput out)
	{
		out.writeEnumerated(PROPERTY_ID_TAG, propertyId);

		if (propertyArrayIndex != -1)
		{
			out.writeUnsignedInteger(PROPERTY_ARRAY_INDEX_TAG, propertyArrayIndex);
		}

		out.writeEncodedValue(VALUE_TAG, propertyValue);

		if (priority != -1)
		{
			out.writeUnsignedInteger(PRIORITY_TAG, priority);
		}
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * read ASN.1
	 */
	public void readAsn(AsnInput in)
		throws AsnException,
		       RejectException
	{
		propertyId = in.readEnumerated(PROPERTY_ID_TAG);

		in.peekTag();
		if (in.isValueTag(PROPERTY_ARRAY_INDEX_TAG))
		{
			propertyArrayIndex = in.readUnsignedInt(PROPERTY_ARRAY_INDEX_TAG);
		}
		else
		{
			propertyArrayIndex = -1;
		}

		propertyValue = in.readEncodedValue(VALUE_TAG);

		in.peekTag();
		if (in.isValueTag(PRIORITY_TAG))
		{
			priority = in.readUnsignedInt(PRIORITY_TAG);
		}
		else
		{
			priority = -1;
		}
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Get string representation.
	 */
	public String toString()
	{
		StringBuilder str = new StringBuilder();
		str.append(lookupStrings[1] + BHMIPropertyIdentifier.tag(propertyId));
		if (propertyArrayIndex != -1) str.append("" + propertyArrayIndex + "");
		str.append(lookupStrings[2]).append(ByteArrayUtil.toHexString(propertyValue));
		str.append(lookupStrings[0]).append(priority);
		return str.toString();
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
	/**
	 * Get Bacnet API form of property
	 */
	public PropertyValue toBacnet()
	{
		return new NBacnetPropertyValue(propertyId, propertyArrayIndex, propertyValue, priority);
	}
/// END EDIT HERE

/// BEGIN EDIT HERE
private int propertyId;
private int propertyArrayIndex = -1;
private byte[] propertyValue;
private int priority = -1;
private static final String[] lookupStrings = new String[]
{
	decode(""),
	decode(""),
	decode(""),
};

	/**
	 * Decode an encoded string by XOR with a repeating five-value key.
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
					key = 123;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 17;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
/// END EDIT HERE
}
