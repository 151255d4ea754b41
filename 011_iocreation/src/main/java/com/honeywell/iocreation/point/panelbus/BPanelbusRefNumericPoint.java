/*
 * Numeric reference point for panel bus I/O that relays override and auto to the point named by
 * getPointOrd(). The ord is resolved relative to this component and the result is cast to
 * IIONumericPointOverride before each call.
 */
package com.honeywell.iocreation.point.panelbus;

import com.honeywell.iocreation.point.BRefNumericPoint;
import com.honeywell.iocreation.util.IIONumericPointOverride;

import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPanelbusRefNumericPoint extends BRefNumericPoint {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	   public static final Action override =
	     newAction(256, BDouble.NaN, null);
	   public static final Action auto =
	     newAction(256, null);

	   /**
	    * Invoking the action dispatches to doOverride with d. The declared default argument for
	    * override is BDouble.NaN.
	    */
	   public void override(BDouble d) { invoke(override, d, null); }
	   public void auto() { invoke(auto, null, null); }

	   public Type getType()
	   {
	     return TYPE;
	   }

	   public static final Type TYPE = Sys.loadType(BPanelbusRefNumericPoint.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

 	 	 public void doOverride(BDouble value){
			try{
				// Resolution runs again on every action, so a changed ord takes effect on the next
				// call. A failed resolve or a failed cast is caught and discarded, so nothing is
				// overridden and no error reaches the caller.
				IIONumericPointOverride point = (IIONumericPointOverride) this.getPointOrd().resolve(this).get();
				point.override(value);
			} catch(Exception ex){
				// point not resolvable or not overridable: ignored
			}
		}

		public void doAuto(){
			try{
				IIONumericPointOverride point = (IIONumericPointOverride) this.getPointOrd().resolve(this).get();
				point.auto();

			} catch(Exception ex){
				// point not resolvable or not overridable: ignored
			}
		}
}
