/*
 * Field editor for a binary output's safety position: a check box to keep the current position,
 * and a drop-down of the safety-position enum's display tags. As in the analog editor, doLoadValue
 * builds the widgets once, copies the loaded config into them and calls updateFieldState, and the
 * listener writes the check-box state straight into the config. readSelectedPosition maps the
 * selected display tag back to an enum value by scanning the range's ordinals. The public static
 * invertFlag is flipped by this constructor while BMyMgrEditDialog.controlFlag is true and is read
 * by both editors. It decides how many drop-down items are built and compared, and whether a
 * ticked box clears the selection.
 */
package com.honeywell.iocreation.config.fe;

import com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig;
import com.honeywell.iocreation.enums.panelbus.BPBSnaponIODigitalSafetyPosition;
import com.honeywell.iocreation.ui.BMyMgrEditDialog;

import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.WidgetSubscriber;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BBinaryOutputSafetyPositionConfigFE class provides a field editor for setting the Binary
 * Output Safety Position.
 */

@NiagaraType
public class BBinaryOutputSafetyPositionConfigFE extends BWbFieldEditor {

	private BBinaryOutputSafetyPositionConfig config = null;
	protected boolean positionRemain = false;
	/**
	 * Value restored to the drop-down when the box is unticked; null until a config is loaded.
	 */
	protected BPBSnaponIODigitalSafetyPosition lastSavedSafetyPosition;

