/*
 * Collects control or reference points from the wire sheet and, once additions stop for a full
 * interval, hands the batch to the on-board IO or panelbus helper as a command run on the UI
 * thread. The lists, interval and worker field are shared under the object's monitor. The first
 * add starts the worker thread, and later adds only extend its wait.
 */
package com.honeywell.iocreation.ui;

import com.honeywell.iocreation.point.BReferencePoint;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

class PointSyncWorker implements Runnable
{

	public PointSyncWorker(BEnhancedWireSheet sheet, BEnhancedWireSheet sheet1)
	{
		 this.sheet = sheet;
		 pollInterval = 1000;
		 worker = null;
		 refPoints = new ArrayList<>();
		 controlPoints = new ArrayList<>();
		 wireSheet = sheet1;
	}

	/**
	 * Each add resets the wait to 1000 ms; adds at 0 ms and 600 ms make the worker sleep 1000 ms,
	 * then 1000 more, so the batch fires near 2000 ms.
	 */
	public void addPoint(BControlPoint point)
	{
		synchronized(this)
		{
			controlPoints.add(point);
			pollInterval = 1000;
			if(worker == null)
			{
				worker = new Thread(this);
				worker.start();
			}
		}
	}

	public void addPoint(BReferencePoint point)
	{
		synchronized(this)
		{
			refPoints.add(point);
			pollInterval = 1000;
			if(worker == null)
			{
				worker = new Thread(this);
				worker.start();
			}
		}
	}

	public void run()
	{
		boolean flag = BEnhancedWireSheet.flowFlag;
		// wait until a whole interval has passed without new points being added
		while(true)
		{
			int i;
			synchronized(this)
			{
				i = pollInterval;
				pollInterval = 0;
			}
			if(i == 0)
				break;
			try
			{
				Thread.sleep(i);
			}
			catch(InterruptedException e){}
		}
		synchronized(this)
		{
			try
			{
			// Reference points take precedence: control points collected in the same batch are
			// discarded by the finally block, and only the first point's resolved control point
			// picks the helper.
			if(refPoints.size() > 0)
			{
				BControlPoint controlPoint = (BControlPoint)refPoints.get(0).getPointOrd().get(sheet.getCurrentValue());
				if((null != sheet.getOnBoardIOHelper()) && (sheet.getOnBoardIOHelper().isOnboardIOPoint(controlPoint)))
				{
					// The lists are cloned because the finally block clears them before the UI
					// thread runs the command.
					Command command = sheet.getOnBoardIOHelper().getNewNetworkPointCommandWithRefPointList((ArrayList)refPoints.clone());
					BWidget.invokeLater(command::invoke);
				}
				else if((null != sheet.getPanelbusHelper()) && (sheet.getPanelbusHelper().isPanelbusPoint(controlPoint)))
				{
					Command command = sheet.getPanelbusHelper().getNewNetworkPointCommandWithRefPointList((ArrayList)refPoints.clone());
					BWidget.invokeLater(command::invoke);
				}
			} else
			{
				if(this.controlPoints.size() > 0)
				{
					Command command;
					if((null != sheet.getOnBoardIOHelper()) && (sheet.getOnBoardIOHelper().isOnboardIOPoint(this.controlPoints.get(0))))
					{
						command = sheet.getOnBoardIOHelper().getEditedNetworkPointCommand((ArrayList)this.controlPoints.clone());
						BWidget.invokeLater(command::invoke);
					}
					else if((null != sheet.getPanelbusHelper()) && (sheet.getPanelbusHelper().isPanelbusPoint(this.controlPoints.get(0))))
					{
						command = sheet.getPanelbusHelper().getEditedNetworkPointCommand((ArrayList)this.controlPoints.clone());
						BWidget.invokeLater(command::invoke);
					}
				}
			}
			}
			finally
			{
			// Runs even if resolving or building a command throws, and resetting worker lets the
			// next addPoint start a new thread.
			refPoints.clear();
			controlPoints.clear();
			worker = null;
			}
		}
	}

	private BEnhancedWireSheet wireSheet;
	private int pollInterval;
	private Thread worker;
	private ArrayList<BReferencePoint> refPoints;
	private ArrayList<BControlPoint> controlPoints;
	final BEnhancedWireSheet sheet;
}
