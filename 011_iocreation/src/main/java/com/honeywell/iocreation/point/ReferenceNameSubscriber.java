/*
 * Keeps the display name of a reference component (iar) and the point it refers to in step by
 * listening to component events on their parent components. subscribe caches each side's display
 * name and whether its parent's name map holds an entry, then event routes each change to the
 * reference side or the point side and copies the new name across through syncOnEvent and
 * syncDisplayName. The ref/point Cleared and Set flags are raised just before this class writes a
 * display name itself, so that the resulting event is consumed once instead of being synced back.
 * BRefNumericWritable.s_SyncNameWithConfigReference, when zero, stops several paths after the
 * first side is handled.
 */
package com.honeywell.iocreation.point;

import com.honeywell.iocreation.util.Helper;
import com.honeywell.iocreation.util.ModuleLog;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

class ReferenceNameSubscriber extends Subscriber
{
  public ReferenceNameSubscriber(BReferencePoint referencePoint, BReferencePoint iar)
  {
    this.referencePoint = referencePoint;
    this.iar = iar;
  }

  /**
   * Resets every flag and cached name before re-reading them, so it can be called again after
   * unsubscribe. The point's parent is subscribed only when it differs from iar's parent, which
   * avoids a second subscription when both share one parent.
   */
  public void subscribe()
  {
    try
    {
      refCleared = false;
      pointCleared = false;
      refSet = false;
      pointSet = false;
      refNamed = false;

      refDisplayName = "";
      parent = (BComponent)iar.getParent();
      if(parent != null)
      {
        refDisplayName = iar.getDisplayName(null);
        BNameMap nameMap = (BNameMap)parent.get(slotNames[0]);
        if(nameMap != null)
        {
          refNamed = nameMap.get(iar.getName()) != null;
        }
        subscribe(parent);
      }

      pointNamed = false;
      pointDisplayName = "";
      BComponent point = referencePoint.getPoint();
      if(point != null)
      {
        pointDisplayName = point.getDisplayName(null);
        BNameMap nameMap = (BNameMap)point.getParent().get(slotNames[1]);
        if(nameMap != null)
        {
          pointNamed = nameMap.get(point.getName()) != null;
        }

        BComponent pointParent = (BComponent)point.getParent();
        if(!pointParent.equals(parent))
        {
          subscribe(pointParent);
        }
      }
    }
    catch(Exception e)
    {
      ModuleLog.error(e.getMessage());
    }
  }

  public void unsubscribe()
  {
    unsubscribeAll();
    parent = null;
  }

  /**
   * When component is the point, clears the point's display name, and with the sync flag at zero
   * stops there; otherwise it bumps BReferencePoint.counter and also clears iar's. For any other
   * component only iar is cleared.
   */
  public void clearDisplayName(BComponent component)
  {
    int syncFlag = BRefNumericWritable.s_SyncNameWithConfigReference;
    BComponent point = referencePoint.getPoint();
    if(point != null && component.equals(point))
    {
      pointNamed = false;
      pointCleared = true;
      pointSet = false;
      ((BComponent)point.getParent()).setDisplayName(point.getPropertyInParent(), BFormat.make(""), null);
      pointDisplayName = point.getDisplayName(null);
      if(syncFlag == 0)
      {
        return;
      }
      BReferencePoint.counter = BReferencePoint.counter + 1;
    }

    refNamed = false;
    refCleared = true;
    refSet = false;
    ((BComponent)iar.getParent()).setDisplayName(iar.getPropertyInParent(), BFormat.make(""), null);
    refDisplayName = iar.getDisplayName(null);
  }

