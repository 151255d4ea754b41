/*
 * Colours each row of the frame table by the record type of the frame shown in it. Read frames are
 * green, write frames pink, records of type none tomato, and any other type yellow. The brushes
 * come from static getters on the analyzer view. The cell's row indexes straight into the view's
 * frame record list.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.honeywell.panelbus.enums.BPanelbusFrameRecordType;

import javax.baja.gx.BBrush;
import javax.baja.ui.table.TableCellRenderer;

class FrameRowBackgroundRenderer
    extends TableCellRenderer
{

    FrameRowBackgroundRenderer(BPanelbusAnalyzerView view)
    {
        super();
        this.view = view;
    }

    public BBrush getBackground(Cell cell)
    {
        BPanelbusFrameRecord frameRecord = (BPanelbusFrameRecord) BPanelbusAnalyzerView.getFrameRecords(view).get(cell.row);
        // The column is not consulted, so every cell in a row gets the same background; the checks
        // run in order and the final else catches any type not matched above.
        if ( frameRecord.getRecordType() == BPanelbusFrameRecordType.readFrame)
        {
            return BPanelbusAnalyzerView.getGreenBrush();
        }

        if ( frameRecord.getRecordType() == BPanelbusFrameRecordType.writeFrame)
        {
            return BPanelbusAnalyzerView.getPinkBrush();
        }

        if ( frameRecord.getRecordType() == BPanelbusFrameRecordType.none)
        {
            return BPanelbusAnalyzerView.getTomatoBrush();
        }

        else
        {
            return BPanelbusAnalyzerView.getYellowBrush();
        }
    }


    final BPanelbusAnalyzerView view;

}
