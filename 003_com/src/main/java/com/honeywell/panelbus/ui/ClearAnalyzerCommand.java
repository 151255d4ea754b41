/*
 * Defines a command that empties the analyzer view's list of frame records and then redraws its
 * table, so the view shows no captured frames afterwards.
 */
package com.honeywell.panelbus.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BIcon;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The ClearAnalyzerCommand is designed to clear the analyzer.
 */
class ClearAnalyzerCommand extends Command
{
    final BPanelbusAnalyzerView analyzerView;

    private static final String[] labels = { "", "", "" };

    ClearAnalyzerCommand(BPanelbusAnalyzerView analyzerView, BWidget owner)
    {
        // The label, icon and description are looked up from the view's lexicon and the standard
        // icon set, using keys taken from the labels array.
        super(owner,
                analyzerView.getLexicon().getText(labels[1]),
                BImage.make(BIcon.std(labels[2])),
                BAccelerator.DEFAULT,
                analyzerView.getLexicon().getText(labels[0]));
        this.analyzerView = analyzerView;
    }

    /**
     * {@inheritDoc}
     */
    public CommandArtifact doInvoke() throws Exception
    {
        // The list is cleared before the refresh so that the table is rebuilt from the now empty
        // records.
        BPanelbusAnalyzerView.getFrameRecords(analyzerView).clear();
        BPanelbusAnalyzerView.refreshTable(analyzerView);
        return null;
    }
}
