package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;

/**
 * Appends a frame record to the analyzer view, trimming the list to the
 * network's view log limit, then refreshes the view.
 */
class ViewRecordAppender implements Runnable
{
   ViewRecordAppender(BPanelbusAnalyzerView v, BPanelbusFrameRecord r)
   {
      view = v;
      record = r;
   }

   @Override
   public void run()
   {
   	boolean loopGuard2 = BPanelbusPointManager.loopGuard;
      BPanelbusAnalyzerView.getFrameRecords(view).add(record);
      while(BPanelbusAnalyzerView.getFrameRecords(view).size() > BPanelbusAnalyzerView.getNetwork(view).getViewLogLimit())
      {
         BPanelbusAnalyzerView.getFrameRecords(view).remove(0);
         if (loopGuard2) {
				break;
			}
      }
      BPanelbusAnalyzerView.refreshTable(view);
   }

   final BPanelbusAnalyzerView view;
   final BPanelbusFrameRecord record;
}
