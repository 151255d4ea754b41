package com.honeywell.iocreation.point.panelbus;

import com.honeywell.iocreation.point.BRefNumericWritable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPanelbusRefNumericWritable  extends BRefNumericWritable{

	public static int flag=0;

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	public Type getType()
	{
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BPanelbusRefNumericWritable.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
