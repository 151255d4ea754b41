/*
 * Represents one fast access list as a BACnet object whose subordinates property holds
 * device-object references, and handles BACnet writes to it. writeProperty first requires the
 * helper interface to report the lists in sync. It then either renames the list after checking
 * sibling names, sets its node type, or rebuilds the subordinate array from a stream of object
 * identifiers, auditing each accepted change. The rebuild uses make and addEntry to build and
 * deduplicate entries, and puts back the previous entries when an identifier is not found on the
 * HMI network. removeEntry, removeAllElements and isObjectIdExported all work on that same
 * BHonHMIFastAccessListSubordinate array.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.util.BHonHMIHelperUtil;
import com.honeywell.honbacnethelper.util.BIHonHMIHelperInterface;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.utils.HMIDataTypeTransferUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.datatypes.BSvoSubordinate;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetDeviceObjectReference;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.enums.BBacnetNodeType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.AuditEvent;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonHMIFastAccessList is a BACnet fast access list holding a list of
 * subordinate object references.
 */
@NiagaraType

@NiagaraProperties
({
  @NiagaraProperty(
    name = "subordinates",
    type = "BHonHMIFastAccessListSubordinate",
    defaultValue = "new BHonHMIFastAccessListSubordinate(BSvoSubordinate.TYPE)",
    override = true
  ),
  @NiagaraProperty(
    name = "serviceFALOrd",
    type = "BOrd",
    flags = 5,
    defaultValue = "BOrd.NULL"
  ),
  @NiagaraProperty(
    name = "userPermission",
    type = "BVector",
    flags = 1,
    defaultValue = "new BVector()"
  ),
  @NiagaraProperty(
    name = "isDuplicate",
    type = "BBoolean",
    defaultValue = "BBoolean.make(false)",
    flags = 5
  )
})