  /**
   * Does nothing when newValue is null, there is no point, or both sides already show the same
   * display name. Example with point slot "Temp" and newValue "Temp": with the flag at 0 the
   * point's display name is only cleared; with a non-zero flag it is cleared and then set to
   * "Temp", leaving pointSet true. iar is handled the same way against its own slot name.
   */
  public void syncDisplayName(String newValue)
  {
    int syncFlag = BRefNumericWritable.s_SyncNameWithConfigReference;
    BComponent point = referencePoint.getPoint();
    if(newValue != null && point != null && !iar.getDisplayName(null).equals(point.getDisplayName(null)))
    {
      // A value equal to the slot name clears the display name
      boolean pointNameReset = newValue.equals(SlotPath.unescape(point.getName()));
      if(pointNameReset)
      {
        pointNamed = false;
        pointCleared = true;
        pointSet = false;
        ((BComponent)point.getParent()).setDisplayName(point.getPropertyInParent(), BFormat.make(""), null);
        pointDisplayName = point.getDisplayName(null);
      }

      if(!pointNameReset || syncFlag != 0)
      {
        // An empty newValue counts as a clear, not a set, so the flags mirror what the following
        // write does.
        pointNamed = !newValue.isEmpty();
        pointCleared = newValue.isEmpty();
        pointSet = !newValue.isEmpty();
        ((BComponent)point.getParent()).setDisplayName(point.getPropertyInParent(), BFormat.make(newValue), null);
        pointDisplayName = point.getDisplayName(null);
      }

      boolean refNameReset = newValue.equals(SlotPath.unescape(iar.getName()));
      if(refNameReset)
      {
        refNamed = false;
        refCleared = true;
        refSet = false;
        ((BComponent)iar.getParent()).setDisplayName(iar.getPropertyInParent(), BFormat.make(""), null);
        refDisplayName = iar.getDisplayName(null);
      }

      if(!refNameReset || syncFlag != 0)
      {
        refNamed = !newValue.isEmpty();
        refCleared = newValue.isEmpty();
        refSet = !newValue.isEmpty();
        ((BComponent)iar.getParent()).setDisplayName(iar.getPropertyInParent(), BFormat.make(newValue), null);
        refDisplayName = iar.getDisplayName(null);
      }
    }
  }
  
  /**
   * For id 2 the name stays empty, and the method carries on only if the side was named at
   * subscribe time or by an earlier sync. For other ids it reads the entry for component's slot
   * name from the name map carried as the event value.
   */
  private void syncOnEvent(BComponentEvent e, BComponent component)
  {
    String nameInNameMap = "";

    // Take the name from the event's name map. Without one, go on only
    // if a name was set on the reference or the point before.
    if(e.getId() == 2)
    {
      if(component.equals(iar))
      {
        if(!refNamed)
        {
          return;
        }
      }
      else if (!pointNamed)
      {
        return;
      }
    }
    else
    {
      BNameMap nm = (BNameMap)e.getValue();
      BFormat format = nm.get(component.getName());
      if(format == null)
      {
        if(component.equals(iar))
        {
          if(!refNamed)
          {
            return;
          }
        }
        else if(!pointNamed)
        {
          return;
        }
      }
      else
      {
        nameInNameMap = format.toString();
      }
    }
    
    // The first call copies the map entry to both sides; for an empty entry the second call sets
    // both to the unescaped slot name of component.
    syncDisplayName(nameInNameMap);
    
    // An empty name resets the display name to the slot name
    if(nameInNameMap.isEmpty())
    {
      syncDisplayName(SlotPath.unescape(component.getName()));
    }
      
    BComponent point = referencePoint.getPoint();
    // With a point, both parents are refreshed; a non-zero flag adds a second refresh of iar's
    // parent alone.
    if(point != null)
    {
      Helper.raiseRefreshNotification((BComponent)iar.getParent(), (BComponent)point.getParent());
      if(BRefNumericWritable.s_SyncNameWithConfigReference == 0)
      {
        return;
      }
    }
    Helper.raiseRefreshNotification((BComponent)iar.getParent(), null);
  }

