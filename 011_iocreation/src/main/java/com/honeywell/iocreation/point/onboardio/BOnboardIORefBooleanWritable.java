package com.honeywell.iocreation.point.onboardio;

import com.honeywell.iocreation.point.BRefBooleanWritable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOnboardIORefBooleanWritable  extends BRefBooleanWritable{

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BOnboardIORefBooleanWritable.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
