/*
 * Collects the station's user accounts by running a query against the user service and filters
 * them into two views: active users, and a view that keeps locked-out users. The capped active
 * view feeds the name lists, counts, disabled-status bitmasks and name lookups. The class also
 * maintains per-user permission vectors on HMI export descriptors.
 * updateUserPermissionInDescriptor writes each active user's write access for a component, and the
 * get*Permissions methods read back the current HMI user's entries from the network's export
 * table. The only shared state is a static string table, decoded once when the class loads.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIUserPointPermissionData;
import com.honeywell.honplantcontroller.hmi.limitations.HonHMILimitations;
import com.honeywell.platHMI.export.BHMICalendarDescriptor;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHMIPointDescriptor;
import com.honeywell.platHMI.export.BHMIScheduleDescriptor;
import com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.export.BHonHMIFastAccessLists;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.query.BQueryResult;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

/**
 * Static-only helper; the private constructor keeps it from being instantiated.
 */
public class HonPlantControllerUserUtils {

    private HonPlantControllerUserUtils() {
        // Do Nothing
    }

    /**
     * Resolves a query ord from the string table against the user service and keeps users that are
     * enabled, not named by either of two string-table names, not locked out, and accepted by
     * their password authenticator's canLogin. distinct drops repeated entries. Each call re-runs
     * the query, so the stream reflects the current user state.
     */
    public static Stream<BUser> getAllNiagaraUsers() {
        return ((BQueryResult) BOrd.make(stringTable[27])
            .resolve(Sys.getService(BUserService.TYPE))
            .get()).stream()
            .map(BUser.class::cast)
            .filter(HonPlantControllerUserUtils::isEnabledUserFiltered)
            .filter(HonPlantControllerUserUtils::isNotSecondExcludedByName)
            .filter(HonPlantControllerUserUtils::isNotExcludedByName)
            .filter(HonPlantControllerUserUtils::isNotLockedOut)
            .filter(HonPlantControllerUserUtils::isLoginPermitted)
            .distinct();
    }

    /**
     * Uses a different query ord and different excluded names, and has no lockout filter, so
     * enabled locked-out users remain unless canLogin rejects them. isUserLockout depends on that
     * difference.
     */
    public static Stream<BUser> getAllNiagaraUsersIncludingLockout() {
        return ((BQueryResult) BOrd.make(stringTable[25])
            .resolve(Sys.getService(BUserService.TYPE))
            .get()).stream()
            .map(BUser.class::cast)
            .filter(HonPlantControllerUserUtils::isEnabledUser)
            .filter(HonPlantControllerUserUtils::isNotOtherExcludedUser)
            .filter(HonPlantControllerUserUtils::isNotExcludedUser)
            .filter(HonPlantControllerUserUtils::isLoginAllowed)
            .distinct();
    }

    /**
     * Caps the active-user stream at HonHMILimitations.getMaxNumberOfUsers(), keeping users in
     * query order; count, name list, user list and status list all derive from this.
     */
    private static Stream<BUser> getLimitedNiagaraUsers() {
        return getAllNiagaraUsers().limit(HonHMILimitations.getMaxNumberOfUsers());
    }

    public static long getNiagaraUserCount() {
        // Counted after the cap, so the result never exceeds the configured maximum.
        return getLimitedNiagaraUsers().count();
    }

