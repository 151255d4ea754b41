package com.honeywell.iocreation.util;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.alarm.BSourceState;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmTimestamps;
import javax.baja.alarm.ext.BFaultAlgorithm;
import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.job.BJobService;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;

/**
 * BHonSensorFailureAlarmExt<br>
 * This class is an alarm extension that can be used with the
 * following alarm source validation type :
 *
 * <ul>
 *   <li>Fault</li>
 * </ul>
 *
 * The extension configuration includes this Property
 * <ul>
 *   <li><b>alarmEnable:</b> This alarmEnable property allows the user to select one or more sourceStates check.</li>
 * </ul>
 * Each source state enables or disables this Extension State Machine
 * for the corresponding incoming source state change.
 */
@NiagaraType
/*
 The point extension property in a slot sheet.
 */

@NiagaraProperty(
	      name = "inhibitTime",
	      type = "baja:BRelTime",
	      defaultValue = "BRelTime.DEFAULT",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
	    )

@NiagaraProperty(
	      name = "timeDelay",
	      type = "baja:BRelTime",
	      defaultValue = "BRelTime.DEFAULT",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
		    )
@NiagaraProperty(
	      name = "timeDelayToNormal",
	      type = "baja:BRelTime",
	      defaultValue = "BRelTime.DEFAULT",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
		    )
@NiagaraProperty(
	      name = "timeInCurrentState",
	      type = "baja:BRelTime",
	      defaultValue = "BRelTime.DEFAULT",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
		    )
@NiagaraProperty(
	      name = "faultAlgorithm",
	      type = "alarm:BFaultAlgorithm()",
	      defaultValue = "new BFaultAlgorithm()",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
		    )
@NiagaraProperty(
	      name = "offnormalAlgorithm",
	      type = "alarm:BOffnormalAlgorithm",
	      defaultValue = "new BOffnormalAlgorithm()",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
		    )
@NiagaraProperty(
	      name = "toOffnormalText",
	      type = "baja:BFormat",
	      defaultValue = "BFormat.make(\"\")",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
		    )
@NiagaraProperty(
	      name = "toOffnormalTimes",
	      type = "alarm:BAlarmTimestamps",
	      defaultValue = "new BAlarmTimestamps()",
	      flags = Flags.HIDDEN|Flags.READONLY,
	      override = true
		    )



