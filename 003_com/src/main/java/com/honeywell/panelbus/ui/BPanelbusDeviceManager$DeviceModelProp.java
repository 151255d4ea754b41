package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;

import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class BPanelbusDeviceManager$DeviceModelProp extends MgrColumn.Prop {
    
    BPanelbusDeviceManager$DeviceAddressProp addressProp = null;
    private BWbEditor editor = null;
    final BPanelbusDeviceManager manager;

    public BPanelbusDeviceManager$DeviceModelProp(BPanelbusDeviceManager manager, Property prop, int type, BPanelbusDeviceManager$DeviceAddressProp dap) {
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

        BPanelbusDeviceModel me = (BPanelbusDeviceModel)editor.saveValue();
        for (MgrEditRow row: rows) {
            BPanelbusDevice di = (BPanelbusDevice)row.getTarget();
                try {
                    if (me.isSnaponIOModel()) {
                        di.set(BPanelbusDevice.address, BSnapOnIODeviceAddress.make(0));
                    } else {
                        di.set(BPanelbusDevice.address, BPanelbusDeviceAddress.make(0));
                    }
                } catch (Exception ex) { throw ex; }
            row.setCell(BPanelbusDeviceManager.getAddressColumn(manager), di.getAddress());
            addressProp.getAddressEditor().loadValue(di.getAddress());
            super.fromEditor(rows, col, editor);
        }
    }
}
