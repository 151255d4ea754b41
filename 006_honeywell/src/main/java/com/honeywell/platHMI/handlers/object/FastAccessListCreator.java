/*
 * Builds fast access list export objects for the HMI network and registers them with the first
 * device descriptor in the HMI export table. createObject makes a bare list named from its
 * instance number. createFalObject checks and writes each supplied initial value to a new list,
 * then registers it, flags it as a duplicate, or rejects it at the maximum count. When registered,
 * it is appended to the descriptor's lists and to the current user's handle list, then audited.
 * Both paths finish in applyUserPermissions, which sets the backing service component's category
 * mask from the current user's permission map. Lookup tables and messages are static and filled
 * once by the static initializer.
 */
package com.honeywell.platHMI.handlers.object;

import com.honeywell.honbacnethelper.IgnoreAllChangesContext;
import com.honeywell.honbacnethelper.util.BHonHMIHelperUtil;
import com.honeywell.honbacnethelper.util.BIHonHMIHelperInterface;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerUserUtils;
import com.honeywell.honplantcontroller.hmi.view.BFastAccessList;
import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.io.HMIPropertyValue;
import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.NBacnetPropertyValue;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.category.BCategoryMask;
import javax.baja.nre.util.Array;
import javax.baja.security.AuditEvent;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BajaException;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;

public class FastAccessListCreator extends ObjectCreator
{
  @Override
  public boolean isObjectTypeSupported(int objectType)
  {
    // Only object type 29 is accepted; every other type returns false.
    return (objectType == 29);
  }

  @Override
  public BIBacnetExportObject createObject(BHMIObjectIdentifier id)
  {
    // The supplier form means describeIdentifier runs only when FINE logging is enabled.
    logger.fine(() -> describeIdentifier(id));

    BIBacnetExportObject fal = new BHonHMIFastAccessList();

    fal.setObjectId(id.toBacnet());
    // The name is the fixed prefix in strings[9] followed by the instance number, so instance 3
    // gives that prefix plus "3".
    fal.setObjectName(strings[9]+id.getInstanceNumber());
    // setting permission to the FAL object for the current user
    applyUserPermissions(fal);
    // Permissions are applied before returning, so the caller receives a list already entered for
    // the current user.
    return fal;
  }

  @Override
  public HMIErrorType writeInitialValue(BIBacnetExportObject falObj, HMIPropertyValue property) throws BajaException
  {
    logger.fine(() -> describeProperty(property));
    byte[] value = property.getPropertyValue();
    int propertyId = property.getPropertyId();

    // The raw encoded bytes and property id go straight to the export object's writeProperty; a
    // null ErrorType is treated as a successful write.
    ErrorType ordinalProp = falObj.writeProperty(new NBacnetPropertyValue(propertyId, value));

    // Stays null on success, which is why createFalObject tests the result against null; otherwise
    // the error class and code are copied into an NHMIErrorType.
    NHMIErrorType error = null;
    try
    {
      if (ordinalProp != null)
      {
        error = new NHMIErrorType(ordinalProp.getErrorClass(), ordinalProp.getErrorCode());
      }
    }
    catch (RuntimeException bajaEx)
    {
      throw bajaEx;
    }
    return error;
  }

  @Override
  public HMIErrorType exportObject(BHMIExportTable exportTable, BIBacnetExportObject obj)
  {
    // Only logs and reports no error; registration with the device descriptor is done in
    // createFalObject instead.
    logger.fine(strings[12]);
    return null;
  }

  @Override
  protected int[] getSupportedInitialValue()
  {
    logger.fine(strings[14]);
    // Returns the shared static array itself, so a caller that changed it would change the table
    // for every instance.
    return supportedInitialValues;
  }

  @Override
  protected int[] getSupportedProperty()
  {
    logger.fine(strings[8]);
    return supportedProperties;
  }
  