	private static final Lexicon lexicon = Lexicon.make(BBinaryOutputSafetyPositionConfigFE.class);
	/**
	 * Lexicon key for the check-box label.
	 */
	private static final String lexiconKey = decode("");
	private BListDropDown positionDropDown;
	protected BCheckBox positionRemainEnableDisable = new BCheckBox(lexicon.getText(lexiconKey));
	protected ToggleCommand positionRemainToggle;
	protected BBinaryOutputSafetyPositionConfigFE viewFE;


	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BBinaryOutputSafetyPositionConfigFE.class);
	private boolean contentBuilt = false;
	private static final Logger logger = Logger.getLogger(decode(""));
	/**
	 * Shared by every instance of both editors; its value at the moment buildLayout,
	 * updateFieldState or readSelectedPosition runs decides their behavior.
	 */
	public static boolean invertFlag = false;

	public BBinaryOutputSafetyPositionConfigFE() {
		super();
		boolean flag = invertFlag;
		// Each construction while controlFlag is true toggles invertFlag, so two such
		// constructions in a row return it to its earlier value.
		if (BMyMgrEditDialog.controlFlag == true) {
			invertFlag = !flag;
		}
	}

	/**
	 * Builds the Graphical user interface
	 */
	private void buildLayout() {
		// Read once here, so later flips of invertFlag do not change a drop-down that is already
		// built.
		boolean flag = BBinaryOutputSafetyPositionConfigFE.invertFlag;
		positionRemainToggle = new ToggleCommand(this, null);
		this.positionRemainEnableDisable.setCommand(positionRemainToggle, false, false);
		this.positionDropDown = new BListDropDown();

		// Two columns, filled as check box, then drop-down.
		BGridPane binarySafetyPositionPane = new BGridPane(2);

		binarySafetyPositionPane.add(null, this.positionRemainEnableDisable);
		BList dropDownList = this.positionDropDown.getList();

		BEnumRange dropDownEnumArray = BPBSnaponIODigitalSafetyPosition.DEFAULT.getRange();
		int[] ordinalList = dropDownEnumArray.getOrdinals();
		// Adds one item per ordinal in range order; with invertFlag set, only the first ordinal's
		// tag is added.
		for (int ordinal : ordinalList) {
			dropDownList.addItem(dropDownEnumArray.getDisplayTag(ordinal, null));
			if(flag == true)
				break;
		}

		binarySafetyPositionPane.add(null, positionDropDown);
		this.setContent(binarySafetyPositionPane);
		com.honeywell.iocreation.config.fe.BinarySafetyPositionListener l = new com.honeywell.iocreation.config.fe.BinarySafetyPositionListener(this);
		l.subscribe(this.positionRemainEnableDisable);
		l.subscribe(this.positionDropDown);
		// Marks the widgets as built so later loads reuse them.
		contentBuilt = true;

	}

	@Override
	protected void doLoadValue(BObject value, Context cx) throws Exception {
		// Create the UI if it isn't already
		try {
			if (!contentBuilt) {
				this.buildLayout();
			}
		} catch (Exception ex) {
			throw ex;
		}
		// Load the edited config into the widgets.
		try {
			this.viewFE = this;
			// Any other value type leaves the widgets as they are and goes straight to the
			// superclass load.
			if (value instanceof BBinaryOutputSafetyPositionConfig) {
				config = (BBinaryOutputSafetyPositionConfig) value;
				this.positionRemain = config.getRemainPosition();
				this.lastSavedSafetyPosition = config.getDigitalSafetyPositionSnapOn();
				// Selects by the enum's toString text, while the items hold display tags from the
				// range.
				this.positionDropDown.setSelectedItem(config.getDigitalSafetyPositionSnapOn().toString());
				this.positionRemainEnableDisable.setSelected(this.positionRemain);
				updateFieldState();

			}

		} catch (Exception ex) {
			throw ex;
		}
		super.doLoadValue(value, cx);
	}

	/**
	 * Updates the state of the dropdown field from the remain-position setting.
	 */
	private void updateFieldState() {

		positionDropDown.setEnabled(!positionRemain);
		// Ticking saves the current selection and clears it; when invertFlag is set, the saved
		// value is selected again below, so the disabled drop-down keeps showing it.
		if (positionRemain) {
			this.lastSavedSafetyPosition = readSelectedPosition();
			positionDropDown.setSelectedItem("");
			if (!invertFlag) {
				return;
			}
		}

		// Needs lastSavedSafetyPosition to be set, which doLoadValue does before calling this
		// method.
		positionDropDown.setSelectedItem(this.lastSavedSafetyPosition.toString());

	}

	/**
	 * Reads the selected position from PositionDropDown List
	 * @return the selected Position
	 */
	private BPBSnaponIODigitalSafetyPosition readSelectedPosition() {
		// Read once so the whole scan uses one value of the flag.
		boolean flag = BBinaryOutputSafetyPositionConfigFE.invertFlag;
		BPBSnaponIODigitalSafetyPosition saftyPostion = BPBSnaponIODigitalSafetyPosition.DEFAULT;
			BEnumRange dropDownEnumArray = BPBSnaponIODigitalSafetyPosition.DEFAULT.getRange();
			int[] ordinalList = dropDownEnumArray.getOrdinals();
			for (int ordinal : ordinalList) {
				// Checked inside the loop, so a missing selection returns positionInactive only
				// when the range has at least one ordinal; otherwise DEFAULT is returned.
				if (null == positionDropDown.getList().getSelectedItem()) {
					return BPBSnaponIODigitalSafetyPosition.positionInactive;
				}
				// Compares the selection's text with each display tag; with invertFlag clear, the
				// first match is returned, e.g. selecting the tag of ordinal 1 returns make(1).
				if (dropDownEnumArray.getDisplayTag(ordinal, null)
						.equals(positionDropDown.getList().getSelectedItem().toString())) {
					saftyPostion = BPBSnaponIODigitalSafetyPosition.make(ordinal);
					if(flag == false) {
						return saftyPostion;
					}
				}
				// With invertFlag set, the loop stops after the first ordinal, so only that tag
				// can match and any other selection yields DEFAULT.
				if(flag == true)
					break;
			}


		return saftyPostion;
	}

	/**
	 * Package-level accessors let other classes in this package reach the private drop-down,
	 * config and read method.
	 */
	static BListDropDown getPositionDropDown(BBinaryOutputSafetyPositionConfigFE fe) {
		return fe.positionDropDown;
	}

	static BBinaryOutputSafetyPositionConfig getConfig(BBinaryOutputSafetyPositionConfigFE fe) {
		return fe.config;
	}

	static BPBSnaponIODigitalSafetyPosition readSelectedPositionFrom(BBinaryOutputSafetyPositionConfigFE fe) {
		return fe.readSelectedPosition();
	}

	static Logger getLogger() {
		return logger;
	}

	static void refreshFieldState(BBinaryOutputSafetyPositionConfigFE fe) {
		fe.updateFieldState();
	}

	/**
	 * Reverses the character masking of the given string.
	 */
	private static String decode(String masked) {
		// Keys cycle every five characters (105, 114, 32, 81, 68), so index 8 uses 8 % 5 = 3 and
		// key 81. XOR applied twice restores the input.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 114;
				break;
			case 2:
				key = 32;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 68;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Listens to the subscribed widgets of the GUI and updates the
	 * dropdown field when the remain-position check box changes.
	 */
	private class BinarySafetyPositionListener extends WidgetSubscriber {

		public void actionPerformed(BWidgetEvent event) {
			// Only the check box is handled; drop-down choices are not written to the config by
			// this listener.
			if (event.getWidget() == positionRemainEnableDisable) {
				positionRemain = positionRemainEnableDisable.isSelected();
				config.setRemainPosition(positionRemain);
				updateFieldState();
			}
		}

	}

}
