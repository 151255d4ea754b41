package com.honeywell.iocreation.point.panelbus;

import com.honeywell.iocreation.point.BRefBooleanWritable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPanelbusRefBooleanWritable  extends BRefBooleanWritable{

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPanelbusRefBooleanWritable.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
