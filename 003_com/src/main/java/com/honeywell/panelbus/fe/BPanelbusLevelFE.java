package com.honeywell.panelbus.fe;

import com.honeywell.panelbus.ui.BPanelbusPointManager;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BPanelbusLevelFE Field Editor is used to edit Level properties
 */
@NiagaraType
public class BPanelbusLevelFE
  extends BWbFieldEditor
{
////////////////////////////////////////////////////////////////
// Null Support Properties
////////////////////////////////////////////////////////////////  
  
	/**
	 * Default Null Value
	 */
	public static final int DEFAULT_NULL_VALUE = 255;

	/**
	 * Null Value Facets
	 */
	public static final String NULL_VALUE_FACETS = decode("");  

	/**
	 * Null value, read from the facets when a value is loaded
	 */
	protected int nullValue = DEFAULT_NULL_VALUE;

	/**
	 * Default Value
	 */
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Default Value Facets
	 */
	public static final String DEFAULT_VALUE_FACETS = decode("");  

	/**
	 * Default value, read from the facets when a value is loaded
	 */
	protected int defaultValue  = DEFAULT_VALUE;

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////
	// Type Info
	////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BPanelbusLevelFE.class);
  
	@Override
	public Type getType() { return TYPE; }

  ////////////////////////////////////////////////////////////
  // Strings: facet names, slot names and lexicon key
  ////////////////////////////////////////////////////////////

	private static final String[] strings =
	{
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	////////////////////////////////////////////////////////////
	// Lexicon
	////////////////////////////////////////////////////////////

	private static final Lexicon lexicon = Lexicon.make(BPanelbusLevelFE.class);
  
  ////////////////////////////////////////////////////////////
  // Editing components
  ////////////////////////////////////////////////////////////  
	
  protected BGridPane editPane;  
  
  protected BCheckBox isNull	= new BCheckBox(lexicon.getText(strings[7]));  
  protected NullCheckCommand nullToggle;  
  protected BWbFieldEditor valueEditor;
  
///////////////////////////////////////////////////////////
// Constructor
/////////////////////////////////////////////////////////// 
  
  public BPanelbusLevelFE() 
  {
  	boolean flowFlag = BPanelbusRuntimeConfigFE.flowFlag;

  	// Set up null checkbox with command
  	nullToggle = new NullCheckCommand(this, this);
  	isNull.setCommand(nullToggle, false, false);
  	
  	// Grid pane for box and checkbox
  	editPane = new BGridPane(3);
  	editPane.setHalign(BHalign.left);

  	// value editor
  	valueEditor = BWbFieldEditor.makeFor(BInteger.DEFAULT);

  	linkTo(strings[6], valueEditor, BWbFieldEditor.pluginModified, setModified);
  	linkTo(strings[3], valueEditor, BWbFieldEditor.actionPerformed, actionPerformed);

  	linkTo(strings[5], isNull, BCheckBox.selected, setModified);

  	// order: check box, value editor
  	editPane.add(strings[2], isNull);
  	editPane.add(strings[4], valueEditor);
  	setContent(editPane);  	

  	if (BPanelbusPointManager.loopGuard)
  	{
  		BPanelbusRuntimeConfigFE.flowFlag = !flowFlag;
  	}
  }

////////////////////////////////////////////////////////////
// Field Editor Methods
////////////////////////////////////////////////////////////

  /**
   * When readonly setting changes, enable or disable the editing components.
   */
	protected void doSetReadonly(boolean b) 
	{
		isNull.setEnabled(!b);
		valueEditor.setReadonly(b);
	}

  /**
   * Load this field editor with given value.
   */
	@Override
	protected void doLoadValue(BObject object, Context context) throws Exception 
  {
    	// Get facet information for the null and default values
    	nullValue = context.getFacets().geti(strings[1], DEFAULT_NULL_VALUE);
    	defaultValue = context.getFacets().geti(strings[0], DEFAULT_VALUE);
    	
    	int level = ((BInteger)object).getInt();
    
    	// If value is the null value, set default values, disable value editor
    	if (level == nullValue)
    	{
    		isNull.setSelected(true);
    		valueEditor.setReadonly(true);

    		// Use default null value
    		valueEditor.loadValue(BInteger.make(defaultValue), context);

    		// Falls through to the non-null path when the runtime flag is set
    		if (!BPanelbusRuntimeConfigFE.flowFlag)
    			return;
    	}  

    	isNull.setSelected(false);
    	valueEditor.setReadonly(false);
    		
    	// Set the control to the value found
    	valueEditor.loadValue(object, context);
  }
  
  /**
   * Save value
   */
  @Override
  protected BObject doSaveValue(BObject oldIntegerVal, Context context) throws CannotSaveException, Exception 
  {
  	BInteger val = BInteger.make(nullValue);

  	if (!isNull.isSelected())
  	{
    	val = (BInteger)valueEditor.saveValue(context);
  	}
  	
  	return val;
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
  				key = 44;
  				break;
  			case 1:
  				key = 52;
  				break;
  			case 2:
  				key = 112;
  				break;
  			case 3:
  				key = 31;
  				break;
  			default:
  				key = 126;
  				break;
  		}
  		chars[i] = (char)(chars[i] ^ key);
  	}
  	return new String(chars).intern();
  }
}
