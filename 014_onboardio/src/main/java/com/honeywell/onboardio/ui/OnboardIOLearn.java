/*
 * Learn pane of the onboard IO device manager. It shows discovered device entries with name and
 * model columns, maps each entry into a new device row, and decides whether an entry matches an
 * existing device by asking the entry itself. When a discovery job finishes, it makes the manager
 * reload the learned entries so the pane shows the results.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.enums.BOnboardIODeviceModel;
import com.honeywell.onboardio.learn.BOnboardIOLearnDeviceEntry;
import com.honeywell.onboardio.learn.BOnboardIOLearnDevicesJob;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

class OnboardIOLearn extends MgrLearn
{
  OnboardIOLearn(BOnboardIODeviceManager mgr, BDeviceManager deviceManager)
  {
    super(deviceManager);
    manager = mgr;
  }
  
  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[]{new MgrColumn.Name(), 
      new MgrColumn.Prop(BOnboardIOLearnDeviceEntry.model)};
  }
  
  public BImage getIcon(Object obj)
  {
    // Every learn row gets the manager's single icon, whatever the object.
    return BOnboardIODeviceManager.getIconImage();
  }
  
  public MgrTypeInfo[] toTypes(Object o)
  {
    // A discovered object can be added only as the types the device model offers for new devices.
    return this.manager.getModel().getNewTypes();
  }
  
  
  public void toRow(Object obj, MgrEditRow mgrEditRowObj)
  {
    BOnboardIOLearnDeviceEntry entry = (BOnboardIOLearnDeviceEntry) obj;
     
    // The entry's model ordinal becomes a device-model enum of the same ordinal, written to the
    // manager's model column, which ModelProp keeps editable for these unmounted new rows; the
    // entry's name becomes the default device name.
    int deviceType = entry.getModel().getOrdinal();
    
    mgrEditRowObj.setCell(BOnboardIODeviceManager.getModelColumn(this.manager),  BOnboardIODeviceModel.make(deviceType));
    
    mgrEditRowObj.setDefaultName(entry.getName());    
  }
  
  public boolean isExisting(Object learnObj, BComponent tableObj)
  {
    boolean retVal = false;
    
    // Objects other than discovery entries are never treated as existing or matchable.
    if (learnObj instanceof BOnboardIOLearnDeviceEntry) 
    {
      retVal = ((BOnboardIOLearnDeviceEntry) learnObj).isExisting(tableObj);
    }
    return retVal;
  }
  
  public boolean isMatchable(Object learnObj, BComponent tableObj)
  {
    boolean retVal = false;
    
    if (learnObj instanceof BOnboardIOLearnDeviceEntry)
    {
      retVal = ((BOnboardIOLearnDeviceEntry) learnObj).isMatchable(tableObj);
    }
    
    return retVal;
  }
  
  
  public void jobComplete(BJob comp)
  {
    // Base handling runs first; only an onboard device discovery job triggers the reload.
    super.jobComplete(comp);
    
    if (comp instanceof BOnboardIOLearnDevicesJob)
    {
      this.manager.loadLearnedDevices();
    }
  }
  
  final BOnboardIODeviceManager manager;
}
