/*
 * Keeps Panelbus point addresses consistent as control points and subfolders are added, pasted,
 * renamed and removed inside this folder. checkAdd runs before a slot lands: a parentless control
 * point arriving under Context.copying gets a boolean marker slot, and any other control point
 * with a Panelbus proxy extension gets a new address if its current one is already taken. Once the
 * station is running, added and removed pass points to the device extension, then notify or
 * resynchronize the device. Before a subfolder is removed, the BTP service is told about every
 * control point beneath it, folder by folder.
 */
package com.honeywell.panelbus.point;

import com.honeywell.panelbus.BIBTPPanelBusHandler;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.tridium.sys.schema.NProperty;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Point folder for Panelbus points.
 */
@NiagaraType
public class BPanelbusPointFolder extends BPointFolder
{
  public Type getType() { return TYPE; }

  /** Marker slot name added to control points while they are being copied **/
  private static final String copyPasteMarkerName
    = decode("");

  /** A slot name used only for pasting pointFolders **/
  public final static String DYNAMIC_SLOT_FOR_POINT_FOLDER_COPY_PASTE
    = decode("");

  public static final Type TYPE = Sys.loadType(BPanelbusPointFolder.class);

  /**
   * Restores an obfuscated string literal.
   */
  private static String decode(String s)
  {
    // Each character is XORed with a key picked by its index modulo 5, so the key sequence repeats
    // every five characters. Interning the result lets it be compared by reference like a literal.
    char[] chars = s.toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      int key;
      switch(i % 5)
      {
        case 0: key = 22; break;
        case 1: key = 2; break;
        case 2: key = 75; break;
        case 3: key = 127; break;
        default: key = 68; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }


  @Override
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    super.checkAdd(name, value, flags, facets, cx);

    // The marker is added only when all three hold: the value is a control point, it has no parent
    // yet, and the copying context is in use.
    if(value instanceof BControlPoint &&
       null == ((BControlPoint)value).getParent() &&
       cx == Context.copying
      )
    {
      ((BControlPoint)value).add(copyPasteMarkerName, BBoolean.make(true), 2);
    }
    else
    {
      //Adding a point directly, (not a folder)

      if(value instanceof BControlPoint)
      {
        // Points whose proxy extension is not a Panelbus one keep their address untouched.
        if((((BControlPoint)value).getProxyExt()) instanceof BPanelbusProxyExt)
        {
          //Get the propertyExt
          final BPanelbusProxyExt ppdExt =
              (BPanelbusProxyExt)((BControlPoint)value).getProxyExt();

           // When the device extension reports the point's current type and ordinal as
           // unavailable, the point is moved to the next free address for its type.
           if(
               !(
                  ((BPanelbusPointDeviceExt)this.getDeviceExt()).checkAvailableAddress
                      (
                          ppdExt.getPointInfo().getPointType(),
                          ppdExt.getPointInfo().getAddress().getOrdinal()
                      )
               )
            )
           {
                int avail =
                    ((BPanelbusPointDeviceExt)this.getDeviceExt()).
                    getNextAvailableAddress(ppdExt.getPointInfo().getPointType());
                // If the next free address is past the type's maximum, the point falls back to
                // address 0. For example, with a maximum of 16 and a next free address of 17,
                // avail becomes 0.
                if(avail > ppdExt.getPointInfo().getAddress().getMaxAddress())
                {
                    avail = 0;
                }

               //Now set the address of this point
               ppdExt.getPointInfo().setAddress(
                        BPanelbusPointAddress.make(
                          ppdExt.getPointInfo().getPointType(),
                            avail,
                            getPanelbusDevice().getModel()
                        )
                     );

           }

        }
      }

    }

  }

