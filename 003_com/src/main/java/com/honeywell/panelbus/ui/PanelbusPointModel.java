/*
 * Builds and adds Panelbus control points for the point manager. New points are created from a
 * PanelbusMgrTypeInfo. When the manager holds an IO configuration, each new point's proxy config
 * is seeded with default safety positions or LED behavior from the SnapON or CLIO section of that
 * configuration. Added rows are moved together as one mark into the first row's add container, and
 * each moved point is recorded in the manager's list of added points.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.panelbus.config.BPBSnaponIODigitalInputConfig;
import com.honeywell.panelbus.config.BPBSnaponIOOutputConfig;
import com.honeywell.panelbus.config.BPanelbusDigitalInputConfig;
import com.honeywell.panelbus.config.BPanelbusOutputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BBILedModeEnum;
import com.honeywell.panelbus.enums.BPBSnaponIODigitalSafetyPosition;
import com.honeywell.panelbus.point.BPanelbusNumericWritable;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.ui.manager.ConfigProp;
import com.honeywell.panelbus.ui.manager.PanelbusMgrTypeInfo;

import javax.baja.control.BControlPoint;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * 
 * 功能描述：PointModel
 */
class PanelbusPointModel extends PointModel
{
    // 管理器对象
    final BPanelbusPointManager pointManager;
    // 调式信息前缀
    private static final String logPrefix = "".intern();
    
    PanelbusPointModel(BPanelbusPointManager pointManager, BPointManager manager)
    {
        super(manager);
        this.pointManager = pointManager;
        
        // Links the facets property to the config column when the model is built. The manager's
        // config column must therefore already be a ConfigProp here, or the cast throws
        // ClassCastException.
        BPanelbusPointManager.getFacetsProp(pointManager).setConfigProp((ConfigProp) BPanelbusPointManager.getConfigColumn(pointManager));
    }
    
    protected MgrColumn[] makeColumns()
    {
        return BPanelbusPointManager.getColumns(pointManager);
    }
    
