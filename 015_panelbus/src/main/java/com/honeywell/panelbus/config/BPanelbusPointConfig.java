/*
 * Builds the wire form of a Panelbus point's configuration. getPointProperties walks this
 * component's property slots and keeps those whose slot facets carry an index. It turns each kept
 * value into a PanelbusPointProperty, an integer keyed by point and property id, or, where a
 * subclass opts in, a PanelbusPointPropertyExtended holding a typed big-endian byte payload.
 * Entries with the same property id are merged, so several boolean or numeric slots can pack into
 * one bit field. The component must sit under a BPanelbusProxyExt, which supplies the point
 * address and the device that is told about property changes while running.
 */
package com.honeywell.panelbus.config;

import com.honeywell.honprojectexport.checkout.Linearization;
import com.honeywell.iobase.config.BIOPointConfig;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.util.PanelbusWorkLogger;
import com.tridium.kitIo.conv.BTabularConversion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
public abstract class BPanelbusPointConfig
	extends BIOPointConfig
{

	public static final Type TYPE;

	private static final BIcon ICON;

	/**
	 * Property id 0 holds the point type: createPointTypeProperty writes one of the three values
	 * below to it, and makeUnusedUioPointProperty writes UNUSED_POINT_TYPE.
	 */
	public static final int UIO_POINT_TYPE_PROPERTY = 0;

	public static final int UIO_ANALOG_INPUT_POINT_TYPE = 0;

	public static final int UIO_BINARY_INPUT_POINT_TYPE = 1;

	public static final int UIO_OUTPUT_POINT_TYPE = 2;

	public static final int UNUSED_POINT_TYPE = 255;

	public static final String PROPERTY_ID_FACET;

	public static final String SKIP_CONFIG_FACET;

	public static final String PROPERTY_INDEX_FACET;

	public static final String PROPERTY_LENGTH_FACET;

	/**
	 * Each method copies this shared flag into a local on entry, so one call sees a single value;
	 * when set, loops stop after their first element and the early returns fall through into the
	 * later branches.
	 */
	public static boolean shortCircuitFlag;

	/**
	 * Facet keys and message keys, read by index in the methods below.
	 */
	private static final String[] STRINGS;

	static
	{
		PROPERTY_LENGTH_FACET = decode("");
		SKIP_CONFIG_FACET = decode("");
		PROPERTY_INDEX_FACET = decode("");
		PROPERTY_ID_FACET = decode("");
		STRINGS = new String[] {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
		};
		TYPE = Sys.loadType(BPanelbusPointConfig.class);
		ICON = BIcon.make(decode(""));
	}

	// Strings are stored XOR-masked with a repeating five-value key.
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		// The key is chosen by position modulo 5, so the sixth character reuses the first key;
		// since XOR is its own inverse, decoding an output again gives back the input.
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
			case 0:
				key = 33;
				break;
			case 1:
				key = 99;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 107;
				break;
			default:
				key = 109;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	public Type getType()
	{
		return TYPE;
	}


	protected BPanelbusPointConfig()
	{
	}

	/**
	 * Restricting the parent to a BPanelbusProxyExt is what lets getPanelbusProxyExt and changed
	 * cast the parent without a check.
	 */
	@Override
	public boolean isParentLegal(BComponent parent)
	{
		return parent instanceof BPanelbusProxyExt;
	}

	/**
	 * Yields null when there is no parent, a case getDeviceModel handles.
	 */
	public BPanelbusProxyExt getPanelbusProxyExt()
	{
		return (BPanelbusProxyExt) getParent();
	}

	/**
	 * Each concrete config supplies these three; nothing in this class calls them.
	 */
	public abstract int getPointDirection();

	public abstract int getPointSignalType();

	public abstract int getPointDatatype();


	@Override
	public void changed(Property p, Context cx)
	{
		super.changed(p, cx);

		// Edits made while the component is not running never reach the device.
		if (!isRunning())
		{
			return;
		}

		// Only slots whose facets contain the STRINGS[0] key make the device reload its
		// configuration; other slot changes stay local.
		if (p.getFacets().get(STRINGS[0]) != null)
		{
			BPanelbusProxyExt panelbusProxyExt = ((BPanelbusProxyExt) getParent());
			BPanelbusDevice device = panelbusProxyExt.getPanelbusDevice();
			device.configurationChanged(null);
		}
	}

	/**
	 * getPropTypeId is inherited; the result marks this point's own property id with
	 * UNUSED_POINT_TYPE, 255.
	 */
	public PanelbusPointProperty makeUnusedPointProperty(int address)
	{
		PanelbusPointProperty rslt = new PanelbusPointProperty(address, getPropTypeId());
		rslt.setValue(UNUSED_POINT_TYPE);
		return rslt;
	}

	public PanelbusPointProperty makeUnusedUioPointProperty(int address)
	{
		PanelbusPointProperty rslt = new PanelbusPointProperty(address, UIO_POINT_TYPE_PROPERTY);
		rslt.setValue(UNUSED_POINT_TYPE);
		return rslt;
	}

	/**
	 * Produces the list sent to the device: an optional point-type entry first, then one entry per
	 * indexed slot, with same-id slots merged.
	 */
	public PanelbusPointProperty[] getPointProperties()
	{
		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		int pointAddress = getPanelbusProxyExt().getPointAddress();
		Property[] propertyArray = getPropertiesArray();
		Array<PanelbusPointProperty> pppArray =
			new Array<>(PanelbusPointProperty.class);
		// Point types with ordinal 8 or 13 get the point-type entry, property id 0, ahead of the
		// slot entries.
		if (getPanelbusProxyExt().getPointInfo().getPointType().getOrdinal() == 8
			|| getPanelbusProxyExt().getPointInfo().getPointType().getOrdinal() == 13)
		{
			pppArray.add(createPointTypeProperty(pointAddress));
		}
		for (int propertyIndex = 0; propertyIndex < propertyArray.length; propertyIndex++)
		{
			BValue propertyValue = get(propertyArray[propertyIndex]);
			BFacets facets = getSlotFacets(propertyArray[propertyIndex]);
			// A slot lacking this facet gets -1 and is left out of the list.
			int propertyIndexFacet = facets.geti(STRINGS[1], -1);
			boolean skipConfig = facets.getb(STRINGS[2], false);
			if (propertyIndexFacet != -1)
			{
				if (!skipConfig || shortCircuitFlag)
				{
					PanelbusPointProperty pointProperty;
					// This hook returns false here, so every entry is a plain integer property
					// unless a subclass overrides it.
					if (usePanelbusPointPropertyExtended(propertyIndexFacet))
					{
						pointProperty = createExtendedProperty(pointAddress, propertyIndexFacet, propertyValue,
							propertyArray[propertyIndex].getName());
					}
					else
					{
						pointProperty = createProperty(pointAddress, propertyIndexFacet, propertyValue, facets,
							pppArray);
					}
					// equals compares only property ids, so when createProperty hands back an
					// entry already in the list it is not added twice; two boolean slots that both
					// carry index 4 end up as one entry.
					if (!pppArray.contains(pointProperty))
					{
						pppArray.add(pointProperty);
					}
				}
			}
			if (shortCircuitFlag) break;
		}
		return (PanelbusPointProperty[]) pppArray.trim();
	}


	/**
	 * Maps slot name to value for every indexed slot not flagged by the STRINGS[10] facet.
	 */
	public Map<String, BValue> getPointConfigProperties()
	{

		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		Map<String, BValue> properties = new HashMap<>();
		Property[] propertyArray = getPropertiesArray();
		for (int propertyIndex = 0; propertyIndex < propertyArray.length ; propertyIndex++)
		{
			Property property = propertyArray[propertyIndex];
			BValue propertyValue = get(property);
			BFacets facets = getSlotFacets(propertyArray[propertyIndex]);
			int propertyIndexFacet = facets.geti(STRINGS[12], -1);
			boolean skipConfig = facets.getb(STRINGS[10], false);
			if (propertyIndexFacet != -1 && !skipConfig)
			{
				// The two slots named by STRINGS[9] and STRINGS[11] must hold a BDynamicEnum or
				// the cast fails; an ordinal of 2 is stored as BInteger 2.
				if (property.getName().equals(STRINGS[9]) || property.getName().equals(STRINGS[11]))
				{
					BDynamicEnum propertyValue2 = (BDynamicEnum) propertyValue;
					int ordinal = propertyValue2.getOrdinal();
					BInteger myBI = BInteger.make(ordinal);
					properties.put(property.getName(), myBI);
					if (shortCircuitFlag) properties.put(property.getName(), BString.make(propertyValue.toString()));
				}
				else
				{
					// All other values are stored as their toString text.
					properties.put(property.getName(), BString.make(propertyValue.toString()));
				}
			}
			if (shortCircuitFlag) break;
		}
		return properties;
	}

	public String getCustomCharId()
	{


		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		// Precondition: only call this on a BPanelbusAnalogInputConfig, since any other subclass
		// throws ClassCastException here.
		BPanelbusAnalogInputConfig pnc = ((BPanelbusAnalogInputConfig) this);
		HonBeatsAdvCustomChars hbacc = new HonBeatsAdvCustomChars();

		hbacc.setInputType((pnc.getInputType().toString()));

		hbacc.setCusCharsType(getCustomerSensorType(pnc.getInputType().toString()));

		hbacc.setThermistorConversion(pnc.getThermistorConversion().toString());
		hbacc.setSendOnDelta(pnc.getSendOnDelta());
		hbacc.setSensorFail(pnc.getSensorFail());
		hbacc.setOffset(pnc.getOffset());
		if (pnc instanceof BPBSnaponIOAnalogInputConfig)
		{
			BPBSnaponIOAnalogInputConfig pnc2 = (BPBSnaponIOAnalogInputConfig) pnc;
			ArrayList<Linearization> lists = new java.util.ArrayList<>();
			// Curve points are copied as x,y pairs in the order sort() leaves them.
			Array<BTabularConversion.XYPoint> curveData = pnc2.getLinearization()
				.getPoints()
				.sort();
			for (int j = 0; j < curveData.size(); j++)
			{
				BTabularConversion.XYPoint tog = curveData.get(j);
				lists.add(new Linearization(tog.x(), tog.y()));
				if (shortCircuitFlag) break;
			}
			hbacc.setLinearization(lists);
			// The ordinal is passed on as text, and only ordinal 1 also sends the value of the
			// slot named by STRINGS[6].
			int scrl = pnc2.getCustomSensorReadingLimits().getOrdinal();
			hbacc.setCustomSensorReadingLimits(scrl + "");
			if (scrl == 1) hbacc.setInvalidValue(pnc2.get(STRINGS[6]).toString());
		}

		return hbacc.getCustCharIdForTerminal();

	}

	public String getCustomerSensorType(final String s)
	{

		String s2;
		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		s2 = "";
		// Throws NullPointerException when s is null.
		if (s.equals(STRINGS[3]))
		{
			s2 = "";
			if (!shortCircuitFlag)
			{
				return s2;
			}
		}
		if (s.equals(STRINGS[4]))
		{
			s2 = "";
			if (!shortCircuitFlag)
			{
				return s2;
			}
		}
		if (s.equals(STRINGS[5]))
		{
			s2 = "";
		}

		return s2;
	}

	public boolean isCustomSensorConfig()
	{
		// Any config that is not an analog input counts as not custom.
		if (!(this instanceof BPanelbusAnalogInputConfig))
		{
			return false;
		}
		final BPanelbusAnalogInputConfig bPanelbusAnalogInputConfig = ((BPanelbusAnalogInputConfig) this);
		return bPanelbusAnalogInputConfig.isCustomSensorType();
	}

	/**
	 * Encodes a value as a type code plus big-endian bytes; its id is combined with 0x80 by the
	 * constructor.
	 */
	private PanelbusPointPropertyExtended createExtendedProperty(final int pointAddress,
																 final int propertyIndexFacet, final BValue value,
																 final String pName)
	{
		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		PanelbusPointPropertyExtended panelbusPPE = new PanelbusPointPropertyExtended(pointAddress,
			propertyIndexFacet);

		if (value instanceof BNumber)
		{
			if (value instanceof BDouble || value instanceof BFloat)
			{
				// Doubles are narrowed to float first: 1.5 becomes bytes 3F C0 00 00, and the
				// length byte is FLOAT | 4 = 68.
				float float1 = (((BNumber) value).getFloat());
				panelbusPPE.setLength(PanelbusPointPropertyExtended.FLOAT, Float.BYTES);
				panelbusPPE.setValueOctet(
					ByteBuffer.allocate(Float.BYTES).putFloat(float1).array());
				if (!shortCircuitFlag)
				{
					return panelbusPPE;
				}
			}
			if (value instanceof BInteger)
			{
				int int1 = (((BNumber) value).getInt());
				// The sign picks the type: 7 gives UNSIGNED, bytes 00 00 00 07 and length byte 4,
				// while -1 gives SIGNED, length byte 32 | 4 = 36, and bytes FF FF FF FF.
				if (int1 >= 0)
				{
					panelbusPPE.setLength(PanelbusPointPropertyExtended.UNSIGNED_32_BIT_INT,
						Integer.BYTES);
					if (shortCircuitFlag)
					{
						panelbusPPE.setLength(PanelbusPointPropertyExtended.SIGNED_32_BIT_INT,
							Integer.BYTES);
					}
				}
				else
				{
					panelbusPPE.setLength(PanelbusPointPropertyExtended.SIGNED_32_BIT_INT,
						Integer.BYTES);
				}
				panelbusPPE
					.setValueOctet(ByteBuffer.allocate(Integer.BYTES).putInt(int1).array());
				if (!shortCircuitFlag)
				{
					return panelbusPPE;
				}
			}
		}

		// Enums send their ordinal and booleans send 1 or 0, both as four-byte unsigned values.
		if (value instanceof BEnum)
		{
			panelbusPPE.setLength(PanelbusPointPropertyExtended.UNSIGNED_32_BIT_INT,
				Integer.BYTES);
			panelbusPPE.setValueOctet(ByteBuffer.allocate(Integer.BYTES)
				.putInt(((BEnum) value).getOrdinal())
				.array());
			if (!shortCircuitFlag)
			{
				return panelbusPPE;
			}
		}

		if (value instanceof BBoolean)
		{
			panelbusPPE.setLength(PanelbusPointPropertyExtended.UNSIGNED_32_BIT_INT,
				Integer.BYTES);
			panelbusPPE.setValueOctet(ByteBuffer.allocate(Integer.BYTES)
				.putInt(((BBoolean) value).getBoolean() ? 1 : 0)
				.array());
			if (!shortCircuitFlag)
			{
				return panelbusPPE;
			}
		}

		if (value instanceof BString)
		{
			// 31 is the largest length the five bits under the type code can hold; a 40-character
			// string is logged and cut to its first 28 characters plus STRINGS[7].
			if (((BString) (value)).getString().length() > 31)
			{
				PanelbusWorkLogger
					.fine(PanelbusToolkit.getText(STRINGS[8], pName, Integer.valueOf(31)));
				panelbusPPE.setLength(PanelbusPointPropertyExtended.CHAR_STRING, 31);
				panelbusPPE.setValueOctet(PanelbusPointPropertyExtended
					.encodeStringValue(
						((BString) (value)).getString().substring(0, 28) + STRINGS[7]));
				if (!shortCircuitFlag)
				{
					return panelbusPPE;
				}
			}

			// The length passed here is replaced by setValueOctet with the UTF-8 byte count, which
			// exceeds the character count for non-ASCII text.
			panelbusPPE.setLength(PanelbusPointPropertyExtended.CHAR_STRING,
				((BString) value).getString().length());
			panelbusPPE.setValueOctet(PanelbusPointPropertyExtended
				.encodeStringValue(((BString) (value)).getString()));
		}

		return panelbusPPE;
	}

	/**
	 * Looks up an entry with the same property id first, so bit-field slots sharing an index build
	 * up one value across calls.
	 */
	private PanelbusPointProperty createProperty(final int address, final int propertyIndexFacet,
												 final BValue propertyValue, final BFacets facets,
												 final Array<PanelbusPointProperty> pppArray)
	{
		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		int addressIndex;
		PanelbusPointProperty panelbusPointProperty = new PanelbusPointProperty(address,
			propertyIndexFacet);
		if ((addressIndex = pppArray.indexOf(panelbusPointProperty)) != -1)
		{
			panelbusPointProperty = pppArray.get(addressIndex);
		}

		// Bit field: the low byte carries the bits, the high byte the mask of bits written
		final int bigDecimalSIGNALBitOffset = facets.geti(STRINGS[15], -1);
		if (bigDecimalSIGNALBitOffset != -1)
		{
			final int signalBitLabel = facets.geti(STRINGS[16], -1);
			// A width facet that is missing or at most 1 means a single bit. With offset 3 and an
			// empty entry, true gives 0x08 | 0x0800 = 0x0808 and false gives 0x0800.
			if (signalBitLabel == -1 || signalBitLabel <= 1)
			{
				if (propertyValue instanceof BBoolean)
				{
					int bigDecimalBPartPPAPlusBit = panelbusPointProperty.getValue();
					int signalBit = (1 << bigDecimalSIGNALBitOffset) & 0xff;
					if (((BBoolean) propertyValue).getBoolean())
					{
						bigDecimalBPartPPAPlusBit |= signalBit;
						if (shortCircuitFlag)
						{
							bigDecimalBPartPPAPlusBit &= ~signalBit;
						}
					}
					else
					{
						bigDecimalBPartPPAPlusBit &= ~signalBit;
					}
					panelbusPointProperty
						.setValue(bigDecimalBPartPPAPlusBit | (signalBit << 8 & 0xff00));
				}
			}
			else if (propertyValue instanceof BNumber || propertyValue instanceof BEnum)
			{
				int bigDecimalBPartPPAPlusBit = panelbusPointProperty.getValue();
				int bigDecimalBPartPPAPlusBitMask = 0;
				final int signalBitLabelCheck = signalBitLabel;
				// The mask covers width bits from the offset: offset 2 and width 3 give 0x1C. A
				// number 5 shifts to 0x14, and adding the mask in the high byte yields 0x1C14.
				for (int bigDecimalSIGNALBit = 0; bigDecimalSIGNALBit < signalBitLabelCheck; bigDecimalSIGNALBit++)
				{
					bigDecimalBPartPPAPlusBitMask |= (1
						<< (bigDecimalSIGNALBit + bigDecimalSIGNALBitOffset));
					if (shortCircuitFlag) break;
				}
				bigDecimalBPartPPAPlusBitMask = bigDecimalBPartPPAPlusBitMask & 0xff;
				// Clearing only this field's bits keeps the other fields already packed into the
				// low byte and the mask bits already in the high byte.
				bigDecimalBPartPPAPlusBit = bigDecimalBPartPPAPlusBit & ~bigDecimalBPartPPAPlusBitMask;
				if (propertyValue instanceof BNumber)
				{
					bigDecimalBPartPPAPlusBit = bigDecimalBPartPPAPlusBit
						| ((((BNumber) propertyValue).getInt()
							<< bigDecimalSIGNALBitOffset) & bigDecimalBPartPPAPlusBitMask);
					if (shortCircuitFlag)
					{
						bigDecimalBPartPPAPlusBit = bigDecimalBPartPPAPlusBit
							| ((((BEnum) propertyValue).getOrdinal()
								<< bigDecimalSIGNALBitOffset) & bigDecimalBPartPPAPlusBitMask);
					}
				}
				else
				{
					bigDecimalBPartPPAPlusBit = bigDecimalBPartPPAPlusBit
						| ((((BEnum) propertyValue).getOrdinal()
							<< bigDecimalSIGNALBitOffset) & bigDecimalBPartPPAPlusBitMask);
				}

				// The high byte accumulates the masks of every field written, so the device can
				// tell which bits carry data.
				bigDecimalBPartPPAPlusBit = bigDecimalBPartPPAPlusBit
					| ((bigDecimalBPartPPAPlusBitMask << 8) & 0xff00);


				panelbusPointProperty.setValue(bigDecimalBPartPPAPlusBit);
			}
			if (!shortCircuitFlag)
			{
				return panelbusPointProperty;
			}
		}

		if (propertyValue instanceof BRelTime)
		{
			// Sent in tenths of a second: 5 s becomes 50.
			panelbusPointProperty.setValue(((BRelTime) propertyValue).getSeconds() * 10);
			if (!shortCircuitFlag)
			{
				return panelbusPointProperty;
			}
		}

		else if (propertyValue instanceof BBoolean)
		{
			panelbusPointProperty.setValue(((BBoolean) propertyValue).getBoolean() ? 1 : 0);
			if (!shortCircuitFlag)
			{
				return panelbusPointProperty;
			}
		}
		else if (propertyValue instanceof BNumber)
		{
			// The unit facet matching STRINGS[14] applies only to plain analog input configs;
			// there 2.5 becomes 25, an integer 30 becomes 60 and 255 passes unchanged.
			if (facets.get(STRINGS[13], BUnit.NULL).equals(BUnit.getUnit(STRINGS[14]))
				&& this instanceof BPanelbusAnalogInputConfig
				&& !(this instanceof BPBSnaponIOAnalogInputConfig))
			{
				if (propertyValue instanceof BDouble
					|| propertyValue instanceof BFloat)
				{
					panelbusPointProperty
						.setValue(
							(int) (((BNumber) propertyValue).getDouble() * 10));
					if (!shortCircuitFlag)
					{
						return panelbusPointProperty;
					}
				}
				if (((BNumber) propertyValue).getInt() != 255)
				{
					panelbusPointProperty
						.setValue(
							(int) (((BNumber) propertyValue).getDouble() * 2));
					if (!shortCircuitFlag)
					{
						return panelbusPointProperty;
					}
				}
				panelbusPointProperty.setValue(255);
				if (!shortCircuitFlag)
				{
					return panelbusPointProperty;
				}
			}
			if (propertyValue instanceof BDouble || propertyValue instanceof BFloat)
			{
				double float1 = ((BNumber) propertyValue).getDouble();
				// Index 18 goes through getScaledSendOnDeltaValue and index 19 through
				// getScaledOffsetValue before truncation to int.
				if (propertyIndexFacet == 18)
				{
					float1 = getScaledSendOnDeltaValue(float1);
					panelbusPointProperty.setValue((int) float1);
					if (!shortCircuitFlag)
					{
						return panelbusPointProperty;
					}
				}
				if (propertyIndexFacet == 19)
				{
					panelbusPointProperty.setValue((int) getScaledOffsetValue(float1));
					if (!shortCircuitFlag)
					{
						return panelbusPointProperty;
					}
				}
				if (!shortCircuitFlag)
				{
					return panelbusPointProperty;
				}
			}
			// Integer-typed numbers are sent as-is.
			panelbusPointProperty.setValue(((BNumber) propertyValue).getInt());
			if (!shortCircuitFlag)
			{
				return panelbusPointProperty;
			}
		}
		else if (propertyValue instanceof BEnum)
		{
			if (propertyValue instanceof BPanelbusPointAddress)
			{
				// Point-address enums send the address they hold rather than their ordinal.
				panelbusPointProperty
					.setValue(((BPanelbusPointAddress) propertyValue).getPointAddress());
				if (!shortCircuitFlag)
				{
					return panelbusPointProperty;
				}
			}
			panelbusPointProperty.setValue(((BEnum) propertyValue).getOrdinal());
		}

		return panelbusPointProperty;

	}

	/**
	 * Both scaling hooks return their input here; subclasses can override them to change what
	 * indexes 19 and 18 send.
	 */
	public double getScaledOffsetValue(double offset)
	{
		return offset;
	}

	public double getScaledSendOnDeltaValue(double sendOnDelta)
	{
		return sendOnDelta;
	}

	protected boolean usePanelbusPointPropertyExtended(int propertyIndexFacet)
	{
		return false;
	}

	/**
	 * Returns null when there is no proxy extension or the extension has no device, so callers
	 * must check for null.
	 */
	protected BPanelbusDeviceModel getDeviceModel()
	{
		BPanelbusProxyExt proxyExt = getPanelbusProxyExt();
		if (proxyExt == null)
		{
			return null;
		}

		BPanelbusDevice device = (BPanelbusDevice) proxyExt.getDevice();
		if (device == null)
		{
			return null;
		}
		return device.getModel();
	}



	/**
	 * A config matching none of the three classes gets type 0, the same value as an analog input.
	 */
	private PanelbusPointProperty createPointTypeProperty(int address)
	{
		BPanelbusProxyExt proxyExt = getPanelbusProxyExt();

		int type = 0;

		if (proxyExt.getConfig() instanceof BPBSnaponIOAnalogInputConfig)
		{
			type = UIO_ANALOG_INPUT_POINT_TYPE;
		}
		else if (proxyExt.getConfig() instanceof BPBSnaponIODigitalInputConfig)
		{
			type = UIO_BINARY_INPUT_POINT_TYPE;
		}
		else if (proxyExt.getConfig() instanceof BPBSnaponIOOutputConfig)
		{
			type = UIO_OUTPUT_POINT_TYPE;
		}

		PanelbusPointProperty pointTypeProperty = new PanelbusPointProperty(address,
			UIO_POINT_TYPE_PROPERTY);
		pointTypeProperty.setValue(type);

		return pointTypeProperty;
	}

	@Override
	public BIcon getIcon()
	{
		return ICON;
	}

/**
 * One integer setting for one property id of one point; equals compares only the property id,
 * which the merging in getPointProperties and createProperty depends on.
 */
public static class PanelbusPointProperty

{

	private int pointId;

	private int propId;

	private int value = 0;

	public PanelbusPointProperty()
	{
	}

	public PanelbusPointProperty(int pointId, int propId)
	{
		this.pointId = pointId;
		this.propId = propId;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof PanelbusPointProperty)
		{
			return ((PanelbusPointProperty) obj).propId == propId;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	public int getPointId()
	{
		return pointId;
	}

	public int getPropId()
	{
		return propId;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}

/**
 * Carries a typed byte payload instead of an integer; the length byte packs the type code above a
 * length in its low five bits.
 */
public static class PanelbusPointPropertyExtended

extends PanelbusPointProperty
{
private int extPointId;

private int extPropId;

private int valueType;

private int lengthByte;

private byte[] valueOctet;

/**
 * Type codes occupy bits 5 and 6: 0, 32, 64 and 96.
 */
public static final int UNSIGNED_32_BIT_INT = 0 << 5;

public static final int SIGNED_32_BIT_INT = 1 << 5;

public static final int FLOAT = 2 << 5;

public static final int CHAR_STRING = 3 << 5;

/**
 * Point id 5 is stored as 0x85; getPointId returns this value, not the base class's pointId.
 */
public PanelbusPointPropertyExtended(int pointId, int propId)
{
	this.extPointId = pointId | 0x80;
	this.extPropId = propId;
}

public PanelbusPointPropertyExtended(int pointId, int propId, int valueType, byte[] valueOctet)
{
	this.extPointId = pointId | 0x80;
	this.extPropId = propId;
	this.valueType = valueType;
	this.valueOctet = valueOctet;
	this.lengthByte = valueType | valueOctet.length;
}

@Override
public boolean equals(Object obj)
{
	if (this == obj)
	{
		return true;
	}
	if (obj instanceof PanelbusPointPropertyExtended)
	{
		PanelbusPointPropertyExtended comparePPP = (PanelbusPointPropertyExtended) obj;
		return extPointId == comparePPP.extPointId && extPropId == comparePPP.extPropId && valueType == comparePPP.valueType && valueOctet == comparePPP.valueOctet && lengthByte == comparePPP.lengthByte;
	}
	else
	{
		return false;
	}
}

@Override
public int hashCode()
{
	return super.hashCode();
}

/**
 * Call this before setValueOctet, which reads valueType to rebuild the length byte from the real
 * array length.
 */
public void setLength(int valueType, int length)
{
	this.valueType = valueType;
	this.lengthByte = valueType | length;
}

public void setValueOctet(byte[] valueOctet)
{
	this.valueOctet = valueOctet;
	this.lengthByte = valueType | valueOctet.length;
}

public byte[] getValueOctet()
{
	return valueOctet;
}

public int getLengthByte()
{
	return lengthByte;
}

@Override
public int getPointId()
{
	return extPointId;
}

@Override
public int getPropId()
{
	return extPropId;
}

public double getNumericValue()
{
	// Unsigned payloads widen through toUnsignedLong, so FF FF FF FF reads as 4294967295 rather
	// than -1; strings read as 0.
	switch (valueType)
	{
	case UNSIGNED_32_BIT_INT:
		return Integer.toUnsignedLong(ByteBuffer.wrap(valueOctet).order(ByteOrder.BIG_ENDIAN).getInt());

	case SIGNED_32_BIT_INT:
		return ByteBuffer.wrap(valueOctet).order(ByteOrder.BIG_ENDIAN).getInt();

	case FLOAT:
		return ByteBuffer.wrap(valueOctet).order(ByteOrder.BIG_ENDIAN).getFloat();

	default:
		return 0;
	}
}

public String getStringValueOctet()
{
	// Non-string payloads read as an empty string.
	if (valueType == CHAR_STRING)
	{
		return new String(valueOctet, StandardCharsets.UTF_8);
	}
	else
	{
		return "";
	}
}

public static final byte[] encodeStringValue(String val)
{
	return val.getBytes(StandardCharsets.UTF_8);
}

}
}
