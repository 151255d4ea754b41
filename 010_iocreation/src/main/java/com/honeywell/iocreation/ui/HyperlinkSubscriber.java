/*
 * Widget subscriber that, on an action event, hyperlinks the wire sheet's workbench shell to the
 * current component's absolute ord with a fixed suffix appended.
 */
package com.honeywell.iocreation.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

class HyperlinkSubscriber extends WidgetSubscriber
{

	HyperlinkSubscriber(BEnhancedWireSheet sheet1)
	{
		sheet = sheet1;
	}

	public void actionPerformed(BWidgetEvent event)
	{
		// When the sheet has no shell the event is ignored; the sheet's current value must be a
		// BComponent, or the cast throws.
		BWbShell wbshell = sheet.getWbShell();
		if(wbshell != null)
			wbshell.hyperlink(BOrd.make(((BComponent)sheet.getCurrentValue()).getAbsoluteOrd().toString() + ordSuffix));
	}

	final BEnhancedWireSheet sheet;
	private static final String ordSuffix;

	static 
	{
		char chars[] = "".toCharArray();
		int length = chars.length;
		int i = 0;
		while(length > i)
		{
			char ch = chars[i];
			char key;
			switch(i % 5)
			{
			case 0: // '\0'
				key = 'z';
				break;

			case 1: // '\001'
				key = '\033';
				break;

			case 2: // '\002'
				key = '(';
				break;

			case 3: // '\003'
				key = 'P';
				break;

			default:
				key = 'l';
				break;
			}
			chars[i] = (char)(ch ^ key);
			i++;
		}
		ordSuffix = (new String(chars)).intern();
	}
}