public class BHonSensorFailureAlarmExt
    extends BAlarmSourceExt
{

///////////////////////////////////////////////////////////
// Property
///////////////////////////////////////////////////////////


  /*-
  class BHonSensorFailureAlarmExt$ 
  {
    inhibitTime 
    timeDelay
    timeDelayToNormal
    timeInCurrentState
    faultAlgorithm
    offnormalAlgorithm
    toOffnormalText
    toOffnormalTimes
  }-*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType()
  {
    return TYPE;
  }
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
 
  public static final Property inhibitTime;
  public static final Property timeDelay;
  public static final Property timeDelayToNormal;
  public static final Property timeInCurrentState;
  public static final Property faultAlgorithm;
  public static final Property offnormalAlgorithm;
  public static final Property toOffnormalText;
  public static final Property toOffnormalTimes;
  public static final Type TYPE;
  
  static
  {
	inhibitTime = newProperty(
        Flags.HIDDEN | Flags.READONLY,
        BRelTime.DEFAULT,
        null
      );
   
	timeDelay = newProperty(
	        Flags.HIDDEN | Flags.READONLY,
	        BRelTime.DEFAULT,
	        null
	      );
	timeDelayToNormal = newProperty(
	        Flags.HIDDEN | Flags.READONLY,
	        BRelTime.DEFAULT,
	        null
	      );
	
	timeInCurrentState = newProperty(
	        Flags.HIDDEN | Flags.READONLY,
	        BRelTime.DEFAULT,
	        null
	      );
	
	faultAlgorithm = newProperty(
	        Flags.HIDDEN | Flags.READONLY,
	        new BFaultAlgorithm(),
	        null
	      );
	
	offnormalAlgorithm = newProperty(
	        Flags.HIDDEN | Flags.READONLY,
	        new BOffnormalAlgorithm(),
	        null
	      );
	
	toOffnormalText = newProperty(
	        Flags.HIDDEN | Flags.READONLY,
	        BFormat.make(""),
	        null
	      );
	
	 toOffnormalTimes = newProperty(
		        Flags.HIDDEN | Flags.READONLY,
		        new BAlarmTimestamps(),
		        null
		      );

    TYPE = Sys.loadType(BHonSensorFailureAlarmExt.class);
    lexicon = Lexicon.make(BHonSensorFailureAlarmExt.class);
  }
  
  


  
  private static Lexicon lexicon;
private static final String[] strings;

  static
  {
      char[] chars = "q_^nhv\\qnb\\|vd_rk_ta}`ym~^gloc_grgiv\\`^`t`y]b&mo`'\u0000\\ln\f\ndaf\r\u0017zv|^u\u001c|`w/jx}/".toCharArray();
      for (int i=0, mod=0; i<chars.length; i++, mod++)
        switch (mod % 5)
        {
          case 0: chars[i] = (char)(chars[i] ^ 0x69); break;
          case 1: chars[i] = (char)(chars[i] ^ 0x2b); break;
          case 2: chars[i] = (char)(chars[i] ^ 0x73); break;
          case 3: chars[i] = (char)(chars[i] ^ 0x22); break;
          default: chars[i] = (char)(chars[i] ^ 0x60);
        }
      strings = new String(chars).intern().split("\u0001");
    }
  
  

  /**
   * Default Constructor.
   */
  public BHonSensorFailureAlarmExt()
  {
  }
  
  
  
  /**
   * Sets three boolean facets, all false, on one of this extension's slots.
   *
   * @exception Exception An Exception occurs if an errors occurs.
   */
  @Override
  public void started()
      throws Exception
  {
    super.started();

    Slot slot = getSlot(strings[4]);
    if (null == slot)
      return;

    BFacets facets = BFacets.make(new String[] { strings[6], strings[7], strings[5] },
        new BBoolean[] { BBoolean.FALSE, BBoolean.FALSE, BBoolean.FALSE });
    setFacets(slot, facets);
  }
  
  
 
  /**
  * Synchronize between BAlarmExt and BAlarmSourceInfo if AlarmExt enable
  * changed.
  */
 @Override
 public void changed(Property property, Context context)
 {
   super.changed(property, context);

   if (property.equals(BAlarmSourceExt.alarmEnable))
   {
     BAlarmTransitionBits alarmEnable = getAlarmEnable();
     if (checkIfExtEnabled(alarmEnable))
     {
       updateAlarmSourceInfoDetailsInAlarmExt((IHonSensorFailureExtSupport)getParent());
     }
     else
     {
       updateAlarmExtDetailsInAlarmSourceInfo((IHonSensorFailureExtSupport)getParent());
     }
   }
 }
  
  /**
   * In a station, accepts only a parent supporting this extension
   * that does not already hold one of the same class.
   */
  public boolean isParentLegal(BComponent parent)
  {
      if(!Sys.isStation())
      {
          return true;
      }
      if((parent instanceof IHonSensorFailureExtSupport))
      {
          BHonSensorFailureAlarmExt aexts[] = (BHonSensorFailureAlarmExt[])parent.getChildren(getClass());
          if(aexts.length > 0)
          {
              throw new LocalizableRuntimeException(lexicon.get(strings[3]), lexicon.get(strings[1]));
          } else
          {
              return true;
          }
      } else
      {
          throw new LocalizableRuntimeException(lexicon.get(strings[0]), lexicon.get(strings[2]), new Object[] {
              parent.getName()
          });
      }
  }
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Returns whether the given transitions include the fault state.
   */
public boolean checkIfExtEnabled(BAlarmTransitionBits alarmTransitionBits )
{
  return alarmTransitionBits.includes(BSourceState.fault)           ;

}

/**
 * Update BAlarmSourceInfo from this extension's details
 *
 * @param alarmExtSupport carries out BAlarmSourceInfo asp
 */
public void updateAlarmExtDetailsInAlarmSourceInfo(final IHonSensorFailureExtSupport alarmExtSupport)
{
  refreshNavigation (alarmExtSupport,true);
  BAlarmSourceInfo as = alarmExtSupport.getAlarmSourceInfoForExt();
  if (null == as)
    return;

  as.setAlarmClass(getAlarmClass());
  as.setSourceName(getSourceName());
  as.setToOffnormalText(getToOffnormalText());
  as.setToNormalText(getToNormalText());
  as.setToFaultText(getToFaultText());
  as.setHyperlinkOrd(getHyperlinkOrd());

  // Notify alarm support that AlarmExt asp have been changed
  alarmExtSupport.setAlarmSupportSourceAspPerExt();
}

/**
 * Update this extension from BAlarmSourceInfo details
 *
 * @param alarmExtSupport BAlarmExtSupport
 */
public void updateAlarmSourceInfoDetailsInAlarmExt(final IHonSensorFailureExtSupport alarmExtSupport)
{
  BAlarmSourceInfo as = alarmExtSupport.getAlarmSourceInfoForExt();
  if (null == as)
    return;

  setAlarmClass(as.getAlarmClass());
  setSourceName(as.getSourceName());
  setToOffnormalText(as.getToOffnormalText());
  setToNormalText(as.getToNormalText());
  setToFaultText(as.getToFaultText());
  setHyperlinkOrd(as.getHyperlinkOrd());

  refreshNavigation(alarmExtSupport, false);

  // Notify alarm support that BAlarmSourceInfo object is changed
  alarmExtSupport.setAlarmSupportSourceAspPerExt();
}

// Shows (ok) or hides a slot of the support component and refreshes navigation
private void refreshNavigation(IHonSensorFailureExtSupport support,boolean ok)
{
	
	   BComponent  c = (BComponent)support;

	            Slot slot = c.getSlot(strings[9]);
	            if ( null == slot )
	                return;
	           
	            try{
                int flags =   0 | getFlags(slot);
	         
	           if(ok) { 
	      
	               flags = flags & ~(Flags.HIDDEN);
                   BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeAdded(c.getNavOrd(), strings[8], null));
	          }
	           else{
	               flags = flags | Flags.HIDDEN;
                   BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeRemoved(c.getNavOrd(), strings[10], null));
                }
               c.setFlags(slot, flags);
         }    
	        catch (BajaRuntimeException e)
	        {
	          throw e;
	        }
            
	       BRefreshNotification refNotification = new BRefreshNotification();
           try
           {
               BJobService service = ((BJobService)Sys.getService( BJobService.getService().getType() ));
                          
               service.fireNotification(refNotification);                            
           }
           catch ( BajaRuntimeException bae )
           {
               ModuleLog.error(bae.getMessage());
           }
	    
}

}
