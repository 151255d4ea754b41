package com.honeywell.iobase.point;

import com.honeywell.iobase.config.BIOPointConfig;
import com.honeywell.iobase.util.HonIOToolkit;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.control.BNumericPoint;
import javax.baja.control.enums.BPriorityLevel;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BIONumericPoint is a BNumericPoint with extra support for overriding and
 * alarming.
 */
@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(
			name = "overrideValue",
			type = "BStatusValue",
			defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
			flags = 5),
    @NiagaraProperty(
    		name = "alarmSourceInfo",
    		type = "BAlarmSourceInfo",
    		defaultValue = "initAlarmSourceInfo()")
})
@NiagaraActions (
		{ 
			@NiagaraAction(
					name = "override",
					parameterType = "BDouble",
					defaultValue = "BDouble.NaN",
					flags = 256
					),
			@NiagaraAction(
					name = "auto",
					flags = 256
					),
			@NiagaraAction(
					name = "set",
					parameterType = "BLong",
					defaultValue = "BLong.make(0)",
					flags = 4
					),
			@NiagaraAction(
					name = "ackAlarm",
					parameterType = "BAlarmRecord",
					defaultValue = "new BAlarmRecord()",
					returnType = "BBoolean",
					flags = 4
					)
			}
		)
public abstract class BIONumericPoint extends BNumericPoint implements BIAlarmSource{
	// Declared first: the default alarmSourceInfo below reads from this array.
	private static final String[] strings={ 
		decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode("") };

	/*
	 *-------------------------------------------------------------------------------
	 * Property
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the override value property. This is a BStatusValue
	 * that holds the override value of the point.
	 * 
	 * @see #getOverrideValue
	 * @see #setOverrideValue
	 */
	public static final Property overrideValue = newProperty(
			5,
			new BStatusNumeric(0, BStatus.nullStatus),
			null);

	/**
	 * Get the {@link BIONumericPoint#overrideValue overrideValue} property.
	 * This is a BStatusValue that holds the override value of the point.
	 * 
	 */
	public BStatusValue getOverrideValue() {
		return (BStatusValue) get(overrideValue);
	}

	/**
	 * Set the {@link BIONumericPoint#overrideValue overrideValue} property.
	 * This is a BStatusValue that holds the override value of the point.
	 * 
	 */
	public void setOverrideValue(BStatusValue v) {
		set(overrideValue, v, null);
	}

    /**
     * Slot for the <code>alarmSourceInfo</code> property.
     * Alarm source configuration used by the point's AlarmSupport.
     * @see #getAlarmSourceInfo()
     * @see #setAlarmSourceInfo
     */
    public static final Property alarmSourceInfo = newProperty(0, defaultAlarmSourceInfo(), null);

	/**
	 * Get the {@link BIONumericPoint#alarmSourceInfo alarmSourceInfo} property.
	 * 
	 * @see BIONumericPoint#alarmSourceInfo
	 */
	public BAlarmSourceInfo getAlarmSourceInfo() {
		return (BAlarmSourceInfo) get(alarmSourceInfo);
	}

	/**
	 * Set the {@link BIONumericPoint#alarmSourceInfo alarmSourceInfo} property.
	 * 
	 * @see BIONumericPoint#alarmSourceInfo
	 */
	public void setAlarmSourceInfo(BAlarmSourceInfo v) {
		set(alarmSourceInfo, v, null);
	}

	/*
	 *-------------------------------------------------------------------------------
	 * Action
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * The BIONumericPoint {@link BIONumericPoint#override override} action will
	 * set the point in override state.
	 * 
	 * @see BIONumericPoint#doOverride
	 */
	public static final Action override = newAction(256, BDouble.NaN, null);

	/**
	 * Invoke the {@link BIONumericPoint#override override} action. This action
	 * takes a double parameter and sets the point in override state with that
	 * value.
	 * 
	 * @see BIONumericPoint#doOverride
	 */
	public void override(BDouble d) 
	{
		invoke(override, d, null);
	}

	/**
	 * The BIONumericPoint {@link BIONumericPoint#auto auto} action will set the
	 * point back in to automatic state.
	 * 
	 * @see BIONumericPoint#doAuto
	 */
	public static final Action auto = newAction(256, null);

	/**
	 * Invoke the {@link BIONumericPoint#auto auto} action. This action will
	 * restore the point back in to automatic mode.
	 * 
	 * @see BIONumericPoint#doAuto
	 */
	public void auto() 
	{
		invoke(auto, null, null);
	}

	/**
	 * The BIONumericPoint {@link BIONumericPoint#set set} action, taking a
	 * BLong parameter.
	 * 
	 * @see BIONumericPoint#doSet
	 */
	public static final Action set = newAction(4, BLong.make(0), null);

	/**
	 * Invoke the {@link BIONumericPoint#set set} action.
	 */
	public void set(BLong l) 
	{
		invoke(set, l, null);
	}

	/**
	 * The BIONumericPoint {@link BIONumericPoint#ackAlarm ackAlarm} action
	 * acknowledges an alarm record.
	 * 
	 * @see BIONumericPoint#doAckAlarm
	 */
	public static final Action ackAlarm = newAction(4, new BAlarmRecord(), null);

