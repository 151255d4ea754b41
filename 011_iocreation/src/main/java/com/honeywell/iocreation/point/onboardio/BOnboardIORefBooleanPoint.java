package com.honeywell.iocreation.point.onboardio;

import com.honeywell.iocreation.point.BRefBooleanPoint;
import com.honeywell.iocreation.util.IIOBooleanPointOverride;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOnboardIORefBooleanPoint extends BRefBooleanPoint {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Action active =
    newAction(256, null);
  public static final Action inactive =
    newAction(256, null);
  public static final Action auto =
    newAction(256, null);

  public void active() { invoke(active, null, null); }
  public void inactive() { invoke(inactive, null, null); }
  public void auto() { invoke(auto, null, null); }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BOnboardIORefBooleanPoint.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public void doActive(){
		try{
			IIOBooleanPointOverride point = (IIOBooleanPointOverride) this.getPointOrd().resolve(this).get();
			point.active();
			
		} catch(Exception ex){
			// point not resolvable or not overridable: ignored
		}
		
	}
	
	public void doInactive(){
		try{
			IIOBooleanPointOverride point = (IIOBooleanPointOverride) this.getPointOrd().resolve(this).get();
			point.inactive();
			
		} catch(Exception ex){
			// point not resolvable or not overridable: ignored
		}
		
	}
	
	public void doAuto(){
		try{
			IIOBooleanPointOverride point = (IIOBooleanPointOverride) this.getPointOrd().resolve(this).get();
			point.auto();
			
		} catch(Exception ex){
			// point not resolvable or not overridable: ignored
		}
		
	}

	
}
