/*
 * Point model for the onboard IO point manager. newInstance builds a control point from the
 * manager's type info and, when the manager has a configuration, copies its default safety
 * position for binary or analog outputs into the new point's config, logging any failure instead
 * of failing the add. addInstances moves the new points into the add container in one step and
 * records each in the manager's list of added points. Slot names are taken by position from
 * configSlotNames.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.onboardio.config.BOnboardIOPointConfig;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.naming.SlotPath;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * The point model class for the OnBoard IO Point Manager
 */
class OnboardIOPointModel extends PointModel
{
  OnboardIOPointModel(BOnboardIOPointManager theMgr, BPointManager wbMgr)
  {
    super(wbMgr);
    this.manager = theMgr;
  }
   
   protected MgrColumn[] makeColumns()
   {
     return BOnboardIOPointManager.getColumns(this.manager);
   }
   
   public BComponent newInstance(MgrTypeInfo info) throws Exception
   { 
     // The type info must be the manager's OnboardIOMgrTypeInfo; any other implementation fails
     // the cast.
     BControlPoint cp = (BControlPoint) ((BOnboardIOPointManager.OnboardIOMgrTypeInfo) info).newInstance();
     
     if(BOnboardIOPointManager.getConfig(this.manager)!=null)
     {  
    	 try
    	 {
    		   
    		 	String text = configSlotNames[4];
    		 
    		 	// The proxy extension is cast to the onboard type to reach its point config;
    		 	// anything thrown here is caught below.
    		 	BOnboardIOPointConfig config =  ((BOnboardIOProxyExt)cp.getProxyExt()).getConfig();
    		 	
    		 	if(config!=null)
    		 	{
    		 		// For a binary output the default is written to the slot at index 3 only when
    		 		// the slot at index 5 exists; analog outputs check index 0 before writing
    		 		// index 2. Other point types keep their config unchanged.
    		 		if(config.getControlPointType().equals(BOnboardIOControlPointType.binaryOutput))
    		 		{
    		 			if(config.get(SlotPath.escape(configSlotNames[5]))!=null)
    		 			{
    		 				config.set(SlotPath.escape(configSlotNames[3]), 
    		 						BOnboardIOPointManager.getConfig(this.manager).getBinaryOutputsDefaultSafetyPosition());
    		 			}	
    		 		}
    		 		else if(config.getControlPointType().equals(BOnboardIOControlPointType.analogOutput))
    		 		{
    		 			if(config.get(SlotPath.escape(configSlotNames[0]))!=null)
    		 			{
    		 				config.set(SlotPath.escape(configSlotNames[2]), 
    		 							BOnboardIOPointManager.getConfig(this.manager).getAnalogOutputsDefaultSafetyPosition());
    		 			}
    		 		}	
    		 	}
    	 }
    	 catch(Exception ex)
    	 {
    		 // The error is logged and the point is still returned, so a failing default does not
    		 // block the add.
    		 ModuleLog.error(configSlotNames[1] + ex.getMessage());
    	 }
     }
     
     return cp;
   }
   
 
   public MgrTypeInfo toType(BComponent comp)
   {
      // Wraps an existing component in the manager's type info, the type that newInstance casts
      // back to.
      return new BOnboardIOPointManager.OnboardIOMgrTypeInfo(comp);
   }
   
   public CommandArtifact addInstances(MgrEditRow[] rows, Context cx)
           throws Exception
   {
     boolean notLooping = BOnboardIODeviceManager.loopBreakEnabled;
     // names and comps are parallel arrays indexed like rows.
     String[] names = new String[rows.length];
     BComponent[] comps = new BComponent[rows.length];
     
     for (int i = 0; i < rows.length; i++)
     {
       names[i] = rows[i].getName();
       comps[i] = rows[i].getTarget();
       if (notLooping)
       {
         break;
       }
     }
     
     // One Mark moves every target together into the container of the first row's edit, so rows
     // must be non-empty and all rows go to that one container.
     Mark m = new Mark(comps,names);
     
     BComponent addContainer = rows[0].getEdit().getAddContainer();
     
     m.moveTo(addContainer,null);
     
     for (int i = 0; i < rows.length; i++)
     {
       // Each point is looked up after the move by the name it was given and cast to
       // BControlPoint.
       BOnboardIOPointManager.getAddedPoints(this.manager).add( (BControlPoint) addContainer.get(names[i]) );
       if (notLooping)
       {
         break;
       }
     }
     
     return null;
   }
   
   /**
    * Decodes an XOR-masked string constant.
    */
   private static String decode(String s)
   {
     char[] chars = s.toCharArray();
     for (int i = 0; i < chars.length; i++)
     {
       int key;
       switch (i % 5)
       {
         case 0:
           key = 106;
           break;
         case 1:
           key = 45;
           break;
         case 2:
           key = 63;
           break;
         case 3:
           key = 82;
           break;
         default:
           key = 23;
           break;
       }
       // Like the device manager's decode, the key repeats every five characters; only the key
       // values differ.
       chars[i] = (char) (chars[i] ^ key);
     }
     return new String(chars).intern();
   }
   
   final BOnboardIOPointManager manager;
   
   /**
    * Built once when the class loads; newInstance reads entries by position, so reordering them
    * changes which slot is checked or written.
    */
   private static final String[] configSlotNames = new String[]{ decode(""),
	   decode(""),
	   decode(""),
	   decode(""),
	   decode(""),
	   decode("")
   };

}
