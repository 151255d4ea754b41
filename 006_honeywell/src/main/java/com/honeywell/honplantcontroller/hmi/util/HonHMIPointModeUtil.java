/*
 * Turns a point's status into an HMI point mode, stores that mode in a component property and
 * reports it to a point-mode listener. updatePointModeOnCustomDescriptor gets the mode from
 * getPointModeBasedOnSourcePoint, which calls getOverrideMode for overridden status, writes it,
 * then reads it back and hands it to notifyPointModeListener. All callers share the one singleton
 * instance and the public static toggleFlag, which decides whether the mode checks stop at the
 * first match. readPointMode wraps a mode's ordinal as a BACnet read-property result.
 */
package com.honeywell.honplantcontroller.hmi.util;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honbacnethelper.util.BHonHMIHelperUtil;
import com.honeywell.honbacnethelper.util.BIHonBacnetPointModeListener;
import com.honeywell.honbacnethelper.util.BIHonHMIHelperInterface;
import com.honeywell.honbacnethelper.util.HonPointModeDao;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class HonHMIPointModeUtil {

	/* Hon Logger component */
	public static final Logger logger = Logger.getLogger(decode(""));

	/* Instance of HonHMIPointModeUtils */
	private static final HonHMIPointModeUtil instance = new HonHMIPointModeUtil();

	/*
	 * Constructor of HonHMIPointModeUtils
	 */
	private HonHMIPointModeUtil() {
		// Constructor for a singleton
	}

	/**
	 * Returns the one instance built when the class loads; the private constructor means no other
	 * instance can exist.
	 */
	public static HonHMIPointModeUtil getInstance() {
		return instance;
	}

	/**
	 * The listener gets the mode read back from the component after the set, so it sees the value
	 * the property actually holds; shelf is passed through only to choose between manual and
	 * overridden.
	 */
	public void updatePointModeOnCustomDescriptor(final BComponent component, final Property pointMode,
			final BStatusValue sourceStatusValue, final BBacnetObjectIdentifier identifier, final int shelf) {
		final boolean toggleFlag = HonHMIPointModeUtil.toggleFlag;
		// convert to Point Mode based on the source status value
		component.set(pointMode, this.getPointModeBasedOnSourcePoint(sourceStatusValue, shelf));
		HonHMIPointModeUtil.getInstance().notifyPointModeListener(((BHonPointMode) component.get(pointMode)),
				identifier);
		if (HMIServicePrimitive.d != 0) {
			HonHMIPointModeUtil.toggleFlag = (toggleFlag ? false : true);
		}
	}

	/**
	 * With toggleFlag false the checks run in a fixed priority and the first match wins: down,
	 * disabled, stale, overridden, fault, alarm, unacked alarm, otherwise auto. For example, a
	 * status that is both stale and in alarm gives stale, because the stale check runs first.
	 */
	public BHonPointMode getPointModeBasedOnSourcePoint(final BStatusValue sourceStatusValue, final int shelf) {
		final boolean toggleFlag = HonHMIPointModeUtil.toggleFlag;
		BHonPointMode pointMode;
		// sourceStatusValue is dereferenced directly, so a null argument throws here.
		final BStatus sourceObjectMode = sourceStatusValue.getStatus();
		// BHonPointMode.Down
		if (sourceObjectMode.isDown()) {
			pointMode = BHonPointMode.down;
			if (!toggleFlag)
				return pointMode;
		}

		// BHonPointMode.Disabled
		if (sourceObjectMode.isDisabled()) {
			pointMode = BHonPointMode.disabled;
			if (!toggleFlag)
				return pointMode;
		}

		// BHonPointMode.Stale
		if (sourceObjectMode.isStale()) {
			pointMode = BHonPointMode.stale;
			if (!toggleFlag)
				return pointMode;
		}

		// Overridden: manual or overridden, depending on the level
		if (sourceObjectMode.isOverridden()) {
			pointMode = getOverrideMode(shelf);
			if (!toggleFlag)
				return pointMode;
		}

		// BHonPointMode.Fault
		if (sourceObjectMode.isFault()) {
			pointMode = BHonPointMode.fault;
			if (!toggleFlag)
				return pointMode;
		}

		// BHonPointMode.Alarm
		if (sourceObjectMode.isAlarm()) {
			pointMode = BHonPointMode.alarm;
			if (!toggleFlag)
				return pointMode;
		}

		// BHonPointMode.UnackedAlarm
		if (sourceObjectMode.isUnackedAlarm()) {
			pointMode = BHonPointMode.unackedAlarm;
			if (!toggleFlag)
				return pointMode;
		}

		pointMode = BHonPointMode.auto;
		return pointMode;
	}

	/**
	 * Shelf 2 or 3 gives manual; shelf 1 and any other value give overridden. For example, shelf 3
	 * gives manual and shelf 0 gives overridden.
	 */
	private static BHonPointMode getOverrideMode(final int shelf) {
		final boolean toggleFlag = HonHMIPointModeUtil.toggleFlag;
		BHonPointMode pointMode;
		if (shelf == 2 || shelf == 3) {
			// Manual
			pointMode = BHonPointMode.manual;
			if (!toggleFlag)
				return pointMode;
		}

		if (shelf == 1) {
			// Overridden
			pointMode = BHonPointMode.overridden;
			if (!toggleFlag)
				return pointMode;
		}
		pointMode = BHonPointMode.overridden;
		return pointMode;
	}

	/**
	 * True when bit 2 or bit 3 of the flags is set; in the BACnet StatusFlags layout these are the
	 * overridden and out-of-service bits.
	 */
	public boolean isOverriden(final BBacnetBitString statusFlags) {
		return statusFlags.getBit(2) || statusFlags.getBit(3);
	}

	/**
	 * A null mode or point returns silently, a missing helper interface is logged as severe, and a
	 * missing listener returns without logging. Any exception from the lookup or the listener is
	 * caught and logged at finest, so callers never see it.
	 */
	public void notifyPointModeListener(final BHonPointMode pointMode, final BBacnetObjectIdentifier point) {
		try {
			// check null or empty values of objID and mode
			if (null == pointMode || null == point)
				return;

			// Get the listener
			final BIHonHMIHelperInterface honHMIHelperInterface = BHonHMIHelperUtil.getHonHMIHelperInterface();
			if (null == honHMIHelperInterface) {
				logger.log(Level.SEVERE, logMessages[0]);
				return;
			}

			// Get the point mode listener
			final BIHonBacnetPointModeListener listener = honHMIHelperInterface.getPointModeListener();
			if (null == listener) {
				return;
			}

			// Notify the listener of the point mode change
			listener.pointModeChanged(new HonPointModeDao(point, pointMode));
			// The supplier form builds the formatted message only when fine logging is enabled.
			logger.fine(() -> formatListenerMessage(point, pointMode));
		} catch (Exception e) {
			logger.finest(logMessages[1] + e);
		}
	}

	/**
	 * The mode's ordinal is encoded as a BACnet unsigned value, so an ordinal of 3 is reported as
	 * unsigned 3.
	 */
	public PropertyValue readPointMode(final int deviceInstance, final int objectType, final BHonPointMode pointMode) {
		return new NReadPropertyResult(deviceInstance, objectType, AsnUtil.toAsnUnsigned(pointMode.getOrdinal()));
	}

	/**
	 * Shared with the fast access list utilities. Each method copies it into a local at entry, so
	 * a single call works with one value even if the field changes.
	 */
	public static boolean toggleFlag;

	private static String formatListenerMessage(BBacnetObjectIdentifier point, BHonPointMode pointMode) {
		return MessageFormat.format(logMessages[2], new Object[] { point, pointMode });
	}
	
	/**
	 * Three log templates. Index 0 is used when the helper interface is missing and index 1 when
	 * notification fails. Index 2 is formatted with the point as argument 0 and the mode as
	 * argument 1.
	 */
	private static final String[] logMessages;
	static {
		logMessages = new String[] { decode(""), decode(""), decode("") };
	}

	/*
	 * Decodes an encoded string constant by XOR-ing each character with a
	 * repeating key.
	 */
	private static String decode(final String encoded) {
		// Each character is XORed with a key picked by its index modulo 5, so the key repeats
		// every five characters and the output has the same length as the input. The result is
		// interned.
		char[] encodedChars = encoded.toCharArray();
		for (int currentIndex = 0; currentIndex < encodedChars.length; currentIndex++) {
			int mask;
			switch (currentIndex % 5) {
			case 0: {
				mask = 83;
				break;
			}
			case 1: {
				mask = 27;
				break;
			}
			case 2: {
				mask = 126;
				break;
			}
			case 3: {
				mask = 84;
				break;
			}
			default: {
				mask = 100;
				break;
			}
			}
			encodedChars[currentIndex] = (char) (encodedChars[currentIndex] ^ mask);
		}
		return new String(encodedChars).intern();
	}
}