  /**
   * Code to validate whether the incoming event is from ref or point
   */
  private boolean isRefSideEvent(BComponentEvent e)
  {
    BComponent pointFound = referencePoint.getPoint();
    if(pointFound == null)
    {
      return true;
    }

    BComponent sourceComponent = e.getSourceComponent();
    boolean iarEvent = sourceComponent.equals(iar.getParent());
    boolean restEvent = sourceComponent.equals(pointFound.getParent());
    if(iarEvent != restEvent)
    {
      return iarEvent;
    }

    if((e.getId() == 0) || (e.getId() == 1))
    {
      if(!iar.getDisplayName(null).equals(refDisplayName))
      {
        return true;
      }
      else if(!pointFound.getDisplayName(null).equals(pointDisplayName))
      {
        return false;
      }
    }

    if(e.getId() == 2)
    {
      if(refNamed)
      {
        return true;
      }

      if(pointNamed)
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Decides whether a slot event concerns the reference or the point
   */
  private boolean isRefSlotChange(BComponentEvent e)
  {
    BComponent pointFound = referencePoint.getPoint();
    if(pointFound == null)
    {
      return true;
    }

    BComponent sourceComponent = e.getSourceComponent();
    boolean iarEvent = sourceComponent.equals(iar.getParent());
    boolean restEvent = sourceComponent.equals(pointFound.getParent());
    if(iarEvent != restEvent)
    {
      return iarEvent;
    }

    if(sourceComponent.equals(iar.getParent()) && e.getSlot().getName().equals(iar.getName()))
    {
      return true;
    }

    if(sourceComponent.equals(pointFound.getParent()) && e.getSlot().getName().equals(pointFound.getName()))
    {
      return false;
    }

    return true;
  }

  @Override
  public void event(BComponentEvent e)
  {
    int syncFlag = BRefNumericWritable.s_SyncNameWithConfigReference;
    try
    {
      ModuleLog.trace(e.toString());
      BComponent pointFound;
      BComponent c;

      // Without a point only the reference state is rebuilt: refNamed is true when the display
      // name differs from the slot name, and all point state is reset.
      if(referencePoint.getPoint() == null)
      {
        refDisplayName = iar.getDisplayName(null);
        refNamed = !iar.getName().equals(refDisplayName);
        refCleared = false;
        refSet = false;

        pointDisplayName = "";
        pointNamed = false;
        pointCleared = false;
        pointSet = false;

        return;
      }

      int eventId = e.getId();
      switch (eventId)
      {
        case 0:
        case 1:
        case 2:
          String slotName = e.getSlot().getName();
          // An id-2 event, other than one on the slot held in slotNames[3], that finds the point
          // unmounted detaches it: the point is cleared, its listener unsubscribed and
          // afterRemoved posted on the reference point.
          if(eventId == 2 && !slotName.equals(slotNames[3]) && !referencePoint.getPoint().isMounted())
          {
            referencePoint.point = null;
            referencePoint.listener.unsubscribe();
            referencePoint.post(BReferencePoint.afterRemoved, null, null);
            return;
          }

          // Only events on the slot held in slotNames[2] go on to name syncing.
          if(!slotName.equals(slotNames[2]))
          {
            return;
          }

          if(isRefSideEvent(e))
          {
            // These checks consume the event produced by this class's own clear or set, resetting
            // the flag so the next event is handled normally.
            if(eventId == 2 && refCleared)
            {
              refCleared = false;
              return;
            }

            if(eventId == 1 && refSet)
            {
              refSet = false;
              return;
            }

            syncOnEvent(e, iar);

            if(syncFlag == 0)
            {
              return;
            }
          }

          if(eventId == 2 && pointCleared)
          {
            pointCleared = false;
            return;
          }
          if(eventId == 1 && pointSet)
          {
            pointSet = false;
            return;
          }

          // Reached when the event is on the point side, or after the reference side when the sync
          // flag is non-zero; with a non-zero flag control then falls into case 3.
          syncOnEvent(e, referencePoint.getPoint());
          if(syncFlag == 0)
          {
            return;
          }
          // falls through to the slot check below

        case 3:
          // For case 3, and for ids 0 to 2 that fall through, acts only when the event's slot is
          // iar's or the point's own slot in its parent: the display name is cleared and re-synced
          // to the unescaped slot name.
          c = e.getSourceComponent();
          if(isRefSlotChange(e))
          {
            if(!c.equals(iar.getParent()))
            {
              return;
            }
            String name = e.getSlot().getName();
            if(!name.equals(iar.getName()))
            {
              return;
            }

            clearDisplayName(iar);
            syncDisplayName(SlotPath.unescape(name));

            if(syncFlag == 0)
            {
              return;
            }
          }

          pointFound = referencePoint.getPoint();
          if(!c.equals(pointFound.getParent()))
          {
            return;
          }

          String name = e.getSlot().getName();
          if(!name.equals(pointFound.getName()))
          {
            return;
          }

          clearDisplayName(pointFound);
          syncDisplayName(SlotPath.unescape(name));
          break;
      }
    }
    catch(Exception e1)
    {
      ModuleLog.error(e1.getMessage());
    }
  }



  /**
   * Parent of iar captured by subscribe; set to null by unsubscribe.
   */
  BComponent parent;
  final BReferencePoint referencePoint;
  BReferencePoint iar;
  /**
   * Display names cached at subscribe or after this class's writes; isRefSideEvent compares them
   * with the current names to see which side changed.
   */
  String refDisplayName;
  String pointDisplayName;
  /**
   * One-shot markers raised before this class clears or sets a display name and reset when event
   * consumes the matching event.
   */
  boolean refCleared;
  boolean pointCleared;
  /**
   * Whether the side carries its own display name; set from the name map at subscribe and from the
   * last sync.
   */
  boolean refNamed;
  boolean pointNamed;
  boolean refSet;
  boolean pointSet;
  
  /**
   * Four slot names used by index: 0 is the name-map slot read on iar's parent, 1 the one read on
   * the point's parent, 2 the slot whose events drive syncing, and 3 the slot exempt from the
   * unmount check.
   */
  private static final String[] slotNames;
  /**
   * Fills the array in index order 0, 1, 2, 3 through the stage switch, assigning slotNames only
   * after the fourth entry is stored.
   */
  static
  {
    String[] decoded = new String[4];
    String[] target = decoded;
    int index = 0;
    String encoded = "";
    int stage = -1;
    decode:
    for(;;)
    {
      int currentStage = stage;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int ready;
      if(length == 1)
      {
        ready = 0;
      }
      else
      {
        ready = 1;
      }

      for(;;)
      {
        if(ready == 0)
        {
          char[] current = buffer;
          int at = pos;
          for(;;)
          {
            char ch = current[at];
            int key;
            switch(pos % 5)
            {
              case 0:
                key = 5;
                break;

              case 1:
                key = 38;
                break;

              case 2:
                key = 113;
                break;

              case 3:
                key = 52;
                break;

              default:
                key = 104;
                break;
            }
            current[at] = (char) (ch ^ key);

            pos++;
            if(end != 0)
            {
              break;
            }
            current = buffer;
            at = end;
          }
          ready = 1;
          continue;
        }

        if(end <= pos)
        {
          String value = new String(buffer).intern();
          switch(currentStage)
          {
            case 0:
              target[index] = value;
              target = decoded;
              index = 2;
              encoded = "";
              stage = 1;
              continue decode;

            case 1:
              target[index] = value;
              target = decoded;
              index = 3;
              encoded = "";
              stage = 2;
              continue decode;

            case 2:
              target[index] = value;
              slotNames = decoded;
              break decode;

            default:
              target[index] = value;
              target = decoded;
              index = 1;
              encoded = "";
              stage = 0;
              continue decode;
          }
        }
        ready = 0;
      }
    }
  }
}
