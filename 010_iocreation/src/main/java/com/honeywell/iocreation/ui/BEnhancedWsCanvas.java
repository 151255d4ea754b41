/*
 * A wire sheet canvas that turns drops of onboard-IO or panel-bus control points into reference
 * points, instead of dropping the points themselves. drop does nothing without a valid license.
 * For each qualifying point it asks the owning wire sheet to create a reference point, places each
 * new one on a diagonal stagger from the drop spot, and refreshes the shell. Any other drop goes
 * to the base canvas. doDelete asks once for confirmation, then removes each point a selected
 * reference point targets from that point's parent.
 */
package com.honeywell.iocreation.ui;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.util.ModuleLex;
import com.tridium.wiresheet.BWsCanvas;

import javax.baja.control.BControlPoint;
import javax.baja.gx.Point;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferFormat;
import javax.baja.util.BWsAnnotation;
import javax.baja.workbench.BWbShell;

public class BEnhancedWsCanvas extends BWsCanvas {
  /**
   * drop and doDelete dereference this field, so any canvas that uses them must be built with the
   * one-argument constructor.
   */
  private BEnhancedWireSheet wireSheet;
  
  public Type getType() {
    return TYPE;
  }
  
  public BEnhancedWsCanvas(BEnhancedWireSheet in) {
    this.wireSheet = in;
  }
  
  public BEnhancedWsCanvas() {
  }
  
  @Override
  public int dragOver(TransferContext cx) {
    return super.dragOver(cx);
  }

  @Override
  public CommandArtifact drop(TransferContext cx) throws Exception {
    
    // foundAnyReferencePoints triggers the shell refresh. acceptTheDrop turns false as soon as any
    // IO point needing a reference point is seen, and the base drop is then skipped for the whole
    // mark.
    boolean foundAnyReferencePoints = false;
    boolean acceptTheDrop = true;
    
    if (! wireSheet.isLicenseValid()) {
        return null;
    }
    
    // The offsets grow by one grid wixel per created reference point. With a wixel of 20, the
    // first lands at the drop point and the second 20 right and 20 down.
    int offsetX = 0;
    int offsetY = 0;
    
    try {
      // Any exception in this block, including missing mark data or a failed placement, ends the
      // loop and is swallowed. The drop then continues with the flags set so far.
      Mark mark = (Mark)cx.getEnvelope().getData(TransferFormat.mark);
      
      BObject[] objectsDropped = mark.getValues();
      for (int i = 0; i < objectsDropped.length; i++) {
        
        boolean isBacnetPointFromOnboardIo = false;
        boolean isBacnetPointFromPanelBus = false;
        
        if (objectsDropped[i] instanceof BControlPoint) {
          if (null != wireSheet.getOnBoardIOHelper()) {
            isBacnetPointFromOnboardIo = wireSheet.getOnBoardIOHelper().isOnboardIOPoint((BControlPoint)objectsDropped[i]);
          }
          
          // The panel-bus check runs only when the point is not onboard IO, and each helper is
          // used only when present.
          if (!isBacnetPointFromOnboardIo && null != wireSheet.getPanelbusHelper()) {
            isBacnetPointFromPanelBus = wireSheet.getPanelbusHelper().isPanelbusPoint((BControlPoint)objectsDropped[i]);
          }
        
          if (isBacnetPointFromOnboardIo || isBacnetPointFromPanelBus) {
            // an IO point that needs no reference point is skipped
            if (!wireSheet.isReferencePointNeeded((BControlPoint)objectsDropped[i])) {
              continue;
            }
            
            wireSheet.incrementSkipNextAddAndDecrement();
            
            BReferencePoint newReferencePoint = wireSheet.createReferencePointIfNeeded((BControlPoint)objectsDropped[i]);
            // This is set even when no reference point comes back, so the base drop is still
            // skipped.
            acceptTheDrop = false;
            
            if (newReferencePoint != null) {
              Point dropLocation = new Point(cx.getX() + offsetX, cx.getY() + offsetY);            
              offsetX += ((BEnhancedWireSheetPane)wireSheet.getContent()).grid.wixel;
              offsetY += ((BEnhancedWireSheetPane)wireSheet.getContent()).grid.wixel;
              
              try {                
                // Pixel positions become grid cells by integer division by the wixel; for example,
                // x = 130 with a wixel of 20 gives column 6. Default width and height are kept.
                BWsAnnotation annotation = BWsAnnotation.make((int)(dropLocation.x)/((BEnhancedWireSheetPane)wireSheet.getContent()).grid.wixel, (int)(dropLocation.y)/((BEnhancedWireSheetPane)wireSheet.getContent()).grid.wixel, 
                  BWsAnnotation.DEFAULT.wixelWidth, BWsAnnotation.DEFAULT.wixelHeight);
                
                if (newReferencePoint.get(strings[2]) == null) {
                  newReferencePoint.add(strings[5], annotation);
                } else {
                  newReferencePoint.set(strings[3], annotation);
                }
              } catch (Exception exp) {
                throw exp;
              }
              foundAnyReferencePoints = true;
            }
          }
        }
      }
    } catch (Exception ignored) {
    }
    
    // A refresh runs only if at least one reference point was created, and only when the sheet has
    // a shell.
    if (foundAnyReferencePoints) {
      BWbShell shell = wireSheet.getWbShell();
      
      try {
        if (shell != null) {
          shell.getRefreshCommand().invoke();
        }
      } catch (Exception ex) {
        throw ex;
      }
    }
    
    try {
      if (!acceptTheDrop) {
        return null;
      }
    } catch (Exception exp) {
      throw exp;
    }
    
    // Reached when no qualifying IO point was seen, including when reading the mark failed before
    // one was found.
    return super.drop(cx);
  }


