/*
 * Dialog command that closes the edit dialog with result code 2, using the bajaui lexicon text for
 * a key built in the static initializer as its label.
 */
package com.honeywell.iocreation.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

class CancelCommand extends Command
{

	CancelCommand(BMyMgrEditDialog bmyMgrEditDialog, BWidget widget)
	{
		super(widget, UiLexicon.bajaui().getText(labelKey));
		dialog = bmyMgrEditDialog;
	}

	public CommandArtifact doInvoke()
	{
		// The result is stored before closing, so anything reading the dialog's result after it
		// closes sees 2 rather than the 1 that OkCommand sets.
		BMyMgrEditDialog.setResult(dialog, 2);
		dialog.close();
		return null;
	}

	final BMyMgrEditDialog dialog;
	private static final String labelKey;

	static 
	{
		char chars[] = "".toCharArray();
		int length = chars.length;
		int index = 0;
		while(length > index)
		{
			char ch = chars[index];
			char key;
			switch(index % 5)
			{
			case 0: // '\0'
				key = 'N';
				break;

			case 1: // '\001'
				key = '^';
				break;

			case 2: // '\002'
				key = '\003';
				break;

			case 3: // '\003'
				key = '_';
				break;

			default:
				key = '|';
				break;
			}
			chars[index] = (char)(ch ^ key);
			index++;
		}
		labelKey = (new String(chars)).intern();
	}
}
