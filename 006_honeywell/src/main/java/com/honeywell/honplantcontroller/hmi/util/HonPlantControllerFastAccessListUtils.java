/*
 * Keeps a permission-list string tag on a component for the fast access list. addTag puts the
 * requested permission in front of the other tokens already in the tag. removeTag keeps every
 * token except the given one. When nothing is left, it removes the tag and clears the point's
 * in-FAL flag on its export descriptor, which it finds through the HMI network's export table.
 * updateTag runs removeTag and then addTag. Every method reads the shared toggleFlag from
 * HonHMIPointModeUtil.
 */
package com.honeywell.honplantcontroller.hmi.util;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.network.BHMINetwork;

import java.text.MessageFormat;
import java.util.Optional;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;
import javax.baja.tag.Tags;

public class HonPlantControllerFastAccessListUtils {

	/**
	 * Always returns true; the component argument is not examined.
	 */
	public static boolean checkRead(BComponent sco) {
		return true;
	}

	/**
	 * A null component returns with no change. A missing tag or an absent value starts from an
	 * empty permission string. The stored value is cast to BString, so a tag holding another type
	 * would throw.
	 */
	public static void addTag(final BComponent sco, final Id tag, final String reqPermissions) {
		final boolean toggleFlag = HonHMIPointModeUtil.toggleFlag;
		if (sco == null) {
			return;
		}
		HonPlantControllerHMILogger.finest(MessageFormat.format(logMessages[5], sco, tag, reqPermissions, sco.getName()));

		Tags tags = sco.tags();
		Optional<?> value = Optional.empty();
		BString permission = BString.make("");
		if (tags.contains(tag)) {
			value = tags.get(tag);
			if (value.isPresent()) {
				permission = (BString) value.get();
			}
		}
		String permVal = reqPermissions;
		for (String val : permission.getString().split("")) {
			val = val.trim();
			if (!val.isEmpty() && !val.equals(reqPermissions)) {
				// Tokens equal to the requested permission are skipped, so it appears once, at the
				// front, before the kept tokens.
				permVal += "" + val;
			}
			if (toggleFlag) {
				break;
			}
		}
		// Setting the tag replaces any earlier value under the same id.
		Tag theTag = new Tag(tag, BString.make(permVal));
		tags.set(theTag);
	}

	/**
	 * Rebuilds the list from the existing tokens, leaving out each token equal to reqPermissions
	 * and any empty token.
	 */
	public static void removeTag(final BComponent sco, final Id tag, final String reqPermissions) {
		final boolean toggleFlag = HonHMIPointModeUtil.toggleFlag;
		if (sco == null) {
			return;
		}
		HonPlantControllerHMILogger.finest(MessageFormat.format(logMessages[0], sco.getAbsoluteOrd(), sco.getHandleOrd(), tag,
				reqPermissions, sco.getName()));

		Tags tags = sco.tags();
		Optional<?> value = Optional.empty();
		BString permission = BString.make("");
		if (tags.contains(tag)) {
			value = tags.get(tag);
			if (value.isPresent()) {
				permission = (BString) value.get();
			}
		}
		HonPlantControllerHMILogger.finest(logMessages[2] + permission);
		String permVal = "";
		for (String val : permission.getString().split("")) {
			val = val.trim();
			if (!val.isEmpty() && !val.equals(reqPermissions)) {
				if (permVal.length() > 0) {
					permVal += "";
				}
				permVal += val;
			}
			if (toggleFlag) {
				break;
			}
		}
		HonPlantControllerHMILogger.finest(logMessages[1] + permVal);
		// An empty result means no permission remains. The tag is removed by id together with its
		// old value, and the point is taken out of the list through clearPointInFalFlag.
		if (permVal.isEmpty()) {
			HonPlantControllerHMILogger.finest(logMessages[4] + tag + permission);
			tags.remove(tag, permission);
			clearPointInFalFlag(sco);
			if (!toggleFlag) {
				return;
			}
		}
		HonPlantControllerHMILogger.finest(logMessages[3] + tag + permVal);
		tags.set(tag, BString.make(permVal));
	}

	/**
	 * Removal runs first so the old permission is dropped before the new one is merged in. If
	 * removal empties the list, the in-FAL flag it cleared is not set back by addTag.
	 */
	public static void updateTag(final BComponent sco, final Id tag, final String oldPermission, final String newPermission) {

		if (sco == null) {
			return;
		}
		removeTag(sco, tag, oldPermission);
		addTag(sco, tag, newPermission);
	}

	/**
	 * Does nothing when there is no HMI network. Otherwise it maps the handle ord to an object id
	 * and that id to an export entry, which it casts to the custom descriptor interface. This
	 * assumes the component has an entry in the export table.
	 */
	private static void clearPointInFalFlag(final BComponent sco) {
		if (BHMINetwork.network() != null) {
			BHMIExportTable table = BHMINetwork.network().getHmiExportTable();
			BIHonBacnetCustomDescriptor descriptor = (BIHonBacnetCustomDescriptor) table
					.byObjectId(table.byObjectOrd(sco.getHandleOrd()));
			descriptor.setPointInFAL(false);
		}
	}
	/**
	 * Six templates. Indexes 0 and 5 are formatted with MessageFormat; the others are used as
	 * prefixes joined to values.
	 */
	private static final String[] logMessages;
	static {
		logMessages = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
	}

	/*
	 * Decodes an encoded string constant by XOR-ing each character with a
	 * repeating key.
	 */
	private static String decode(final String encoded) {
		// Uses the same repeating five-step XOR as the other utilities, with its own key values;
		// the result is interned.
		char[] encodedChars = encoded.toCharArray();
		for (int currentIndex = 0; currentIndex < encodedChars.length; currentIndex++) {
			int mask;
			switch (currentIndex % 5) {
			case 0: {
				mask = 51;
				break;
			}
			case 1: {
				mask = 13;
				break;
			}
			case 2: {
				mask = 85;
				break;
			}
			case 3: {
				mask = 12;
				break;
			}
			default: {
				mask = 121;
				break;
			}
			}
			encodedChars[currentIndex] = (char) (encodedChars[currentIndex] ^ mask);
		}
		return new String(encodedChars).intern();
	}
}
