/*
 * On a double-click in the frame table, opens a dialog that lists the frozen properties of the
 * clicked row's frame record, each beside its formatted value. The row index is used directly on
 * the view's frame record list, so the table rows and that list must stay in the same order.
 * Values go through the view's formatCell with false as its last argument, whereas the table cells
 * pass true.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.tridium.ui.theme.Theme;

import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.TableController;

class FrameDetailController
    extends TableController
{

    FrameDetailController(BPanelbusAnalyzerView view)
    {
        super();
        this.view = view;
    }

    protected void cellDoubleClicked(BMouseEvent event, int rowIndex, int columnIndex)
    {
        final boolean loopGuard = BPanelbusPointManager.loopGuard;

        // Cells fill row by row, so the adds below must stay in name-then-value pairs; a missing
        // or extra add would shift every later row by one column.
        BGridPane detailGrid = new BGridPane(2); // property name, property value
        // columnIndex is not used, so a double-click on any cell of a row opens the same details.
        BPanelbusFrameRecord frameRecord = (BPanelbusFrameRecord) BPanelbusAnalyzerView.getFrameRecords(view).get(rowIndex);


        Property[] frozenFrameRecordProps = frameRecord.getFrozenPropertiesArray();

        for(int ii = 0; ii < frozenFrameRecordProps.length; ii++)
        {
            // strings[0] is appended after each property's display name, and the name is set in
            // the theme's bold font.
            BLabel propName = new BLabel(frozenFrameRecordProps[ii].getDefaultDisplayName(null) + strings[0], BHalign.left);
            propName.setFont(Theme.widget().getBoldText());
            detailGrid.add(null, propName);

            // toString is called on formatCell's result, so formatCell must return a non-null
            // value for every frozen property.
            BLabel propValue = new BLabel(BPanelbusAnalyzerView.formatCell(view, frameRecord, frozenFrameRecordProps[ii], false).toString(), BHalign.left);
            detailGrid.add(null, propValue);

            if (loopGuard)
            {
                break;
            }
        }

        // The scroll pane keeps long records reachable, and the constrained pane gives the dialog
        // a minimum size of 420 by 180, so a short record does not produce a tiny dialog.
        BConstrainedPane constrainedPane = new BConstrainedPane(new BScrollPane(detailGrid));
        constrainedPane.setMinSize(420, 180);
        // The dialog title is the lexicon text for key strings[1].
        BDialog.open(view, view.getLexicon().getText(strings[1]), constrainedPane, 1);
    }


    final BPanelbusAnalyzerView view;

    private static final String[] strings;

    // decodes the encoded string table
    static
    {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            // The guard keeps the do-while from reading chars[0] of an empty string.
            if (chars.length > 0)
            do
            {
                int key;
                switch (pos % 5)
                {
                case 0:
                    key = 112;
                    break;

                case 1:
                    key = 24;
                    break;

                case 2:
                    key = 57;
                    break;

                case 3:
                    key = 118;
                    break;

                default:
                    key = 3;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
