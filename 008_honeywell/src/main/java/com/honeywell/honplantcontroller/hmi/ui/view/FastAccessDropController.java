/*
 * Handles dragging components onto a BFastAccessListView's table and dropping them into its fast
 * access list. dragOver accepts the drag when a dragged component passes isValidToAssign and is
 * not a reference point. drop adds each valid component to view.fastAccessList and warns about
 * reference points. If adding throws, drop shows a warning filled with the per-list maximum from
 * HonHMILimitations. It then refreshes the FastAccessTableModel, repaints the table and hands off
 * to the superclass.
 */
package com.honeywell.honplantcontroller.hmi.ui.view;

import com.honeywell.HMINetwork.hmi.ui.platExport.BPlatExportTableManager;
import com.honeywell.honplantcontroller.hmi.limitations.HonHMILimitations;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMIPointExportUtils;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferFormat;

class FastAccessDropController
  extends HonPlantControllerTableController
{

  private FastAccessDropController(BFastAccessListView view)
  {
    this.view = view;
  }

  /**
   * With the shared enabled flag clear, returns 1 at the first component that is assignable and
   * not a reference point, else 0. For example, a reference point followed by a valid plain point
   * returns 1 on the second element.
   */
  public int dragOver(TransferContext ctx)
  {
    Mark mark = (Mark)ctx.getEnvelope().getData(TransferFormat.mark);
    BObject[] objects = mark.getValues();
    for (int i = 0; i < objects.length; i++)
    {
      BComponent comp = (BComponent)objects[i];
      // Leases the component so its state is loaded before the reference-point check reads it.
      comp.lease();
      if ((!HonPlantControllerHMIPointExportUtils.isReferencePoint(comp) || HonPlantControllerTableController.enabled)
          && view.fastAccessList.isValidToAssign(objects[i]))
      {
        return 1;
      }
      if (HonPlantControllerTableController.enabled)
      {
        break;
      }
    }

    return 0;
  }

  public CommandArtifact drop(TransferContext ctx)
      throws Exception
  {
    try
    {
      Mark mark = (Mark)ctx.getEnvelope().getData(TransferFormat.mark);
      BObject[] objects = mark.getValues();
      for (int i = 0; i < objects.length; i++)
      {
        if (view.fastAccessList.isValidToAssign(objects[i]))
        {
          BComponent obj = (BComponent)objects[i];
          obj.lease();
          // With the enabled flag clear, reference points only raise a warning and are skipped, so
          // the other dragged components are still added.
          if (HonPlantControllerHMIPointExportUtils.isReferencePoint(obj))
          {
            BDialog.warning(view.hmiTable, strings[3],
                BFastAccessListView.lexicon().getText(strings[1]));
            if (!HonPlantControllerTableController.enabled)
            {
              continue;
            }
          }
          view.fastAccessList.addObject(obj);
        }
        if (HonPlantControllerTableController.enabled)
        {
          break;
        }
      }
    }
    catch (Exception e)
    {
      // Any exception while adding ends the whole loop, leaving components added so far in the
      // list; the message gets the maximum points per list as its argument.
      BDialog.warning(
          view.hmiTable,
          strings[0],
          BFastAccessListView
              .lexicon()
              .getText(
                  strings[2],
                  new Object[] { Integer
                      .valueOf(HonHMILimitations.getMaxNumberOfPointsPerFastAccessList()) }));
    }
    CommandArtifact retVal = null;
    try
    {
      ((FastAccessTableModel) getModel()).update();
      view.hmiTable.repaint();
      retVal = super.drop(ctx);
      if (BPlatExportTableManager.toggled)
      {
        HonPlantControllerTableController.enabled = !HonPlantControllerTableController.enabled;
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    return retVal;
  }

  final BFastAccessListView view;
  private static final String[] strings;

  FastAccessDropController(BFastAccessListView view,
      com.honeywell.honplantcontroller.hmi.ui.view.a marker)
  {
    // The marker argument is not used; construction goes to the private constructor.
    this(view);
  }

  static
  {
    // The four dialog titles and lexicon keys are decoded once, when the class loads.
    strings = new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
  }

  // XOR-decodes an obfuscated string literal with a five-value rolling key.
  private static String decode(String s)
  {
    // Each character is XORed with one of five key values chosen by its index modulo 5, so index 7
    // uses the third value; the result is interned.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 119;
        break;
      case 1:
        key = 50;
        break;
      case 2:
        key = 73;
        break;
      case 3:
        key = 88;
        break;
      default:
        key = 107;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
