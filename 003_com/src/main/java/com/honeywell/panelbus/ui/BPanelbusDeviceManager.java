/*
 * Drives the Workbench device manager view for a Panelbus network or device folder, showing
 * devices in a table with columns for model, address, firmware, serial number, override and sync
 * state alongside the standard device columns. The factory methods hand this manager to helper
 * classes in this package, which reach its private state through the static accessors. On each
 * load the manager pulls the discovered device entries out of the learn job and gives them to the
 * learn pane. Two custom columns share an editor so that choosing a model can reset the address to
 * the kind that model uses.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusDeviceFolder;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.learn.BPanelbusDeviceEntry;
import com.tridium.util.ArrayUtil;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.BWbEditor;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;

/**
 * Registered as a view on the network and device folder types, and needs read permission to open.
 */
@NiagaraType(agent = @AgentOn(types = {"clPanelBus:PanelbusNetwork", "clPanelBus:PanelbusDeviceFolder"}, requiredPermissions = "r"))
public class BPanelbusDeviceManager extends BDeviceManager {

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPanelbusDeviceManager.class);

  //////////////////////////////////////////////////////////////////
  // Lexicon
  //////////////////////////////////////////////////////////////////

  private static Lexicon lexicon = Lexicon.make(BPanelbusDeviceManager.class);

   // Holds the discovered entries shown in the learn pane; it starts empty so readers get an array
   // until a load or setComponents replaces it.
   private BComponent[] components = new BComponent[0];
   private static BImage icon = BImage.make("".intern()) ;
   private MgrColumn nameColumn = new MgrColumn.Name() ;
   private MgrColumn typeColumn = new MgrColumn.Type(6) ;
   private MgrColumn extsColumn = new DeviceExtsColumn(new BPanelbusDevice()) ;
   private MgrColumn statusColumn = new MgrColumn.Prop(BDevice.status) ;
   private MgrColumn enabledColumn = new MgrColumn.Prop(BDevice.enabled, 3) ;
   private MgrColumn healthColumn = new MgrColumn.Prop(BDevice.health, 0) ;
   private MgrColumn faultCauseColumn = new MgrColumn.Prop(BDevice.faultCause, 6) ;
    
   // Must stay above modelColumn, because field initializers run in order and the model column's
   // constructor needs this column to already exist.
   private MgrColumn addressColumn = new DeviceAddressProp(this, BPanelbusDevice.address, 1 );
   private MgrColumn modelColumn = new DeviceModelProp(this, BPanelbusDevice.model, 1, (DeviceAddressProp)addressColumn);
   private MgrColumn firmwareVersionColumn = new MgrColumn.Prop(BPanelbusDevice.firmwareVersion, 4 );
   private MgrColumn serialNumberColumn = new MgrColumn.Prop(BPanelbusDevice.serialNumber, 4 );
   private MgrColumn manualOverrideColumn = new MgrColumn.Prop( BPanelbusDevice.manualOverride, 4);
   private MgrColumn synchronisedColumn = new MgrColumn.Prop( BPanelbusDevice.synchronised, 4);

   // Helper classes get this array through getColumns.
   private MgrColumn[] columns = {nameColumn, typeColumn, extsColumn, modelColumn, addressColumn, firmwareVersionColumn, serialNumberColumn, manualOverrideColumn, synchronisedColumn, statusColumn, enabledColumn, healthColumn, faultCauseColumn};

   // Each factory passes this manager to a helper class, which uses the static accessors below to
   // read columns, components and the icon.
   protected MgrModel makeModel() {
       return new PanelbusDeviceModel(this,this);
   }
   
   protected MgrController makeController() {
       return new PanelbusDeviceController(this,this);
   }
   
   protected MgrLearn makeLearn() {
       return new PanelbusDeviceLearn(this,this);
   }
   
   protected MgrState makeState() {
       return new DeviceManagerState( this );
   }
   
   // Resolves the network whether the view is on a folder (through the folder's own network) or on
   // the network itself; any other value gives null, so callers must check.
   public BPanelbusNetwork getNetwork() {
        BObject currentValue = getCurrentValue();
        if(currentValue instanceof BPanelbusDeviceFolder) return (BPanelbusNetwork)((BPanelbusDeviceFolder)currentValue).getNetwork();
        else if(currentValue instanceof BPanelbusNetwork) return (BPanelbusNetwork)currentValue;
        return null;
    }
   
   @Override
   public void doLoadValue(BObject currentValue, Context cx) {
        // The base load runs first, then the discovered entries are attached again from the learn
        // job.
        super.doLoadValue(currentValue, cx);
        loadDeviceEntries();
    }
    
   private void loadDeviceEntries()
    {
        // With no discovery job yet, the method returns and components keeps its earlier value.
        BJob job = getLearn().getJob();
        if( job == null ) return;
        // Only the job's device entry children are taken; loadSlots on each makes their properties
        // readable before updateRoots hands them to the learn table.
        components = (BComponent[])job.getChildren(BPanelbusDeviceEntry.class);
        for(int i=0; i<components.length; i++){
            components[i].loadSlots();
        }
        getLearn().updateRoots(components);
    }
    
    public BPanelbusDevice[] getSelectedDevices() {
        // Before the model or its table exists, an empty array is returned instead of null.
        if ((getModel() == null) || (getModel().getTable() == null))
            return new BPanelbusDevice[0];
        
        BComponent[] selectedComponents = getModel().getTable().getSelectedComponents();
        BPanelbusDevice[] rv = new BPanelbusDevice[0];
        // Selected items that are not devices are dropped, and the array grows by one per match;
        // for example, two devices and a folder selected give an array of two devices.
        for (int i=0; i<selectedComponents.length; i++) {
            if (selectedComponents[i].getType().is(BPanelbusDevice.TYPE)) {
                rv = (BPanelbusDevice[])ArrayUtil.addOne(rv, (BPanelbusDevice)selectedComponents[i]);
            }
        }
        return rv;
    }

    // Accessors used by the manager's helper classes in this package
    static BComponent[] getComponents(BPanelbusDeviceManager manager) {
        return manager.components;
    }

    static BComponent[] setComponents(BPanelbusDeviceManager manager, BComponent[] components) {
        manager.components = components;
        return components;
    }

    static MgrColumn[] getColumns(BPanelbusDeviceManager manager) {
        return manager.columns;
    }

    static BImage getDeviceIcon() {
        return icon;
    }

    static MgrColumn getModelColumn(BPanelbusDeviceManager manager) {
        return manager.modelColumn;
    }

    static MgrColumn getAddressColumn(BPanelbusDeviceManager manager) {
        return manager.addressColumn;
    }

    static MgrColumn getFirmwareVersionColumn(BPanelbusDeviceManager manager) {
        return manager.firmwareVersionColumn;
    }

    static MgrColumn getSerialNumberColumn(BPanelbusDeviceManager manager) {
        return manager.serialNumberColumn;
    }

    static MgrColumn getManualOverrideColumn(BPanelbusDeviceManager manager) {
        return manager.manualOverrideColumn;
    }

    // Lets helper classes run the same entry reload that doLoadValue performs.
    static void reloadDeviceEntries(BPanelbusDeviceManager manager) {
        manager.loadDeviceEntries();
    }

    // Keeps the last editor built for the address cell, so the model column can tell whether the
    // user typed an address; the editor stays null until toEditor has run.
    public static class DeviceAddressProp extends MgrColumn.Prop {
    
        private BWbEditor addressEditor = null;
        final BPanelbusDeviceManager manager;
    
        public DeviceAddressProp(BPanelbusDeviceManager manager, Property prop, int type) {
            super(prop, type);
            this.manager = manager;
        }
    
        @Override
        public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor cur) {
            addressEditor = super.toEditor(rows, col, cur);
            return addressEditor;
        }
    
        public BWbEditor getAddressEditor() {
            return addressEditor;
        }
    
    }

    // Model column that, on save, can overwrite the address of each edited device depending on the
    // chosen model.
    public static class DeviceModelProp extends MgrColumn.Prop {
    
        DeviceAddressProp addressProp = null;
        private BWbEditor editor = null;
        final BPanelbusDeviceManager manager;

        public DeviceModelProp(BPanelbusDeviceManager manager, Property prop, int type, DeviceAddressProp dap) {
            super(prop, type);
            this.manager = manager;
            addressProp = dap;
        }
    
        public BWbEditor getCurrentEditor2() {
            return editor;
        }

        @Override
        public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor cur) {
            editor = super.toEditor(rows, col, cur);
            return editor;
        }

        @Override
        public void fromEditor(MgrEditRow[] rows, int col, BWbEditor editor) throws Exception {

            // The chosen model is read once and applied to every row being edited.
            BPanelbusDeviceModel me = (BPanelbusDeviceModel)editor.saveValue();
            for (MgrEditRow row: rows) {
                BPanelbusDevice di = (BPanelbusDevice)row.getTarget();
                // a typed address is kept unless the new model takes the other kind of address
                if (!addressProp.getAddressEditor().isModified() || me.isSnaponIOModel() != di.isSnaponIODevice()) {
                    // The reset address is 0 of the kind matching the new model; for example,
                    // moving a Snap-On IO device to a non Snap-On model gives it a Panelbus
                    // address of 0, even if an address was typed.
                    try {
                        if (me.isSnaponIOModel()) {
                            di.set(BPanelbusDevice.address, BSnapOnIODeviceAddress.make(0));
                        } else {
                            di.set(BPanelbusDevice.address, BPanelbusDeviceAddress.make(0));
                        }
                    } catch (Exception ex) { throw ex; }
                    // The address cell and its editor are updated as well, so the edit dialog
                    // shows the reset address instead of the old one.
                    row.setCell(BPanelbusDeviceManager.getAddressColumn(manager), di.getAddress());
                    addressProp.getAddressEditor().loadValue(di.getAddress());
                }
                // The base column then writes the chosen model into the rows.
                super.fromEditor(rows, col, editor);
            }
        }
    }
}