  /**
   * Returns the registered list, a same-named list flagged as duplicate, or null for any failed
   * check, write, lookup or limit.
   */
  public BIBacnetExportObject createFalObject(BHMIObjectIdentifier id, Array<HMIPropertyValue> initialValues)
  {
    logger.fine(strings[4]);

    BHonHMIDeviceExtDescriptor[] devorList;
    try
    {
      // An empty table or any exception during this lookup ends creation with null before a list
      // is built.
      devorList = (BHonHMIDeviceExtDescriptor[]) BHMINetwork.network().getHmiExportTable().getChildren(BHonHMIDeviceExtDescriptor.class);

      if (null == devorList || devorList.length <= 0)
      {
        return null;
      }
    }
    catch (Exception ex)
    {
      return null;
    }

    BHonHMIFastAccessList falObj = new BHonHMIFastAccessList();
    // Create the FAL with provided Object creator properties
    BHonHMIFastAccessList fal = falObj;
    fal.setObjectId(id.toBacnet());

    // Each initial value must pass both checks and write without error; the first failure returns
    // null while nothing has been added to the descriptor yet.
    for (int i = 0; i < initialValues.size(); i++)
    {
      HMIPropertyValue property = initialValues.get(i);

      try
      {
        // If one or More Property exception occurs then stop the fal add operation 
        if (!this.checkProperties(property.getPropertyId()) || !this.isInitialValueSupported(property.getPropertyId()))
        {
          return null;
        }
        else
        {
          //write Property to check Constraints exception
          try
          {
            if (writeInitialValue(fal, property) != null)
              return null;
          }
          catch (Exception ex)
          {
            logger.log(Level.WARNING, strings[5], ex);
            return null;
          }
        }
      }
      catch (Exception ex)
      {
        throw ex;
      }
    }
    
    // Only the first descriptor receives the list, even when the table holds several.
    BHonHMIDeviceExtDescriptor devDescriptor = devorList[0];
    BHonHMIFastAccessList[] fALs = (BHonHMIFastAccessList[]) devDescriptor.getFastAccessLists().getChildren(BHonHMIFastAccessList.class);

    /* Validate duplicate FAL  */
    int maxfalSupported = BHonHMIHelperUtil.getMAXFALSupported();
    
    //If there are more than specified FALs return null
    if (fALs.length < maxfalSupported)
    {
      // we need to check here if a FAL exists with the same name as it is created
      boolean addFAL = true;
      // Names compare ignoring case, so "Pump" and "PUMP" count as duplicates; the new list is
      // then returned flagged instead of null and is never added.
      for (BHonHMIFastAccessList eachFALObj : fALs)
      {
        if (fal.getObjectName().equalsIgnoreCase(eachFALObj.getObjectName()))
        {
          addFAL = false;
          // duplicate FAL
          // found local duplicate
          BHonHMIFastAccessList local = fal;
          local.setIsDuplicate(true);

          logger.warning(MessageFormat.format(strings[7], eachFALObj.getObjectName()));
          return local;
        }
      }
      try
      {
        if (addFAL)
        {
          // add element to the devicedescriptor's fal arry
          // We need to push the latest update to the Device level
          // we need to convert the local fal ot the Device level fal
          devDescriptor.getFastAccessLists().invoke(BBacnetArray.addElement, fal, new IgnoreAllChangesContext());
          // now we need to add this to the fal for user
          BHonHMIFastAccessList deviceFals = (BHonHMIFastAccessList) devDescriptor.getFastAccessLists().get(fal.getPropertyInParent());
          // Looks up the stored element by fal's property in parent, so it relies on the
          // addElement call above having run first; the user's array receives that element's
          // handle ord, not the object.
          devDescriptor.getFastAccessListsForCurrentUser().invoke(BBacnetArray.addElement, deviceFals.getHandleOrd(), new IgnoreAllChangesContext());

          // Post-processing, the audit record and permission assignment happen only after both
          // array additions succeed.
          this.postProcess(fal);
          // audit the addition of FAL
          Sys.getAuditor().audit(new AuditEvent(strings[6], devDescriptor.getFastAccessLists().toPathString(), fal.getPropertyInParent().getName(), "", fal.toString(), BHMINetwork.hmi().getCurrentUser()));

          // setting permission to the FAL object for Current User
          applyUserPermissions(fal);
          return fal;
        }
      }
      catch (Exception ex)
      {
        throw ex;
      }
    }
    else
    {
      logger.warning(() -> formatMaxFalExceeded(maxfalSupported));
    }
    // Reached when the maximum count is already met.
    return null;
  }
  
