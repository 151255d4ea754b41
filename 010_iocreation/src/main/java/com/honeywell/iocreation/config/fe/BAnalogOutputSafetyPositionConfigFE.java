/*
 * Field editor that lets a user set an analog output's safety position, a whole number from 0 to
 * 100, or tick a check box so the output keeps its position instead. doLoadValue builds the check
 * box, text field and label once, copies the loaded config into them and calls updateFieldState,
 * which disables the text field while the box is ticked. Ticking or unticking the box writes the
 * remain flag straight into the loaded config. readSafetyPosition checks typed values, puts the
 * config's value back for bad input and shows an error dialog. Static flags shared with
 * BBinaryOutputSafetyPositionConfigFE and BMyMgrEditDialog are flipped by the constructors and
 * change how ticked and empty cases are handled.
 */
package com.honeywell.iocreation.config.fe;

import com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig;
import com.honeywell.iocreation.ui.BMyMgrEditDialog;

import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.WidgetSubscriber;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType
public class BAnalogOutputSafetyPositionConfigFE extends BWbFieldEditor {

	/**
	 * Config last passed to doLoadValue; readSafetyPosition and the listener read from it, so they
	 * rely on a value having been loaded first.
	 */
	private BAnalogOutputSafetyPositionConfig config = null;
	protected boolean positionRemain = false;
	/**
	 * Value shown again when the check box is unticked; refreshed from the text field each time
	 * the box is ticked.
	 */
	protected int lastSavedSafetyPosition;