  /**
   * Called by framework when a slot is added
   */
  @Override
  public void added(Property prop, Context cx)
  {
    super.added(prop, cx);

    // While the component is not running, the framework's add events bypass the Panelbus handling.
    if(!isRunning()) return;

    BValue value = ((NProperty)prop).value;

    // A pasted subfolder is handed to the device extension. It then fails the control point check
    // below, so configurationChanged is not called for it.
    if(value instanceof BPanelbusPointFolder)
    {
      BPanelbusPointFolder bPanelbusPointFolder        = (BPanelbusPointFolder)value;
      BPanelbusPointDeviceExt bPanelbusPointDeviceExt = (BPanelbusPointDeviceExt)this.getDeviceExt();
      bPanelbusPointDeviceExt.handlePointFolderCopyPaste(bPanelbusPointFolder);
    }

    if(!prop.getType().is(BControlPoint.TYPE)) return;

    //The prop added IS a controlPoint
    BControlPoint bControlPoint = (BControlPoint)get(prop);
    ((BPanelbusPointDeviceExt)this.getDeviceExt()).handlePointAdded(bControlPoint);

    //now notify the network to reload the configuration
    getPanelbusDevice().configurationChanged(null);
  }

  /**
   * Called by framework when a slot is removed
   */
  @Override
  public void removed(Property prop, BValue value, Context cx)
  {
    super.removed(prop, value, cx);

    if(!isRunning()) return;

    if(!prop.getType().is(BControlPoint.TYPE)) return;

    //The prop removed IS a controlPoint
    BPanelbusPointDeviceExt panelbusPointDeviceExt = (BPanelbusPointDeviceExt)this.getDeviceExt();
    BControlPoint controlPoint = (BControlPoint)value;

    // The device extension removes its own record of the point first, and only then synchronizes
    // so the device reflects that removal.
    panelbusPointDeviceExt.handlePointRemoved(controlPoint, cx);
    panelbusPointDeviceExt.performSynchronization();
  }

  /**
   * Called by framework prior to a property being removed
   */
  @Override
  public void checkRemove(Property prop, Context cx)
  {
    super.checkRemove(prop, cx);
    // This runs before the slot disappears, so the folder's children can still be walked.
    checkRemovedForPointFolderBTP(prop);
  }

  /**
   *  Notifies the device that its configuration changed after a rename.
   */
  @Override
  public void renamed(Property prop, String oldName, Context cx)
  {
    super.renamed(prop, oldName, cx);
    getPanelbusDevice().configurationChanged(null);
  }

  /**
   * Acts only inside a station and only when the slot being removed holds a Panelbus point folder.
   */
  public static void checkRemovedForPointFolderBTP(Property prop)
  {
    if (!Sys.isStation()) return;

    final Type type = prop.getType();
    if(type.is(TYPE))
    {
      BPanelbusPointFolder pointFolder = (BPanelbusPointFolder)((NProperty)prop).value;
      pointFolder.handleRemoveOfPointFolderBTP();
    }
  }

  /**
   * Depth first: each nested folder reports its own points before this folder continues. Without a
   * BTP service nothing is reported.
   */
  public void handleRemoveOfPointFolderBTP()
  {
    final BIBTPPanelBusHandler btpService = getPanelbusNetwork().getBtpService();
    if(null == btpService) return;

    for(BComponent bComponent : getChildComponents())
    {
      if(bComponent instanceof BPanelbusPointFolder)
      {
        BPanelbusPointFolder panelbusPointFolder = (BPanelbusPointFolder)bComponent;
        panelbusPointFolder.handleRemoveOfPointFolderBTP();
      }

      if(bComponent instanceof BControlPoint)
      {
        // Each point is identified to the BTP service by the device's handle ord and the point's
        // handle ord.
        btpService.removedPanelBusPoint
        (
          getPanelbusDevice().getHandleOrd(),
          ((BControlPoint) bComponent).getHandleOrd()
        );
      }
    }
  }

  public final BPanelbusNetwork getPanelbusNetwork() { return (BPanelbusNetwork)getNetwork(); }
  public final BPanelbusDevice getPanelbusDevice() { return (BPanelbusDevice)getDevice(); }

}
