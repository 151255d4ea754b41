/*
 * Describes the export manager's folder view: its title, folder type, the columns taken from the
 * table manager, which components are shown and which types can be created. accept hides trend
 * log, Niagara history and file descriptors among export objects and lets every other component
 * through, including components that are not export objects. New components come straight from the
 * chosen type info.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.tridium.bacnet.stack.server.BBacnetExportFolder;

import javax.baja.bacnet.export.BBacnetFileDescriptor;
import javax.baja.bacnet.export.BBacnetNiagaraHistoryDescriptor;
import javax.baja.bacnet.export.BBacnetTrendLogDescriptor;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.FolderModel;

@SuppressWarnings("WeakerAccess")
class PlatExportFolderModel extends FolderModel {

  final BPlatExportTableManager tableManager;

  public PlatExportFolderModel(BPlatExportTableManager manager, BPlatExportTableManager prx) {
    super(prx);
    this.tableManager = manager;
  }

  public String makeTableTitle() {
    return BPlatExportTableManager.descriptionText;
  }

  public Type getFolderType() {
    return BBacnetExportFolder.TYPE;
  }

  /**
   * Every column is a field of tableManager, listed in display order with writableColumn last.
   */
  protected MgrColumn[] makeColumns() {
    return new MgrColumn[]
      {
        this.tableManager.nameColumn,
        this.tableManager.targetNameColumn,
        this.tableManager.objectNameColumn,
        this.tableManager.typeColumn,
        this.tableManager.objectTypeColumn,
        this.tableManager.instanceColumn,
        this.tableManager.targetOutputColumn,
        this.tableManager.exportOrdColumn,
        this.tableManager.firstPropColumn,
        this.tableManager.secondPropColumn,
        this.tableManager.thirdPropColumn,
        this.tableManager.writableColumn
      };
  }

  public Type[] getIncludeTypes() {
    return new Type[]{BIBacnetExportObject.TYPE, BIBacnetExportObject.TYPE};
  }

  public boolean accept(BComponent comp) {
    Type type = comp.getType();

    // The checks use type.is, so subtypes of the three excluded descriptor types are hidden as
    // well.
    if (type.is(BIBacnetExportObject.TYPE)) {
      // except trend log, history and file descriptors
      if (type.is(BBacnetTrendLogDescriptor.TYPE)) {
        return false;
      }
      if (type.is(BBacnetNiagaraHistoryDescriptor.TYPE)) {
        return false;
      }
      return !type.is(BBacnetFileDescriptor.TYPE);
    }

    // Components that are not BIBacnetExportObject types are accepted unchanged.
    return true;
  }

  public MgrTypeInfo[] getNewTypes() {
    // The creatable types come from the static typeInfos array on BPlatExportTableManager.
    return BPlatExportTableManager.typeInfos;
  }

  public BComponent newInstance(MgrTypeInfo from) throws Exception {
    return from.newInstance();
  }
}