public class BHonHMIFastAccessList
  extends BHMIExportFolder
  implements BIBacnetDataType
{
  // Encodes this list as a BACnet value by writing only its object identifier.
  public void writeAsn(AsnOutput paramAsnOutput)
  {
    paramAsnOutput.writeObjectIdentifier(getObjectId());
  }

  public void readAsn(AsnInput paramAsnInput)
    throws AsnException
  {
  }

  @Override
  protected ErrorType writeProperty(int paramInt1, int paramInt2,
    byte[] paramArrayOfByte, int paramInt3)
    throws BacnetException
  {
    boolean bool = BHMIEventSource.earlyExit;
    // Passing a supplier means the byte dump of the request is only formatted when FINEST logging
    // is enabled.
    logger.finest(() -> writeAccess(paramInt1, paramInt2, paramArrayOfByte,
      paramInt3));
    BIHonHMIHelperInterface bIHonHMIHelperInterface = BHonHMIHelperUtil.getHonHMIHelperInterface();
    // Every write that reaches this method, including ones meant for the superclass, is refused
    // with the same error while the helper is absent or reports the lists out of sync.
    if (null == bIHonHMIHelperInterface
      || !bIHonHMIHelperInterface.isFALInSync()) {
      return new NErrorType(2, 40);
    }
    AsnInputStream localAsnInputStream = new AsnInputStream(paramArrayOfByte);
    // The property id picks the handling, and ids not matched by a case go to the superclass.
    switch (paramInt1) {
      // Rename case: the new name is read as a character string and compared with the name of
      // every list under a BHonHMIFastAccessLists parent. This list is one of those children, so
      // writing its current name is refused as well.
      case 77:
        String str3 = localAsnInputStream.readCharacterString();
        BComplex parent = this.getParent();
        if (parent instanceof BHonHMIFastAccessLists) {
          for (BHonHMIFastAccessList bHonHMIFastAccessList : (BHonHMIFastAccessList[]) ((BHonHMIFastAccessLists) parent).getChildren(
            BHonHMIFastAccessList.class)) {

            if (str3.equals(bHonHMIFastAccessList.getObjectName())) {
              logger.warning(() -> duplicateFALName(bHonHMIFastAccessList));
              return new NErrorType(2, 40);
            }
            if (bool) {
              break;
            }
          }
        }
        // The old name is kept before setObjectName so that the audit event can record both the
        // old and the new value.
        String string = getObjectName();
        setObjectName(str3);
        Sys.getAuditor().audit(new AuditEvent(
          string2[6],
          toPathString(), objectName.getName(), string, str3,
          BHMINetwork.hmi().getCurrentUser()));
        if (!bool) {
          break;
        }
      case 208:
        // The node type is made from the enumerated value read from the request.
        setNodeType(BBacnetNodeType.make(localAsnInputStream.readEnumerated()));
        if (!bool) {
          break;
        }
      case 211:
        // A text form and a child snapshot of the current entries are taken before the array is
        // replaced, so a refused write can restore them and an accepted one can be audited.
        String oldSubordinates = getSubordinates().toString();
        BSvoSubordinate[] previous = (BSvoSubordinate[]) getSubordinates().getChildren(BSvoSubordinate.class);
        // A fresh, empty array replaces the old one and is subscribed through the helper's FAL
        // subscriber. The points of the list named by serviceFALOrd are then reset, and any
        // failure in these steps is only logged.
        setSubordinates(
          new BHonHMIFastAccessListSubordinate(BSvoSubordinate.TYPE));
        if (null != bIHonHMIHelperInterface) {
          try {
            Subscriber localSubscriber
              = bIHonHMIHelperInterface.getFALSubscriber();
            if (null != localSubscriber) {
              localSubscriber.subscribe(getSubordinates());
            }
            BOrd localBOrd = getServiceFALOrd();
            if (!localBOrd.isNull()) {
              // The ord is resolved with the helper itself, cast to BComponent, as the base.
              bIHonHMIHelperInterface.resetPointsInFAL(localBOrd
                .resolve((BComponent) bIHonHMIHelperInterface).get());
            }
          } catch (Exception localException) {
            logger.finest(() -> describeProblem(localException));
          }
        }
        BBacnetObjectIdentifier localBBacnetObjectIdentifier = null;
        boolean b = false;
        // Reads identifiers with context tag 1 one at a time, and a read that throws or returns
        // null ends the loop.
        do {
          try {
            localBBacnetObjectIdentifier
              = localAsnInputStream.readObjectIdentifier(1);
          } catch (Exception localException1) {
            logger.finest(() -> formatException(localException1));
            localBBacnetObjectIdentifier = null;
          }
          if (localBBacnetObjectIdentifier != null) {
            Object[] arrayOfObject = { localBBacnetObjectIdentifier };
            logger.finest(MessageFormat.format(string2[3], arrayOfObject));
            try {
              BHMINetwork bHMINetwork = BHMINetwork.network();
              // Each identifier is converted to its HMI form and looked up on the HMI network. A
              // found one is added with the network's own object id as the device part of the
              // reference.
              if (bHMINetwork.lookupBacnetObject(
                HMIDataTypeTransferUtil.bacnet2HMIObjectIdentifier(
                  localBBacnetObjectIdentifier))
                != null) {
                b &= addEntry(bHMINetwork.getObjectId(),
                  localBBacnetObjectIdentifier);
                if (bool) {
                  b = true;
                }
              } else {
                b = true;
              }
            } catch (Exception localException2) {
              // A failed lookup or add is logged, and the loop goes on with the next identifier.
              logger.finest(string2[4] + localException2.getMessage());
            }
          }
        } while (localBBacnetObjectIdentifier != null);
        if (b) {
          // a list with an object that is not exported is refused: the list keeps its entries
          removeAllElements();
          // Copies of the snapshot entries are added, because the originals are still children of
          // the replaced array.
          for (BSvoSubordinate entry : previous) {
            getSubordinates().addElement((BSvoSubordinate) entry.newCopy());
          }
          return new NErrorType(2, 7);
        }
        // For an accepted write, the audit records the array text before and after, and null is
        // returned in place of an error type.
        Sys.getAuditor().audit(
          new AuditEvent(string2[5],
            toPathString(), subordinates.getName(), oldSubordinates,
            getSubordinates().toString(), BHMINetwork.hmi()
            .getCurrentUser()));
        return null;
    }
    return super.writeProperty(paramInt1, paramInt2, paramArrayOfByte,
      paramInt3);
  }

  // Builds an entry for the device and object ids and adds it only when no existing entry is
  // equivalent. Returns false when the entry was added and true when it was a duplicate, so adding
  // the same pair twice gives false and then true.
  public boolean addEntry(BBacnetObjectIdentifier paramBBacnetObjectIdentifier1,
    BBacnetObjectIdentifier paramBBacnetObjectIdentifier2)
  {
    BBacnetArray bBacnetArray = getSubordinates();
    BSvoSubordinate[] arrayOfBSvoSubordinate
      = (BSvoSubordinate[]) bBacnetArray.getChildren(BSvoSubordinate.class);
    BSvoSubordinate localBSvoSubordinate = BHonHMIFastAccessList.make(
      paramBBacnetObjectIdentifier1, paramBBacnetObjectIdentifier2);
    if (!Arrays.asList(arrayOfBSvoSubordinate).stream().anyMatch(bSvoSubordinate -> {
      return isEquivalentSubordinate(localBSvoSubordinate, bSvoSubordinate);
    })) {
      bBacnetArray.addElement(localBSvoSubordinate);
      return false;
    }
    return true;
  }

  // Deletes, through the deleteFalEntry action, each entry whose reference names the given object
  // id. Each index is a position in the child snapshot taken before the loop.
  public void removeEntry(BBacnetObjectIdentifier paramBBacnetObjectIdentifier)
  {
    boolean bool = BHMIEventSource.earlyExit;
    BHonHMIFastAccessListSubordinate bHonHMIFastAccessListSubordinate
      = (BHonHMIFastAccessListSubordinate) getSubordinates();
    BSvoSubordinate[] arrayOfBSvoSubordinate
      = (BSvoSubordinate[]) bHonHMIFastAccessListSubordinate.getChildren(
        BSvoSubordinate.class);
    for (int i = 0; i < arrayOfBSvoSubordinate.length; i++) {
      BSvoSubordinate localBSvoSubordinate = arrayOfBSvoSubordinate[i];
      if (localBSvoSubordinate.getReference().getObjectId().equals(
        paramBBacnetObjectIdentifier)) {
        bHonHMIFastAccessListSubordinate.deleteFalEntry(BInteger.make(i));
      }
      if (bool) {
        break;
      }
    }
  }

  // Clears every entry of the subordinate array. writeProperty calls this before adding back a
  // previous entry list.
  protected void removeAllElements()
  {
    ((BHonHMIFastAccessListSubordinate) getSubordinates())
      .removeAllElements();
  }

  // Creates a list with the given name, the collection node type and an object id of type 29 whose
  // instance is the given number; for example, make("A", 3) gives instance 3.
  public static BHonHMIFastAccessList make(String paramString, int paramInt)
  {
    BHonHMIFastAccessList bHonHMIFastAccessList
      = new BHonHMIFastAccessList();
    bHonHMIFastAccessList.setObjectName(paramString);
    bHonHMIFastAccessList.setNodeType(BBacnetNodeType.collection);
    bHonHMIFastAccessList.setObjectId(
      BBacnetObjectIdentifier.make(29, paramInt));
    return bHonHMIFastAccessList;
  }

  // Wraps a device id and an object id in a device-object reference inside a BSvoSubordinate,
  // which is the form addEntry stores and compares.
  public static BSvoSubordinate make(
    BBacnetObjectIdentifier paramBBacnetObjectIdentifier1,
    BBacnetObjectIdentifier paramBBacnetObjectIdentifier2)
  {
    BBacnetDeviceObjectReference localBBacnetDeviceObjectReference
      = new BBacnetDeviceObjectReference(paramBBacnetObjectIdentifier1,
        paramBBacnetObjectIdentifier2);
    return new BSvoSubordinate(localBBacnetDeviceObjectReference, "");
  }

  // True when any entry references the given object id. The device part of the reference is not
  // compared.
  public boolean isObjectIdExported(
    BBacnetObjectIdentifier paramBBacnetObjectIdentifier)
  {
    return Arrays
      .asList(
        (BSvoSubordinate[]) getSubordinates().getChildren(BSvoSubordinate.class))
      .stream()
      .anyMatch(new Predicate<BSvoSubordinate>()
      {
        public boolean test(BSvoSubordinate paramAnonymousBSvoSubordinate)
        {
          return paramAnonymousBSvoSubordinate.getReference().getObjectId()
          .equals(paramBBacnetObjectIdentifier);
        }
      });
  }

  // Equivalence is checked on the existing entry, with the new entry passed as the argument.
  private static boolean isEquivalentSubordinate(
    BSvoSubordinate paramBSvoSubordinate1,
    BSvoSubordinate paramBSvoSubordinate2)
  {
    return paramBSvoSubordinate2.equivalent(paramBSvoSubordinate1);
  }

  public BHonHMIFastAccessList()
  {
  }

  // Builds the FINEST message logged when reading an identifier from the request fails.
  private static String formatException(Exception paramException)
  {
    return string2[0] + paramException.getMessage();
  }

  // Builds the FINEST message logged when subscribing the new array or resetting points fails.
  private static String describeProblem(Exception paramException)
  {
    return string2[7] + paramException.getMessage();
  }

  // Builds the warning for a rename refused because a list under the same parent already has that
  // name.
  private static String duplicateFALName(
    BHonHMIFastAccessList paramBHonHMIFastAccessList)
  {
    Object[] arrayOfObject = { paramBHonHMIFastAccessList.getObjectName() };
    return MessageFormat.format(string2[1], arrayOfObject);
  }

  // Formats the four writeProperty arguments, with the bytes shown as a bracketed list, for the
  // FINEST trace.
  private static String writeAccess(int paramInt1, int paramInt2,
    byte[] paramArrayOfByte, int paramInt3)
  {
    Object[] arrayOfObject = { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2),
      Arrays.toString(paramArrayOfByte), Integer.valueOf(paramInt3)
    };
    return MessageFormat.format(string2[2], arrayOfObject);
  }

  //region Property "subordinates"

  /**
   * Slot for the {@code subordinates} property.
   */
  public static final Property subordinates = newProperty(0, new BHonHMIFastAccessListSubordinate(BSvoSubordinate.TYPE), null);

  //endregion Property "subordinates"

  //region Property "serviceFALOrd"

  /**
   * Slot for the {@code serviceFALOrd} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#getServiceFALOrd
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#setServiceFALOrd
   */
  public static final Property serviceFALOrd = newProperty(5, BOrd.NULL, null);

  /**
   * Get the {@code serviceFALOrd} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#serviceFALOrd
   */
  public BOrd getServiceFALOrd() { return (BOrd)get(serviceFALOrd); }

  /**
   * Set the {@code serviceFALOrd} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#serviceFALOrd
   */
  public void setServiceFALOrd(BOrd v) { set(serviceFALOrd, v, null); }

  //endregion Property "serviceFALOrd"

  //region Property "userPermission"

  /**
   * Slot for the {@code userPermission} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#getUserPermission
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#setUserPermission
   */
  public static final Property userPermission = newProperty(1, new BVector(), null);

  /**
   * Get the {@code userPermission} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#userPermission
   */
  public BVector getUserPermission() { return (BVector)get(userPermission); }

  /**
   * Set the {@code userPermission} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#userPermission
   */
  public void setUserPermission(BVector v) { set(userPermission, v, null); }

  //endregion Property "userPermission"

  //region Property "isDuplicate"

  /**
   * Slot for the {@code isDuplicate} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#getIsDuplicate
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#setIsDuplicate
   */
  public static final Property isDuplicate = newProperty(5, BBoolean.make(false).getBoolean(), null);

  /**
   * Get the {@code isDuplicate} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#isDuplicate
   */
  public boolean getIsDuplicate() { return getBoolean(isDuplicate); }

  /**
   * Set the {@code isDuplicate} property.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessList#isDuplicate
   */
  public void setIsDuplicate(boolean v) { setBoolean(isDuplicate, v, null); }

  //endregion Property "isDuplicate"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIFastAccessList.class);

  //endregion Type

  private static final Logger logger = Logger.getLogger(decode(""));
  // Message texts used by position in the log and audit calls above.
  private static final String[]  string2 = { decode(""),
    decode(""),
    decode(""),
    decode(""), decode(""),
    decode(""),
    decode(""), decode("") };

  /**
   * Unmasks a string literal that is stored XOR-masked with a five-value cycle.
   */
  private static String decode(String paramString)
  {
    char[] chars = paramString.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The mask depends only on the position modulo five; for example, index 7 gives 7 % 5 = 2,
      // so it uses the third mask, 20.
      switch (i % 5) {
        case 0:
          mask = 16;
          break;
        case 1:
          mask = 110;
          break;
        case 2:
          mask = 20;
          break;
        case 3:
          mask = 26;
          break;
        default:
          mask = 45;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // intern returns the pooled canonical instance of the result.
    return new String(chars).intern();
  }
}
