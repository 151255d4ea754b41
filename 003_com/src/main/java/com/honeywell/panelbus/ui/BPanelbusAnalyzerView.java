/*
 * Workbench view on a panel bus network or device folder that captures the frames the network
 * publishes and lists them in a single-selection table with capture, refresh and clear buttons.
 * Loading the view registers it with the network for 31 seconds and schedules the registerExpired
 * action every 30 seconds to renew that registration. deactivated cancels that schedule.
 * handleComponentEvent picks new-frame topic events from the network and passes each record to the
 * UI thread. writeExport prints the captured records as text.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.tridium.ui.UiEnv;

import java.io.PrintWriter;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BPanelbusAnalyzerView component view for user interface
 */
@NiagaraType(agent = @AgentOn(types = { "clPanelBus:PanelbusNetwork", "clPanelBus:PanelbusDeviceFolder" }))
@NiagaraAction(name = "registerExpired", flags = 4)
public final class BPanelbusAnalyzerView extends BWbComponentView {
    /* Generated */
    public static final Action registerExpired = newAction(4, (BValue) null);

    // Invoking the action reaches doRegisterExpired through the framework's action dispatch; the
    // ticket scheduled in doLoadValue fires it periodically.
    public void registerExpired() { invoke(registerExpired, (BValue) null, (Context) null); }

