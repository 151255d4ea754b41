/*
 * Supplies this module's user-facing text from its lexicon. Fixed labels, titles, column headers,
 * button captions and error texts are read once into string constants when the class is
 * initialized. A few static methods build messages that contain a case, row or input name at call
 * time. All lookups go through one shared Lexicon instance.
 */
package cl.hvac.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Holds only static members; the component type gives the class a registered Niagara type, and the
 * class is what the lexicon is looked up by.
 */
public class BHvacLexicon extends BComponent {
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   //@formatter:off

   public Type getType() { return TYPE; }
   /**
    * Registers this class with the Niagara type system.
    */
   public static final Type TYPE = Sys.loadType(BHvacLexicon.class);
   //@formatter:on
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

   //----------------------------------------------------------------------------------------------
   // Fields
   //----------------------------------------------------------------------------------------------

   private static final Lexicon lexicon = Lexicon.make(BHvacLexicon.class);

   //----------------------------------------------------------------------------------------------
   // Keys
   //----------------------------------------------------------------------------------------------

   public static final String GENERAL = lexicon.getText("general");

   /**
    * Static initializers run in textual order, so the lexicon field must stay above every
    * constant; otherwise getText would be called on null.
    */
   public static final String INPUT = lexicon.getText("input");
   public static final String OUTPUT = lexicon.getText("output");

   public static final String RAMP = lexicon.getText("ramp");

   /**
    * Generic captions for dialog buttons.
    */
   public static final String OK = lexicon.getText("ok");

   public static final String CANCEL = lexicon.getText("cancel");

   public static final String SAVE = lexicon.getText("save");

   public static final String RANGE = lexicon.getText("range");

   public static final String SETTINGS = lexicon.getText("settings");

   public static final String VIEW = lexicon.getText("view");

   /**
    * These keys are looked up with their names as they stand, in upper case, and the keys are
    * case-sensitive.
    */
   public static final String Y1 = lexicon.getText("Y1");

   public static final String Y2 = lexicon.getText("Y2");

   public static final String Y3 = lexicon.getText("Y3");

   public static final String NEW = lexicon.getText("new");

   /**
    * Labels used on the switching logic editor screens.
    */
   public static final String LABEL_SWITCHING_LOGIC = lexicon.getText("labelSwitchingLogic");

   public static final String LABEL_SWITCH_CASES = lexicon.getText("labelSwitchCases");

   public static final String LABEL_TYPE_INFO = lexicon.getText("labelTypeInfo");

   public static final String LABEL_OUTPUT_VALUE = lexicon.getText("labelOutputValue");

   public static final String LABEL_SWITCHING_LOGIC_ROWS = lexicon.getText("labelSwitchingLogicRows");

   /**
    * Header texts for the columns of the switch-case and logic-row tables.
    */
   public static final String COL_HEADER_SWITCH_CASE = lexicon.getText("colHeaderSwitchCase");

   public static final String COL_HEADER_DELAY_TYPE = lexicon.getText("colHeaderDelayType");

   public static final String COL_HEADER_DELAY_VALUE = lexicon.getText("colHeaderDelayValue");

   public static final String COL_HEADER_DELAY_UNIT = lexicon.getText("colHeaderDelayUnit");

   public static final String COL_HEADER_ROW_TYPE = lexicon.getText("colHeaderRowType");

   public static final String COL_HEADER_INPUT_NAME = lexicon.getText("colHeaderInputName");

   public static final String COL_HEADER_ACTUAL_VALUE = lexicon.getText("colHeaderActualValue");

   public static final String COL_HEADER_CONDITION = lexicon.getText("colHeaderCondition");

   public static final String COL_HEADER_COMPARISON_VALUE = lexicon.getText("colHeaderComparisonValue");

   public static final String COL_HEADER_HYSTERESIS = lexicon.getText("colHeaderHysteresis");

   /**
    * Captions for the buttons that add and delete cases and logic rows.
    */
   public static final String BUTTON_ADD_CASE = lexicon.getText("buttonAddCase");

   public static final String BUTTON_DEL_CASE = lexicon.getText("buttonDelCase");

   public static final String BUTTON_ADD_LOGIC = lexicon.getText("buttonAddLogic");

   public static final String BUTTON_DEL_LOGIC = lexicon.getText("buttonDelLogic");

   public static final String LABEL_TRUE_VALUE = lexicon.getText("labelTrueValue");

   public static final String LABEL_FALSE_VALUE = lexicon.getText("labelFalseValue");

   public static final String LABEL_OUTPUT = lexicon.getText("labelOutput");

   public static final String LABEL_OUTPUT_DELAY = lexicon.getText("labelOutputDelay");

   /**
    * Text shown in place of a value when an input is not connected.
    */
   public static final String VALUE_NOT_CONNECTED = lexicon.getText("valueNotConnected");

   public static final String TITLE_SELECT_ROW_TYPE = lexicon.getText("titleSelectRowType");

