package com.honeywell.iocreation.point.onboardio;

import com.honeywell.iocreation.point.BRefNumericWritable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOnboardIORefNumericWritable  extends BRefNumericWritable{

	public static boolean flag= false;

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	public Type getType()
	{
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BOnboardIORefNumericWritable.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