    public static List<String> getNiagaraUserList() {
        // Null names are dropped after the cap is applied, so this list can be shorter than
        // getNiagaraUserCount().
        return getLimitedNiagaraUsers()
            .map(BUser::getName)
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    /**
     * This method fetches the list of the users as is without converting it to ASCII
     * @return the unescaped user names
     */
    public static List<String> getUnescapedNiagaraUserList() {
        List<String> unescapedUserList = new ArrayList<>();
        // SlotPath.unescape turns escaped slot-name sequences back into their original characters
        // before each name is added.
        getNiagaraUserList().forEach(user -> addUnescapedName(unescapedUserList, user));
        // Each unescaped name is logged at FINEST with a string-table prefix.
        unescapedUserList.forEach(HonPlantControllerUserUtils::logUserName);

        return unescapedUserList;
    }

    public static Optional<BUser> getNiagaraUserbyName(String userName) {
        // Searches the uncapped active stream, so users beyond the cap are found, while disabled,
        // locked-out or excluded users give an empty Optional; matching is exact and
        // case-sensitive.
        return getAllNiagaraUsers()
            .filter(Objects::nonNull)
            .filter(user -> matchesUserNameForLookup(userName, user))
            .findFirst();
    }

    public static boolean isUserLockout(String lockOuserName) {

        // Must use the stream that keeps locked-out users, because getAllNiagaraUsers already
        // removes them and a lookup there could never report true; an unknown name gives false.
        return getAllNiagaraUsersIncludingLockout()
            .filter(Objects::nonNull)
            .filter(user -> matchesUserName(lockOuserName, user))
            .anyMatch(BUser::getLockOut);
    }

    
    public static List<BUser> getUsers () {
        return getLimitedNiagaraUsers().filter(Objects::nonNull).collect(Collectors.toList());
    }
    
    public static List<Boolean> getNiagaraUserStatus() {
        // true marks a disabled user. Because the source stream already kept only users whose
        // getEnabled was true, an entry is true only when getEnabled throws or changes between the
        // two calls.
        return getLimitedNiagaraUsers()
            .map(HonPlantControllerUserUtils::getDisabledStatus)
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    /**
     * Packs the flags into an int with element i as bit i, e.g. [true, false, true] sets bits 0
     * and 2 and returns 5.
     */
    public static int getUserStatusAsInt(List<Boolean> userStatusBool) {
        final int baseValue = 0;
        BitSet bitsArray = null;
        int returnInt = baseValue;
        bitsArray = new BitSet(userStatusBool.size());
        for (int i = baseValue; i < userStatusBool.size(); i++) {
            // BitSet.set(i, false) leaves the bit clear, so only true entries contribute.
            bitsArray.set(i, userStatusBool.get(i));
        }

        // An empty list or all-false list gives BitSet length 0, and returning 0 then avoids
        // indexing the empty array from toLongArray. Otherwise the cast keeps only the low 32 bits
        // of the first long word, so a set bit 31 makes the result negative and entries from index
        // 32 on do not appear.
        returnInt = bitsArray.length() > baseValue ? (int) (returnInt + bitsArray.toLongArray()[baseValue]) : returnInt;

        return returnInt;
    }

    /**
     * Any exception while reading the enabled flag makes the user count as disabled.
     */
    private static final Boolean getDisabledStatus(BUser user) {
            try {
                return Boolean.valueOf(!user.getEnabled());
            } catch (Exception e) {
                // Do nothing
            }
        return Boolean.valueOf(true);
    }

    /**
     * false returns point, then schedule, then calendar entries in that order; true returns only
     * fast-access entries, so one call never mixes the two groups.
     */
    public static List<HMIUserPointPermissionData> getUserPermissionFromDescriptors(boolean includeFastAccessPermission) {
        List<HMIUserPointPermissionData> hmiUserPointPermissionData = new ArrayList<>();
        // Without an HMI network there is no export table, so the result is an empty list.
        if (null == BHMINetwork.network()) {
            return hmiUserPointPermissionData;
        }
        BHMIExportTable exportTable = BHMINetwork.network().getHmiExportTable();

        if (!includeFastAccessPermission) { // User point permission
            // Get Point Permissions data
            hmiUserPointPermissionData.addAll(getPointPermissions(exportTable));
            // Get Schedule Permissions data
            hmiUserPointPermissionData.addAll(getSchedulePermissions(exportTable));
            // Get Calendar Permissions data
            hmiUserPointPermissionData.addAll(getCalendarPermissions(exportTable));
            return hmiUserPointPermissionData;
        }
        // Get Fast Access Permissions data
        hmiUserPointPermissionData.addAll(getFastAccessPermissions(exportTable));

        return hmiUserPointPermissionData;
    }

    /**
     * Logs a start line with the time and current HMI user, then records each point descriptor
     * whose permission vector has an entry keyed by that user's name, pairing the descriptor's
     * object id with the entry's string form; the closing log gives the count.
     */
    private static List<HMIUserPointPermissionData> getPointPermissions(BHMIExportTable exportTable) {
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[2], 
        new Object[] {stringTable[3], BAbsTime.now().getMillis(), 
        BHMINetwork.hmi().getCurrentUser()}));
        List<HMIUserPointPermissionData> userPointPermissionData = new ArrayList<>();
        BHMIPointDescriptor[] pointDescriptor = 
        exportTable.getChildren(BHMIPointDescriptor.class);
        // With no descriptors the method returns before the closing log, so that log line appears
        // only when descriptors exist.
        if (null == pointDescriptor || pointDescriptor.length < 1) {
            return userPointPermissionData;
        }
        if (pointDescriptor != null && pointDescriptor.length > 0) {
            for (BHMIPointDescriptor descriptor : pointDescriptor) {
                // Descriptors with no entry for the current user are skipped rather than added
                // with an empty permission.
                if (null != descriptor.getUserPermission().get(BHMINetwork.hmi().getCurrentUser())) {
                    HMIUserPointPermissionData permissionData = new HMIUserPointPermissionData();
                    permissionData.setObjId(descriptor.getObjectId());
                    permissionData.setUserPermission(descriptor.getUserPermission().get(BHMINetwork.hmi().getCurrentUser()).toString());
                    userPointPermissionData.add(permissionData);
                }
            }
        }
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[0], 
        new Object[] {stringTable[1], BAbsTime.now().getMillis(), 
        userPointPermissionData.size()}));
        return userPointPermissionData;
    }

    /**
     * Same lookup as for points, applied to schedule descriptors and logged with schedule-specific
     * string-table entries.
     */
    private static List<HMIUserPointPermissionData> getSchedulePermissions(BHMIExportTable exportTable) {
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[19], 
        new Object[] {stringTable[17], BAbsTime.now().getMillis(), 
        BHMINetwork.hmi().getCurrentUser()}));
        List<HMIUserPointPermissionData> userPointPermissionData = new ArrayList<>();
        BHMIScheduleDescriptor[] scheduleDescriptors = 
        exportTable.getChildren(BHMIScheduleDescriptor.class);
        if (null == scheduleDescriptors || scheduleDescriptors.length < 1) {
            return userPointPermissionData;
        }
        if (scheduleDescriptors != null && scheduleDescriptors.length > 0) {
            for (BHMIScheduleDescriptor descriptor : scheduleDescriptors) {
                if (null != descriptor.getUserPermission().get(BHMINetwork.hmi().getCurrentUser())) {
                    HMIUserPointPermissionData permissionData = new HMIUserPointPermissionData();
                    permissionData.setObjId(descriptor.getObjectId());
                    permissionData.setUserPermission(descriptor.getUserPermission().get(BHMINetwork.hmi().getCurrentUser()).toString());
                    userPointPermissionData.add(permissionData);
                }
            }
        }
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[20], 
        new Object[] {stringTable[18], BAbsTime.now().getMillis(), 
        userPointPermissionData.size()}));
        return userPointPermissionData;
    }

    /**
     * Same lookup again for calendar descriptors, with calendar-specific log entries.
     */
    private static List<HMIUserPointPermissionData> getCalendarPermissions(BHMIExportTable exportTable) {
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[8], 
        new Object[] {stringTable[11], BAbsTime.now().getMillis(), 
        BHMINetwork.hmi().getCurrentUser()}));
        List<HMIUserPointPermissionData> userPointPermissionData = new ArrayList<>();
        BHMICalendarDescriptor[] calDescriptors = 
        exportTable.getChildren(BHMICalendarDescriptor.class);
        if (null == calDescriptors || calDescriptors.length < 1) {
            return userPointPermissionData;
        }
        if (calDescriptors != null && calDescriptors.length > 0) {
            for (BHMICalendarDescriptor descriptor : calDescriptors) {
                if (null != descriptor.getUserPermission().get(BHMINetwork.hmi().getCurrentUser())) {
                    HMIUserPointPermissionData permissionData = new HMIUserPointPermissionData();
                    permissionData.setObjId(descriptor.getObjectId());
                    permissionData.setUserPermission(descriptor.getUserPermission().get(BHMINetwork.hmi().getCurrentUser()).toString());
                    userPointPermissionData.add(permissionData);
                }
            }
        }
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[9], 
        new Object[] {stringTable[10], BAbsTime.now().getMillis(), 
        userPointPermissionData.size()}));
        return userPointPermissionData;
    }

    /**
     * Each device-extension descriptor holds a collection of fast-access lists; every list carries
     * its own object id and permission vector, so one descriptor can yield several entries.
     */
    private static List<HMIUserPointPermissionData> getFastAccessPermissions(BHMIExportTable exportTable) {
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[13], 
        new Object[] {stringTable[15], BAbsTime.now().getMillis(), 
        BHMINetwork.hmi().getCurrentUser()}));
        List<HMIUserPointPermissionData> userPointPermissionData = new ArrayList<>();
        BHonHMIDeviceExtDescriptor[] fastAccessDescriptors = 
        exportTable.getChildren(BHonHMIDeviceExtDescriptor.class);
        if (null == fastAccessDescriptors || fastAccessDescriptors.length < 1) {
            return userPointPermissionData;
        }
        if (fastAccessDescriptors != null && fastAccessDescriptors.length > 0) {
            for (BHonHMIDeviceExtDescriptor descriptor : fastAccessDescriptors) {
                BHonHMIFastAccessLists extDescriptor = descriptor.getFastAccessLists();

                // Elements are read at indices 1 through getSize() inclusive.
                for (int idx = 1; idx <= extDescriptor.getSize(); idx++) {
                    BHonHMIFastAccessList p = (BHonHMIFastAccessList) extDescriptor.getElement(idx);
                    if (null != p.getUserPermission().get(BHMINetwork.hmi().getCurrentUser())) {
                        HMIUserPointPermissionData permissionData = new HMIUserPointPermissionData();
                        permissionData.setObjId(p.getObjectId());
                        permissionData.setUserPermission(p.getUserPermission().get(BHMINetwork.hmi().getCurrentUser()).toString());
                        userPointPermissionData.add(permissionData);
                    }
                }
            }
        }
        HonPlantControllerHMILogger.timeLog(Level.FINEST, 
        HonPlantControllerHMILexicon.getLexicon().getText(stringTable[16], 
        new Object[] {stringTable[14], BAbsTime.now().getMillis(), 
        userPointPermissionData.size()}));
        return userPointPermissionData;
    }

    /**
     * checkRead signals denial by throwing, so any exception, including one from
     * getPropertyInParent, counts as no read access.
     */
    private static boolean canRead(BUser user, BComponent component) {
        try {
            user.checkRead(component, component.getPropertyInParent());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same pattern for write access: any exception means the user cannot write.
     */
    private static boolean canWrite(BUser user, BComponent component) {
        try {
            user.checkWrite(component, component.getPropertyInParent());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a string-table marker only when the user can write the component. Read-only access,
     * no access, or a null user or component all return an empty string, which setUserPermission
     * treats as removing the user's entry.
     */
    public static String getUserPermissionForUser(BUser user, BComponent component) {
        if (user == null) {
            return "";
        }

        if (component == null) {
            return "";
        }

        if (canRead(user, component) && !canWrite(user, component)) {
            return "";
        } else if (canWrite(user, component)) {
            return stringTable[26];
        }
        return "";
    }

    public static void updateUserPermissionInDescriptor(BIBacnetExportObject object, 
        BComponent component) {
        // Only point, schedule, calendar and fast-access-list descriptors carry a user permission
        // vector; any other export object is left unchanged.
        if (!(object instanceof BHMIPointDescriptor) &&
        !(object instanceof BHMIScheduleDescriptor) &&
        !(object instanceof BHMICalendarDescriptor) && 
        !(object instanceof BHonHMIFastAccessList)) {
            return;
        }
        updateUserPermissions(object, component);
    }

    /**
     * Refreshes the entry of every active user (uncapped), adding, overwriting or removing it
     * according to the user's current write access; a null component changes nothing.
     */
    private static void updateUserPermissions(BIBacnetExportObject object, BComponent component) {
        if (null == component) {
            return;
        }
        // The stream is collected into a list before the loop.
        for (BUser user : getAllNiagaraUsers().collect(Collectors.toList())) {
            BVector userPermission = getUserPermissionVector(object);
            if (null != userPermission) {
                setUserPermission(user, userPermission, 
                getUserPermissionForUser(user, component));
            }
        }
    }

    /**
     * Returns the permission vector for whichever of the four descriptor types matches, or null
     * for any other object so the caller skips it.
     */
    private static BVector getUserPermissionVector(BIBacnetExportObject object) {
        if (object instanceof BHMIPointDescriptor) {
            return ((BHMIPointDescriptor)object).getUserPermission();
        }
        if (object instanceof BHMIScheduleDescriptor) {
            return ((BHMIScheduleDescriptor)object).getUserPermission();
        }
        if (object instanceof BHMICalendarDescriptor) {
            return ((BHMICalendarDescriptor)object).getUserPermission();
        }
        if (object instanceof BHonHMIFastAccessList) {
            return ((BHonHMIFastAccessList)object).getUserPermission();
        }
        return null;
    }

    /**
     * An empty or null permission removes the user's existing entry, and does nothing when there
     * is no entry. Otherwise a new entry is added under the user's name with flags 1, or an
     * existing one is overwritten. For example, a user who gains write access gets an entry, and
     * losing it later removes that entry.
     */
    private static void setUserPermission(BUser user, BVector userPermissions, 
        String permission) {
        if (null == permission || permission.isEmpty()) {
            // The null check on user comes first, so user.getName() is never reached for a null
            // user.
            if (null == user || null == userPermissions.get(user.getName())) {
                return;
            }
            userPermissions.remove(user.getName());
            return;
        }
        if (null == user) {
            return;
        }
        if (null == userPermissions.get(user.getName())) {
            userPermissions.add(user.getName(), BString.make(permission), 1);
            return;
        }
        userPermissions.set(user.getName(), BString.make(permission));
    }
    /**
     * this method checks if admin user is logged into HMI
     */
    public static boolean isAdminUserLoggedInHMI() {
        // The current HMI user's name is resolved through the active-user lookup, so a disabled,
        // locked-out or excluded current user yields false.
        Optional<BUser> userByName = getNiagaraUserbyName(BHMINetwork.hmi().
        getCurrentUser());
        BUser currentUser = userByName.isPresent()? userByName.get() : null;
        if (null != currentUser) {
            HonPlantControllerHMILogger.log(Level.FINEST, 
            MessageFormat.format(stringTable[12], currentUser.getName()));
            try {
                    // Admin status is decided by hasAdminInvoke on the permissions computed in a
                    // context for that user; any exception falls through to false.
                    return currentUser.getPermissions(new BasicContext(currentUser)).hasAdminInvoke();
            } catch (Exception e) {
            // do nothing
            }

        }
        return false;
    }

    /**
     * Reads the current HMI user's entry from the export object's permission vector and returns
     * its string form, or an empty string when there is no vector property, no entry, or an empty
     * current user name.
     */
    public static String getUserPermissionForDescriptorForCurrentHMIUser(BIBacnetExportObject exportObject) {

        BHonHMIDevice.DYNAMIC_COMMISSION_LOGGER.finest(stringTable[22]);

        BHonHMIDevice.DYNAMIC_COMMISSION_LOGGER.log(Level.FINEST, stringTable[24]);

        String hmiUserPermission = "";
        // The property is looked up by a string-table name after casting the export object to
        // BComponent.
        BValue userPermissionObject = ((BComponent)exportObject).get(stringTable[23]);
        if ( null == userPermissionObject) {
            return hmiUserPermission;
        }

        // The vector lookup runs before the empty-name check, so both conditions at the next line
        // must hold before a value is returned.
        BString permissionString = (BString) ((BVector) userPermissionObject).get(BHMINetwork.hmi().getCurrentUser());
        if (!BHMINetwork.hmi().getCurrentUser().isEmpty() && null != permissionString) {
            BHonHMIDevice.DYNAMIC_COMMISSION_LOGGER.log(Level.FINEST, stringTable[21]);
            hmiUserPermission = permissionString.toString();
        }

        return hmiUserPermission;
    }
    
    /**
     * Exact, case-sensitive comparison against the account name, used by the lockout check.
     */
    private static boolean matchesUserName(String userName, BUser user) {
        return user.getName().equals(userName);
    }
    
    /**
     * Same exact comparison, used by the name lookup over active users.
     */
    private static boolean matchesUserNameForLookup(String userName, BUser user) {
        return user.getName().equals(userName);
    }
    
    /**
     * Prefixes the name with a string-table entry and logs it at FINEST.
     */
    private static void logUserName(String user) {
        HonPlantControllerHMILogger.finest(stringTable[6] + user);
    }
    
    private static void addUnescapedName(List<String> unescapedUserList, String user) {
        unescapedUserList.add(SlotPath.unescape(user));
    }
    
    /**
     * Filter for the lockout-inclusive stream: the user's password authenticator must allow login.
     */
    private static boolean isLoginAllowed(BUser user) {
        return ((BPasswordAuthenticator) user.getAuthenticator()).canLogin(user);
    }
    
    /**
     * Drops the user whose name equals one string-table entry; the active-user stream excludes a
     * different entry.
     */
    private static boolean isNotExcludedUser(BUser user) {
        return !user.getName().equals(stringTable[4]);
    }
    
    /**
     * Second name exclusion for the lockout-inclusive stream.
     */
    private static boolean isNotOtherExcludedUser(BUser user) {
        return !user.getName().equals(stringTable[5]);
    }
    
    private static boolean isEnabledUser(BUser user) {
        return user.getEnabled();
    }
    
    /**
     * Same canLogin check as isLoginAllowed, used by the active-user stream.
     */
    private static boolean isLoginPermitted(BUser user) {
        return ((BPasswordAuthenticator) user.getAuthenticator()).canLogin(user);
    }
    
    /**
     * Removes locked-out users from the active stream.
     */
    private static boolean isNotLockedOut(BUser user) {
        return !user.getLockOut();
    }
    
    /**
     * First name exclusion for the active stream.
     */
    private static boolean isNotExcludedByName(BUser user) {
        return !user.getName().equals(stringTable[28]);
    }
    
    /**
     * Second name exclusion for the active stream.
     */
    private static boolean isNotSecondExcludedByName(BUser user) {
        return !user.getName().equals(stringTable[7]);
    }

    private static boolean isEnabledUserFiltered(BUser user) {
        return user.getEnabled();
    }

    /**
     * Holds 29 decoded strings that the methods refer to by index, so entries must keep their
     * positions; it is filled once in the static initializer before any static method runs.
     */
    private static final String[] stringTable;

    static {
        // Positions in this array map one-to-one to stringTable indices.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        String[] ss = new String[29];
        // Each entry is decoded at the same index it had in the encoded array.
        for (int j = 0; j < ss.length; j++) {
            ss[j] = decode(encoded[j]);
        }
        stringTable = ss;
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // Each character is XORed with the key chosen by its position mod 5. For example, position
        // 7 gives 7 % 5 = 2 and uses key 21. Because XOR is its own inverse, applying the same
        // pass to a decoded string gives back the encoded one.
        char[] data = encoded.toCharArray();
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 124;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(data).intern();
    }
}
