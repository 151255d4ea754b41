package com.honeywell.panelbus.config;

import com.honeywell.panelbus.enums.BBILedModeEnum;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.point.BPBSnaponIOCounterInputProxyExt;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPBSnaponIODigitalInputConfig
 *
 */
@NiagaraType
@NiagaraProperties({
		@NiagaraProperty(
				name = "ledBehavior", type = "boolean", defaultValue = "true",
				flags = Flags.READONLY | Flags.HIDDEN,override = true),
		@NiagaraProperty(
				name = "ledBehaviorSnapOn", type = "BBILedModeEnum", defaultValue = "BBILedModeEnum.DEFAULT",
				facets = @Facet("BFacets.make(BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x21), "
						+ "BPanelbusPointConfig.PROPERTY_INDEX_FACET, BInteger.make(1), BPanelbusPointConfig.PROPERTY_LENGTH_FACET, BInteger.make(2)))")),
		@NiagaraProperty(
				name = "pointName", type = "BString", defaultValue = "BString.DEFAULT",
				flags = Flags.HIDDEN,
				facets = @Facet("BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(BPBSnaponIODigitalInputConfig.POINT_NAME_ID))")),				
})
	

@SuppressWarnings("unused")
public class BPBSnaponIODigitalInputConfig extends BPanelbusDigitalInputConfig {
	
	public static final Property ledBehavior;

	/**
	 * Descriptor name: ledBehaviorSnapOn
	 */
	public static final Property ledBehaviorSnapOn;
	

	public BBILedModeEnum getLedBehaviorSnapOn() {
		return (BBILedModeEnum)get(ledBehaviorSnapOn);
	}
	
	public void setLedBehaviorSnapOn(BBILedModeEnum value) {
		set(ledBehaviorSnapOn,value,null);
	}

	public static final Property pointName;
	
	public String getPointName() {
		return getString((pointName));
	}
	public void setPointName(String value) {
		setString(pointName,value, null);
	}

	
	/** The constant to hold the type associated with this class. */
	public static final Type TYPE;

	/* ------------------------------------------------------------
	 * Inherited methods 
	 * ------------------------------------------------------------ */
	
	/**
	 * Return the runtime type for this object.
	 */
	@Override
	public Type getType() {
		return TYPE;
	}

	public BPBSnaponIODigitalInputConfig() {}

	public BPBSnaponIODigitalInputConfig(BDynamicEnum number) {
		super(number);
	}

	/**
	 * Allow reconfiguration of the point config by device model
	 * 
	 * @param model
	 *            the device model for which propertys are to be reconfigured
	 *            (null, to use the devices's current model)
	 */
	@Override
	public void updatePropertyFacets(BPanelbusDeviceModel model) {
		boolean b1=BPanelbusPointConfig.shortCircuitFlag;
		
		if (model == null) {
			if ((model = getDeviceModel()) == null) {
				return;
			}			
		}

		if ((getParent())instanceof BPBSnaponIOCounterInputProxyExt) {
			//The led behavior is not applicable to the IO snapon digital input if it is counter input
			PanelbusToolkit.skipConfigFacets(this,ledBehaviorSnapOn,true);
			setFlags(ledBehaviorSnapOn,getFlags(ledBehaviorSnapOn)| Flags.HIDDEN);
			if(b1) {
				PanelbusToolkit.skipConfigFacets(this,ledBehaviorSnapOn,false);
				setFlags(ledBehaviorSnapOn,getFlags(ledBehaviorSnapOn) & ~Flags.HIDDEN);		
			}
		}else {
			PanelbusToolkit.skipConfigFacets(this,ledBehaviorSnapOn,false);
			setFlags(ledBehaviorSnapOn,getFlags(ledBehaviorSnapOn) & ~Flags.HIDDEN);	
		}			
		PanelbusToolkit.skipConfigFacets(this,ledBehavior,true);
		
		if (PanelbusToolkit.isDeviceWithDisplay(model)) {
			PanelbusToolkit.skipConfigFacets(this,pointName,false);
			if(!b1) {
				return;
			}
		}
		setFlags(pointName,getFlags(pointName)|Flags.HIDDEN);
		PanelbusToolkit.skipConfigFacets(this,pointName,true);
	}

