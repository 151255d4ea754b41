package com.honeywell.iocreation.point;

import com.honeywell.iocreation.util.Helper;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.iocreation.util.SlotInstance;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 *
 * This is the base class for the "Reference Points"
 *
 * <p>Reference points create two way links with the original point, which allows
 * for control logic to work on a funtional copy of the original point
 *
 */
public abstract class BReferencePoint
  extends BComponent
{
  /*
  Facets of the referenced point
   */
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  /*
  Ord to the referenced point
   */
  public static final Property pointOrd = newProperty(0, BOrd.NULL, null);
  /*
  Description of the referenced point
   */
  public static final Property description = newProperty(8, BString.make(""), null);
  public static final Action afterRemoved = newAction(4, null);
  public static final Action fixupDisplayName = newAction(4, null);
  public static final Type TYPE = Sys.loadType(BReferencePoint.class);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BOrd getPointOrd() { return (BOrd)get(pointOrd); }
  public void setPointOrd(BOrd v) { set(pointOrd, v, null); }
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
  public void afterRemoved() { invoke(afterRemoved, null, null); }
  public void fixupDisplayName() { invoke(fixupDisplayName, null, null); }

    public static int counter;

  @Override
  public Type getType() {
    return TYPE;
  }

    /*
  Cached component resolved from pointOrd
   */
  BComponent point = null;

    /*
  Subscriber that follows the referenced point
   */
  ReferenceNameSubscriber listener = null;

    /*
  Checks the pointOrd object and attempts to get the underlying BComponent of it
   */

  public BComponent getPoint()
  {
    try
    {
      if (point != null){ return point;}
      BObject obj = getPointOrd().get(Sys.getStation());
      if (!(obj instanceof BComponent)){return null;}
      point = (BComponent)obj;
      return point;
    }
    catch (Exception e)
    {
      point = null;
      return point;
    }
  } // End of the getPoint method

  @Override
  public void started()throws Exception {
    super.started();
    if (getPointOrd().toString().contains("")) {
    /*
    Replace pointOrd by the handle ord of the resolved point
     */
      BComponent point = getPoint();
      if (point != null) {
        try {
          setPointOrd(point.getHandleOrd());
        }
        catch (Exception ex){ throw ex;}
      }
    }
    listener = new ReferenceNameSubscriber(this, this);
    listener.subscribe();
    checkLinks();
  }

    /*
  Unsubscribes on stopped
   */
  @Override
  public void stopped() throws Exception {
    super.stopped();
    listener.unsubscribe();
  }

  private static final String[] strings = {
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

  /*
  XOR-decodes an encoded string with a five character rolling key
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 36;
          break;
        case 1:
          key = 67;
          break;
        case 2:
          key = 10;
          break;
        case 3:
          key = 61;
          break;
        default:
          key = 91;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public void removeLinks() {
    int flag = BRefNumericWritable.branchFlag;
    BLink[] existing = getLinks();
    for (int i = 0; i < existing.length; i++)
    {
      if (existing[i].getTargetSlotName().equals(strings[1]))
      {
        remove(existing[i]);
        if (flag == 0) { continue; }
      }
      if (existing[i].getTargetSlotName().equals(strings[3]))
      {
        remove(existing[i]);
        if (flag == 0) { continue; }
      }
      if (existing[i].getTargetSlotName().equals(strings[4]))
      {
        if (Helper.isBaseReferencePoint(this)) {
          remove(existing[i]);
          if (flag == 0) { continue; }
        }
      }
      if (existing[i].getTargetSlotName().equals(strings[2]))
      {
        if (Helper.isBaseReferencePoint(this)) {
          remove(existing[i]);
        }
      }
      if (flag != 0) { break; }
    }
  }


  /*//////////////////////////////////////////////////////////////////////////////////
 If the point cannot be resolved from pointOrd, remove the links.
 Otherwise ensure that the facets, description and out links exist.
 /////////////////////////////////////////////////////////////////////////////////*/

  public void checkLinks() {
    BComponent point = getPoint();
    if (point == null) {
      removeLinks();
      /**
       * remove links and exit if the point can't be resolved
       */
      return;
    }
    /*
    Fixup in-links
     */
    // link the facets of the point
    Helper.makeSureLinkExists(
      Helper.findSlot(
        point,
        strings[0],
        false), new SlotInstance(this, facets));

    checkDescription(point);
    checkOut(point);
  }
    /*/////////////////////////////////////////////////////////////////////////,/////
    Links the out slot of the point to the in or out property of this reference point,
    depending on its kind
     /////////////////////////////////////////////////////////////////////////////*/

  public void checkOut(BComponent component) {
    int flag = BRefNumericWritable.branchFlag;
    //get out property
    SlotInstance outSlot = Helper.findSlot(component, strings[5], true);
    if (outSlot == null) {
      return;
    }

    if (this instanceof BRefBooleanPoint){
      Helper.makeSureLinkExists(outSlot, new SlotInstance(this, BRefBooleanPoint.in));
      if (flag == 0) { return; }
    }
    if (this instanceof BRefBooleanWritable){
      Helper.makeSureLinkExists(outSlot, new SlotInstance(this, BRefBooleanWritable.out));
      if (flag == 0) { return; }
    }
    if (this instanceof BRefNumericPoint){
      Helper.makeSureLinkExists(outSlot, new SlotInstance(this, BRefNumericPoint.in));
      if (flag == 0) { return; }
    }
    if (this instanceof BRefNumericWritable){
      Helper.makeSureLinkExists(outSlot, new SlotInstance(this, BRefNumericWritable.out));
      if (flag == 0) { return; }
    }
    if (this instanceof BRefEnumPoint){
      Helper.makeSureLinkExists(outSlot, new SlotInstance(this, BRefEnumPoint.in));
      if (flag == 0) { return; }
    }
    if (this instanceof BRefEnumWritable) {
      Helper.makeSureLinkExists(outSlot, new SlotInstance(this, BRefEnumWritable.out));
    }
  }


    /*
  Finds or adds the description slot on the point and links it to the description property
   */
  public void checkDescription(BComponent component) {
    SlotInstance slot = Helper.findSlot(component, strings[13], true);
    if (slot == null) {
      SlotInstance source = Helper.findSlot(component, strings[10], false);
      if (source != null) {
        slot = new SlotInstance(component, component.add(strings[11], BString.make("")));
        slot.getComponent().setFacets(slot.getSlot(), source.getComponent().getSlotFacets(source.getSlot()));
        Helper.makeSureLinkExists(source, slot);
        Helper.makeSureLinkExists(slot, source);// bidirectional
        if (BRefNumericWritable.branchFlag == 0) {
          Helper.makeSureLinkExists(slot, new SlotInstance(this, description));
          return;
        }
      }
      slot = new SlotInstance(component, component.add(strings[12], BString.make("")));
    }
    Helper.makeSureLinkExists(slot, new SlotInstance(this, description));
  }

    /*
  Sets the named property on the component if it exists
   */
  public static boolean setProperty(BComponent component, String name, BValue value) {
    SlotInstance slot;
    slot = Helper.findSlot(component, name, false);
    if (slot != null) {
      slot.setPropertyValue(value);
      return true;
    }
    return false;
  }

    /*
   Re-resolves the point, resynchronizes the display name and raises refresh notifications.
   */
    public void doAfterRemoved() {
        int flag = BRefNumericWritable.branchFlag;
        ModuleLog.trace(strings[14]);
        point = null;
        listener.unsubscribe();
        listener.syncDisplayName(listener.pointDisplayName);
        listener.subscribe();
        BComponent point = getPoint();
        /*
         * If the point resolves, raise a refresh notification
         * with its parent
         */
        if (point != null) {
            Helper.raiseRefreshNotification((BComponent)getParent(),(BComponent)point.getParent());
            if (flag != 0) {
                Helper.raiseRefreshNotification((BComponent)getParent(),null);
            }
        }
        /*
         * otherwise raise it without one
         */
        else { Helper.raiseRefreshNotification((BComponent)getParent(),null);
    }
    if(counter != 0){
        flag++;
        BRefNumericWritable.branchFlag = flag;
    }

    }


    @Override
  public void changed(Property property, Context context) {
    int flag = BRefNumericWritable.branchFlag;
    super.changed(property, context);
    if (!isRunning()){return;}
    if (listener == null){return;}
    ModuleLog.trace(strings[9] + property.toString());
    if (property == pointOrd) {this.point = null;} // resolve the new ord, not the cached point
    BComponent point = getPoint();
    if (point == null)
    {
      if (property == pointOrd) {removeLinks();}
      return;
    }
    if (property == this.description)
    {
      setProperty(point, strings[7], BString.make(getDescription()));
      if (flag == 0) { return; }
    }
    if (property == facets)
    {
      setProperty(point, strings[8], getFacets());
      if (flag == 0) { return; }
    }
    if (property == pointOrd)
    {
      this.point = null;
      if (getPointOrd().toString().contains("")) {
        setPointOrd(point.getHandleOrd());
      }
      listener.unsubscribe();
      removeLinks();
      checkLinks();
      listener.syncDisplayName(point.getDisplayName(null));
      listener.subscribe();
      if (flag == 0) { return; }
    }
    if (property == Helper.getProperty(this, strings[6])) {
      if (listener.parent != null && getParent() != listener.parent) {
        //The parent differs from the one the subscriber recorded
        this.point = null;
        listener.unsubscribe();
        post(afterRemoved, null, null);
      }
    }

  }
    /////////////////////////////////////////////////////////////////////////////////////
    public void doFixupDisplayName(){
      BObject obj = getPointOrd().get(Sys.getStation());
      if (!(obj instanceof BComponent)){return;}
      BComponent point = (BComponent)obj;
      String display = point.getDisplayName(null);
      /*
      Change the displayName of immediate parent only, if
      source point has displayName
       */
      if (display != null && display.length() > 0 && !display.equals(SlotPath.unescape(point.getName())))
      {
      if (getParent() == null) {
        return;
      }
      if (getParent() instanceof BComponent) {
        ((BComponent)getParent()).setDisplayName(getPropertyInParent(), BFormat.make(display), null);
      }
    }
  }
    /*
        Clears flag 0x8000 on every property that has no links
     */

    public void repairInputLinksAfterCopyPaste(){
      int branch = BRefNumericWritable.branchFlag;
      Slot[] list = getSlotsArray();
      for (int i = 0; i < list.length; i++)
      {
          if(list[i].isProperty()|| branch != 0){
              /*
              Checks if any link exists on a property
               */
              Property prop = list[i].asProperty();
              if(getLinks(prop).length == 0){
                  int flag = getFlags(list[i]);
                  int mask = 32768;
                  flag &= (~mask);
                  setFlags(list[i], flag);
              }
          }
          if (branch != 0) { break; }
      }
    }


}
