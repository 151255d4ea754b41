/*
 * Runs the export manager's folder commands: edit, discover, add from the learn table, and new
 * folder. Each command builds a MgrEdit through makeEdit and invokes it. makeEdit picks the edit
 * class by label, so the add command's label decides whether the prompting edit is used.
 * PlatExportPromptEdit writes its confirmation into the changed field. doAdd clears that field
 * before invoking and reads it afterwards to decide whether to apply writable cells to the new
 * export objects.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIPointDescriptor;
import com.tridium.bacnet.stack.server.BBacnetExportFolder;
import com.tridium.fox.sys.BFoxSession;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.naming.NullOrdException;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.mgr.BLearnTable;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.FolderController;

@SuppressWarnings("WeakerAccess")
class PlatExportFolderController extends FolderController {

  /**
   * Supplies writableColumn for doAdd, stored apart from the proxy handed to the superclass.
   */
  final BPlatExportTableManager tableManager;
  /**
   * Set by PlatExportPromptEdit.prompt to whether its dialog returned 1; read by doAdd after its
   * edit is invoked.
   */
  boolean changed;

  public PlatExportFolderController(BPlatExportTableManager manager, BPlatExportTableManager prx) {
    super(prx);
    this.tableManager = manager;
    // Clears every flag on the inherited cancel command.
    this.cancel.setFlags(0);
  }

  public void updateCommands() {
    super.updateCommands();

    int[] rows = getSelectedRows();
    edit.setEnabled(rows.length > 0);

    // Add stays disabled unless h.a returns true for at least one selected learn-table object; the
    // loop stops at the first match, and with no learn table add stays off.
    h learnManager = (h) getManager().getLearn();
    boolean enabled = false;
    BLearnTable table = getLearnTable();
    if (table != null) {
      Object[] objects = table.getSelectedObjects();
      for (Object selected : objects) {
        if (h.a(learnManager, selected)) {
          enabled = true;
          break;
        }
      }
    }
    add.setEnabled(enabled);
  }

  public CommandArtifact doEdit(Context cx) throws Exception {
    BComponent[] comps = getSelectedComponents();
    // With nothing selected no edit is built and null is returned.
    if (comps.length == 0) {
      return null;
    }

    MgrEdit ed = makeEdit(edit.getLabel());
    for (BComponent comp : comps) {
      ed.addRow(comp);
    }
    ed.setSelectAll(true);

    return ed.invoke(cx);
  }

  @SuppressWarnings("unchecked")
  public CommandArtifact doDiscover(Context cx) throws Exception {
    // After the base discovery, a BQL discovery runs on the learn manager's target session;
    // without a session it stops there, and both paths return null.
    super.doDiscover(cx);

    h mgr = (h) getManager().getLearn();
    BFoxSession session = mgr.getTargetSession();
    if (session == null) {
      return null;
    }

    mgr.bqlDiscover(session, BTypeSpec.make(""));
    return null;
  }

  @SuppressWarnings("ConstantConditions")
  protected CommandArtifact doAdd(Object[] targets, Context cx) throws Exception {
    try {
      // learn table only supports PlatExportRow
      final PlatExportRow[] rows = new PlatExportRow[targets.length];
      // Copies the targets into a typed array for resolveComponents; arraycopy throws
      // ArrayStoreException if any target is not a PlatExportRow.
      System.arraycopy(targets, 0, rows, 0, targets.length);

      this.tableManager.resolveComponents(rows);
      // Cleared before the edit runs so that only a confirmation from this invocation's prompt
      // counts.
      this.changed = false;

      MgrEdit ed = makeEdit(add.getLabel());
      for (Object target : targets) {
        PlatExportRow row = (PlatExportRow) target;
        MgrTypeInfo[] types = getManager().getLearn().toTypes(row);
        // Rows whose types are null or empty are left out of the edit and get no toRow call.
        if (types != null && types.length != 0) {
          MgrEditRow newRow = ed.addRow(row, types);

          h mgr = (h) getManager().getLearn();
          mgr.toRow(row, newRow, ed);
        }
      }

      CommandArtifact artifact = ed.invoke(cx);

      // mark the added objects writable when the prompt was confirmed
      if (changed) {
        MgrEditRow[] added = ed.getRows();
        for (int i = 0; i < added.length; i++) {
          String name = added[i].getName();
          BComponent parent = added[i].getTargetParent();
          BIBacnetExportObject obj = (BIBacnetExportObject) parent.get(name);
          BOrd ord = ((BPlatExportTableManager) getManager()).getExportTable()
            .getObjectOrdById(BHMIObjectIdentifier.make(obj.getObjectId()));
          // Same lookup as PlatExportCommitEdit.commit: the object id becomes a
          // BHMIObjectIdentifier and is resolved to an ord in the export table, and the target
          // gets the row's writable cell only if it is a BHMIPointDescriptor.
          if (ord != null && !ord.equals(BOrd.NULL)) {
            try {
              BIBacnetExportObject target = (BIBacnetExportObject) (BComponent) ord.get(((BPlatExportTableManager) getManager()).getExportTable());
              if (target instanceof BHMIPointDescriptor) {
                ((BHMIPointDescriptor) target).makeWritable(added[i].getCell(tableManager.writableColumn));
              }
            } catch (NullOrdException e) {
              BPlatExportTableManager.logger().log(java.util.logging.Level.SEVERE, "" + ord + "" + obj.getObjectId(), e);
            }
          }
        }
      }

      return artifact;
    } catch (ActionInvokeException x) {
      BPlatExportTableManager.logger().log(java.util.logging.Level.SEVERE, "", x);
      Throwable t = x.getCause();
      if (t != null) {
        BPlatExportTableManager.logger().log(java.util.logging.Level.SEVERE, "" + t, t);
      }
      throw x;
    }
  }

  public CommandArtifact doNewFolder() throws Exception {
    MgrEdit ed = makeEdit(newCommand.getLabel());
    // Adds a single row for a new BBacnetExportFolder with no type infos and invokes it with a
    // null context.
    ed.addRow(new MgrEditRow(new BBacnetExportFolder(), null, (MgrTypeInfo[]) null));
    return ed.invoke((Context) null);
  }

  @SuppressWarnings("StringEquality")
  public MgrEdit makeEdit(String name) {
    // The edit is chosen by label with equals: controllerTooltip gives PlatExportCommitEdit,
    // controllerText gives PlatExportPromptEdit, and null or any other label gets the base edit.
    if (name == null) {
      return super.makeEdit(name);
    }
    if (name.equals(BPlatExportTableManager.controllerTooltip)) {
      return new PlatExportCommitEdit(this, getManager(), name);
    }
    if (name.equals(BPlatExportTableManager.controllerText)) {
      return new PlatExportPromptEdit(this, getManager(), name);
    }

    return super.makeEdit(name);
  }
}