    @Override
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BPanelbusAnalyzerView.class);

    /* End Generated */

    private Array frameRecords = new Array(BPanelbusFrameRecord.class);

    // The model, renderer and controller are each given this view so they can use the static
    // accessors below. They are built in field order, before the constructor body runs.
    private TableModel tableModel = new FrameTableModel(this);

    private BTable table = new BTable(tableModel);

    private FrameRowBackgroundRenderer cellRenderer = new FrameRowBackgroundRenderer(this);

    // The flag is volatile because doLoadValue sets it and handleComponentEvent reads it, and
    // events are handled outside the UI thread before the append is deferred.
    private volatile boolean registerFailed = false;

    private static final Lexicon lexicon = Lexicon.make(BPanelbusAnalyzerView.class);

    // The three icons are built once from decoded icon names and handed out through the static
    // getters.
    private static final BImage defaultIcon = BImage.make(BIcon.std(decode("")));

    private static final BImage firstIcon = BImage.make(BIcon.std(decode("")));

    private static final BImage secondIcon = BImage.make(BIcon.std(decode("")));

    // Row background brushes, built once and exposed through the static getters.
    private static final BBrush pinkBrush = BColor.make(255, 220, 220).toBrush();

    private static final BBrush greenBrush = BColor.make(230, 255, 230).toBrush();

    private static final BBrush yellowBrush = BColor.lightYellow.toBrush();

    private static final BBrush tomatoBrush = BColor.tomato.toBrush();

    // Stays null until a registration succeeds, and is reset to null on deactivation. Holding it
    // lets deactivated stop the renewals.
    private Clock.Ticket registerTicket = null;

    private BToggleButton toggleButton;

    private BButton refreshButton;

    private BButton clearButton;

    private static final String[] strings;

    public BPanelbusAnalyzerView() {
        // The table is set to single selection before layout. Its title text is looked up in the
        // lexicon under strings[0], and the three buttons share a three-column grid with a 10.0
        // gap inside a 5.0 border at the bottom.
        table.setCellRenderer(cellRenderer);
        table.setMultipleSelection(false);
        table.setController(new FrameDetailController(this));

        BEdgePane layout = new BEdgePane();
        layout.setCenter(BTitlePane.makePane(lexicon.getText(strings[0]), table));

        BGridPane buttonGrid = new BGridPane(3);
        buttonGrid.setColumnGap(10.0D);

        toggleButton = new BToggleButton(new CaptureToggleCommand(this, this));
        refreshButton = new BButton(new RefreshAction(this, this));
        clearButton = new BButton(new ClearAnalyzerCommand(this, this));

        buttonGrid.add(null, toggleButton);
        buttonGrid.add(null, refreshButton);
        buttonGrid.add(null, clearButton);
        layout.setBottom(new BBorderPane(buttonGrid, 5.0D, 5.0D, 5.0D, 5.0D));

        setContent(layout);
    }

    protected void doLoadValue(BObject value, Context context) throws Exception {
        // The flag is cleared first so a reload after a failed attempt starts clean. The 31000 ms
        // registration outlasts the 30000 ms renewal period by one second, so each renewal lands
        // before the previous registration lapses.
        registerFailed = false;
        try {
            getNetwork().register(BRelTime.make(31000L));
            registerTicket = Clock.schedulePeriodically(this, BRelTime.make(30000L), registerExpired, null);
        } catch (ActionInvokeException e) {
            // When the network refuses registration, no ticket is scheduled, capture and refresh
            // are disabled, and the flag makes handleComponentEvent drop frames. Clear stays
            // enabled.
            toggleButton.setEnabled(false);
            refreshButton.setEnabled(false);
            registerFailed = true;
        }
    }

    @Override
    public void deactivated() {
        // Cancelling stops periodic renewal once the view is deactivated. Nulling the ticket keeps
        // a later deactivation from cancelling it again.
        try {
            if (registerTicket != null) {
                registerTicket.cancel();
                registerTicket = null;
            }
        } catch (ActionInvokeException e) {
            throw e;
        }
        super.deactivated();
    }

    // Renews with the same 31-second registration as the first one, keeping the one-second overlap
    // with the 30-second period.
    public void doRegisterExpired() { getNetwork().register(BRelTime.make(31000L)); }

    public void handleComponentEvent(BComponentEvent event) {
        // Only events from the viewed network with id 5 whose slot is its new-frame topic are
        // handled; all others return at once.
        if (event.getSourceComponent() != getNetwork()) {
            return;
        }
        if (event.getId() != 5) {
            return;
        }
        if (event.getSlot() == getNetwork().getNewFrameTopic()) {
            try {
                // After a failed registration frames are dropped, and a null record has nothing to
                // show.
                if (registerFailed) {
                    return;
                }
            } catch (ActionInvokeException e) {
                throw e;
            }
            BPanelbusFrameRecord frameRecord = (BPanelbusFrameRecord) event.getValue();
            try {
                if (frameRecord == null) {
                    return;
                }
            } catch (ActionInvokeException e) {
                throw e;
            }
            // The append is deferred to the UI thread with UiEnv.invokeLater instead of running
            // inside this event callback.
            UiEnv.get().invokeLater(new ViewRecordAppender(this, frameRecord));
        }
    }

    private void refreshTable() {
        // Updates the model, scrolls to the last row (row count minus one) so the newest frame is
        // visible, and refits the column widths.
        tableModel.updateTable();
        table.ensureRowIsVisible(tableModel.getRowCount() - 1);
        table.sizeColumnsToFit();
    }

    private BValue formatCell(BPanelbusFrameRecord frameRecord, Property property, boolean wrapHtml) {
        // The property's value is turned into text using the record's slot facets for that
        // property, then wrapped in a BString.
        return BString.make(frameRecord.get(property).toString(frameRecord.getSlotFacets(property)));
    }

    private BPanelbusNetwork getNetwork() { return (BPanelbusNetwork) getCurrentValue(); }

    public void writeExport(PrintWriter out) {
        // The records are turned into a typed array through copy().trim() before printing. With no
        // records, nothing is written.
        BPanelbusFrameRecord[] frames = (BPanelbusFrameRecord[]) frameRecords.copy().trim();
        try {
            if (frames.length == 0) {
                return;
            }
        } catch (ActionInvokeException e) {
            throw e;
        }
        // The field list comes from the first record's frozen properties and is applied to every
        // record.
        Property[] props = frames[0].getFrozenPropertiesArray();
        for (int i = 0; i < frames.length; i++) {
            for (int f = 0; f < props.length; f++) {
                // Each field prints its display name, the separator strings[1], then its value. A
                // multi-line value is split and trimmed, and each line after the first is preceded
                // by strings[2]. For the value "a\n b", the output is name, separator and "a",
                // then strings[2] and "b" on the next line.
                out.print(props[f].getDefaultDisplayName(null));
                out.print(strings[1]);
                String text = formatCell(frames[i], props[f], false).toString();

                String[] lines = TextUtil.splitAndTrim(text, '\n');
                for (int k = 0; k < lines.length; k++) {
                    try {
                        if (k > 0) {
                            out.print(strings[2]);
                        }
                    } catch (ActionInvokeException e) {
                        throw e;
                    }
                    out.println(lines[k]);
                }
            }
            // A blank line ends each record.
            out.println();
        }
    }

    // Accessors used by the view's table model, renderer, controller and commands.
    static Array getFrameRecords(BPanelbusAnalyzerView view) { return view.frameRecords; }

    static BPanelbusNetwork getNetwork(BPanelbusAnalyzerView view) { return view.getNetwork(); }

    static void refreshTable(BPanelbusAnalyzerView view) { view.refreshTable(); }

    static BValue formatCell(BPanelbusAnalyzerView view, BPanelbusFrameRecord frameRecord, Property property, boolean wrapHtml) { return view.formatCell(frameRecord, property, wrapHtml); }

    static BImage getFirstIcon() { return firstIcon; }

    static BImage getDefaultIcon() { return defaultIcon; }

    static BImage getSecondIcon() { return secondIcon; }

    static BBrush getGreenBrush() { return greenBrush; }

    static BBrush getPinkBrush() { return pinkBrush; }

    static BBrush getTomatoBrush() { return tomatoBrush; }

    static BBrush getYellowBrush() { return yellowBrush; }

    public Lexicon getLexicon() { return lexicon; }

    // Assigns the flag and returns the value just assigned.
    static boolean setRegisterFailed(BPanelbusAnalyzerView view, boolean failed) { return view.registerFailed = failed; }

    static {
        // Decoded once at class load: entry 0 is the table title key, and entries 1 and 2 are the
        // export separators.
        String[] encoded = { "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // Restores a string that is stored in obfuscated form.
    private static String decode(String encoded) {
        // Uses the same position-based XOR as the handler's decode, with a different five-mask
        // cycle. Index 6 gets the second mask, since 6 % 5 is 1.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 88;
                    break;
                case 1:
                    mask = 96;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 109;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