  ////////////////////////////////////////////////////////////////////////////////////
  /**
   * Method to assign permissions to user while creating FAL
   * @param obj the FAL export object
   */
  private void applyUserPermissions(BIBacnetExportObject obj)
  {
    BIHonHMIHelperInterface honHMIHelperService = BHonHMIHelperUtil.getHonHMIHelperInterface();
    // The list's service ord is resolved against the helper service component to reach the backing
    // fast access list whose category mask is changed below.
    BFastAccessList falServiceComponent = (BFastAccessList)((BHonHMIFastAccessList)obj).getServiceFALOrd().resolve((BComponent)honHMIHelperService).get();
    BUser user = (BUser)HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser()).get();
    BPermissionsMap userExistingPermissions = user.getPermissions();
    
    ArrayList<Integer> existingPermissions = new ArrayList<>();
    //starting with index 1
    for(int index=1; index<userExistingPermissions.size(); index++)
    {
      if(userExistingPermissions.getPermissions(index) != null && userExistingPermissions.getPermissions(index).encodeToString() != null && !userExistingPermissions.getPermissions(index).encodeToString().isEmpty())
      {
        existingPermissions.add(index);
      }
    }
    
    // Captured before the mask changes so the audit can record the permissions before and after.
    String oldPerm = user.getPermissionsFor(falServiceComponent).encodeToString();
    
    // The mask is replaced by exactly the collected indices; a user with no qualifying entries
    // gets an empty mask. The current user's entry in the list's permission table is then
    // overwritten with strings[1] when present, or added with strings[2].
    falServiceComponent.setCategoryMask(BCategoryMask.make(existingPermissions.stream().mapToInt(Integer::intValue).toArray()), null);
    // Adding current user name to the FAL object list
    if(null != ((BHonHMIFastAccessList)obj).getUserPermission().get(BHMINetwork.hmi().getCurrentUser()))
    {
      ((BHonHMIFastAccessList)obj).getUserPermission().set(BHMINetwork.hmi().getCurrentUser(), BString.make(strings[1]));
    }
    else
    {
      ((BHonHMIFastAccessList)obj).getUserPermission().add(BHMINetwork.hmi().getCurrentUser(), BString.make(strings[2]), 1);
    }
    
    // The new value is read after the mask change, pairing with oldPerm in the audit event.
    Sys.getAuditor().audit(new AuditEvent(strings[0], falServiceComponent.toPathString(), strings[3], oldPerm, user.getPermissionsFor(falServiceComponent).encodeToString(), BHMINetwork.hmi().getCurrentUser()));
  }
  
  private static final Logger logger;

  private static final String[] strings;
  
  /**
   * The initial-value table is a subset of the property table, so an initial value must appear in
   * both.
   */
  private static int[]     supportedInitialValues; 
  private static int[]     supportedProperties;

  /**
   * The helpers below build log text only when called, which the supplier-based log calls delay
   * until the level is enabled.
   */
  private static String formatMaxFalExceeded(int maxfalSupported) { return MessageFormat.format(strings[13], maxfalSupported); } 
  private static String describeProperty(HMIPropertyValue property) { return strings[11] + property; }
  private static String describeIdentifier(BHMIObjectIdentifier id) { return MessageFormat.format(strings[10], id); }

  // XOR-decodes an obfuscated string literal with a repeating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    // Returns at once on empty input, since the do-while would otherwise read chars[0].
    if (chars.length == 0) return "";
    int index = 0;
    do
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 23;
          break;
        case 1:
          key = 68;
          break;
        case 2:
          key = 36;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 112;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    while (index < chars.length);
    // Interning makes equal decoded strings share one instance.
    return new String(chars).intern();
  }

  static
  {
    // Each of these 15 entries is read by a method above, indexes 0 through 14, and all are filled
    // before any instance method can run.
    strings = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")
    };
    logger = Logger.getLogger(decode(""));
    supportedInitialValues = new int[] { 77, 208, 211 };
    supportedProperties = new int[] { 75, 77, 79, 208, 211 };
  }
}
