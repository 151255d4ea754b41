/*
 * Key handler for the edit dialog that turns Enter, Page Up/Down and Up/Down presses into row
 * moves or an OK, ignoring keys while the input pane has focus or the event is already consumed.
 */
package com.honeywell.iocreation.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class DialogKeyListener implements KeyListener
{

	DialogKeyListener(BMyMgrEditDialog bmyMgrEditDialog)
	{
		 dialog = bmyMgrEditDialog;
	}

	public void keyReleased(KeyEvent keyevent)
	{
	}

	public void keyTyped(KeyEvent keyevent)
	{
	}

	public void keyPressed(KeyEvent keyevent)
	{
		boolean flag = BEnhancedWireSheet.flowFlag;
		if(dialog.getCurrentFocus() == BMyMgrEditDialog.getInputPane(dialog))
			return;
		if(keyevent.isConsumed())
			return;
		int i = keyevent.getKeyCode();
		switch(i)
		{
		default:
			return;

		case 10: // '\n'
			break;

		case 33: // '!'
		case 34: // '"'
		case 38: // '&'
		case 40: // '('
			// Codes 33, 34, 38 and 40 are AWT's Page Up, Page Down, Up and Down; when flowFlag is
			// true they fall through to the Enter handling below.
			dialog.moveSelection(keyevent, i);
			if(flag==false)
				return;
			break;
		}
		// Ctrl+Enter confirms the dialog, plain Enter moves down one row
		if(keyevent.isControlDown())
		{
			BMyMgrEditDialog.getOkCommand(dialog).invoke();
			if(flag==false)
				return;
		}
		dialog.moveSelection(keyevent, 40);
	}

	final BMyMgrEditDialog dialog;
}
