/*
 * Backs the frame table with the analyzer view's frame record list, giving one row per record and
 * one column per frozen property of BPanelbusFrameRecord. Cell values come from the view's
 * formatCell with true as its last argument. Each row's icon follows its record type. The row
 * count is read from the list on every call rather than stored here.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.honeywell.panelbus.enums.BPanelbusFrameRecordType;

import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.ui.table.TableModel;

class FrameTableModel
    extends TableModel
{

    FrameTableModel(BPanelbusAnalyzerView view)
    {
        super();
        // The new record serves only to supply the property list, so the columns are fixed at
        // construction and stay the same for every row.
        this.prototypeRecord = new BPanelbusFrameRecord();
        this.columns = prototypeRecord.getFrozenPropertiesArray();
        this.view = view;
    }


    public int getColumnCount()
    {
        return columns.length;
    }

    public String getColumnName(int column)
    {
        // A null context asks for the property's default display name.
        return columns[column].getDefaultDisplayName(null);
    }

    public int getRowCount()
    {
        // This must agree with the list that getValueAt and getRowIcon index into, since both use
        // the row number directly.
        return BPanelbusAnalyzerView.getFrameRecords(view).size();
    }

    public Object getValueAt(int row, int col)
    {
        BPanelbusFrameRecord frameRecord = (BPanelbusFrameRecord) BPanelbusAnalyzerView.getFrameRecords(view).get(row);
        return BPanelbusAnalyzerView.formatCell(view, frameRecord, columns[col], true);
    }

    public BImage getRowIcon(int row)
    {
        BPanelbusFrameRecord frameRecord = (BPanelbusFrameRecord) BPanelbusAnalyzerView.getFrameRecords(view).get(row);
        // Read frames get the first icon and write frames the default icon; every other type,
        // including none, gets the second icon.
        if ( frameRecord.getRecordType() == BPanelbusFrameRecordType.readFrame)
        {
            return BPanelbusAnalyzerView.getFirstIcon();
        }

        if ( frameRecord.getRecordType() == BPanelbusFrameRecordType.writeFrame)
        {
            return BPanelbusAnalyzerView.getDefaultIcon();
        }
        else
        {
            return BPanelbusAnalyzerView.getSecondIcon();
        }
    }


    private           BPanelbusFrameRecord prototypeRecord;
    private           Property [] columns;

    final BPanelbusAnalyzerView view;


}
