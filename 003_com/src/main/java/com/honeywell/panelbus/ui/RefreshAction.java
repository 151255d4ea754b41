/*
 * A command labelled with the bajaui lexicon's refresh text that keeps the analyzer view it was
 * built for.
 */
package com.honeywell.panelbus.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

/**
 * Shows the analyzer's frame records again.
 */
class RefreshAction extends Command
{
    RefreshAction(BPanelbusAnalyzerView view, BWidget owner)
    {
        super(owner, UiLexicon.bajaui().getText("refresh"));
        this.view = view;
    }

    @Override
    public CommandArtifact doInvoke() throws Exception
    {
        // Calls the view's static refresh with the stored view; returns no artifact, so nothing
        // needs undoing.
        BPanelbusAnalyzerView.refreshTable(view);
        return null;
    }

    final BPanelbusAnalyzerView view;
}