  @Override
  public CommandArtifact doDelete() throws Exception {
    // The selection is read from the pane's controller, so the sheet's content must be a
    // BEnhancedWireSheetPane.
    BObject[] value = ((BEnhancedWireSheetPane)wireSheet.getContent()).controller.getSelectionAsMark().getValues();
    boolean flag = false;
    for (int i = 0; i < value.length; i++) {
      if (!(value[i] instanceof BReferencePoint)) continue;
      // confirm once, on the first selected reference point
      int x = BDialog.open(this,BDialog.TITLE_CONFIRM, ModuleLex.get(strings[0], strings[1]), 12);
      // Only result 4 enables the cleanup. Any other answer skips it, but the base delete still
      // runs.
      if (x == 4) {
        flag = true;
      }
      break;
    } 
    // For each selected reference point with a non-null ord, the target is removed only when its
    // parent differs from the reference point's parent, so a target beside its reference point
    // stays. A failure on one reference point is ignored and the loop moves on.
    if (flag) {
        int i = 0;
        while (true) {
            if(i >= value.length) break;
            if(value[i] instanceof BReferencePoint) {
                BReferencePoint refPoint = (BReferencePoint)value[i];
                refPoint.lease();
                try {
                    if (!refPoint.getPointOrd().equals(BOrd.NULL)) {
                        BComponent component = (BComponent)refPoint.getPointOrd().get(value[i]);
                        if (component != null) {
                            component.lease();
                            BComponent parent = (BComponent)component.getParent();
                            if (parent != null) {
                                parent.lease();
                                BComponent parentPoint = (BComponent)refPoint.getParent();
                                parentPoint.lease();
                                if (!parent.equals(parentPoint)) {
                                    parent.remove(component);
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {
                }
            }
            i++;
        }
    }  
    // The base delete runs whether or not the cleanup was confirmed.
    return super.doDelete();
  }
  

  public static final Type TYPE;
  
  private static final String[] strings;
  
  static{
    // literals are XOR-encoded with a repeating five-value key
    String[] encoded = { "", "", "", "", "", "" };
    int[] key = { 10, 127, 15, 65, 36 };
    strings = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      char[] chars = encoded[i].toCharArray();
      for (int j = 0; j < chars.length; j++) {
        chars[j] = (char) (chars[j] ^ key[j % 5]);
      }
      strings[i] = new String(chars).intern();
    }
    // TYPE is loaded in the same static block, after strings is filled.
    TYPE = Sys.loadType(BEnhancedWsCanvas.class);
  }
}
