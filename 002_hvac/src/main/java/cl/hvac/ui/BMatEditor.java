/*
 * Workbench view for clHVAC Mat components that lets the user edit the component's equation with a
 * calculator-style keypad, a free text editor and dialogs that build function blocks. doLoadValue
 * stores the Mat in the mat field, places every widget at absolute coordinates inside a fixed
 * WIDTH_DIALOG by HEIGHT_DIALOG canvas, and links each button or editor topic to one of the
 * declared actions. The framework routes each action to its matching do-method, which either
 * inserts text at the editor caret, opens a dialog and inserts the block it builds, or adds and
 * removes input slots on the Mat. The equation is written back to the Mat only by doEquationSave,
 * after it parses; the view's modified state sets whether Save and Refresh are enabled.
 * doLoadValue must run before any handler, because every handler reads mat or the widgets it laid
 * out.
 */
package cl.hvac.ui;

import cl.hvac.BMat;
import cl.hvac.bajabase.BAddInputSlotArgs;
import cl.hvac.bajabase.ParserMatEquation;
import cl.hvac.util.BHvacLexicon;

import com.tridium.ui.theme.Theme;

import java.util.List;
import java.util.logging.Logger;

import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.text.TextSelection;
import javax.baja.ui.text.commands.InsertText;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Registers the view as an agent on the clHVAC:Mat type, so Workbench can offer it for Mat
 * components. The requiredPermissions string limits which users can open the view.
 */
@NiagaraType(
   agent = @AgentOn ( 
      types = 
      { 
         "clHVAC:Mat"
      },
      requiredPermissions = "ri"
   )
)