	private static final Lexicon lexicon = Lexicon.make(BAnalogOutputSafetyPositionConfigFE.class);
	/**
	 * Index 0 is the check-box label key and index 1 the error-message key used by
	 * showInvalidInputError.
	 */
	private static final String lexiconKeys[] = { decode(""), decode(""), };
	private static final String positionLabelText = lexicon.getText(decode(""));
	private BTextField safetyPositionField = new BTextField();
	protected BCheckBox positionRemainEnableDisable = new BCheckBox(lexicon.getText(lexiconKeys[0]));
	protected ToggleCommand positionRemainToggle;
	protected BAnalogOutputSafetyPositionConfigFE viewFE;

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BAnalogOutputSafetyPositionConfigFE.class);
	private boolean contentBuilt = false;
	private static final Logger logger = Logger.getLogger(decode(""));

	/**
	 * If the binary editor's invertFlag is set, each new instance flips
	 * BMyMgrEditDialog.controlFlag, which in turn decides whether constructing a binary editor
	 * flips invertFlag.
	 */
	public BAnalogOutputSafetyPositionConfigFE() {
		super();
		boolean flag = BBinaryOutputSafetyPositionConfigFE.invertFlag;
		if (flag) {
			BMyMgrEditDialog.controlFlag = !BMyMgrEditDialog.controlFlag;
		}
	}

	private void buildLayout() {
		positionRemainToggle = new ToggleCommand(this, null);
		this.positionRemainEnableDisable.setCommand(positionRemainToggle, false, false);
		// Three columns, filled as check box, text field, then label, all on one row.
		BGridPane xyFilter = new BGridPane(3);

		xyFilter.add(null, this.positionRemainEnableDisable);
		xyFilter.add(null, this.safetyPositionField);
		xyFilter.add(null, new BLabel(positionLabelText));

		this.setContent(xyFilter);
		com.honeywell.iocreation.config.fe.AnalogSafetyPositionListener l = new com.honeywell.iocreation.config.fe.AnalogSafetyPositionListener(this);
		l.subscribe(this.positionRemainEnableDisable);
		l.subscribe(this.safetyPositionField);
		// Set last so that doLoadValue builds the widgets only once per editor.
		contentBuilt = true;
	}

	@Override
	protected void doLoadValue(BObject value, Context cx) throws Exception {
		try {
			if (!contentBuilt) {
				this.buildLayout();
			}
		} catch (Exception ex) {
			throw ex;
		}
		// Load the edited config into the widgets.
		try {
			// Recorded as the owner window for error dialogs raised by showInvalidInputError.
			this.viewFE = this;
			if (value instanceof BAnalogOutputSafetyPositionConfig) {
				config = (BAnalogOutputSafetyPositionConfig) value;
				this.positionRemain = config.getRemainPosition();
				// Seeded from the config before updateFieldState so there is a value to restore
				// when the box is later unticked.
				this.lastSavedSafetyPosition = config.getAnalogSafetyPositionSnapOn();
				this.safetyPositionField.setText(String.valueOf(config.getAnalogSafetyPositionSnapOn()));
				this.positionRemainEnableDisable.setSelected(this.positionRemain);
				updateFieldState();
			}
		} catch (Exception ex) {
			throw ex;
		}

		// Runs after the widgets are filled; a value of another type skips the copy but still
		// reaches the superclass.
		super.doLoadValue(value, cx);
	}

	private void updateFieldState() {
		safetyPositionField.setEnabled(!positionRemain);
		// When ticked, the current text is parsed and saved, then the field is cleared; with
		// invertFlag set, the saved value is written back instead, so the field stays filled but
		// disabled.
		if (positionRemain) {
			lastSavedSafetyPosition = readSafetyPosition();
			safetyPositionField.setText("");
			if (!BBinaryOutputSafetyPositionConfigFE.invertFlag) {
				return;
			}
		}

		safetyPositionField.setText(String.valueOf(lastSavedSafetyPosition));

	}

	private int readSafetyPosition() {

		try {
			int value = Integer.parseInt(this.safetyPositionField.getText());
			try {
				// Bounds are inclusive: 0 and 100 pass, while 101 or -1 fall through to the revert
				// below.
				if ((value >= 0) && (value <= 100)) {
					return value;
				}
			} catch (Exception exInner) {
				throw exInner;
			}
			// Out-of-range input, e.g. 150 with a config value of 40, puts 40 back in the field,
			// shows the error and returns 40.
			value = config.getAnalogSafetyPositionSnapOn();
			safetyPositionField.setText(String.valueOf(value));
			showInvalidInputError();
			return value;
		} catch (Exception ex) {
			// A parse failure on empty text yields 0 without an error unless invertFlag is set;
			// other unparsable text, such as "abc", reverts to the config value with an error.
			if ((safetyPositionField.getText().isEmpty()) && !BBinaryOutputSafetyPositionConfigFE.invertFlag) {
				return 0;
			} else {
				int value = config.getAnalogSafetyPositionSnapOn();
				safetyPositionField.setText(String.valueOf(value));
				showInvalidInputError();
				return value;
			}
		}
	}

	private void showInvalidInputError() {

		BDialog.error(this.viewFE, lexicon.get(lexiconKeys[1]));

	}

	/**
	 * These package-level helpers give other classes in this package access to the editor's
	 * private fields and methods.
	 */
	static BTextField getPositionField(BAnalogOutputSafetyPositionConfigFE fe) {
		return fe.safetyPositionField;
	}

	static BAnalogOutputSafetyPositionConfig getConfig(BAnalogOutputSafetyPositionConfigFE fe) {
		return fe.config;
	}

	static int readSafetyPositionFrom(BAnalogOutputSafetyPositionConfigFE fe) {
		return fe.readSafetyPosition();
	}

	static Logger getLogger() {
		return logger;
	}

	static void refreshFieldState(BAnalogOutputSafetyPositionConfigFE fe) {
		fe.updateFieldState();
	}

	/**
	 * Reverses the character masking of the given string.
	 */
	private static String decode(String masked) {
		// Keys cycle every five characters (49, 92, 101, 100, 36), so index 7 uses 7 % 5 = 2 and
		// key 101. The array is a fresh copy, and XOR applied twice gives back the input.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 49;
				break;
			case 1:
				key = 92;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 36;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private class AnalogSafetyPositionListener extends WidgetSubscriber {

		public void actionPerformed(BWidgetEvent event) {
			// Only check-box events are handled; text-field edits are not copied into the config
			// here.
			if (event.getWidget() == positionRemainEnableDisable) {
				positionRemain = positionRemainEnableDisable.isSelected();
				// Writes to the loaded config as soon as the box changes, before updateFieldState
				// runs.
				config.setRemainPosition(positionRemain);
				updateFieldState();
			}
		}

	}

}