    /**
     * 
     * @Title: newInstance
     * 
     * @Description: 新增对象
     * 
     * @param: info
     * @throws: Exception
     * @return: BComponent
     */
    public BComponent newInstance(MgrTypeInfo info)
            throws Exception
    {
        // 循环中断标志
        boolean isFilterTriggered = BPanelbusPointManager.loopGuard;
        
        // The type info must be a PanelbusMgrTypeInfo; any other MgrTypeInfo fails this cast.
        BControlPoint point = (BControlPoint) ((PanelbusMgrTypeInfo) info).newInstance();
        // Without an IO configuration the point is returned with whatever defaults its config
        // already carries.
        if (BPanelbusPointManager.getIoConfig(pointManager) != null)
        {
            // An exception while casting the proxy extension or reading the IO configuration is
            // logged, and the point is still returned, possibly with only some defaults set.
            try
            {
                // The branches are tested in order and the first match wins. For an output config,
                // a BPanelbusNumericWritable point takes the analog default, while any other point
                // falls through to the binary default. For SnapON binary outputs and inputs, the
                // values are copied by ordinal into the point's own enum types.
                BPanelbusPointConfig config = ((BPanelbusProxyExt) point.getProxyExt()).getConfig();
                
                //SnapON卡配置点复位位置
                if (config instanceof BPBSnaponIOOutputConfig && point instanceof BPanelbusNumericWritable)
                {
                    ((BPBSnaponIOOutputConfig) config).setRemainPosition(BPanelbusPointManager.getIoConfig(pointManager)
                            .getSnaponIOConfig()
                            .getSnaponIOPointsConfig()
                            .getAnalogOutputsDefaultSafetyPosition()
                            .getRemainPosition());
                    ((BPBSnaponIOOutputConfig) config).setAnalogSafetyPositionSnapOn(BPanelbusPointManager.getIoConfig(
                                    pointManager).getSnaponIOConfig().getSnaponIOPointsConfig()
                            .getAnalogOutputsDefaultSafetyPosition()
                            .getAnalogSafetyPositionSnapOn());

                }
                else if (config instanceof BPBSnaponIOOutputConfig)
                {
                    ((BPBSnaponIOOutputConfig) config).setRemainPosition(BPanelbusPointManager.getIoConfig(pointManager)
                            .getSnaponIOConfig()
                            .getSnaponIOPointsConfig()
                            .getBinaryOutputsDefaultSafetyPosition()
                            .getRemainPosition());
                    ((BPBSnaponIOOutputConfig) config).setDigitalSafetyPositionSnapOn(BPBSnaponIODigitalSafetyPosition
                            .make(BPanelbusPointManager.getIoConfig(pointManager)
                            .getSnaponIOConfig()
                            .getSnaponIOPointsConfig()
                            .getBinaryOutputsDefaultSafetyPosition()
                            .getDigitalSafetyPositionSnapOn()
                            .getOrdinal()));

                }
                else if (config instanceof BPBSnaponIODigitalInputConfig)
                {
                    ((BPBSnaponIODigitalInputConfig) config).setLedBehaviorSnapOn(BBILedModeEnum.make(
                            BPanelbusPointManager.getIoConfig(pointManager)
                                    .getSnaponIOConfig()
                                    .getSnaponIOPointsConfig()
                                    .getBinaryInputsDefaultStatusConfiguration()
                                    .getOrdinal()));
                }
                //CLIO卡配置点复位位置
                else if (config instanceof BPanelbusOutputConfig && point instanceof BPanelbusNumericWritable)
                {
                    ((BPanelbusOutputConfig) config).setSafetyPosition(BPanelbusPointManager.getIoConfig(pointManager)
                            .getClioConfig()
                            .getAnalogOutputsDefaultSafetyPosition());
                }
                else if (config instanceof BPanelbusDigitalInputConfig)
                {
                    ((BPanelbusDigitalInputConfig) config).setLedBehavior(BPanelbusPointManager.getIoConfig(pointManager)
                            .getClioConfig()
                            .getBinaryInputsDefaultLedBehavior());
                }
                else if (config instanceof BPanelbusOutputConfig)
                {
                    ((BPanelbusOutputConfig) config).setSafetyPosition(BPanelbusPointManager.getIoConfig(pointManager)
                            .getClioConfig()
                            .getBinaryOutputsDefaultSafetyPosition());
                }
            } catch (Exception e)
            {
                
                ModuleLog.error(logPrefix + e.getMessage());
            }
        }
        return point;
    }

    public MgrTypeInfo toType(BComponent component)
    {
        // Maps an existing component back to the manager's type info, the reverse of newInstance.
        return PanelbusMgrTypeInfo.make(component);
    }
     
    public CommandArtifact addInstances(MgrEditRow[] rows, Context context)
            throws Exception
    {
        // 循环中断标志
        boolean isFilterTriggered = BPanelbusPointManager.loopGuard;
        
        // Names and targets are gathered into parallel arrays indexed by row, so the mark pairs
        // each component with its name.
        String[] names = new String[rows.length];
        BComponent[] comps = new BComponent[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            names[i] = rows[i].getName();
            comps[i] = rows[i].getTarget();
            if (isFilterTriggered)
                break;
        }
        // A single mark wraps every component, so they are all moved in one operation.
        Mark[] marks = new Mark[] { new Mark(comps, names) };
        
        // The destination comes from the first row's edit, so the rows array must be non-empty; an
        // empty array throws ArrayIndexOutOfBoundsException here.
        BComponent target = rows[0].getEdit().getAddContainer();
        marks[0].moveTo(target, null);
        
        for (int i = 0; i < rows.length; i++)
        {
            // After the move, each point is looked up again in the target under its row name and
            // recorded in the manager's list of added points.
            BPanelbusPointManager.getAddedPoints(pointManager).add((BControlPoint) target.get(names[i]));
            if (isFilterTriggered)
                break;
        }
        
        return null;
    }
}
