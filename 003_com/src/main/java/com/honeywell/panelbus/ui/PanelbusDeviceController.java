/*
 * Drives the Panelbus device manager's commands. Discovery submits a network job, and the job's
 * results fill the learn table. Adding devices acts only on selected learn rows that hold a
 * BPanelbusDeviceEntry not yet matched to an existing device. Discovery, the row filter, the add
 * path and double clicks all share the learn model of the owning device manager.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.learn.BPanelbusDeviceEntry;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.nre.util.Array;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.mgr.BLearnTable;
import javax.baja.workbench.mgr.MgrController;

/**
 * 总线设备控制类
 */
class PanelbusDeviceController extends DeviceController
{
    /**
     * The owning Panelbus manager supplies the network and learn model that discovery and
     * filtering use.
     */
    final BPanelbusDeviceManager deviceManager;
    
    /**
     * 总线设备控制类
     * 
     * @Title: PanelbusDeviceController
     * 
     * @Description: 总线设备控制类
     * 
     * @param: deviceManager
     * @param: manager
     */
    PanelbusDeviceController(BPanelbusDeviceManager deviceManager, BDeviceManager manager)
    {
        super(manager);
        this.deviceManager = deviceManager;
    }
    
    @Override
    protected MgrController.IMgrCommand[] makeCommands()
    {
        return super.makeCommands();
    }

    /**
     * Returns an empty array, so no command here offers a drop-down of extra commands.
     */
    public MgrController.IMgrCommand[] getDropDownCommands(MgrController.IMgrCommand command)
    {
        return new MgrController.IMgrCommand[0];
    }

    /**
     * 
     * @Title: doDiscover
     * 
     * @Description: doDiscover
     * 
     * @param: context
     * @throws: Exception
     * @return: CommandArtifact
     */
    @Override
    public CommandArtifact doDiscover(Context context)
            throws Exception
    {
        super.doDiscover(context);

        // The base discovery runs first. The job returned by the network's device discovery
        // submission is then attached to the learn model, which lets its results populate the
        // learn table.
        deviceManager.getLearn().setJob(deviceManager.getNetwork().submitDeviceDiscoveryJob());
        return null;
    }

    @Override
    public int[] getLearnSelectedRows()
    {
        // 循环中断标志
        boolean isFilterTriggered = BPanelbusPointManager.loopGuard;

        BLearnTable learnTable = getLearnTable();
        //设备列表为空时
        if (learnTable == null)
            return new int[0];

        int[] selectedRows = super.getLearnSelectedRows();

        Array rowIndex = new Array(Integer.class);
        for (int i = 0; i < selectedRows.length; i++)
        {
            Object obj = learnTable.getObjectAt(selectedRows[i]);
            // A row is kept only if the learn model finds no existing device for it and it is a
            // BPanelbusDeviceEntry. For example, selecting rows 2, 5 and 7 where row 5 is already
            // added yields {2, 7}.
            if ((deviceManager.getLearn().getExisting(obj) == null) && (obj instanceof BPanelbusDeviceEntry))
            {
                rowIndex.add(new Integer(selectedRows[i]));
            }
            // When the shared loopGuard flag is set, the scan stops after the first selected row,
            // so at most one row is kept.
            if (isFilterTriggered)
                break;
        }

        // The collected Integer indices are unboxed into the int array the caller expects, keeping
        // the selection order.
        int[] arrSelectedRows = new int[rowIndex.size()];
        for (int i = 0; i < rowIndex.size(); i++)
        {
            arrSelectedRows[i] = (Integer) rowIndex.get(i);
            if (isFilterTriggered)
                break;
        }

        return arrSelectedRows;
    }

    /**
     * Resolves the filtered selection to learn table objects and passes them to the base doAdd.
     * Returns null without acting when there is no learn model or when no selected row qualifies.
     */
    public CommandArtifact doAdd(Context context) throws Exception
    {

        // 循环中断标志
        boolean isFilterTriggered = BPanelbusPointManager.loopGuard;

        if (this.getManager().getLearn() == null)
        {
            return null;
        }

        // 获取发现列表
        BLearnTable learnTable = this.getLearnTable();
        // 当前选中行序号数组
        int[] selrows = this.getLearnSelectedRows();
        // 当前选中行数组
        Object[] selObjs = new Object[selrows.length];

        for (int i = 0; i < selObjs.length; i++)
        {
            selObjs[i] = learnTable.getObjectAt(selrows[i]);
            if (isFilterTriggered)
                break;
        }

        try
        {
            if (selObjs.length > 0)
            {
                return this.doAdd(selObjs, context);
            }
        } catch (Exception ex)
        {

            throw ex;
        }
        return null;
    }

    
    public void cellDoubleClicked(BLearnTable table, BMouseEvent event, int row, int col)
    {
        Object selObj = table.getObjectAt(row);

        // A double click starts the add command only when the clicked row has no existing device,
        // so already added devices are ignored.
        if (deviceManager.getLearn().getExisting(selObj) == null)
            add.invoke();

    }
}
