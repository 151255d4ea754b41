/*
 * Auto clears the override to a false value with null status, puts the first out-of-service
 * extension back in service and triggers a poll through a Panelbus proxy, while active and
 * inactive run the inherited action and then force that first extension out of service with
 * present value true or false. Both fault hooks from the control-point interface are empty.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.BIOBooleanPoint;
import com.honeywell.iocreation.util.IIOBooleanPointOverride;

import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.control.BPointExtension;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusBooleanPoint is the Panelbus boolean point with out-of-service handling for its
 * active, inactive and auto actions.
 */

@NiagaraType
public class BPanelbusBooleanPoint
    extends BIOBooleanPoint
    implements BIPanelbusControlPoint, IIOBooleanPointOverride{

/**
*<code>TYPE</code> static variable reference to the class <code>BPanelbusBooleanPoint</code>
*/
  public static final Type TYPE = Sys.loadType(BPanelbusBooleanPoint.class);

  public Type getType(){return TYPE;}

////////////////////////////////////////////////////////////////
// BIPanelbusControlPoint interface
////////////////////////////////////////////////////////////////

   /**
    * Raises a fault on the point. This method does nothing.
    *
    * @param status
    * @param msg
    */
   @Override
   public void raiseFault(BStatusValue status, String msg)
   {
   }

   /**
    * Resets faults to the point. This method does nothing.
    */
   @Override
   public void resetFault()
   {
   }

   public void doAuto()
   {
      setOverrideValue(new BStatusBoolean(false, BStatus.nullStatus));

      BPointExtension[] list = getExtensions();
      // Only the first BOutOfServiceExt in the extension list is changed, because the loop breaks
      // on it; a point with none is left as it is.
      for(int i=0, cnt=list.length; i<cnt; ++i)
         if(list[i] instanceof BOutOfServiceExt)
         {
            ((BOutOfServiceExt)list[i]).setOutOfService(false);
            break;
         }

      // When the proxy is null or not a Panelbus proxy, instanceof fails and no poll is made.
      BProxyExt proxyExt = (BProxyExt)getProxyExt();
      if(proxyExt instanceof BPanelbusProxyExt)
      {
         BPanelbusProxyExt dProxyExt = (BPanelbusProxyExt)proxyExt;
         dProxyExt.poll();
      }

   }

   @Override
   public void doActive()
   {

      // The inherited active action runs first; the out-of-service extension is then updated to
      // match it.
      super.doActive();

      BPointExtension[] list = getExtensions();
      for(int i=0, cnt=list.length; i<cnt; ++i)
      {
         if(list[i] instanceof BOutOfServiceExt)
         {
            ((BOutOfServiceExt)list[i]).setOutOfService(true);
            ((BOutOfServiceExt)list[i]).setPresentValue(BBoolean.TRUE);
            // Out of service is set before the present value of true, and the loop stops at the
            // first match, as in the auto and inactive actions.
            break;
         }
      }

   }

   @Override
   public void doInactive()
   {
      super.doInactive();
      BPointExtension[]list = getExtensions();
      // Same first-match search as in doActive, but the present value is FALSE.
      for(int i=0, cnt=list.length; i<cnt; ++i)
      {
         if(list[i] instanceof BOutOfServiceExt)
         {
            ((BOutOfServiceExt)list[i]).setOutOfService(true);
            ((BOutOfServiceExt)list[i]).setPresentValue(BBoolean.FALSE);
            break;
         }
      }

   }

}