@NiagaraActions (
   {
      // Every action takes the BWidgetEvent fired by the linked widget topic. The framework calls
      // the do-method with the same name, so renaming an action also means renaming its do-method.
      @NiagaraAction (
         name  ="insertButtonText",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="insertSqrt",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="insertExp",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="equationModified",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="equationSelectionModified",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="equationSave",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="equationRefresh",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="editorCut",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="editorCopy",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="editorPaste",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="editorSelectAll",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="insertInrt",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="insertDift",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="insertLin",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="insertPol",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="createInput",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="removeInput",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
      @NiagaraAction (
         name  ="insertInput",
         parameterType = "BWidgetEvent",
         defaultValue  = "new BWidgetEvent()"
      ),
   }
)

public class BMatEditor extends BWbComponentView
{
/*+ ------------------------------------------------------------------------ +*/
/*+                                  Actions                                  +*/
/*+ ------------------------------------------------------------------------ +*/

   // BEGIN ACTIONS
   
   /*@ <editor-fold defaultstate="collapsed" desc=" Wiretag NiagaraActions "> @*/

   ///////////////////////////////////////////////////////////
   // Action "insertButtonText"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertButtonText} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertButtonText(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertButtonText = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertButtonText} action.
    * @see cl.hvac.ui.BMatEditor#insertButtonText
    */
   public void insertButtonText(BWidgetEvent parameter) { invoke(insertButtonText,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "insertSqrt"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertSqrt} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertSqrt(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertSqrt = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertSqrt} action.
    * @see cl.hvac.ui.BMatEditor#insertSqrt
    */
   public void insertSqrt(BWidgetEvent parameter) { invoke(insertSqrt,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "insertExp"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertExp} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertExp(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertExp = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertExp} action.
    * @see cl.hvac.ui.BMatEditor#insertExp
    */
   public void insertExp(BWidgetEvent parameter) { invoke(insertExp,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "equationModified"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code equationModified} action.
    *
    * @see cl.hvac.ui.BMatEditor#equationModified(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action equationModified = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code equationModified} action.
    * @see cl.hvac.ui.BMatEditor#equationModified
    */
   public void equationModified(BWidgetEvent parameter) { invoke(equationModified,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "equationSelectionModified"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code equationSelectionModified} action.
    *
    * @see cl.hvac.ui.BMatEditor#equationSelectionModified(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action equationSelectionModified = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code equationSelectionModified} action.
    * @see cl.hvac.ui.BMatEditor#equationSelectionModified
    */
   public void equationSelectionModified(BWidgetEvent parameter) { invoke(equationSelectionModified,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "equationSave"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code equationSave} action.
    *
    * @see cl.hvac.ui.BMatEditor#equationSave(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action equationSave = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code equationSave} action.
    * @see cl.hvac.ui.BMatEditor#equationSave
    */
   public void equationSave(BWidgetEvent parameter) { invoke(equationSave,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "equationRefresh"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code equationRefresh} action.
    *
    * @see cl.hvac.ui.BMatEditor#equationRefresh(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action equationRefresh = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code equationRefresh} action.
    * @see cl.hvac.ui.BMatEditor#equationRefresh
    */
   public void equationRefresh(BWidgetEvent parameter) { invoke(equationRefresh,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "editorCut"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code editorCut} action.
    *
    * @see cl.hvac.ui.BMatEditor#editorCut(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action editorCut = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code editorCut} action.
    * @see cl.hvac.ui.BMatEditor#editorCut
    */
   public void editorCut(BWidgetEvent parameter) { invoke(editorCut,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "editorCopy"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code editorCopy} action.
    *
    * @see cl.hvac.ui.BMatEditor#editorCopy(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action editorCopy = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code editorCopy} action.
    * @see cl.hvac.ui.BMatEditor#editorCopy
    */
   public void editorCopy(BWidgetEvent parameter) { invoke(editorCopy,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "editorPaste"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code editorPaste} action.
    *
    * @see cl.hvac.ui.BMatEditor#editorPaste(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action editorPaste = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code editorPaste} action.
    * @see cl.hvac.ui.BMatEditor#editorPaste
    */
   public void editorPaste(BWidgetEvent parameter) { invoke(editorPaste,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "editorSelectAll"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code editorSelectAll} action.
    *
    * @see cl.hvac.ui.BMatEditor#editorSelectAll(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action editorSelectAll = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code editorSelectAll} action.
    * @see cl.hvac.ui.BMatEditor#editorSelectAll
    */
   public void editorSelectAll(BWidgetEvent parameter) { invoke(editorSelectAll,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "insertInrt"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertInrt} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertInrt(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertInrt = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertInrt} action.
    * @see cl.hvac.ui.BMatEditor#insertInrt
    */
   public void insertInrt(BWidgetEvent parameter) { invoke(insertInrt,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "insertDift"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertDift} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertDift(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertDift = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertDift} action.
    * @see cl.hvac.ui.BMatEditor#insertDift
    */
   public void insertDift(BWidgetEvent parameter) { invoke(insertDift,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "insertLin"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertLin} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertLin(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertLin = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertLin} action.
    * @see cl.hvac.ui.BMatEditor#insertLin
    */
   public void insertLin(BWidgetEvent parameter) { invoke(insertLin,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "insertPol"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertPol} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertPol(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertPol = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertPol} action.
    * @see cl.hvac.ui.BMatEditor#insertPol
    */
   public void insertPol(BWidgetEvent parameter) { invoke(insertPol,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "createInput"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code createInput} action.
    *
    * @see cl.hvac.ui.BMatEditor#createInput(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action createInput = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code createInput} action.
    * @see cl.hvac.ui.BMatEditor#createInput
    */
   public void createInput(BWidgetEvent parameter) { invoke(createInput,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "removeInput"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code removeInput} action.
    *
    * @see cl.hvac.ui.BMatEditor#removeInput(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action removeInput = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code removeInput} action.
    * @see cl.hvac.ui.BMatEditor#removeInput
    */
   public void removeInput(BWidgetEvent parameter) { invoke(removeInput,parameter,null); }

   ///////////////////////////////////////////////////////////
   // Action "insertInput"
   ///////////////////////////////////////////////////////////

   /**
    * Slot for the {@code insertInput} action.
    *
    * @see cl.hvac.ui.BMatEditor#insertInput(BWidgetEvent)
    */
   @SuppressWarnings("unchecked")
   public static final Action insertInput = newAction(0,new BWidgetEvent(),null);

   /**
    * Invoke the {@code insertInput} action.
    * @see cl.hvac.ui.BMatEditor#insertInput
    */
   public void insertInput(BWidgetEvent parameter) { invoke(insertInput,parameter,null); }
   //@ </editor-fold>

   // END ACTIONS

   public Type getType() { return TYPE; }

   // Type handle that the framework uses for this view; getType returns it.
   public static final Type TYPE = Sys.loadType(BMatEditor.class);

/*+ ------------------------------------------------------------------------ +*/
/*+                                  Widgets                                  +*/
/*+ ------------------------------------------------------------------------ +*/

	/**
	 *  Buttons: digits.
	 */
   private final BButton btnDigit0  = new BButton( "0" );
   private final BButton btnDigit1  = new BButton( "1" );
   private final BButton btnDigit2  = new BButton( "2" );
   private final BButton btnDigit3  = new BButton( "3" );
   private final BButton btnDigit4  = new BButton( "4" );
   private final BButton btnDigit5  = new BButton( "5" );
   private final BButton btnDigit6  = new BButton( "6" );
   private final BButton btnDigit7  = new BButton( "7" );
   private final BButton btnDigit8  = new BButton( "8" );
   private final BButton btnDigit9  = new BButton( "9" );
   private final BButton btnDot     = new BButton( "." );
   // Inserts a literal double quote, so input names can be typed by hand in the quoted form that
   // doInsertInput produces.
   private final BButton btnQuotes  = new BButton( "\"" );

	/**
	 *  Buttons: operators.
	 */
   private final BButton btnPlus    = new BButton( "+" );
   private final BButton btnMinus   = new BButton( "-" );
   private final BButton btnMult    = new BButton( "*" );
   private final BButton btnDiv     = new BButton( "/" );

	/**
	 *  Buttons: functions.
	 */
   private final BButton btnSqrt    = new BButton( "SQRT" );
   // The label is e^x, but doInsertExp inserts only e^ and leaves the caret right after it for the
   // exponent.
   private final BButton btnExp     = new BButton( "e^x" );
   private final BButton btnParaOpen  = new BButton( "(" );
   private final BButton btnParaClose = new BButton( ")" );
   // Labelled INT, but its action opens the dialog that builds an INRT block.
   private final BButton btnInrt    = new BButton( "INT" );
   private final BButton btnDift    = new BButton( "DIFT" );
   private final BButton btnLin     = new BButton( "LIN" );
   private final BButton btnPol     = new BButton( "POL" );

	/**
	 *  Input handler.
	 */
   private final BListDropDown ddSelectInput = new BListDropDown();
   // These three act on ddSelectInput: create and remove change the Mat's input slots, and insert
   // puts the selected name into the equation.
   private final BButton btnCreateInput = new BButton( BHvacLexicon.BUTTON_CREATE_INPUT );
   private final BButton btnRemoveInput = new BButton( BHvacLexicon.BUTTON_REMOVE_INPUT );
   private final BButton btnInsertInput = new BButton( BHvacLexicon.BUTTON_INSERT_INPUT );

	/**
	 *  Output.
	 */
   private final BTextField tfOutput  = new BTextField( "", 20, false );

	/**
	 *  Equal sign.
	 */
   private final BLabel lblEqual      = new BLabel( "=" );

	/**
	 *  Equation editor and its buttons.
	 */
   private final BTextEditorPane teEquation = new BTextEditorPane( 28, 44 );
   // Save and Refresh start disabled in doLoadValue and are enabled only by doEquationModified.
   private final BButton btnSave      = new BButton( BHvacLexicon.BUTTON_SAVE );
   private final BButton btnRefresh   = new BButton( BHvacLexicon.BUTTON_REFRESH );
   private final BButton btnCut       = new BButton( BHvacLexicon.BUTTON_CUT );
   private final BButton btnCopy      = new BButton( BHvacLexicon.BUTTON_COPY );
   private final BButton btnPaste     = new BButton( BHvacLexicon.BUTTON_PASTE );
   private final BButton btnSelectAll = new BButton( BHvacLexicon.BUTTON_SELECT_ALL );

	// Fixed view size of the editor canvas; every absolute position in doLoadValue is computed
	// against these two values, so changing them moves the bottom row and the right-aligned
	// buttons.
	private static final int WIDTH_DIALOG  = 600;
	private static final int HEIGHT_DIALOG = 300;
	// Gap used between widgets; X_GAP also serves as the vertical gap between button rows and
	// input-box rows.
	private static final double X_GAP = 4;
	private static final double Y_GAP = 4;
	private static final double Y_GAP_BTN_SAVE_REFRESH = 8;

   // Placeholder put first in each dialog drop-down by initInputDropDown; the block handlers treat
   // a row left on it as unused.
   private static final String X_VALUE_NOT_USED  = "None";

/*+ ------------------------------------------------------------------------ +*/
/*+                              Member fields                                +*/
/*+ ------------------------------------------------------------------------ +*/

   private BMat mat;

/*+ ------------------------------------------------------------------------ +*/
/*+                                   Logger                                  +*/
/*+ ------------------------------------------------------------------------ +*/
   
   private static final Logger LOG = Logger.getLogger( "clHVAC" );

/*+ ------------------------------------------------------------------------ +*/
/*+                             Overridden Methods                            +*/
/*+ ------------------------------------------------------------------------ +*/

   @Override
   protected void doLoadValue( BObject value, Context context ) throws Exception
   {
      // The superclass call runs before the type check; if the value is not a Mat, the exception
      // below leaves mat and the view content unchanged.
      super.doLoadValue( value, context );

      // Guards the cast below, because every handler uses mat as a BMat.
      if ( !( value instanceof BMat ) )
      {
         throw new Exception( "agent not applicable" );
      }

      // Kept for the life of the view and read by every handler: its display name, its equation
      // and its list of input slots.
      mat = ( BMat ) value;

		// Button widths and heights are measured with the default font, while text field and
		// drop-down sizes use the theme's text field font and insets below.
		BFont      font   = BFont.DEFAULT;

      BFont      fontTf = Theme.textField().getFont();
      BInsets insetsTf  = Theme.textField().getInsets();

   //+ Material editor pane ++++++++++++++++++++++++++++++++++++++++++++++++++
   
      BCanvasPane paneMatEditor = new BCanvasPane();
      // All children are placed absolutely inside this view size; aligning left and top keeps the
      // coordinates anchored at the top-left corner when the pane is larger.
      paneMatEditor.setViewSize( BSize.make( WIDTH_DIALOG, HEIGHT_DIALOG ) );
      paneMatEditor.setHalign( BHalign.left );
      paneMatEditor.setValign( BValign.top );

     	// Each group of buttons shares one width, the widest label in the group plus padding, so
     	// every column of the keypad lines up.
     	double widthLblEqual = font.width( lblEqual.getText() );

     	double widthFuncButtons = getButtonMaxWidth( font, new BButton[]{
     		btnSqrt, btnExp, btnParaOpen, btnParaClose, btnInrt, btnDift, btnLin, btnPol } );

     	double widthOperatorButtons = getButtonMaxWidth( font, new BButton[]{
     	      			btnPlus, btnMinus, btnMult, btnDiv } );

   		// Button 0 is left out of this group, because it spans three digit columns and its width
   		// is derived from this one.
   		double widthDigitButtons = getButtonMaxWidth( font, new BButton[]{
     			btnQuotes, btnDot, btnDigit1, btnDigit2, btnDigit3,
     			btnDigit4, btnDigit5, btnDigit6, btnDigit7, btnDigit8, btnDigit9 } );

   		double widthEditButtons = getButtonMaxWidth( font, new BButton[]{
     			btnCut, btnCopy, btnPaste, btnSelectAll } );

     	double widthInputButtons = getButtonMaxWidth( font, new BButton[]{
     			btnCreateInput, btnRemoveInput, btnInsertInput } );
     	
		// Button height is the font height plus 6; with a 12-pixel font it is 18, a value used in
		// the examples below.
		double heightButtons = 6 + font.getHeight();

		// The editor, the output row and the input box all start below the top row of Cut, Copy,
		// Paste and Select All: 4 + 18 + 4 = 26 with the example height.
		double yPosMatEdit = Y_GAP + heightButtons + Y_GAP;
		// Top of the bottom row of Save and Refresh, which ends one gap above the canvas bottom:
		// 300 - 4 - 18 = 278.
		double yPosBtnSaveRefresh = HEIGHT_DIALOG - Y_GAP - heightButtons;

		// Row: output box and equal sign
		double xPos = X_GAP;
		double yPos = yPosMatEdit;

      // The Mat's display name is the left-hand side of the equation; doEquationSave rebuilds the
      // same prefix before parsing.
      String nameOutput = mat.getDisplayName( null );

      // Set the output width
      double widthTfOutput = ( widthFuncButtons + X_GAP ) * 2 + widthOperatorButtons
      	+ ( X_GAP + widthDigitButtons ) * 4 - ( X_GAP + widthLblEqual );

		// Height of one line of text field content: font height plus the theme insets, plus one
		// pixel above and below.
		double heightTfOutput = 1 + insetsTf.top() + fontTf.getHeight() + insetsTf.bottom() + 1;

   	tfOutput.setText( nameOutput );
   	// The width is chosen so that the output field, a gap and the equal sign end exactly where the
   	// fourth digit column ends: both right edges work out to X_GAP + 2*(func + X_GAP) + operator +
   	// 4*(X_GAP + digit).
   	tfOutput.setLayout( BLayout.makeAbs( xPos, yPos, widthTfOutput, heightTfOutput ) );
   	paneMatEditor.add( null, tfOutput );

   	// xPos becomes the equal sign's x, and is later read to find the right edge of the row.
   	xPos += widthTfOutput + X_GAP;

   	// The label takes the output field's height and is centred vertically, so the = sits level
   	// with the name text.
   	lblEqual.setLayout( BLayout.makeAbs( xPos, yPos, widthLblEqual, heightTfOutput ) );
   	lblEqual.setValign( BValign.center );
   	lblEqual.setHalign( BHalign.left );
   	paneMatEditor.add( null, lblEqual );
      
      // Selected inputs box
      double widthInputHandler = xPos + widthLblEqual - X_GAP - 32;

   	// The drop-down is sized to its longest input name, measured in the text field font.
   	List<String> inputs = mat.getListOfInputs();
   	
   	double widthSelectInput = 0;
   	for ( String input : inputs )
   	{
   		// Items are appended to the shared field drop-down, not to a fresh list.
   		ddSelectInput.getList().addItem( input );

   		double width = fontTf.width( input );
   		if ( widthSelectInput < width )
   		{
   			widthSelectInput = width;
   		}
   	}

      // Adds room for the field border, the insets and the drop-down arrow: a 60-pixel name with
      // 4-pixel insets on each side gives 60 + 2 + 8 + 10 = 80.
      widthSelectInput += 2 + insetsTf.left() + insetsTf.right() + 10;

      // widthInputHandler is the keypad's right edge minus 36; with that floor, the outer input
      // pane (drop-down width + 2 + 32, placed at X_GAP) ends exactly at the keypad's right edge.
      // A longer input name widens the pane past it.
      if ( widthSelectInput < widthInputHandler )
      {
      	widthSelectInput = widthInputHandler;
      }

      // The drop-down is 2 pixels narrower than the canvas width below, which adds the 2 back.
      widthSelectInput -= 2;

      double heightSelectInput = 1 + fontTf.getHeight() + 1;

      // Canvas height stacks: top gap, drop-down, 1 pixel, gap, button row, bottom gap.
      BSize sizeSelectedInputs = BSize.make( widthSelectInput + 2,
      	X_GAP + heightSelectInput + 1 + Y_GAP + heightButtons + Y_GAP );

      BCanvasPane canvasSelectedInputs = new BCanvasPane();
      canvasSelectedInputs.setViewSize( sizeSelectedInputs );
      canvasSelectedInputs.setHalign( BHalign.left );
      canvasSelectedInputs.setValign( BValign.top );

      // setSelectedIndex(0) selects the first input, so a handler reading the selection gets a
      // name whenever the Mat has inputs.
      ddSelectInput.setLayout( BLayout.makeAbs( 0, Y_GAP, widthSelectInput, heightSelectInput ) );
      ddSelectInput.setSelectedIndex( 0 );
      canvasSelectedInputs.add( null, ddSelectInput );
      
      // Centres the three input buttons and their two 4-pixel gaps under the drop-down; if they
      // are wider than the drop-down, they start at 0 instead of a negative x.
      double xPosInputButtons = ( widthSelectInput - 3 * widthInputButtons - 8 ) / 2;
      if ( xPosInputButtons < 0 )
      {
      	xPosInputButtons = 0;
      }

      // Buttons go one gap below the drop-down.
      double yPosInputButtons = Y_GAP + heightSelectInput + Y_GAP;

      btnCreateInput.setLayout( BLayout.makeAbs(
      	xPosInputButtons, yPosInputButtons, widthInputButtons, heightButtons ) );
      canvasSelectedInputs.add( null, btnCreateInput );

      // Each input button is placed one width plus one gap to the right of the one before.
      xPosInputButtons += widthInputButtons + X_GAP;

      btnRemoveInput.setLayout( BLayout.makeAbs(
      	xPosInputButtons, yPosInputButtons, widthInputButtons, heightButtons ) );
      canvasSelectedInputs.add( null, btnRemoveInput );

      xPosInputButtons += widthInputButtons + X_GAP;

      btnInsertInput.setLayout( BLayout.makeAbs(
      	xPosInputButtons, yPosInputButtons, widthInputButtons, heightButtons ) );
      canvasSelectedInputs.add( null, btnInsertInput );
      
      // Input pane in a border
      BBorderPane borderSelectedInputs = new BBorderPane( canvasSelectedInputs, " " + BHvacLexicon.LABEL_INPUTS + " " );
      
      // The titled border is wrapped in its own canvas that is 32 wider and 40 taller, leaving
      // room for the border and its title around the inner canvas.
      BCanvasPane paneInputs = new BCanvasPane();
      BSize sizePaneInputs = BSize.make( sizeSelectedInputs.width + 32, sizeSelectedInputs.height + 40 );
      paneInputs.setViewSize( sizePaneInputs );
      paneInputs.add( null, borderSelectedInputs );

      // Places the input box one gap below the output row, at the left margin.
      paneInputs.setLayout( BLayout.makeAbs(
      	X_GAP, yPosMatEdit + X_GAP + heightTfOutput + X_GAP,
      	sizePaneInputs.width, sizePaneInputs.height ) );
   	paneMatEditor.add( null, paneInputs );

		// Right edge of the equal sign, the first candidate for where the equation editor may
		// start.
		double xPosEquation = xPos + widthLblEqual;

		// Row: function handler buttons
		double yPosStartButtons = yPosBtnSaveRefresh - 8 - 4 * ( heightButtons + X_GAP );
 
   	// The keypad has four rows and is anchored upward from the Save row, 8 pixels above it: with
   	// the example heights, 278 - 8 - 4*(18 + 4) = 182, so the rows start at 182, 204, 226 and 248.
   	xPos = X_GAP;
   	yPos = yPosStartButtons;

      // First column, top to bottom: INT, DIFT, LIN, POL.
      btnInrt.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
      paneMatEditor.add( null, btnInrt );

  		yPos += heightButtons + X_GAP;

   	btnDift.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDift );

  		yPos += heightButtons + X_GAP;

   	btnLin.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
   	paneMatEditor.add( null, btnLin );

  		yPos += heightButtons + X_GAP;

   	btnPol.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
   	paneMatEditor.add( null, btnPol );

  		// Second column starts again at the top row: SQRT, e^x, (, ).
  		xPos += widthFuncButtons + X_GAP;
  		yPos = yPosStartButtons;

   	btnSqrt.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
   	paneMatEditor.add( null, btnSqrt );

  		yPos += heightButtons + X_GAP;

   	btnExp.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
   	paneMatEditor.add( null, btnExp );

  		yPos += heightButtons + X_GAP;

   	btnParaOpen.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
   	paneMatEditor.add( null, btnParaOpen );

  		yPos += heightButtons + X_GAP;

   	btnParaClose.setLayout( BLayout.makeAbs( xPos, yPos, widthFuncButtons, heightButtons ) );
   	paneMatEditor.add( null, btnParaClose );

  		// Operator column: +, -, *, /.
  		xPos += widthFuncButtons + X_GAP;
  		yPos = yPosStartButtons;

   	btnPlus.setLayout( BLayout.makeAbs( xPos, yPos, widthOperatorButtons, heightButtons ) );
   	paneMatEditor.add( null, btnPlus );

  		yPos += heightButtons + X_GAP;

   	btnMinus.setLayout( BLayout.makeAbs( xPos, yPos, widthOperatorButtons, heightButtons ) );
   	paneMatEditor.add( null, btnMinus );

  		yPos += heightButtons + X_GAP;

   	btnMult.setLayout( BLayout.makeAbs( xPos, yPos, widthOperatorButtons, heightButtons ) );
   	paneMatEditor.add( null, btnMult );

  		yPos += heightButtons + X_GAP;

   	btnDiv.setLayout( BLayout.makeAbs( xPos, yPos, widthOperatorButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDiv );

  		xPos += widthOperatorButtons + X_GAP;
  		yPos = yPosStartButtons;

  		// The quote and dot buttons each span two rows plus the gap between them, so the two cover
  		// the same height as four normal rows.
  		double heightSpecialButtons = 2 * heightButtons + X_GAP;

   	btnQuotes.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightSpecialButtons ) );
   	paneMatEditor.add( null, btnQuotes );

  		// The dot starts at the third row, one double height plus a gap below the quote.
  		yPos += heightSpecialButtons + X_GAP;

   	btnDot.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightSpecialButtons ) );
   	paneMatEditor.add( null, btnDot );

  		// Digits follow a keypad layout: 7 4 1 in this column, 8 5 2 and 9 6 3 in the next two,
  		// with 0 along the bottom row.
  		xPos += widthDigitButtons + X_GAP;
  		yPos = yPosStartButtons;

   	btnDigit7.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit7 );

  		yPos += heightButtons + X_GAP;

   	btnDigit4.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit4 );

  		yPos += heightButtons + X_GAP;

   	btnDigit1.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit1 );

  		yPos += heightButtons + X_GAP;

   	// 0 spans the three digit columns (three widths plus 8 pixels, two 4-pixel gaps), which is why
   	// the 8 5 2 and 9 6 3 columns have only three rows.
   	double widthDigit0 = 3 * widthDigitButtons + 8;
   	btnDigit0.setLayout( BLayout.makeAbs( xPos, yPos, widthDigit0, heightButtons ) );
   	paneMatEditor.add( null, btnDigit0 );

  		xPos += widthDigitButtons + X_GAP;
  		yPos = yPosStartButtons;

   	btnDigit8.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit8 );

  		yPos += heightButtons + X_GAP;

   	btnDigit5.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit5 );

  		yPos += heightButtons + X_GAP;

   	btnDigit2.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit2 );

  		xPos += widthDigitButtons + X_GAP;
  		yPos = yPosStartButtons;

   	btnDigit9.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit9 );

  		yPos += heightButtons + X_GAP;

   	btnDigit6.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit6 );

  		yPos += heightButtons + X_GAP;

   	btnDigit3.setLayout( BLayout.makeAbs( xPos, yPos, widthDigitButtons, heightButtons ) );
   	paneMatEditor.add( null, btnDigit3 );

  		// Both candidates are normally the same right edge, as traced for the output width; the
  		// editor then starts 8 pixels to the right of it.
  		xPosEquation = Math.max( xPosEquation, xPos + widthDigitButtons ) + 8;

  		// The equation editor box
   	double widthEquation = WIDTH_DIALOG - xPosEquation - X_GAP;
   	// The editor runs from the top content row down to the same bottom as the keypad: with the
   	// example values, 278 - 8 - 4 - 26 = 240 high, ending at 266 like the last keypad row.
   	teEquation.setLayout( BLayout.makeAbs( xPosEquation, yPosMatEdit, widthEquation, yPosBtnSaveRefresh - 8 - X_GAP - yPosMatEdit ) );
   	// The text is set before the editor's topics are linked further down, so loading the stored
   	// equation is not routed to equationModified.
   	teEquation.setText( mat.getMatEquation() );
   	
   	paneMatEditor.add( null, teEquation );
   	
   	// Centres the four edit buttons and their three 4-pixel gaps (12 pixels) over the editor, in
   	// the top row.
   	xPos = xPosEquation + ( widthEquation - 4 * widthEditButtons - 12 ) / 2;
   	yPos = Y_GAP;

   	btnCut.setLayout( BLayout.makeAbs( xPos, yPos, widthEditButtons, heightButtons ) );
   	paneMatEditor.add( null, btnCut );
   	xPos += widthEditButtons + X_GAP;

   	btnCopy.setLayout( BLayout.makeAbs( xPos, yPos, widthEditButtons, heightButtons ) );
   	paneMatEditor.add( null, btnCopy );
   	xPos += widthEditButtons + X_GAP;

   	btnPaste.setLayout( BLayout.makeAbs( xPos, yPos, widthEditButtons, heightButtons ) );
   	paneMatEditor.add( null, btnPaste );
   	xPos += widthEditButtons + X_GAP;
  		
   	btnSelectAll.setLayout( BLayout.makeAbs( xPos, yPos, widthEditButtons, heightButtons ) );
   	paneMatEditor.add( null, btnSelectAll );

   	// Save and Refresh share one width so they fit together against the right edge.
   	double widthBtnSaveRefresh = getButtonMaxWidth( font, new BButton[]{
     			btnSave, btnRefresh } );

   	// Right-aligns the pair: Refresh starts two widths and two gaps from the right edge, and Save
   	// ends one gap inside it.
   	xPos = WIDTH_DIALOG - 2 * ( widthBtnSaveRefresh + X_GAP );
   	yPos = yPosBtnSaveRefresh;

   	btnRefresh.setLayout( BLayout.makeAbs( xPos, yPos, widthBtnSaveRefresh, heightButtons ) );
   	// Refresh and Save stay disabled until the editor text changes.
   	btnRefresh.setEnabled( false );
   	paneMatEditor.add( null, btnRefresh );
   	xPos += widthBtnSaveRefresh + X_GAP;

   	btnSave.setLayout( BLayout.makeAbs( xPos, yPos, widthBtnSaveRefresh, heightButtons ) );
   	btnSave.setEnabled( false );
   	paneMatEditor.add( null, btnSave );

   	// The whole editor canvas gets a titled border, and its wrapping canvas adds 32 pixels each
   	// way for the border.
   	BBorderPane borderMatEditor = new BBorderPane( paneMatEditor, " " + BHvacLexicon.LABEL_MAT_EDITOR + " " );
   	
   	BSize sizeMatEditor = paneMatEditor.getViewSize();
   	
   	BCanvasPane canvasPane = new BCanvasPane();
   	canvasPane.setViewSize( BSize.make( sizeMatEditor.width + 32, sizeMatEditor.height + 32 ) );
   	canvasPane.add( null, borderMatEditor );
      
      // Add a mat editor box to an auto scroll pane
      BScrollPane scrollPane = new BScrollPane();
      // The scroll pane lets the fixed-size layout be reached when the view is smaller than the
      // canvas.
      scrollPane.setContent( canvasPane );
      this.setContent( scrollPane );
   	
   	//+ ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ +/
      
      linkTo( btnDigit0 , BAbstractButton.actionPerformed, insertButtonText );
      // Digit, dot, quote, operator and parenthesis buttons all share insertButtonText, which
      // inserts the pressed button's own label, so a label is also the text that button inserts.
      linkTo( btnDigit1 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit2 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit3 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit4 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit5 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit6 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit7 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit8 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDigit9 , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDot , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnQuotes , BAbstractButton.actionPerformed, insertButtonText );

      linkTo( btnPlus , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnMinus , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnMult , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnDiv , BAbstractButton.actionPerformed, insertButtonText );

      linkTo( btnParaOpen , BAbstractButton.actionPerformed, insertButtonText );
      linkTo( btnParaClose , BAbstractButton.actionPerformed, insertButtonText );
      // SQRT and e^x get their own actions because their inserted text is set in their handlers,
      // not read from the label.
      linkTo( btnSqrt , BAbstractButton.actionPerformed, insertSqrt );
      linkTo( btnExp , BAbstractButton.actionPerformed, insertExp );

   	// Text changes enable Save and Refresh; selection changes enable Cut and Copy only while
   	// something is selected.
   	linkTo( teEquation.getEditor(), BTextEditor.textModified, equationModified );
   	linkTo( teEquation.getEditor(), BTextEditor.selectionModified, equationSelectionModified );
   	
   	linkTo( btnSave , BAbstractButton.actionPerformed, equationSave );
   	linkTo( btnRefresh , BAbstractButton.actionPerformed, equationRefresh );

   	// Nothing is selected right after loading, so Cut and Copy start disabled.
   	btnCut.setEnabled( false );
   	btnCopy.setEnabled( false );

   	linkTo( btnCut , BAbstractButton.actionPerformed, editorCut );
   	linkTo( btnCopy , BAbstractButton.actionPerformed, editorCopy );
   	linkTo( btnPaste , BAbstractButton.actionPerformed, editorPaste );
   	linkTo( btnSelectAll , BAbstractButton.actionPerformed, editorSelectAll );

      // Each of these opens a dialog and inserts the block it builds.
      linkTo( btnInrt , BAbstractButton.actionPerformed, insertInrt );
      linkTo( btnDift , BAbstractButton.actionPerformed, insertDift );
      linkTo( btnLin , BAbstractButton.actionPerformed, insertLin );
      linkTo( btnPol , BAbstractButton.actionPerformed, insertPol );

      // These change the Mat's input slots or insert an input name; none of them saves the
      // equation.
      linkTo( btnCreateInput , BAbstractButton.actionPerformed, createInput );
      linkTo( btnRemoveInput , BAbstractButton.actionPerformed, removeInput );
      linkTo( btnInsertInput , BAbstractButton.actionPerformed, insertInput );

      //+ ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ +/
   }

   // Get the maximum width of the text of a list of buttons
   private double getButtonMaxWidth( BFont font, BButton[] buttons )
   {
   	// Returns the widest label among the buttons measured in font, plus the width of two "n"
   	// characters as padding; an empty array gives only the padding.
   	double width = 0;
   	for ( BButton button : buttons )
   	{
   		double widthWidget = font.width( button.getText() );

   		if ( width < widthWidget )
   		{
   			width = widthWidget;
   		}
   	}

   	// Example: if the widest label is 30 pixels and n is 7 pixels, the width is 30 + 14 = 44.
   	return width + 2 * font.width( "n" );
   }

/*+ ------------------------------------------------------------------------ +*/
/*+                              Wiretag Actions                              +*/
/*+ ------------------------------------------------------------------------ +*/

	/*
	Function handler: Insert text in editor
	*/
   public void doInsertButtonText( BWidgetEvent event )
   {
      // Every handler first checks the source widget type, and returns without acting on an event
      // from any other widget.
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      BButton button = ( BButton ) widget;
      // InsertText runs the editor's own insert command, so the label replaces any selection and
      // the caret moves past it.
      new InsertText( teEquation.getEditor(), button.getText() ).doInvoke();
   }

   public void doInsertSqrt( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      // Inserts the function name only; the argument and its parentheses are left for the user to
      // add.
      new InsertText( teEquation.getEditor(), "SQRT" ).doInvoke();
   }

   public void doInsertExp( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      // Inserts e^ rather than the e^x label, leaving the exponent for the user.
      new InsertText( teEquation.getEditor(), "e^" ).doInvoke();
   }
   
   /*
      On editor content modified.
   */
   public void doEquationModified( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BTextEditor ) ) return;

      // Marks the view as modified each time the text changes, and enables Save and Refresh.
      setModified();
      
      btnSave.setEnabled( true );
      btnRefresh.setEnabled( true );
   }

   /*
      On editor selection modified and control buttons.
   */
   public void doEquationSelectionModified( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BTextEditor ) ) return;

      // Cut and Copy are enabled exactly when the selection is not empty, so they follow the
      // selection as it changes.
      TextSelection textSelection = teEquation.getEditor().getSelection(); 
      btnCut.setEnabled( !textSelection.isEmpty() );
      btnCopy.setEnabled( !textSelection.isEmpty() );
   }

   /*
      On button Save click.
   */
   public void doEquationSave( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      // Only the right-hand side is held in the editor; the name side is added below just for
      // parsing.
      String matEqu = teEquation.getEditor().getText();
      
      // For a Mat named Zone "A" and text "in1" * 2, the parser gets "Zone \"A\"" = "in1" * 2 if
      // escapeQuotes escapes quotes with a backslash; it checks the text against the Mat's current
      // inputs.
      String equation = "\"" +
      	ParserMatEquation.escapeQuotes( mat.getDisplayName( null ) ) + "\" = " + matEqu;

      ParserMatEquation parser = new ParserMatEquation( equation, mat.getListOfInputs() );
      // An empty message means the parse succeeded; any other message is shown and the method
      // returns, so the Mat keeps its old equation and Save and Refresh stay enabled.
      String errMsg = parser.parse();
      if ( !errMsg.isEmpty() )
      {
			BDialog.error( this, errMsg );
			return;
      }

      // Only the editor text without the name prefix is stored, which is also what doLoadValue and
      // Refresh put back into the editor.
      mat.setMatEquation( matEqu );

      // Clearing the modified state and disabling Save and Refresh keeps the buttons in step with
      // the editor after a successful save.
      clearModified();
      
      btnSave.setEnabled( false );
      btnRefresh.setEnabled( false );
   }

   /*
      On button Refresh click.
   */
   public void doEquationRefresh( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      // Refresh is only enabled after an edit, so it always asks first: YES saves, CANCEL does
      // nothing, and any other answer drops the edits.
      int answer = BDialog.open( this, "", "Equation has been modified, save changes?",
				BDialog.YES | BDialog.NO | BDialog.CANCEL, BDialog.WARNING_ICON );
      if ( answer == BDialog.YES )
      {
      	// Runs the same parse-and-save path; a failed parse shows its error and leaves the edited
      	// text in place.
      	doEquationSave( event );
      	return;
      }
      else if( answer == BDialog.CANCEL )
      {
      	return;
      }
      	
      // Reloads the stored equation, discarding the edits.
      teEquation.getEditor().setText( mat.getMatEquation() );

      clearModified();
      
      btnSave.setEnabled( false );
      btnRefresh.setEnabled( false );
   }

   /*
      On button editor cut click.
   */
   public void doEditorCut( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      BTextEditor textEditor = teEquation.getEditor();
      // Builds a key event carrying the letter X with the same arguments as the copy and paste
      // handlers, and passes a press then a release to the editor, so the editor's own key
      // handling cuts the current selection.
      textEditor.keyPressed( new BKeyEvent( 0, teEquation, 2, 88, 'X' ) );
      textEditor.keyReleased( new BKeyEvent( 0, teEquation, 2, 88, 'X' ) );
   }

   /*
      On button editor copy click.
   */
   public void doEditorCopy( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      BTextEditor textEditor = teEquation.getEditor();
      textEditor.keyPressed( new BKeyEvent( 0, teEquation, 2, 67, 'C' ) );
      textEditor.keyReleased( new BKeyEvent( 0, teEquation, 2, 67, 'C' ) );
   }

   /*
      On button editor paste click.
   */
   public void doEditorPaste( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      BTextEditor textEditor = teEquation.getEditor();
      textEditor.keyPressed( new BKeyEvent( 0, teEquation, 2, 86, 'V' ) );
      textEditor.keyReleased( new BKeyEvent( 0, teEquation, 2, 86, 'V' ) );
   }

   /*
      On button editor select all click.
   */
   public void doEditorSelectAll( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      // Selecting all changes the selection, which in turn enables Cut and Copy through
      // doEquationSelectionModified.
      teEquation.getEditor().getSelection().selectAll();
   }

	/*
	Function handler: insert an integration block, INRT[x,Lim,Ti]
	*/
   public void doInsertInrt( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      // Two-column grid: each prompt label is followed by its input widget on the same row.
      BGridPane paneGrid = new BGridPane( 2 );
      
      BLabel lblXPrompt = new BLabel( "x:" );
		BListDropDown ddXValue = new BListDropDown();
		// The x list starts with the None placeholder selected, so leaving it unchanged means no
		// block is inserted.
		initInputDropDown( ddXValue );
		paneGrid.add( null, lblXPrompt );
		paneGrid.add( null, ddXValue );

		BLabel lblLimPrompt = new BLabel( "Lim =" );
		BTextField tfLimValue = new BTextField( "", 40, true );
		paneGrid.add( null, lblLimPrompt );
		paneGrid.add( null, tfLimValue );

		BLabel lblTiPrompt = new BLabel( "Ti =" );
		BTextField tfTiValue = new BTextField( "", 20, true );
		
 		// Create a toggle command group and a toggle command instance for each button
		SelectSeconds selectSeconds = new SelectSeconds();
		SelectMinutes selectMinutes = new SelectMinutes();
		// Grouping the two toggle commands makes the two radio buttons mutually exclusive; seconds
		// is selected by default.
		ToggleCommandGroup< ToggleCommand > selectGroup = new ToggleCommandGroup();
		selectGroup.add( selectSeconds );
		selectGroup.add( selectMinutes );

		BRadioButton rbSeconds = new BRadioButton( selectSeconds );
		BRadioButton rbMinutes = new BRadioButton( selectMinutes );
		rbSeconds.setSelected( true );

      BGridPane paneTiValueUnit = new BGridPane( 3 );
		paneTiValueUnit.add( null, tfTiValue );
		paneTiValueUnit.add( null, rbSeconds );
		paneTiValueUnit.add( null, rbMinutes );

		paneGrid.add( null, lblTiPrompt );
		paneGrid.add( null, paneTiValueUnit );
		
      // Show dialog box to get user input
		String title = "INTEG: Lim( t0 / Ti * SUM [x] )";
		// Only a CANCEL answer stops here; any other answer goes on to read the fields.
		if ( BDialog.open( this, title, paneGrid, BDialog.OK | BDialog.CANCEL ) == BDialog.CANCEL )
		{
			return;
		}

		String xValue = ( String ) ddXValue.getSelectedItem();
		String limValue = tfLimValue.getText();
		String tiValue = tfTiValue.getText();
		// Any missing piece, no input chosen or an empty Lim or Ti, inserts nothing and shows no
		// message.
		if ( xValue == null || xValue.equals( X_VALUE_NOT_USED ) || limValue.isEmpty() || tiValue.isEmpty() )
		{
			return;
		}

		String tiUnit;
		// The unit letter is appended directly to the Ti value: s for seconds, m for minutes.
		if ( rbSeconds.isSelected() )
		{
			tiUnit = "s";
		}
		else
		{
			tiUnit = "m";
		}

		// Example: input in1, Lim 100, Ti 30 with minutes selected gives INRT[in1,100,30m]; the
		// input name is inserted without quotes.
		String configInrt = "INRT[" + xValue + "," + limValue + "," + tiValue + tiUnit + "]";
		new InsertText( teEquation.getEditor(), configInrt ).doInvoke();
   }

   // Toggle command for the seconds radio button; a new instance is built for each dialog, so each
   // dialog has its own group.
   class SelectSeconds extends ToggleCommand
   {
   	SelectSeconds()
   	{
   		// The view is passed as owner, and "sec" as the command's text; the minutes command below
   		// does the same with "min".
   		super( BMatEditor.this, "sec" );
   	}
   }

   class SelectMinutes extends ToggleCommand
   {
   	SelectMinutes()
   	{
   		super( BMatEditor.this, "min" );
   	}
   }

	/*
	Function handler: return a derivation block,
		Td/t_o * [ x(t) - x(t-t_o) ]
	*/
   public void doInsertDift( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;
      
      // Same layout as the INRT dialog, without a Lim field.
      BGridPane paneGrid = new BGridPane( 2 );
      
      BLabel lblXPrompt = new BLabel( "x:" );
		BListDropDown ddXValue = new BListDropDown();
		initInputDropDown( ddXValue );
		paneGrid.add( null, lblXPrompt );
		paneGrid.add( null, ddXValue );

		BLabel lblTdPrompt = new BLabel( "Ti =" );
		BTextField tfTdValue = new BTextField( "", 20, true );
		
 		// Create a toggle command group and a toggle command instance for each button
		SelectSeconds selectSeconds = new SelectSeconds();
		SelectMinutes selectMinutes = new SelectMinutes();
		ToggleCommandGroup< ToggleCommand > selectGroup = new ToggleCommandGroup();
		selectGroup.add( selectSeconds );
		selectGroup.add( selectMinutes );

		BRadioButton rbSeconds = new BRadioButton( selectSeconds );
		BRadioButton rbMinutes = new BRadioButton( selectMinutes );
		rbSeconds.setSelected( true );

      BGridPane paneTdValueUnit = new BGridPane( 3 );
		paneTdValueUnit.add( null, tfTdValue );
		paneTdValueUnit.add( null, rbSeconds );
		paneTdValueUnit.add( null, rbMinutes );

		paneGrid.add( null, lblTdPrompt );
		paneGrid.add( null, paneTdValueUnit );
		
      // Show dialog box to get user input
		String title = "DIFF: Td / t0 * [ x(t) - x(t - t0) ]";
		if ( BDialog.open( this, title, paneGrid, BDialog.OK | BDialog.CANCEL ) == BDialog.CANCEL )
		{
			return;
		}

		// Get results from dialog box
		String xValue = ( String ) ddXValue.getSelectedItem();
		String tdValue = tfTdValue.getText();
		// No input chosen or an empty time value inserts nothing.
		if ( xValue == null || xValue.equals( X_VALUE_NOT_USED ) || tdValue.isEmpty() )
		{
			return;
		}

		String tdUnit;
		if ( rbSeconds.isSelected() )
		{
			tdUnit = "s";
		}
		else
		{
			tdUnit = "m";
		}

		// Example: input in2 and 5 with seconds selected gives DIFT[in2,5s].
		String configDift = "DIFT[" + xValue + "," + tdValue + tdUnit + "]";
		new InsertText( teEquation.getEditor(), configDift ).doInvoke();
   }

	/*
	Function handler: return a linear configuration block,
		a_1 * x_1 + a_2 * x_2 + ...
	*/
   public void doInsertLin( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      BGridPane paneGrid = new BGridPane( 4 );

      // Seven rows of coefficient and input, matching the seven terms named in the dialog title.
      BLabel[] lblAPrompt = new BLabel[7];
      BTextField[] tfAValue = new BTextField[7];
      BLabel[] lblXPrompt = new BLabel[7];
      BListDropDown[] ddXValue = new BListDropDown[7];
      // Four-column grid, so each row reads: a label, a text field, x label, drop-down.
      for ( int index = 0; index < lblAPrompt.length; index++ )
      {
			lblAPrompt[index] = new BLabel( "a" + ( index + 1 ) + " =" );
			tfAValue[index] = new BTextField( "", 40, true );
			lblXPrompt[index] = new BLabel( "x" + ( index + 1 ) + ":" );
			ddXValue[index] = new BListDropDown();
			initInputDropDown( ddXValue[index] );

			paneGrid.add( null, lblAPrompt[index] );
			paneGrid.add( null, tfAValue[index] );
			paneGrid.add( null, lblXPrompt[index] );
			paneGrid.add( null, ddXValue[index] );
      }

      String title = "LINEAR: a1*x1 + a2*x2 ... + a7*x7";
      if ( BDialog.open( this, title, paneGrid, BDialog.OK | BDialog.CANCEL ) == BDialog.CANCEL )
      {
      	return;
      }

      StringBuilder params = new StringBuilder();
      for ( int index = 0; index < lblAPrompt.length; index++ )
      {
      	String aValue = tfAValue[index].getText();
      	String xValue = ( String ) ddXValue[index].getSelectedItem();
      	
      	// A row is used only when it has both a coefficient and an input; partly filled rows are
      	// skipped without a message.
      	if ( aValue.isEmpty() || xValue == null || xValue.equals( X_VALUE_NOT_USED ) )
      	{
      		continue;
      	}

      	// Commas go only between pairs, so skipped rows leave no empty slots.
      	if ( params.length() > 0 )
      		params.append( "," );

      	params.append( aValue ).append( "," ).append( xValue );
      }

      // When no row is complete, nothing is inserted.
      if ( params.length() == 0 )
      {
      	return;
      }

      // Example: row 1 with a=2 and x=in1, row 2 empty, row 3 with a=-1 and x=in3 gives
      // LIN[2,in1,-1,in3].
      String configLin = "LIN[" + params + "]";
      new InsertText( teEquation.getEditor(), configLin ).doInvoke();
   }

	/*
	Function handler: return a polynomial configuration block,
		(x + a_1) * (x + a_2) * ...
	*/
   public void doInsertPol( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      BGridPane paneGrid = new BGridPane( 2 );

      // X-Value, POL[x, a1, a2, ... a5]
      BLabel lblXPrompt = new BLabel( "x:" );
		BListDropDown ddXValue = new BListDropDown();
		initInputDropDown( ddXValue );

		paneGrid.add( null, lblXPrompt );
		paneGrid.add( null, ddXValue );

      // One input with up to five coefficients, matching the five factors in the dialog title.
      BLabel[] lblAPrompt = new BLabel[5];
      BTextField[] tfAValue = new BTextField[5];
      for ( int index = 0; index < lblAPrompt.length; index++ )
      {
			lblAPrompt[index] = new BLabel( "a" + ( index + 1 ) + " =" );
			tfAValue[index] = new BTextField( "", 40, true );

			paneGrid.add( null, lblAPrompt[index] );
			paneGrid.add( null, tfAValue[index] );
      }

      String title = "POLYNOMIAL: (x + a1) * (x + a2) ... * (x + a5)";
      if ( BDialog.open( this, title, paneGrid, BDialog.OK | BDialog.CANCEL ) == BDialog.CANCEL )
      {
      	return;
      }

    	String xValue = ( String ) ddXValue.getSelectedItem();
      // The input is required; without one, nothing is inserted whatever coefficients were typed.
      if ( xValue == null || xValue.equals( X_VALUE_NOT_USED ) )
      {
      	return;
      }

      StringBuilder params = new StringBuilder();
      for ( int index = 0; index < lblAPrompt.length; index++ )
      {
      	String aValue = tfAValue[index].getText();
      	
      	// Empty coefficient fields are skipped, and the rest are packed in order.
      	if ( aValue.isEmpty() )
      	{
      		continue;
      	}

      	if ( params.length() > 0 )
      		params.append( "," );

      	params.append( aValue );
      }

      if ( params.length() == 0 )
      {
      	return;
      }

      // Example: x=in1, a1=1, a2 empty, a3=-2 gives POL[in1,1,-2]; at least one coefficient is
      // required.
      String configPol = "POL[" + xValue + "," + params + "]";
      new InsertText( teEquation.getEditor(), configPol ).doInvoke();
   }

   /*
      Input handler: Create a new input.
   */
   public void doCreateInput( BWidgetEvent event ) throws Exception
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      BAddInputSlotArgs args = new BAddInputSlotArgs();
      // The field editor dialog returns null when cancelled, and that case is handled by returning
      // on the next line.
      args = ( BAddInputSlotArgs ) BWbFieldEditor.dialog( this, BHvacLexicon.TITLE_CREATE_INPUT, args );
      if ( args == null ) return;

      String newInput = args.getInputName();
      
      // An empty name creates nothing.
      if ( newInput.isEmpty() ) return;

      // Reject duplicate input names
      if ( mat.getListOfInputs().contains( newInput ) )
      {
         // A name already in the Mat's input list is refused with an error, and no slot is added.
         BDialog.error( this, BHvacLexicon.getErrorMsgDuplicateInputSlot( newInput ) );
         return;
      }

      /*
         Create the new input slot.
      */
      mat.addInputSlot( args );
      
      // The new name is added to the drop-down and selected; the dialog drop-downs read the Mat's
      // list each time they are built, so they show it too.
      ddSelectInput.getList().addItem( newInput );
      ddSelectInput.setSelectedItem( newInput );
   }

   /*
      Input handler: Remove the selected input slot.
   */
   public void doRemoveInput( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      String selectedInput = ( String ) ddSelectInput.getSelectedItem();
      
      // With no input selected, nothing is asked and nothing is removed.
      if ( selectedInput == null ) return;
      String msg = BHvacLexicon.getMsgRemoveInputSlot( selectedInput );
      // Only a YES from the confirmation removes the slot.
      if ( BDialog.confirm( this, BHvacLexicon.TITLE_REMOVE_INPUT, msg ) != BDialog.YES ) return;

      // The slot is removed from the Mat by name, then the name is removed from the drop-down so
      // the two stay in step.
      mat.removeInputSlot( BString.make( selectedInput ) );
      
      ddSelectInput.getList().removeItem( selectedInput );
      
      // Moves the selection back to the first remaining input.
      ddSelectInput.setSelectedIndex( 0 );
   }

   /*
      Input handler: Insert selected input in to equation.
   */
   public void doInsertInput( BWidgetEvent event )
   {
      BWidget widget = event.getWidget();
      if ( !( widget instanceof BButton ) ) return;

      // Unlike the dialog drop-downs, this list has no None placeholder, so the selection is an
      // input name whenever one is selected.
      String selectedInput = ( String ) ddSelectInput.getSelectedItem();

      // The name is escaped and wrapped in double quotes, the quoted form that the save parser
      // receives for inputs: in1 is inserted as "in1".
      new InsertText( teEquation.getEditor(), '"' +
      	ParserMatEquation.escapeQuotes( selectedInput ) + '"' ).doInvoke();
   }

/*+ ------------------------------------------------------------------------ +*/
/*+                                  Methods                                  +*/
/*+ ------------------------------------------------------------------------ +*/

	private void initInputDropDown( BListDropDown listDropDown )
	{
		// Each call fills a new drop-down with the None placeholder first, followed by the Mat's
		// current inputs.
		listDropDown.getList().addItem( X_VALUE_NOT_USED );
		
		for ( String inputName : mat.getListOfInputs() )
		{
			listDropDown.getList().addItem( inputName );
		}
		// Selecting index 0 makes None the default, so a dialog left untouched inserts nothing.
		listDropDown.setSelectedIndex( 0 );
	}
}
