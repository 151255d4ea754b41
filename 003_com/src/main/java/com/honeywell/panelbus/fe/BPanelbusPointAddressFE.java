package com.honeywell.panelbus.fe;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BPanelbusPointAddressFE is drop down list editor for PanelbusPointAddress values
 */
@SuppressWarnings("deprecation")
@NiagaraType(agent=@AgentOn(types="clPanelBus:PanelbusPointAddress"))
public class BPanelbusPointAddressFE extends BWbFieldEditor
{	
  public static final Type TYPE = Sys.loadType(BPanelbusPointAddressFE.class);
  @Override
  public Type getType() { return TYPE; }

  /**
   * Encoded prefix, facet name and slot names.
   */
  private static final String[] strings =
  {
    decode(""),
    decode(""),
    decode(""),
    decode("")
  };

  /**
   * The main editing component.
   */
  private BTextDropDown dropDown;
  
  /**
   * This is the original enum value, primarily
   * used to get the ordinal value.
   */
  private BEnum enumValue;
  
  /**
   * This is a Range which represents the
   * ranges of values to edit.
   */
  private BEnumRange range;
  
  /**
   * The Context object used to look up display tags
   */
  private Context context;

  /**
   * The default constructor.
   */
  public BPanelbusPointAddressFE()
  {
  	  	
  	// When edit control is modified, post modified event 
  	//
    dropDown = new BTextDropDown("", //text, 
    															15, //visibleColumns, 
    															true); //editable);
    setContent(dropDown);

    linkTo(strings[2], dropDown, BTextDropDown.valueModified, setModified);
    linkTo(strings[3], dropDown, BTextDropDown.actionPerformed, actionPerformed);
  }
  
////////////////////////////////////////////////////////////////////////
// Field Editor Methods
////////////////////////////////////////////////////////////////////////

  /**
   * When readonly setting changes, enable or disable the drop down.
   */
	protected void doSetReadonly(boolean b) 
	{
		dropDown.getEditor().setEditable(!b);
		dropDown.setDropDownEnabled(!b);
	}

  /**
    * Load this field editor with given value.     */
  @Override
  protected void doLoadValue(BObject object, Context context)  
	{
		// Runtime flag that cuts the loop short when set
		boolean flowFlag = BPanelbusRuntimeConfigFE.flowFlag;
  	  	
		this.enumValue = (BEnum)object;

		this.context = context;

		this.range = enumValue.getRange();
		
		if (context != null)
		{
			BEnumRange r = (BEnumRange)context.getFacet(strings[1]);
			if (r != null)
			{
				range = r;
			}
		}
		
		int columnCount = 5;

		// Remove existing items
		dropDown.getList().removeAllItems();

  	// Loop through range, add display tags to the list, and raise column count
  	// to the longest tag
  	//
		int[] ordinals = range.getOrdinals();
		for(int i=0;i<ordinals.length;++i)
		{
			int ordinal = ordinals[i];
			String text = range.getDisplayTag(ordinal, context);
		
			// Add Item to list
			dropDown.getList().addItem(text);
			columnCount = Math.max(columnCount, text.length());			
			if (flowFlag)
				break;
		}
		
		dropDown.getEditor().setVisibleColumns(columnCount);

		// Set text to text value
		dropDown.setText(range.getDisplayTag(enumValue.getOrdinal(), context));

		// Synchronize the enabled state with current readonly state
		//
		doSetReadonly(isReadonly());
	}

	/**
   * Convert the drop down text back to an enum value of the range.
   */
  @Override
  protected BObject doSaveValue(BObject old, Context context)
  {
  	int ordinal = parseOrdinal();
		return range.get(ordinal);
  }

  /**
   * Parse ordinal by locating translation from ordinal to text in ranges.
   * If value is not found in ranges, parse the text as an integer,
   * as hexadecimal when it starts with the prefix.
   */
  int parseOrdinal() 
  {
  	boolean flowFlag = BPanelbusRuntimeConfigFE.flowFlag;

  	// Get text value of text fields
  	String text = dropDown.getText();
  	
  	// Loop through ranges
  	int[] ordinals = range.getOrdinals();
  	
  	// Loop through ordinals
		for(int i=0;i<ordinals.length;++i)	
		{
  		// Get ordinal
			int ordinal = ordinals[i];
			
			// If text matches current ordinal text, return
			if (text.equals(range.getDisplayTag(ordinal, context)))
				return ordinal;
			if (flowFlag)
				break;
		}
		
		// If we get here, we could not find the category! 
		//   Assume user intended to type in a number.
		if(!strings[0].isEmpty() && text.startsWith(strings[0]))
			return Integer.parseInt(text.substring(2), 16);
		else
			return Integer.parseInt(text);
	}

  /**
   * Decode an XOR-encoded string constant.
   */
  private static String decode(String s)
  {
  	char[] chars = s.toCharArray();
  	for (int i = 0; i < chars.length; i++)
  	{
  		int key;
  		switch (i % 5)
  		{
  			case 0:
  				key = 61;
  				break;
  			case 1:
  				key = 9;
  				break;
  			case 2:
  				key = 96;
  				break;
  			case 3:
  				key = 25;
  				break;
  			default:
  				key = 36;
  				break;
  		}
  		chars[i] = (char)(chars[i] ^ key);
  	}
  	return new String(chars).intern();
  }
	
	public static final String MIXED_DEVICE_FACET = decode("");
}
