/*
 * Opens the manager's edit step in a custom dialog sized to its preferred size and centred on the
 * manager's widget, then stores the dialog's result on the manager. prompt succeeds only when that
 * result is 1. addPoint, addPoints and editPoints reset this same result to 2 before running the
 * controller and test it for 1 afterwards.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.iocreation.ui.BMyMgrEditDialog;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrEdit;

public class BOnboardIOPointManager$MyMgrEdit extends MgrEdit
{

    public BOnboardIOPointManager$MyMgrEdit(BOnboardIOPointManager manager, BAbstractManager abstractManager, String title)
    {
        super(abstractManager, title);
    	this.manager = manager;
    }

    public boolean prompt()
            throws Exception
    {
        BMyMgrEditDialog dlg = null;
        try
        {
            dlg = new BMyMgrEditDialog(BOnboardIOPointManager.getWidget(manager), this, getSelectAll());
            dlg.setScreenSizeToPreferredSize();
            dlg.setBoundsCenteredOnOwner();
            dlg.open();
            BOnboardIOPointManager.setControllerResult(manager, dlg.getResult());
            return BOnboardIOPointManager.getControllerResult(manager) == 1;
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }

	final BOnboardIOPointManager manager;
}