   /**
    * Display names for the row types numeric, boolean and enum, plus a fallback for any other
    * type.
    */
   public static final String ROW_TYPE_NUMERIC = lexicon.getText("rowTypeNumeric");

   public static final String ROW_TYPE_BOOLEAN = lexicon.getText("rowTypeBoolean");

   public static final String ROW_TYPE_ENUM = lexicon.getText("rowTypeEnum");

   public static final String ROW_TYPE_UNKNOWN = lexicon.getText("rowTypeUnknown");

   /**
    * Unit names for an output delay, ranging from hours down to milliseconds.
    */
   public static final String DELAY_UNIT_HOURS = lexicon.getText("delayUnitHours");

   public static final String DELAY_UNIT_MINUTES = lexicon.getText("delayUnitMinutes");

   public static final String DELAY_UNIT_SECONDS = lexicon.getText("delayUnitSeconds");

   public static final String DELAY_UNIT_MILLI_SECONDS = lexicon.getText("delayUnitMilliSeconds");

   /**
    * Display names for the two reference types, connection and constant.
    */
   public static final String TYPE_INFO_CONNECTION = lexicon.getText("typeInfoConnection");

   public static final String TYPE_INFO_CONSTANT = lexicon.getText("typeInfoConstant");

   /**
    * The error-box title and the messages for an empty case name or row name.
    */
   public static final String TITLE_ERROR_MSG_BOX = lexicon.getText("titleErrorMsgBox");

   public static final String ERROR_EMPTY_CASE_NAME = lexicon.getText("errorEmptyCaseName");

   public static final String ERROR_EMPTY_LOGIC_ROW_NAME = lexicon.getText("errorEmptyLogicRowName");

   /**
    * Titles of the dialogs that configure the true value, the false value and the output delay.
    */
   public static final String TITLE_CONFIG_TRUE_VALUE = lexicon.getText("titleConfigTrueValue");

   public static final String TITLE_CONFIG_FALSE_VALUE = lexicon.getText("titleConfigFalseValue");

   public static final String TITLE_CONFIG_OUTPUT_DELAY = lexicon.getText("titleConfigOutputDelay");
   
   /**
    * These keys share a Mat prefix in the lexicon; the constant names leave it out.
    */
   public static final String LABEL_MAT_EDITOR = lexicon.getText("MatLabelMatEditor");
   public static final String LABEL_INPUTS = lexicon.getText("MatLabelInputs");
   public static final String BUTTON_CREATE_INPUT = lexicon.getText("MatButtonCreateInput");
   public static final String BUTTON_REMOVE_INPUT = lexicon.getText("MatButtonRemoveInput");
   public static final String BUTTON_INSERT_INPUT = lexicon.getText("MatButtonInsertInput");
   public static final String TITLE_CREATE_INPUT = lexicon.getText("MatTitleCreateInput");
   public static final String TITLE_REMOVE_INPUT = lexicon.getText("MatTitleRemoveInput");
   /**
    * Toolbar and edit-command captions whose keys start with a capital letter.
    */
   public static final String BUTTON_SAVE = lexicon.getText("ButtonSave");
   public static final String BUTTON_REFRESH = lexicon.getText("ButtonRefresh");
   public static final String BUTTON_CUT = lexicon.getText("ButtonCut");
   public static final String BUTTON_COPY = lexicon.getText("ButtonCopy");
   public static final String BUTTON_PASTE = lexicon.getText("ButtonPaste");
   public static final String BUTTON_SELECT_ALL = lexicon.getText("ButtonSelectAll");
   
   //----------------------------------------------------------------------------------------------
   // Methods
   //----------------------------------------------------------------------------------------------

   public static String getSwitchingLogicTitleEditCase(final String caseName) {
      // Unlike the constants, this is looked up on every call, and the case name fills the first
      // placeholder of the pattern.
      return lexicon.getText("titleEditCase", new Object[] { caseName });
   }

   public static String getErrorMsgCaseNameInUse(final String caseName) {
      return lexicon.getText("errorCaseNameInUse", new Object[] { caseName });
   }

   /**
    * The row name fills the first placeholder and the row type the second, so their order must
    * match the pattern.
    */
   public static String getSwitchingLogicTitleEditLogicRow(final String rowName, final String rowType) {
      return lexicon.getText("titleEditLogicRow", new Object[] {rowName, rowType});
   }

   public static String getErrorMsgLogicRowNameInUse(final String rowName) {
      return lexicon.getText("errorLogicRowNameInUse", new Object[] { rowName });
   }

   /**
    * Builds the message shown when an input name is already taken.
    */
   public static String getErrorMsgDuplicateInputSlot(final String inputName) {
      return lexicon.getText("errorDuplicateInputSlot", new Object[] { inputName });
   }
   
   /**
    * Builds the prompt that asks the user to confirm removal of the named input.
    */
   public static String getMsgRemoveInputSlot(final String inputName) {
      return lexicon.getText("confirmRemoveInputSlot", new Object[] { inputName });
   }

}
