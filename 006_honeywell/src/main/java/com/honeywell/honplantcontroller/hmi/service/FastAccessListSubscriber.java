/*
 * Mirrors fast access lists defined on the HMI BACnet side into the plant controller's own fast
 * access list folder, and keeps both in step as lists and their member points are added, removed
 * or renamed. Component events arrive at event(), which routes them by event id to an add,
 * slot-change or remove handler. Adding or removing a whole list goes through addFastAccessList or
 * removeFastAccessList under a shared lock. Adding or removing a single subordinate goes straight
 * to the matching folder list. Points are found by converting each subordinate's BACnet object
 * identifier and looking it up in the HMI export table, and the folder list is found by its
 * escaped object name.
 */
package com.honeywell.honplantcontroller.hmi.service;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.util.BHonBacnetArray;
import com.honeywell.honbacnethelper.util.BHonHMIHelperUtil;
import com.honeywell.honbacnethelper.util.BIHonHMIHelperInterface;
import com.honeywell.honplantcontroller.hmi.comm.UpdateFromHMIDeviceContext;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.honplantcontroller.hmi.utils.TypeConversionUtils;
import com.honeywell.honplantcontroller.hmi.view.BFastAccessList;
import com.honeywell.honplantcontroller.hmi.view.BHonPlantControllerFALHome;
import com.honeywell.platHMI.export.BHMIPointDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.export.BHonHMIFastAccessLists;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.tridium.bacnet.datatypes.BSvoSubordinate;

import java.util.logging.Level;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

/**
 * Events it handles come both from components it subscribes itself and from whatever the two
 * helper subscribers route here.
 */
class FastAccessListSubscriber extends Subscriber {
   /**
    * Used only to reach the FAL service whose home holds the mirrored folder lists.
    */
   final BHonPlantControllerHMISubscriber homeSubscriber;
   /**
    * Used to subscribe a newly added list's subordinates array, so point-level changes in that
    * array also raise events.
    */
   final BHonPlantControllerHMISubscriber bacnetSubscriber;
   /**
    * Serialises whole-list add and remove so two events cannot create or delete the same folder
    * entry at once.
    */
   private final Object lock = new Object();
   /**
    * Log message fragments, filled once by the static initializer and indexed by position in every
    * log call.
    */
   private static final String[] messages;

   FastAccessListSubscriber(BHonPlantControllerHMISubscriber bacnet, BHonPlantControllerHMISubscriber home) {
      this.bacnetSubscriber = bacnet;
      this.homeSubscriber = home;
   }

   /**
    * With flag false, id 1 runs only the add handler, id 0 only the slot-change handler, id 2 only
    * the remove handler, and other ids do nothing; a true flag lets control fall through into the
    * later handlers.
    */
   public void event(BComponentEvent event) {
      // Read once so every branch of this event sees the same value, even though the shared field
      // may be flipped at the end.
      boolean flag = BHonPlantControllerHMISubscriber.branchFlag;
      String slotName = event.getSlot().getName();
      BComponent component = event.getSourceComponent();
      // Read from the component after the event, so for an add or a change this is the slot's
      // current value; for a remove the removed value comes only from the event.
      BValue oldValue = component.get(slotName);
      BValue newValue = event.getValue();
      handled: {
         removed: {
            switch(event.getId()) {
               case 0:
                  break;
               case 1:
                  // A list carrying the added marker has its marker consumed here and is otherwise
                  // ignored, and an event whose value prints as either marker is skipped. This
                  // stops the marker slot's own add from being mirrored as a list or point.
                  if (component instanceof BHonHMIFastAccessLists && newValue instanceof BHonHMIFastAccessList && null != ((BHonHMIFastAccessList)newValue).get(BHonBacnetArray.ADDED_STRING)
                        || newValue.toString().equals(BHonBacnetArray.REMOVED_STRING)
                        || newValue.toString().equals(BHonBacnetArray.ADDED_STRING)) {
                     HonPlantControllerHMILogger.checkAndLog(Level.FINEST, messages[12] + component.toString() + messages[13] + component.getType() + messages[14]);
                     if (component instanceof BHonHMIFastAccessLists && newValue instanceof BHonHMIFastAccessList && null != ((BHonHMIFastAccessList)newValue).get(BHonBacnetArray.ADDED_STRING)) {
                        ((BHonHMIFastAccessList)newValue).remove(BHonBacnetArray.ADDED_STRING);
                     }

                     return;
                  }

                  // Passes the value read back from the component, which handleAddedValue treats
                  // as the newly added child.
                  this.handleAddedValue(component, oldValue, newValue);
                  if (flag) {
                     break;
                  }

                  break handled;
               case 2:
                  break removed;
               default:
                  break handled;
            }

            // Reached by id 0 directly and by the fall-through paths described above.
            this.handleSlotChanged(component, slotName, oldValue, newValue);
            if (!flag) {
               break handled;
            }
         }

         // Same marker handling as for adds: a list flagged as removed loses the flag and no
         // folder entry is deleted.
         if (component instanceof BHonHMIFastAccessLists && newValue instanceof BHonHMIFastAccessList && null != ((BHonHMIFastAccessList)newValue).get(BHonBacnetArray.REMOVED_STRING)) {
            HonPlantControllerHMILogger.checkAndLog(Level.FINEST, messages[17] + component.toString() + messages[16] + component.getType() + messages[15]);
            ((BHonHMIFastAccessList)newValue).remove(BHonBacnetArray.REMOVED_STRING);
            return;
         }

         this.handleRemovedValue(component, oldValue, newValue);
      }

      // When the shared counter is nonzero, the shared flag is inverted after every event, so the
      // next event reads the opposite value at its start.
      if (HMIServicePrimitive.branchCounter != 0) {
         BHonPlantControllerHMISubscriber.branchFlag = !flag;
      }
   }

