/*
 * Builds a modal Workbench dialog that lets the user edit default IO module settings through
 * property sheets and then stores them. show() loads the configuration from
 * BIODefaultConfigurationTool and adds one tab per available module group: snap-on points and
 * device LED, CLIO, then onboard IO. The OK and Cancel buttons are linked to the ok and cancel
 * actions, which the framework routes to doOk and doCancel. doOk closes the dialog, writes each
 * sheet back into the same creationConfig object that show() loaded, and passes that object to
 * saveConfig, so show() must run before either handler.
 */
package com.honeywell.iocreation.ui;

import com.honeywell.iocreation.config.BIOCreationConfig;
import com.honeywell.iocreation.config.BSnaponIOPointsConfig;
import com.honeywell.iocreation.util.ModuleLex;
import com.tridium.workbench.propsheet.BFieldEditorSheet;

import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;

/**
 * BIODefaultConfigDialog.java is User Interface (UI) component class for the
 * IO Module Default Configuration tool in Niagara Workbench.
 * 
 * This class provides widget definitions used by the
 * Niagara system for the UI body available for editing module properties.
 *
 */
@NiagaraType
@NiagaraActions({
		@NiagaraAction(name = "ok", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()", flags = 4),
		@NiagaraAction(name = "cancel", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()", flags = 4), })
public class BIODefaultConfigDialog extends BDialog {

	// Encoded lexicon keys and labels, decoded once at class load
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("") };

	/* Actions start*/
	public static final Action ok = newAction(4, new BWidgetEvent(), null);
	public static final Action cancel = newAction(4, new BWidgetEvent(), null);
	// Configuration loaded by show(); doOk writes the edited sheet values into this same object
	// before saving it.
	BIOCreationConfig creationConfig;
	BSnaponIOPointsConfig snaponIOPointsConfig;
	// The four sheets stay null until show() builds them, and each is built only when its module
	// group is available.
	BFieldEditorSheet onboardIOSheet;
	BFieldEditorSheet clioSheet;
	BFieldEditorSheet snaponIOPointsSheet;
	BFieldEditorSheet snaponIODeviceLedSheet;
	private BTabbedPane tabbedPane = new BTabbedPane();

	public void ok(BWidgetEvent event) {invoke(ok, event, null);}
	public void cancel(BWidgetEvent event) {invoke(cancel, event, null);}

	public Type getType() {return TYPE;}
	public static final Type TYPE = Sys.loadType(BIODefaultConfigDialog.class);
	
	// No-argument constructor for the Niagara type system; it sets no title or parent.
	public BIODefaultConfigDialog() {
	}
	
	// The final true opens the dialog as modal over parent, with a title looked up through
	// ModuleLex from the first two STRINGS entries.
	public BIODefaultConfigDialog(BWidget parent) {
		super(parent,ModuleLex.get(STRINGS[0],STRINGS[1]), true);
	}
	
	// XORs each character with a repeating five-value key
	private static String decode(String encoded) {
		// Decoding works on a copy of the characters, so the argument string itself is unchanged.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the position modulo 5, so characters at index 0, 5 and 10
			// all use the same key.
			switch (i % 5) {
				case 0:
					key = 69;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 55;
					break;
				default:
					key = 49;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern() returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}
	
	// ---------------------------------------------------------------
	// Show
	// ---------------------------------------------------------------
	public void show() {
		// Create Scroll Wrapper for Dialog Window
		BEdgePane edgePane = new BEdgePane();
		// The scroll pane wraps the whole edge pane, so both the tabs and the button row scroll
		// together when the window is too small.
		BScrollPane scrollPane = new BScrollPane(edgePane);
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
		
		//Set Dialog content
		setContent(scrollPane);
		// The configuration is reloaded each time show() runs, which replaces any object kept from
		// an earlier call.
		creationConfig = BIODefaultConfigurationTool.loadConfig();
		
		if (BIODefaultConfigurationTool.isPanelbusModuleAvailable()) {
			snaponIOPointsSheet = new BFieldEditorSheet();
			// The points config is also kept in a field so that doCancel can use it.
			snaponIOPointsConfig=creationConfig.getSnaponIOConfig().getSnaponIOPointsConfig();
			snaponIOPointsSheet.loadValue(snaponIOPointsConfig, null);
			
			snaponIODeviceLedSheet=new BFieldEditorSheet();
			snaponIODeviceLedSheet.loadValue(creationConfig.getSnaponIOConfig().getSnaponIODeviceLedConfig(), null);
			
			BGridPane snaponIOPanel = new BGridPane(1);
			snaponIOPanel.setHalign(BHalign.left);
			snaponIOPanel.setValign(BValign.top);
			snaponIOPanel.add(null, snaponIOPointsSheet);
			snaponIOPanel.add(null, snaponIODeviceLedSheet);
			// The snap-on tab holds the points and LED sheets stacked in one column, labelled with
			// STRINGS[5].
			tabbedPane.addPane(new BLabelPane(STRINGS[5],snaponIOPanel));
			
			clioSheet = new BFieldEditorSheet();
			clioSheet.loadValue(creationConfig.getClioConfig(), null);
			BGridPane cliopanel = new BGridPane(1);
			cliopanel.setHalign(BHalign.left);
			cliopanel.setValign(BValign.top);
			cliopanel.add(null, clioSheet);
			tabbedPane.addPane(new BLabelPane(STRINGS[6],cliopanel));
		}
		if (BIODefaultConfigurationTool.isOnBoardIOModuleAvailable()) {
			BGridPane onboardIOPanel = new BGridPane(1);
			onboardIOPanel.setHalign(BHalign.left);
			onboardIOPanel.setValign(BValign.top);
			onboardIOSheet = new BFieldEditorSheet(); 
			onboardIOSheet.doLoadValue(creationConfig.getOnboardIOConfig(), null);
			onboardIOPanel.add(null, onboardIOSheet);
			tabbedPane.addPane(new BLabelPane(STRINGS[4],onboardIOPanel));
		}
		
		if(!BIODefaultConfigurationTool.isOnBoardIOModuleAvailable() && !BIODefaultConfigurationTool.isPanelbusModuleAvailable()) {
				BGridPane msgPanel = new BGridPane(1);
				msgPanel.setHalign(BHalign.left);
				msgPanel.setValign(BValign.top);
				msgPanel.add(null, new BLabel(STRINGS[7]));
		}		
		// The tabbed pane gets 5-pixel padding on every side and no border or margin before it
		// fills the centre of the edge pane.
		BBorderPane borderPane = new BBorderPane(tabbedPane);
		borderPane.setBorder(BBorder.none);
		borderPane.setMargin(BInsets.make(0, 0, 0, 0));
		borderPane.setPadding(BInsets.make(5, 5, 5, 5));
		edgePane.setCenter(borderPane);
		
		// Create Button
		BGridPane buttonsPanel = new BGridPane(2);
		buttonsPanel.setHalign(BHalign.center);
		buttonsPanel.setValign(BValign.center);
		final String okLabel = ModuleLex.get(STRINGS[9], STRINGS[2]);
		BButton ok = new BButton(okLabel);
		// Pressing the button fires the ok action, which the framework dispatches to doOk with the
		// widget event.
		linkTo(ok, BAbstractButton.actionPerformed, ((BIODefaultConfigDialog) this).ok);
		buttonsPanel.add(null,ok);
		final String cancelLabel = ModuleLex.get(STRINGS[3], STRINGS[8]);
		BButton cancel = new BButton(cancelLabel);
		linkTo(cancel, BAbstractButton.actionPerformed, ((BIODefaultConfigDialog) this).cancel);
		buttonsPanel.add(null,cancel);
		
		BBorderPane buttonBorderPane = new BBorderPane(buttonsPanel);
		buttonBorderPane.setBorder(BBorder.none);
		buttonBorderPane.setMargin(BInsets.make(0, 0, 0, 0));
		buttonBorderPane.setPadding(BInsets.make(5, 5, 5, 5));
		edgePane.setBottom(buttonBorderPane);
		
		// The bounds are centred on the owner before open() so the dialog first appears in that
		// position.
		setBoundsCenteredOnOwner();
		open();
	}
	
	// ---------------------------------------------------------------
	// Event Handlers
	// ---------------------------------------------------------------
	public void doOk(BWidgetEvent event,Context cx) throws Exception {
		try {
			// The dialog closes before any value is saved, so an exception thrown while saving
			// comes after the window is already gone.
			close();
			// These are the same availability checks that show() used to create the sheets, so the
			// calls rely on the checks giving the same answer as during show().
			if(BIODefaultConfigurationTool.isOnBoardIOModuleAvailable()) {
				onboardIOSheet.doSaveValue(creationConfig.getOnboardIOConfig(), null);
			}		
		}catch(Exception e) {
			throw e;
		}
		
		try {
			if(BIODefaultConfigurationTool.isPanelbusModuleAvailable()) {
				clioSheet.doSaveValue(creationConfig.getClioConfig(), null);
				snaponIOPointsSheet.doSaveValue(creationConfig.getSnaponIOConfig().getSnaponIOPointsConfig(), null);
				snaponIODeviceLedSheet.doSaveValue(creationConfig.getSnaponIOConfig().getSnaponIODeviceLedConfig(), null);			
			}
		}catch(Exception e){
			throw e;
		}
		
		// saveConfig runs only after every sheet has been written back without an exception, so a
		// failure in any sheet stops the save.
		BIODefaultConfigurationTool.saveConfig(creationConfig);	
	}
	
	public void doCancel(BWidgetEvent event, Context context) throws Exception {
		// Cancel closes the dialog without calling saveConfig, so nothing is stored through the
		// configuration tool.
		close();
		// The snap-on sheet only exists when a panel bus module is available
		if (snaponIOPointsSheet != null) {
			snaponIOPointsSheet.doSaveValue(snaponIOPointsConfig, null);
		}
	}
}
