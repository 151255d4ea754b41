/*
 * Commits a manager edit, then turns each committed row's writable cell into a writable setting on
 * the matching export entry. For each row it reads the new export object by name from the row's
 * target parent. It then resolves that object's id to an ord in the manager's export table and,
 * when the resolved target is a BHMIPointDescriptor, calls makeWritable with the row's writable
 * cell. The controller's makeEdit returns this edit for the label equal to controllerTooltip.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIPointDescriptor;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.naming.NullOrdException;
import javax.baja.sys.BComponent;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * Edit that marks the committed objects writable.
 */
class PlatExportCommitEdit extends MgrEdit {

  PlatExportCommitEdit(PlatExportFolderController folder, BAbstractManager manager, String label) {
    super(manager, label);
    this.folder = folder;
  }

  public CommandArtifact commit()
    throws Exception {

    // The base commit runs first, and the loop below then reads each row's component by name from
    // its target parent.
    CommandArtifact result = super.commit();

    MgrEditRow[] added = getRows();
    for ( int i = 0; i < added.length; i++ ) {
        String name = added[i].getName();
        BComponent parent = added[i].getTargetParent();
        BIBacnetExportObject obj = (BIBacnetExportObject)parent.get(name);

        BOrd ord = ((BPlatExportTableManager)getManager()).getExportTable()
            .getObjectOrdById(BHMIObjectIdentifier.make(obj.getObjectId()));
        // A null or BOrd.NULL ord means the export table has no entry for that identifier, so the
        // row is skipped.
        if ( ord != null && !ord.equals(BOrd.NULL)){
            try{
                BIBacnetExportObject target = (BIBacnetExportObject)(BComponent)ord.get(((BPlatExportTableManager)getManager()).getExportTable());
                if ( target instanceof BHMIPointDescriptor ) {
                    ((BHMIPointDescriptor)target).makeWritable(added[i].getCell(folder.tableManager.writableColumn));
                }
            }catch(NullOrdException e){
                // A NullOrdException while resolving is logged with the ord and object id, and the
                // loop moves on to the next row.
                BPlatExportTableManager.logger().log(java.util.logging.Level.SEVERE, "" + ord + "" + obj.getObjectId(), e);
            }
        }
    }

    return result;
  }
  final PlatExportFolderController folder;
}