   /**
    * Handles two kinds of add: a whole list added to the lists container, or a single subordinate
    * added to a list's subordinates array.
    */
   private void handleAddedValue(BComponent component, BValue oldValue, BValue newValue) {
      boolean flag = BHonPlantControllerHMISubscriber.branchFlag;
      HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[11] + oldValue.toString() + messages[8] + oldValue.getType());
      HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[9] + component.toString() + messages[10] + component.getType());
      // A non-list child added to the container is ignored.
      if (component instanceof BHonHMIFastAccessLists) {
         if (!(oldValue instanceof BHonHMIFastAccessList)) {
            return;
         }

         BHonHMIFastAccessList newFastAccessList = (BHonHMIFastAccessList)oldValue;
         this.addFastAccessList(newFastAccessList);
         BBacnetArray subordinates = newFastAccessList.getSubordinates();
         // After the list is mirrored, its subordinates array is subscribed so that later point
         // adds and removes in it produce events.
         BHonPlantControllerHMISubscriber.accessSubscriber(this.bacnetSubscriber).subscribe(subordinates);
         if (!flag) {
            return;
         }
      }

      // Point-level add: the array's parent must be a fast access list, or nothing happens.
      if (component instanceof BBacnetArray) {
         BBacnetArray array = (BBacnetArray)component;
         if (oldValue instanceof BSvoSubordinate) {
            BSvoSubordinate pointInfo = (BSvoSubordinate)oldValue;
            BComplex parent = array.getParent();
            if (parent instanceof BHonHMIFastAccessList) {
               BHonHMIFastAccessList fastAccessList = (BHonHMIFastAccessList)parent;
               // An empty object name falls back to the slot name, matching the naming in
               // addFastAccessList, so both handlers resolve to the same folder entry.
               String objectName = !fastAccessList.getObjectName().isEmpty() ? fastAccessList.getObjectName() : fastAccessList.getName();
               objectName = SlotPath.escape(objectName);
               BHonPlantControllerFALHome fastAccessLists = BHonPlantControllerHMISubscriber.accessFalService(this.homeSubscriber).getHome().getFastAccessLists();
               // Lookup is by escaped slot name first; if that fails, children are scanned by
               // display name against the escaped name.
               BFastAccessList existingList = (BFastAccessList)fastAccessLists.get(objectName);
               if (existingList == null) {
                  BFastAccessList[] falChildren = (BFastAccessList[])fastAccessLists.getChildren(BFastAccessList.class);
                  int childCount = falChildren.length;
                  int index = 0;

                  // With flag false this stops at the first display-name match; with flag true it
                  // stops after checking only the first child.
                  while(index < childCount) {
                     BFastAccessList child = falChildren[index];
                     if (child.getDisplayName(null).equals(objectName)) {
                        existingList = child;
                        if (!flag) {
                           break;
                        }
                     }

                     ++index;
                     if (flag) {
                        break;
                     }
                  }
               }

               // If no folder list matches, an empty one is created so the point always has a
               // target.
               if (existingList == null) {
                  fastAccessLists.add(objectName, new BFastAccessList(), new UpdateFromHMIDeviceContext());
                  existingList = (BFastAccessList)fastAccessLists.get(objectName);
               }

               this.addPointToList(pointInfo, existingList);
            }
         }
      }

   }

   /**
    * Acts only on a change to a fast access list's objectName slot, and renames the mirrored
    * folder entry to match.
    */
   private void handleSlotChanged(BComponent component, String slotName, BValue oldValue, BValue newValue) {
      try {
         HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[23] + oldValue.toString() + messages[21] + oldValue.getType() + messages[24] + newValue);
         HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[19] + component.toString() + messages[20] + component.getType());
         if (!(component instanceof BHonHMIFastAccessList) || !slotName.equals(BHonHMIFastAccessList.objectName.getName())) {
            return;
         }
      } catch (Exception e) {
         throw e;
      }

      // oldValue was read back after the change, so it holds the new name; for example "Boiler 1"
      // escapes to "Boiler$201".
      String updatedObjectName = SlotPath.escape(oldValue.toString());
      BHonHMIFastAccessList changedList = (BHonHMIFastAccessList)component;
      // This ord was recorded by addFastAccessList and points at the mirrored folder list.
      BOrd serviceFALOrd = changedList.getServiceFALOrd();
      BIHonHMIHelperInterface honHMIHelperInterface = BHonHMIHelperUtil.getHonHMIHelperInterface();
      if (null != honHMIHelperInterface) {
         try {
            // The ord is resolved against the helper component; if it does not resolve to a
            // BFastAccessList, the rename is skipped but resubscription still runs.
            BObject targetObj = serviceFALOrd.resolve((BComponent)honHMIHelperInterface).get();
            if (targetObj instanceof BFastAccessList) {
               BFastAccessList targetList = (BFastAccessList)targetObj;
               BComponent folder = (BComponent)targetList.getParent();
               String oldname = targetList.getName();
               // Renaming keeps the existing folder list and its points instead of rebuilding them
               // under the new name.
               folder.rename(folder.getProperty(oldname), updatedObjectName, new UpdateFromHMIDeviceContext());
            }

            // The helper's own FAL subscriber also subscribes the changed list.
            Subscriber falSubscriber = honHMIHelperInterface.getFALSubscriber();

            try {
               if (null != falSubscriber) {
                  falSubscriber.subscribe(component);
               }
            } catch (Exception e) {
               throw e;
            }
         } catch (Exception e) {
            // Any failure while resolving, renaming or resubscribing is logged at finest and does
            // not reach the caller.
            BHonPlantControllerHMISubscriber.logger.finest(messages[22] + e.getMessage());
         }
      }
   }

   /**
    * Mirror of handleAddedValue for removals, using the value carried by the event because the
    * removed slot is no longer on the component.
    */
   private void handleRemovedValue(BComponent component, BValue oldValue, BValue newValue) {
      boolean flag = BHonPlantControllerHMISubscriber.branchFlag;
      HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[4] + component.toString() + messages[5] + component.getType());
      HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[3] + newValue.toString() + messages[6] + newValue.getType());
      // A non-list child removed from the container is ignored.
      if (component instanceof BHonHMIFastAccessLists) {
         if (!(newValue instanceof BHonHMIFastAccessList)) {
            return;
         }

         this.removeFastAccessList((BHonHMIFastAccessList)newValue);
         if (!flag) {
            return;
         }
      }

      // Point-level removal: the point is dropped from the folder list that matches the parent
      // list's name.
      if (component instanceof BBacnetArray) {
         BBacnetArray array = (BBacnetArray)component;
         if (newValue instanceof BSvoSubordinate) {
            BSvoSubordinate pointInfo = (BSvoSubordinate)newValue;
            BComplex parent = array.getParent();
            if (parent instanceof BHonHMIFastAccessList) {
               BHonHMIFastAccessList fastAccessList = (BHonHMIFastAccessList)parent;
               String objectName = !fastAccessList.getObjectName().isEmpty() ? fastAccessList.getObjectName() : fastAccessList.getName();
               objectName = SlotPath.escape(objectName);
               BHonPlantControllerFALHome fastAccessLists = BHonPlantControllerHMISubscriber.accessFalService(this.homeSubscriber).getHome().getFastAccessLists();
               // Same two-step lookup as in handleAddedValue: escaped slot name, then display
               // name.
               BFastAccessList existingList = (BFastAccessList)fastAccessLists.get(objectName);
               if (existingList == null) {
                  BFastAccessList[] falChildren = (BFastAccessList[])fastAccessLists.getChildren(BFastAccessList.class);
                  int childCount = falChildren.length;
                  int index = 0;

                  while(index < childCount) {
                     BFastAccessList child = falChildren[index];
                     if (child.getDisplayName(null).equals(objectName)) {
                        existingList = child;
                        if (!flag) {
                           break;
                        }
                     }

                     ++index;
                     if (flag) {
                        break;
                     }
                  }
               }

               // If nothing matches, an empty folder list is still created under that name before
               // the removal is attempted.
               if (existingList == null) {
                  fastAccessLists.add(objectName, new BFastAccessList(), new UpdateFromHMIDeviceContext());
                  existingList = (BFastAccessList)fastAccessLists.get(objectName);
               }

               this.removePointFromList(pointInfo, existingList);
            }
         }
      }

   }

   /**
    * Creates the mirrored folder list if needed, links the source list to it, copies in every
    * resolvable subordinate point and subscribes the source list.
    */
   private void addFastAccessList(BHonHMIFastAccessList fastAccessList) {
      boolean flag = BHonPlantControllerHMISubscriber.branchFlag;
      synchronized(this.lock) {
         HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[1]);
         BHonPlantControllerFALHome fastAccessLists = BHonPlantControllerHMISubscriber.accessFalService(this.homeSubscriber).getHome().getFastAccessLists();

         // An object name that is not empty wins; otherwise the list's slot name is used.
         String objectName;
         nameResolved: {
            try {
               if (!fastAccessList.getObjectName().isEmpty()) {
                  objectName = fastAccessList.getObjectName();
                  break nameResolved;
               }
            } catch (Exception e) {
               throw e;
            }

            objectName = fastAccessList.getName();
         }

         BFastAccessList newFastAccessList = new BFastAccessList();
         String newName = objectName;
         newName = SlotPath.escape(objectName);

         try {
            // A folder list that already exists under the same escaped name is reused, not
            // replaced.
            if (fastAccessLists.get(newName) == null) {
               fastAccessLists.add(newName, newFastAccessList, new UpdateFromHMIDeviceContext());
            }
         } catch (Exception e) {
            throw e;
         }

         try {
            // Loading and syncing make the new slot visible to the get that follows; a failure
            // here is logged as a warning and the method goes on.
            fastAccessLists.loadSlots();
            fastAccessLists.getComponentSpace().sync();
         } catch (Exception e) {
            HonPlantControllerHMILogger.checkAndLog(Level.WARNING, e.getMessage());
         }

         newFastAccessList = (BFastAccessList)fastAccessLists.get(newName);
         // Stores the folder list's handle ord on the source list so a later rename can find it
         // without a name lookup.
         fastAccessList.setServiceFALOrd(newFastAccessList.getHandleOrd());
         BBacnetArray subordinates = fastAccessList.getSubordinates();
         BSvoSubordinate[] pointInfos = (BSvoSubordinate[])subordinates.getChildren(BSvoSubordinate.class);
         int pointCount = pointInfos.length;

         int index = 0;

         // With flag false every subordinate is copied; with flag true only the first one is.
         while(index < pointCount) {
            BSvoSubordinate pointInfo = pointInfos[index];
            HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[2] + pointInfo + messages[0] + pointInfo.getType());
            this.addPointToList(pointInfo, newFastAccessList);
            ++index;
            if (flag) {
               break;
            }
         }

         // Subscribing the source list makes its later slot changes, such as a new objectName,
         // reach event().
         this.subscribe(fastAccessList);
      }
   }

   /**
    * Deletes the folder list that mirrors the given list, if one is found, and stops listening to
    * the source list.
    */
   private void removeFastAccessList(BHonHMIFastAccessList fastAccessList) {
      boolean flag = BHonPlantControllerHMISubscriber.branchFlag;
      synchronized(this.lock) {
         HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[7] + fastAccessList.getObjectName());
         BHonPlantControllerFALHome fastAccessLists = BHonPlantControllerHMISubscriber.accessFalService(this.homeSubscriber).getHome().getFastAccessLists();
         // named as addFastAccessList named it
         String objectName = fastAccessList.getObjectName().isEmpty() ? fastAccessList.getName() : fastAccessList.getObjectName();
         // Falls back to a display-name scan, which here compares against the unescaped object
         // name.
         BFastAccessList existingList = (BFastAccessList)fastAccessLists.get(SlotPath.escape(objectName));
         if (existingList == null) {
            BFastAccessList[] falChildren = (BFastAccessList[])fastAccessLists.getChildren(BFastAccessList.class);
            int childCount = falChildren.length;
            int index = 0;

            while(index < childCount) {
               BFastAccessList child = falChildren[index];
               if (child.getDisplayName(null).equals(objectName)) {
                  existingList = child;
                  if (!flag) {
                     break;
                  }
               }

               ++index;
               if (flag) {
                  break;
               }
            }
         }

         // Nothing is removed when no match is found, but the unsubscribe still runs.
         if (existingList != null) {
            fastAccessLists.remove(existingList.getName(), new UpdateFromHMIDeviceContext());
         }

         this.unsubscribe(fastAccessList);
      }
   }

   /**
    * Points that do not resolve are skipped silently; failures while adding are logged as warnings
    * and not rethrown.
    */
   private void addPointToList(BSvoSubordinate pointInfo, BFastAccessList fastAccessList) {
      BComponent pointComponent = this.resolvePoint(pointInfo);
      if (null != pointComponent) {
         try {
            fastAccessList.addObjectWithNoStatusUpdate(pointComponent);
            // Repeats the export-table lookup from resolvePoint to reach the export object itself,
            // then flags it as being in a fast access list when it supports that.
            BIBacnetExportObject hmiExport = this.findExportObject(pointInfo);
            try {
               if (hmiExport instanceof BIHonBacnetCustomDescriptor) {
                  ((BIHonBacnetCustomDescriptor)hmiExport).setPointInFAL(true);
               }
            } catch (Exception e) {
               throw e;
            }
         } catch (Exception e) {
            HonPlantControllerHMILogger.checkAndLog(Level.WARNING, e.getMessage());
         }

      }
   }

   /**
    * Only removes the point from the folder list; any exception is logged as a warning.
    */
   private void removePointFromList(BSvoSubordinate pointInfo, BFastAccessList fastAccessList) {
      BComponent pointComponent = this.resolvePoint(pointInfo);
      if (null != pointComponent) {
         try {
            fastAccessList.doRemoveObject(pointComponent);
         } catch (Exception e) {
            HonPlantControllerHMILogger.checkAndLog(Level.WARNING, e.getMessage());
         }

      }
   }

   /**
    * Returns a point only when the export table entry is a point descriptor; any other export type
    * or no entry gives null.
    */
   private BComponent resolvePoint(BSvoSubordinate pointInfo) {
      // The subordinate's object identifier is converted to the form the export table is keyed by.
      BIBacnetExportObject hmiExport = BHMINetwork.network().getHmiExportTable().byObjectId(TypeConversionUtils.convertBacnetObjectIdentifier(pointInfo.getReference().getObjectId()));
      if (hmiExport instanceof BHMIPointDescriptor) {
         BComponent point = ((BHMIPointDescriptor)hmiExport).getPoint();
         HonPlantControllerHMILogger.checkAndLog(Level.FINE, messages[18] + point.getSlotPath());
         return point;
      } else {
         return null;
      }
   }

   /**
    * Same lookup as resolvePoint but returns the raw export object, whatever its type.
    */
   private BIBacnetExportObject findExportObject(BSvoSubordinate pointInfo) {
      return BHMINetwork.network().getHmiExportTable().byObjectId(TypeConversionUtils.convertBacnetObjectIdentifier(pointInfo.getReference().getObjectId()));
   }

   static {
      // Strings are stored XOR-encoded and decoded once when the class is loaded.
      String[] encoded = new String[]{
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", ""
      };
      // Each decoded entry keeps the same index as its encoded entry, and these indexes are the
      // ones used in the log calls.
      String[] decoded = new String[encoded.length];

      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();

         for(int pos = 0; pos < chars.length; ++pos) {
            int key;
            // The key cycles every five characters, so characters at positions 0, 5, 10 and so on
            // share the same key.
            switch(pos % 5) {
               case 0:
                  key = 60;
                  break;
               case 1:
                  key = 63;
                  break;
               case 2:
                  key = 8;
                  break;
               case 3:
                  key = 10;
                  break;
               default:
                  key = 40;
            }

            chars[pos] = (char)(chars[pos] ^ key);
         }

         // Interning makes equal decoded strings share one instance.
         decoded[index] = (new String(chars)).intern();
      }

      messages = decoded;
   }
}
