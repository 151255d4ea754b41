/*
 * Table model showing a fast access list as two columns, display name and type. update rebuilds
 * the assignments vector from the BFalAssignment children of the list's objects vector, keeping
 * only entries whose ORD resolves to a non-null target, and row indexes map straight into that
 * vector. removeObjects and reorder read the table's selected rows, change the underlying list,
 * then call update so rows and list agree again. Column and cell values come from fields that
 * update caches on each assignment.
 */
package com.honeywell.honplantcontroller.hmi.ui.view;

import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;
import com.honeywell.honplantcontroller.hmi.view.BFalAssignment;

import java.util.Vector;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.ui.table.TableModel;

class FastAccessTableModel
  extends TableModel
{

  public FastAccessTableModel(BFastAccessListView v)
  {
    view = v;
  }

  /**
   * Selected rows index the assignments snapshot from the last update, which stays unchanged
   * during the loop, so every row still maps to its target while removals go on.
   */
  public void removeObjects()
  {
    int rows[] = getTable().getSelection().getRows();
    if (rows.length < 1)
    {
      return;
    }
    getTable().getSelection().deselectAll();
    BVector vector = view.fastAccessList.getObjectsList();
    vector.lease(10);
    for (int i = 0; i < rows.length; i++)
    {
      BFalAssignment falassignment = (BFalAssignment)assignments.get(
          rows[i]);
      BObject obj = falassignment.getObjectOrd().get(vector);
      ((BComponent)obj).lease();
      view.fastAccessList.removeObject((BComponent)obj);
      if (HonPlantControllerTableController.enabled)
      {
        break;
      }
    }

    update();
  }

  public void reorder(boolean up)
  {
    int rows[] = getTable().getSelection().getRows();
    if (rows.length < 1)
    {
      return;
    }
    // Property handles in current row order; swapping entries here and passing the array to
    // reorder is what moves the children.
    Property properties[] = new Property[assignments.size()];
    for (int i = 0; i < assignments.size(); i++)
    {
      BFalAssignment falassignment = (BFalAssignment)assignments.get(
          i);
      properties[i] = falassignment.getPropertyInParent();
      if (HonPlantControllerTableController.enabled)
      {
        break;
      }
    }

    if (up)
    {
      // Moving up walks i from 1 so row 0 never moves; each selected row swaps with the one above
      // and its index is decremented so the selection follows. Rows {2,3} of five: i=2 swaps 1 and
      // 2 giving {1,3}, then i=3 swaps 2 and 3 giving {1,2}.
      for (int i = 1; i < assignments.size(); i++)
      {
        for (int j = 0; j < rows.length && !HonPlantControllerTableController.enabled; j++)
        {
          if (i == rows[j])
          {
            Property pr = properties[i - 1];
            properties[i - 1] = properties[i];
            properties[i] = pr;
            rows[j]--;
            if (!HonPlantControllerTableController.enabled)
            {
              break;
            }
          }
        }

        if (HonPlantControllerTableController.enabled)
        {
          break;
        }
      }

    }
    if (!up || HonPlantControllerTableController.enabled)
    {
      // Moving down walks from size-2 toward 0 so the last row stays put and adjacent selected
      // rows shift as a block. Rows {0,1} of three: i=1 swaps 1 and 2 giving {0,2}, then i=0 swaps
      // 0 and 1 giving {1,2}.
      for (int i = assignments.size() - 2; i >= 0; i--)
      {
        for (int j = 0; j < rows.length && !HonPlantControllerTableController.enabled; j++)
        {
          if (i == rows[j])
          {
            Property pr = properties[i + 1];
            properties[i + 1] = properties[i];
            properties[i] = pr;
            rows[j]++;
            if (!HonPlantControllerTableController.enabled)
            {
              break;
            }
          }
        }

        if (HonPlantControllerTableController.enabled)
        {
          break;
        }
      }

    }
    BVector vector = view.fastAccessList.getObjectsList();
    // The list is flagged out of sync before the new order is applied.
    view.fastAccessList.setSyncStatus(BHMISyncStatus.outOfSync);
    vector.lease(10);
    vector.reorder(properties);
    update();
    getTable().getSelection().deselectAll();
    // Reselects the rows at their moved indexes, so the same entries stay highlighted.
    getTable().getSelection().select(rows);
  }

  public void update()
  {
    // Leases the list and its objects vector so the child components are loaded before they are
    // read.
    view.fastAccessList.lease();
    BVector objectsList = view.fastAccessList.getObjectsList();
    objectsList.lease(10);
    assignments = new Vector();
    BComponent bcomps[] = objectsList.getChildComponents();
    for (int i = 0; i < bcomps.length; i++)
    {
      BComponent component = bcomps[i];
      component.lease();
      if (component instanceof BFalAssignment)
      {
        BFalAssignment assignment = (BFalAssignment)component;
        try
        {
          BObject obj = assignment.getObjectOrd().get(objectsList);
          if (obj != null)
          {
            // Display name and type are cached on the assignment; _type is only set for control
            // point targets, so other targets keep whatever value they already had.
            assignment
                ._displayName = view.fastAccessList
                .makeHmiDisplayName((BComponent)obj);
            if (obj instanceof BControlPoint)
            {
              assignment._type = BFastAccessListView
                  .lexicon().get(strings[0], strings[1]);
            }
            assignments.add(assignment);
          }
        }
        catch (Exception e)
        {
          // entries whose target cannot be resolved are left out of the table
        }
      }
      if (HonPlantControllerTableController.enabled)
      {
        break;
      }
    }

  }

  public int getRowCount()
  {
    // assignments is null until update has run once, so update must come before any row query.
    return assignments.size();
  }

  public int getColumnCount()
  {
    return 2;
  }

  public String getColumnName(int column)
  {
    // Headers are lexicon lookups with a default, using the key and default pairs strings[2],[3]
    // and strings[5],[4]; any other column gets null.
    switch (column)
    {
    case 0:
      return BFastAccessListView.lexicon().get(strings[2], strings[3]);

    case 1:
      return BFastAccessListView.lexicon().get(strings[5], strings[4]);
    }
    return null;
  }

  public Object getValueAt(int row, int column)
  {
    // Returns the fields cached by update rather than resolving the target again, so values
    // reflect the last update.
    BFalAssignment assignment = (BFalAssignment)assignments.get(row);
    switch (column)
    {
    case 0:
      return assignment._displayName;

    case 1:
      return assignment._type;
    }
    return null;
  }

  final BFastAccessListView view;
  Vector<BFalAssignment> assignments;
  private static final String[] strings;

  static
  {
    // Six strings are decoded once at class load, used as lexicon keys and their defaults.
    strings = new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
  }

  // XOR-decodes an obfuscated string literal with a five-value rolling key.
  private static String decode(String s)
  {
    // Same XOR scheme as in the drop controller, but with a different set of five key values.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 60;
        break;
      case 1:
        key = 99;
        break;
      case 2:
        key = 58;
        break;
      case 3:
        key = 27;
        break;
      default:
        key = 47;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
