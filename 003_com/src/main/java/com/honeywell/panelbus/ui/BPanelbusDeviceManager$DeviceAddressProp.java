package com.honeywell.panelbus.ui;

import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class BPanelbusDeviceManager$DeviceAddressProp extends MgrColumn.Prop {
    
    private BWbEditor addressEditor = null;
    final BPanelbusDeviceManager manager;
    
    public BPanelbusDeviceManager$DeviceAddressProp(BPanelbusDeviceManager manager, Property prop, int type) {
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
