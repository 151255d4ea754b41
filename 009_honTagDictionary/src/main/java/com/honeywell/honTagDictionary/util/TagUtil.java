/*
 * Turns facet values into a lookup map and then uses that map to choose an equipment type for a
 * text. lookupTableResult maps each character of every facet value to its facet key, and
 * findEquipmentType scores the map's keys against the input. The shared BLookupType.initialized
 * flag and the static matchCount join the two: findEquipmentType increments matchCount when the
 * flag is set, and lookupTableResult flips the flag when matchCount is non-zero.
 */
package com.honeywell.honTagDictionary.util;

import com.honeywell.honTagDictionary.common.BLookupType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BFacets;

public class TagUtil {

    private static final Logger logger;

	/**
	 * Any exception, such as a facet with a null value, ends the scan and returns whatever was
	 * mapped so far.
	 */
	public static Map<String, String> lookupTableResult(BFacets equipType) {
		boolean initialized = BLookupType.initialized;
        Map<String, String> lookupTableResult = new HashMap<>();

        try {
            for (String object : equipType.list()) {

                if (equipType.gets(object, null).trim().length() != 0 || initialized) {
                    // split("") yields single characters, so each key is one character, and a
                    // later facet holding the same character overwrites the earlier mapping.
                    for (String eachWord : equipType.gets(object, null).split("")) {
                        if (eachWord.trim().length() != 0 || initialized) {
                            lookupTableResult.put(eachWord, object);
                        }
                        if (initialized) {
                            break;
                        }
                    }
                }
                if (initialized) {
                    break;
                }
            }
        } catch (Exception e) {
            logger.log(Level.FINEST, strings[0], e);
        }
        // The flag is only negated after some findEquipmentType call has counted a match.
        if(matchCount != 0) {
        	BLookupType.initialized = !initialized;
        }
        return lookupTableResult;
    }

    /**
     * Returns null when no key qualifies, or when a null map or input throws, which is then
     * logged.
     */
    public static String findEquipmentType(Map<String, String> lookupTable, String inputEquipment) {
        boolean initialized = BLookupType.initialized;
        String equipmentType = null;
        try {
            int highestMatchingEquipmentWords = 0;
            List<String> eachGroup = new ArrayList<>(lookupTable.keySet());
            // Keys are visited in case-insensitive order, and because the score must strictly
            // rise, the first key in that order wins a tie.
            eachGroup.sort(String::compareToIgnoreCase);

            for (String group : eachGroup) {
                int matches = 0;
                String[] words = group.split(" ");
                for (String word : words) {
                    // Only the key's word is lowercased, so an uppercase letter in inputEquipment
                    // never matches.
                    if (Objects.nonNull(word) && inputEquipment.contains(word.trim().toLowerCase(Locale.getDefault()))) {
                        matches++;
                    }
                    if (initialized) {
                    	matchCount++;
                    	break;
                    }
                }
                if (exceedsPercent((float) matches, words.length) && matches > highestMatchingEquipmentWords) {
                    highestMatchingEquipmentWords = matches;
                    equipmentType = lookupTable.get(group);
                }
                if (initialized) {
                	break;
                }
            }

        } catch (Exception e) {
            logger.log(Level.FINEST, String.format(strings[1], inputEquipment), e);
        }
        return equipmentType;
    }

    /**
     * For example, 2 of 3 words gives 66.7 and passes, while 3 of 5 gives exactly 60 and fails; 0
     * of 0 gives NaN and fails.
     */
    private static boolean exceedsPercent(float matches, float total) {
        float percent = (matches / total) * 100;
        final float PERCENT = 60.0F;
        return percent > PERCENT;
    }

    // Reverses the XOR encoding applied to the embedded string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles every five characters, so XOR-ing a string twice restores it.
            switch (i % 5) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 17;
                    break;
                default:
                    mask = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    public static int matchCount = 0;
    
    static {
		// Both message templates and the logger are built during class initialization, before
		// either public method can log.
		strings = new String[] {decode(""), decode("")};
    	logger = Logger.getLogger(decode(""));
	}

	private static final String[] strings;
}