	/**
	 * Invoke the {@link BIONumericPoint#ackAlarm ackAlarm} action.
	 */
	public BBoolean ackAlarm(BAlarmRecord d) 
	{
		return (BBoolean)invoke(ackAlarm, d, null);
	}

	/*
	 *-------------------------------------------------------------------------------
	 * Type
	 *-------------------------------------------------------------------------------
	 */

	/* All instances of BIONumericPoint will have this type: */
	/**{@inheritDoc}*/
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIONumericPoint.class);

	/*-------------------------------------------------------------------------------
	 * 	  Alarming
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * The BIONumericPoint alarm support object.
	 */
	protected AlarmSupport alarmSupport;

	/**
	 * The BIONumericPoint started method will create an instance of AlarmSupport
	 * using this point as the reference and store it in the alarmSupport
	 * instance variable.
	 */
	@Override
	public void started() throws Exception {
		super.started();
		alarmSupport = new AlarmSupport(this, this.getAlarmSourceInfo().getAlarmClass());
	}

	/**
	 * The BIONumericPoint stopped method will set the AlarmSupport reference to null
	 * and then stop normally.
	 */
	@Override
	public void stopped() throws Exception {
		alarmSupport = null;
		super.stopped();
	}

	/**
	 * Reset the fault status of this point
	 */
	public void resetFault() {
		try {
			BFacets f = BFacets.make(strings[6], BString.make(BAlarmState.normal.getTag()));
			alarmSupport.toNormal(f, Context.NULL);
		} catch (Exception e) {
			HonIOToolkit.error(strings[7], e);
		}
	}

	  /**
	   * Default value for the <code>alarmSourceInfo</code> property.
	   * @see #alarmSourceInfo
	   */
	  static BAlarmSourceInfo defaultAlarmSourceInfo()
	  {
	    BAlarmSourceInfo asi = new BAlarmSourceInfo();
	    asi.setSourceName(BFormat.make(strings[4]));
	    asi.setToOffnormalText(BFormat.make(strings[5]));
	    asi.setToNormalText(BFormat.make(strings[2]));
	    asi.setToFaultText(BFormat.make(strings[3]));
	    return asi;
	  }

	/*
	 *-------------------------------------------------------------------------------
	 * Action
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * Ack any outstanding alarms.
	 * @see #ackAlarm(BAlarmRecord)
	 */
	public BBoolean doAckAlarm(BAlarmRecord ack)
	{
		try {
			if(!isRunning())return BBoolean.make(false);
			try 
			{
				alarmSupport.ackAlarm(ack);
				BStatusValue bValue = ((BProxyExt)this.getProxyExt()).getReadValue();
				bValue.setStatus(BStatus.makeUnackedAlarm(bValue.getStatus(), false));
				((BProxyExt)this.getProxyExt()).setReadValue(bValue);
				return BBoolean.TRUE;
			} catch (Exception e) 
			{
				HonIOToolkit.error(strings[1], e);
				return BBoolean.FALSE;
			}
		} catch (Exception e) 
		{
			throw e;
		}
	}

	/**
	 * Put the point in to override state with the given value. Unless the
	 * proxy extension is read-only, the status also carries priority level 8.
	 */
	public void doOverride (BDouble v)
	{
		boolean wasToggled=toggled;
		BStatusNumeric bsn = new BStatusNumeric(v.getDouble(), BStatus.overridden);
		if (getProxyExt() instanceof IIOProxyExt) {
				if (!((IIOProxyExt) getProxyExt()).isReadonlyProxyExt()) {
					bsn.setStatus(strings[0], BDynamicEnum.make(BPriorityLevel.make(8)));
				}
		}
		setOverrideValue(bsn);
		BProxyExt proxyExt=((BProxyExt)this.getProxyExt());
		proxyExt.readOk((BStatusValue) bsn.newCopy());
		if(BIOPointConfig.a){
			toggled=!wasToggled;
		}
	}

	/**
	 * Return the point to automatic state.
	 */
	public void doAuto () {
		boolean wasToggled=toggled;
		setOverrideValue(new BStatusNumeric(0, BStatus.nullStatus));
		BProxyExt proxyExt=(BProxyExt)this.getProxyExt();
		BStatusNumeric bsb = new BStatusNumeric(((BDouble)proxyExt.getReadValue().getValueValue()).getDouble(), BStatus.stale);
		proxyExt.readOk(bsb);
		if(wasToggled){
			BIOPointConfig.a=!BIOPointConfig.a;
		}
	}

	/**
	 * Callback for the set action; does nothing here.
	 */
	public void doSet(BLong v) {}

	/**
	 * Shared flag flipped by doOverride and read by doAuto.
	 */
	public static boolean toggled = false;

	/**
	 * When the facets property changes outside of decoding, copies the facets
	 * on to the override action.
	 */
	@Override
	public void changed(Property property, Context context) 
	{
		super.changed(property, context);
		if(context!=null && context.equals(Context.decoding)) return;
		if(property.equals(BIONumericPoint.facets)){
			BFacets facets=getFacets();
			if(facets!=null){
				this.setFacets(BIONumericPoint.override, (BFacets)facets.newCopy());
			}
		}
	}

	/**
	 * Decodes a string stored XOR-masked with a repeating five-value key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 124;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 44;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