	/**
	 * Return a flag indicating that the point uses the specified extended ID.
	 * 
	 * @param id
	 *            the point property ID
	 * @return a flag indicating that the point uses the specified extended ID
	 */
	@Override
	protected boolean usePanelbusPointPropertyExtended(int id) {
		boolean b1 = false;
		switch (id) {
		case POINT_NAME_ID:
			b1 = true;
			break;
		}
		return b1;
	}
	
	public static BDynamicEnum makeBooleanTypes() {
		//first argument for make is the selected ordinal of this enum range
		int i=0;
		int[] b= {0,2};
		String[] k= {STRINGS[1],STRINGS[2]};
		BEnumRange be=BEnumRange.make(null,b,k,2,BFacets.make(STRINGS[0],STRINGS[3]));
		BDynamicEnum bde= BDynamicEnum.make(i,be);	
		
		return bde;
	}
	
	public static BDynamicEnum makeCounterTypes() {
		//first argument for make is the selected ordinal of this enum range
		int i=1;
		int[] b= {1,3};
		String[] k= {STRINGS[5],STRINGS[6]};
		BEnumRange be=BEnumRange.make(null,b,k,2,BFacets.make(STRINGS[7],STRINGS[4]));
		BDynamicEnum bde= BDynamicEnum.make(i,be);	
		
		return bde;
	}
	
	@Override
	public int getPointSignalType() {
		if ((getParent()) instanceof BPBSnaponIOCounterInputProxyExt) {
			return 4;
		}
		return super.getPointSignalType();
	}
	
	@Override
	public int getPointDatatype() {
		return 2;
	}
	
	public static final int ALARM_VALUE_ID = 35;
	public static final int POINT_NAME_ID = 47;
	


	private static char[] xorChars(String s) {
		char[] a = s.toCharArray();
		if (a.length < 2) {
			if (a.length == 0)
				return a;
			a[0] ^= '8';
			return a;
		}

		return a;
	}

	private static String decodeString(char[] a) {
		int i = a.length;
		int j = 0;
		if (i == 0) return "";
		do {
			a[j] ^= ((j % 5 == 0) ? 'y' : ((j % 5 == 1) ? '6' : ((j % 5 == 2) ? 'X' : ((j % 5 == 3) ? 'U' : '8'))));
			j++;
		} while (j < i);
		return new String(a).intern();
	}
	
	/** Decoded string table. */
	private static final String[] STRINGS;
	static {
		String[] s= new String[8];
		s[0]=decodeString(xorChars(""));
		s[1]=decodeString(xorChars(""));
		s[2]=decodeString(xorChars(""));
		s[3]=decodeString(xorChars(""));
		s[4]=decodeString(xorChars(""));
		s[5]=decodeString(xorChars(""));
		s[6]=decodeString(xorChars(""));
		s[7]=decodeString(xorChars(""));
		STRINGS=s;
		ledBehavior=newProperty(Flags.READONLY | Flags.HIDDEN,true,null);
		ledBehaviorSnapOn=newProperty(0,BBILedModeEnum.DEFAULT,
					BFacets.make(
							BFacets.make(
									decodeString(xorChars("")),BInteger.make(0x21),
									decodeString(xorChars("")),BInteger.make(1),
									decodeString(xorChars("")),BInteger.make(2))));
		pointName=newProperty(Flags.HIDDEN,BString.DEFAULT,BFacets.make(decodeString(xorChars("")),BInteger.make(POINT_NAME_ID)));
		TYPE=Sys.loadType(BPBSnaponIODigitalInputConfig.class);
	}
}
