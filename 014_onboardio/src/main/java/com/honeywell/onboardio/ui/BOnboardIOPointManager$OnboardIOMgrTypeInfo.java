package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.config.BOnboardIOPointConfig;
import com.honeywell.onboardio.enums.BOnboardIOCharacteristicEnum;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.point.BOnboardIONumericPoint;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.gx.BImage;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BOnboardIOPointManager$OnboardIOMgrTypeInfo extends MgrTypeInfo
{

    public String getDisplayName()
    {
        return displayName;
    }

    public BOnboardIOPointConfig getConfig()
    {
        return config;
    }

    public BOnboardIOHwIOType getHwIOType()
    {
        return ioType;
    }

    public BImage getIcon()
    {
        return BImage.make(config.getControlPointType().toOnboardIOPointTypeInfo().getInstance().getIcon());
    }

    public BComponent newInstance()
    {
        BControlPoint point = (BControlPoint)config.getControlPointType().toOnboardIOPointTypeInfo().getInstance();
        if(point instanceof BBooleanWritable)
            ((BBooleanWritable)point).set(BBoolean.FALSE);
        if(point instanceof BNumericWritable)
            ((BNumericWritable)point).set(BDouble.make(0.0D));
        BOnboardIOProxyExt ext = new BOnboardIOProxyExt();
        ext.setIoType(ioType);
        ext.setConfig((BOnboardIOPointConfig)config.newCopy(true));
        ext.getConfig().createDynamicProperties(ext.getIoType());
        ext.setConversion(conversion);
        point.setProxyExt(ext);
        if(config.getControlPointType().equals(BOnboardIOControlPointType.counterInput))
            ((BOnboardIONumericPoint)point).unhideSetActionForCounterInput();
        point.setFacets(ext.getConfig().makeDefaultFacets());
        return point;
    }

    public boolean isMatchable(BComponent component)
    {
        return false;
    }

    private BOnboardIOHwIOType ioType;
    private BOnboardIOPointConfig config;
    private BProxyConversion conversion;
    private String displayName;

	public BOnboardIOPointManager$OnboardIOMgrTypeInfo(BComponent proxy)
    {        
		super();
		
        BOnboardIOProxyExt sourceExt = (BOnboardIOProxyExt)((BControlPoint)proxy).getProxyExt();
        ioType = sourceExt.getIoType();
        config = sourceExt.getConfig();
        conversion = sourceExt.getConversion();
        displayName = config.getControlPointType().getDisplayTag(null);
    }

    public BOnboardIOPointManager$OnboardIOMgrTypeInfo(BOnboardIOHwIOType ioType, BOnboardIOControlPointType controlPointType, BOnboardIOCharacteristicEnum characteristics[], BOnboardIOCharacteristicEnum defaultCharacteristic)
    {    	   
    	super();
		
        this.ioType = ioType;
        config = new BOnboardIOPointConfig(controlPointType, characteristics, defaultCharacteristic);
        conversion = BDefaultProxyConversion.DEFAULT;
        displayName = controlPointType.getDisplayTag(null);
    }
}
