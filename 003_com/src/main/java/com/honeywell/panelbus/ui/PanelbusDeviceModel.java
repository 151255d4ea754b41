/*
 * Provides the table model for the Panelbus device manager. Its columns come from the owning
 * manager, and only BPanelbusDevice components are listed or offered as new types.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.BPanelbusDevice;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * 总线设备管理器模型
 */
class PanelbusDeviceModel extends DeviceModel
{
    final BPanelbusDeviceManager deviceManager;
    
    /**
     * 总线设备管理器模型
     * 
     * @Title: PanelbusDeviceModel
     * 
     * @Description: 总线设备管理器模型
     * 
     * @param: deviceManager
     * @param: manager
     */
    PanelbusDeviceModel(BPanelbusDeviceManager deviceManager, BDeviceManager manager)
    {
        super(manager);
        this.deviceManager = deviceManager;
    }
    
    protected MgrColumn[] makeColumns()
    {
        // Column definitions are owned by the device manager, so changes to that array change this
        // table.
        return BPanelbusDeviceManager.getColumns(deviceManager);
    }

    public Type[] getIncludeTypes()
    {
        return new Type[] { BPanelbusDevice.TYPE };
    }

    @Override
    public MgrTypeInfo[] getNewTypes()
    {
        // New devices created from this manager are always of type BPanelbusDevice.
        return MgrTypeInfo.makeArray(BPanelbusDevice.TYPE);
    }
}
