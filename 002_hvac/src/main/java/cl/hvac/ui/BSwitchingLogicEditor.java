/*
 * Workbench view for a switching logic component. doLoadValue builds a cases table, a legend, an
 * output panel for the true and false inputs, the output and the output delay, and a logic-rows
 * table beneath them. The table models re-read the component's BSwitchingLogicCol and
 * BSwitchingLogicRowBase children on every call, so a table row index is the position in
 * getChildren for that class. The logic table has nine fixed columns followed by one truth-table
 * column per case. Button handlers and double-click controllers open dialogs over copied values,
 * write accepted changes straight onto the component and then call updateTable. Delays are stored
 * in milliseconds and shown in the largest whole unit through getDelayValue and getDelayUnit.
 */
package cl.hvac.ui;

import cl.hvac.BSwitchingLogic;
import cl.hvac.bajabase.BSwitchingLogicCol;
import cl.hvac.bajabase.BSwitchingLogicConnTypeVector;
import cl.hvac.bajabase.BSwitchingLogicDelayUnit;
import cl.hvac.bajabase.BSwitchingLogicEditCaseArgs;
import cl.hvac.bajabase.BSwitchingLogicEditLogicRowArgs;
import cl.hvac.bajabase.BSwitchingLogicEditOutputDelay;
import cl.hvac.bajabase.BSwitchingLogicEditValueReference;
import cl.hvac.bajabase.BSwitchingLogicRowBase;
import cl.hvac.bajabase.BSwitchingLogicRowBoolean;
import cl.hvac.bajabase.BSwitchingLogicRowEnum;
import cl.hvac.bajabase.BSwitchingLogicRowNumeric;
import cl.hvac.bajabase.BSwitchingLogicValueRefType;
import cl.hvac.base.BDelayType;
import cl.hvac.base.BRelationOperator;
import cl.hvac.util.BHvacLexicon;

import com.tridium.ui.theme.Theme;
import com.tridium.workbench.fieldeditors.BStatusValueFE;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableHeaderRenderer;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BSwitchingLogicEditor displays a custom workbench view for
 * editing switching logic components.
 */
@NiagaraType (
agent = @AgentOn (
  types = { "clHVAC:SwitchingLogic" },
  requiredPermissions = "ri"
)
)
@SuppressWarnings("deprecation")
public class BSwitchingLogicEditor extends BWbComponentView  
{

////////////////////////////////////////////////////////////////
//  Instantiate
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSwitchingLogicEditor.class);

////////////////////////////////////////////////////////////////
//  Fields
////////////////////////////////////////////////////////////////
  private final BButton addCaseButton = new BButton(BHvacLexicon.BUTTON_ADD_CASE);
  // Both delete buttons start disabled in the create*Buttons methods, and only the table
  // selections' updateTable overrides enable them again.
  private final BButton delCaseButton = new BButton(BHvacLexicon.BUTTON_DEL_CASE);
  
  private final BButton addLogicButton = new BButton(BHvacLexicon.BUTTON_ADD_LOGIC);
  private final BButton delLogicButton = new BButton(BHvacLexicon.BUTTON_DEL_LOGIC);
  
  // The three "..." buttons open the true value, false value and output delay dialogs;
  // configOutputValueButtons sets their commands during each load.
  private final BButton cfgTrueValueButton = new BButton("..."); 
  private final BButton cfgFalseValueButton = new BButton("..."); 
  private final BButton cfgOutputDelayButton = new BButton("..."); 
 
  // Each doLoadValue rebuilds both tables, and handlers and controllers reach them through these
  // fields, so the fields are null until the first load.
  private BTable casesTable = null; 
  private BTable logicTable = null; 
  
  // Lower bound, in characters, for the output panel text fields; doLoadValue widens them to the
  // longest value string.
  private static final int MIN_COLUMNS_OUTPUT_VALUES = 20;
  
  // The handlers keep these fields so they can refresh the displayed text after writing a new
  // value. The output reference field is created inline in doLoadValue and nothing in this class
  // refreshes it.
  private BTextField tfTrueValueRef = null; 
  private BTextField tfFalseValueRef = null; 
  private BTextField tfOutputDelay = null;   
 
  // Set in doLoadValue; every model, controller and handler reads and writes this live component
  // directly, not a copy.
  private BSwitchingLogic switchingLogic = null;

  // Dialog and field editor failures are logged here with a method prefix, and the action is then
  // dropped without an error dialog.
  private static final Logger LOG = Logger.getLogger("clHVAC");
  
////////////////////////////////////////////////////////////////
//  Operator methods
////////////////////////////////////////////////////////////////
  protected void doLoadValue(BObject value, Context context) throws Exception 
  {
    String msgPrefix = getType().getTypeName() + ".doLoadValue";
    super.doLoadValue(value, context);
    
    // Only BSwitchingLogic is supported; any other value aborts the load with an exception before
    // any widget is built, though after the superclass load has run.
    if (!(value instanceof BSwitchingLogic)) {
      throw new Exception("agent not applicable");
    }

    this.switchingLogic = (BSwitchingLogic)value;
    
    // cases panel
    BGridPane casesPane = new BGridPane(1);
    casesPane.setValign(BValign.top);
    
    // Because the model reads the live children, adding or removing a case needs only updateTable
    // on this model to show up.
    CasesModel casesModel = new CasesModel();
    this.casesTable = new ScrollTable(
    casesModel,  
    new CasesTableController(), 
    new CasesTableSelection(), 
    new CasesTableHeaderRenderer(casesModel),
    new TableCellRenderer());
    casesPane.add(null, this.casesTable);
    
    casesPane.add(null, createCaseButtons());
    
    BBorderPane casesBorderPane = new BBorderPane(casesPane, " " + BHvacLexicon.LABEL_SWITCH_CASES + " "); 
    
    // info panel
    BGridPane typeInfoPane = new BGridPane(3);
    typeInfoPane.setHalign(BHalign.left);
    typeInfoPane.setValign(BValign.top);
    // Legend for the prefixes used in the reference strings: "[con]" marks a linked value and
    // "[C]" a constant. The three grid columns hold prefix, "=" and text for each row.
    typeInfoPane.add(null, new BLabel("[con]"));
    typeInfoPane.add(null, new BLabel("="));
    typeInfoPane.add(null, new BLabel(BHvacLexicon.TYPE_INFO_CONNECTION));
    typeInfoPane.add(null, new BLabel("[C]"));
    typeInfoPane.add(null, new BLabel("="));
    typeInfoPane.add(null, new BLabel(BHvacLexicon.TYPE_INFO_CONSTANT));
    
    BBorderPane typeInfoBorderPane = new BBorderPane(typeInfoPane, " " + BHvacLexicon.LABEL_TYPE_INFO + " ");
    
    // output panel
    BLabel lblTrueValue = new BLabel(BHvacLexicon.LABEL_TRUE_VALUE);
    // Every reference string is built before any text field, so the string lengths can decide one
    // shared field width.
    String trueValueReference = 
    getInputValueReference(this.switchingLogic, this.switchingLogic.getSwlInTrue());
    
    BLabel lblFalseValue = new BLabel(BHvacLexicon.LABEL_FALSE_VALUE);
    String falseValueReference = 
    getInputValueReference(this.switchingLogic, this.switchingLogic.getSwlInFalse());
    
    BLabel lblOutput = new BLabel(BHvacLexicon.LABEL_OUTPUT);
    String outputValueReference =
    getOutputValueReference(this.switchingLogic, this.switchingLogic.getSwlOut());
    
    BLabel lblOutputDelay = new BLabel(BHvacLexicon.LABEL_OUTPUT_DELAY);
    // For example, an on delay of 90000 ms renders as the on tag, " 90 " and the seconds text.
    String outputDelay =
      getDelayAsString(this.switchingLogic.getOutDelayType(), this.switchingLogic.getOutDelayMillis());
    
    // The width is the largest of 20 and the four string lengths. With lengths 12, 24, 8 and 15
    // all three fields get 24 columns; the orElse fallback is not reached because the list always
    // holds five entries.
    List<Integer> valueVisibleColumns = new ArrayList<Integer>();
    valueVisibleColumns.add(MIN_COLUMNS_OUTPUT_VALUES);
    valueVisibleColumns.add(trueValueReference.length());
    valueVisibleColumns.add(falseValueReference.length());
    valueVisibleColumns.add(outputValueReference.length());
    valueVisibleColumns.add(outputDelay.length());
    int visibleColumns = valueVisibleColumns.stream().max(Integer::compareTo).orElse(MIN_COLUMNS_OUTPUT_VALUES);
    
    tfTrueValueRef = new BTextField(trueValueReference, visibleColumns, false);
    tfFalseValueRef = new BTextField(falseValueReference, visibleColumns, false);
    tfOutputDelay = new BTextField(outputDelay, visibleColumns, false);
    
    // Three cells per row: label, value field and "..." button. The output row has a BNullWidget
    // instead of a button, so the output cannot be configured from this panel.
    BGridPane outputPane = new BGridPane(3);
    outputPane.setValign(BValign.top);
    outputPane.setColumnAlign(BHalign.right);
    outputPane.add(null, lblTrueValue);
    outputPane.add(null, tfTrueValueRef);
    outputPane.add(null, cfgTrueValueButton);
    outputPane.add(null, lblFalseValue);
    outputPane.add(null, tfFalseValueRef);
    outputPane.add(null, cfgFalseValueButton);
    outputPane.add(null, lblOutput);
    outputPane.add(null, new BTextField(outputValueReference, visibleColumns, false));
    outputPane.add(null, new BNullWidget());
    outputPane.add(null, lblOutputDelay);
    outputPane.add(null, tfOutputDelay);
    outputPane.add(null, cfgOutputDelayButton);
    
    BBorderPane outputBorderPane = new BBorderPane(outputPane, " " + BHvacLexicon.LABEL_OUTPUT_VALUE + " ");
    
    // Must run after this.switchingLogic is set, because enabling the buttons reads the current
    // links; that decision is made once per load.
    configOutputValueButtons();
    
    // logic panel
    BGridPane logicPane = new BGridPane(1);
    
    LogicModel logicModel = new LogicModel();
    this.logicTable = new ScrollTable(
    logicModel,  
    new LogicTableController(), 
    new LogicTableSelection(), 
    new LogicTableHeaderRenderer(logicModel),
    new TableCellRenderer());
    logicPane.add(null, this.logicTable);
    
    logicPane.add(null, createLogicButtons());
    
    BBorderPane logicBorderPane = 
    new BBorderPane(logicPane, " " + BHvacLexicon.LABEL_SWITCHING_LOGIC_ROWS + " ");
    
    // content
    BGridPane topPane = new BGridPane(3);
    // Cases, legend and output panels sit side by side and fill their cells, so they share one row
    // height above the logic table.
    topPane.setRowAlign(BValign.fill);
    topPane.setColumnAlign(BHalign.fill);
    topPane.add(null, casesBorderPane);
    topPane.add(null, typeInfoBorderPane);
    topPane.add(null, outputBorderPane);
    
    BGridPane bottomPane = new BGridPane(1);
    bottomPane.add(null, logicBorderPane);
    
    BGridPane gridPane = new BGridPane(1);
    gridPane.setHalign(BHalign.left);
    gridPane.setValign(BValign.top);
    gridPane.add(null, topPane);
    gridPane.add(null, bottomPane);
    
    BBorderPane borderPane = new BBorderPane(gridPane, " " + BHvacLexicon.LABEL_SWITCHING_LOGIC + " ");
    
    setContent(borderPane);
  }

  // The handlers write every edit to the component as it is made, so saving only delegates to the
  // superclass.
  protected BObject doSaveValue(BObject value, Context cx) throws Exception {
    return super.doSaveValue(value, cx);
  }
  
  private BGridPane createCaseButtons() {
    
    BGridPane buttonsPane = new BGridPane(2);
    buttonsPane.setHalign(BHalign.left);
    buttonsPane.add(null, this.addCaseButton);
    buttonsPane.add(null, this.delCaseButton);
    
    // ReflectCommand binds to the handlers by name, so renaming onAddCasePressed or
    // onDelCasePressed means changing these strings too.
    this.addCaseButton.setCommand(new ReflectCommand(this, "", "onAddCasePressed"), false, false);
    this.delCaseButton.setCommand(new ReflectCommand(this, "", "onDelCasePressed"), false, false);
    // Starts disabled; CasesTableSelection.updateTable decides the enabled state from then on.
    this.delCaseButton.setEnabled(false);

    return buttonsPane;
  }
  
  private BGridPane createLogicButtons() {
    
    BGridPane buttonsPane = new BGridPane(2);
    buttonsPane.setHalign(BHalign.left);
    buttonsPane.add(null, this.addLogicButton);
    buttonsPane.add(null, this.delLogicButton);
    
    this.addLogicButton.setCommand(new ReflectCommand(this, "", "onAddLogicPressed"), false, false);
    this.delLogicButton.setCommand(new ReflectCommand(this, "", "onDelLogicPressed"), false, false);
    // Starts disabled; LogicTableSelection.updateTable decides the enabled state from then on.
    this.delLogicButton.setEnabled(false);

    return buttonsPane;
  }
  
  private String getInputValueReference(BSwitchingLogic switchingLogic, BStatusNumeric statusNumeric) {
    
    // Links are looked up on the switching logic for this input's property, and only the first
    // link is shown. Without a link, the constant value is shown with the "[C]" prefix.
    BLink[] links = switchingLogic.getLinks(statusNumeric.getPropertyInParent());
    if (links.length > 0) {
      
      BLink link = links[0];
      // The link is activated before its source component is read. The result joins the source
      // component's display name and the source slot's display name with a dot.
      link.activate();
      BComponent srcComp = link.getSourceComponent();
      return "[con] " + srcComp.getDisplayName(null) + "." + srcComp.getDisplayName(link.getSourceSlot(), null);
    }
    
    // The constant is shown through the struct's own string form after the "[C] " prefix.
    return "[C] " + statusNumeric;
  }
  
  // Unlike the inputs, the output is checked for knobs, which are outgoing links from the output
  // property. Only their presence matters, so the result is either a bare "[con]" with no target
  // name or the not-connected text.
  private String getOutputValueReference(BSwitchingLogic switchingLogic, BStatusNumeric statusNumeric) {

    Knob[] knobs = switchingLogic.getKnobs(statusNumeric.getPropertyInParent());
    if (knobs.length > 0) {
      return "[con]";
    }

    return BHvacLexicon.VALUE_NOT_CONNECTED;
  }
  
  // Each ReflectCommand is bound by method name. The true and false buttons are enabled only while
  // their input has no incoming link. The delay button is never disabled here.
  private void configOutputValueButtons() {
    
    cfgTrueValueButton.setCommand(new ReflectCommand(this, "", "onCfgTrueValuePressed"), false, false);
    BLink[] links = 
    this.switchingLogic.getLinks(this.switchingLogic.getSwlInTrue().getPropertyInParent());
    cfgTrueValueButton.setEnabled(links.length == 0); 
    
    cfgFalseValueButton.setCommand(new ReflectCommand(this, "", "onCfgFalseValuePressed"), false, false);
    links = 
    this.switchingLogic.getLinks(this.switchingLogic.getSwlInFalse().getPropertyInParent());
    cfgFalseValueButton.setEnabled(links.length == 0); 

    cfgOutputDelayButton.setCommand(new ReflectCommand(this, "", "onCfgOutputDelayPressed"), false, false);
  }
  
  // Picks the next free slot name. With N existing cases it tries "Case" followed by N (plain
  // "Case" when N is 0) and counts up until switchingLogic.get finds nothing. For example, with
  // Case and Case2 present N is 2, "Case2" is taken, and the new case is named "Case3".
  public void onAddCasePressed() {
    
    BSwitchingLogicCol[] switchCases = 
    (BSwitchingLogicCol[])this.switchingLogic.getChildren(BSwitchingLogicCol.class);
    int colCount = switchCases.length;
    
    String defaultColName = "Case";
    String colName = defaultColName;
    if (colCount > 0) {
      colName += colCount;
    }
    
    while (this.switchingLogic.get(colName) != null) {
      colCount += 1;
      colName = defaultColName + colCount;
    }
    
    // The new case becomes a direct child, which adds a row to the cases table and a truth-table
    // column to the logic table.
    switchingLogic.add(colName, new BSwitchingLogicCol());
    
    // Only the cases table is refreshed here; the logic table takes its column count from the case
    // count on each call.
    this.casesTable.getModel().updateTable();
    
    if (this.casesTable.getModel().getRowCount() > 5) {
      this.logicTable.sizeColumnsToFit();
    }
    
  }
  
  // Selected indices are turned into slot names before any removal, because each remove shifts
  // positions in getChildren and later indices would then point at the wrong case.
  public void onDelCasePressed() {
    
    CasesModel casesModel = 
    (CasesModel)this.casesTable.getModel();
    
    BSwitchingLogicCol[] switchCases = 
    (BSwitchingLogicCol[])this.switchingLogic.getChildren(BSwitchingLogicCol.class);
    
    TableSelection selection = this.casesTable.getSelection();
    List<String> caseNames = new ArrayList<String>();
    for (int caseIndex : selection.getRows()) {
      caseNames.add(switchCases[caseIndex].getName());
    }
    
    // The selection is cleared before removal, so it holds no index past the reduced row count.
    selection.deselectAll();
    
    for (String caseName : caseNames) {
      switchingLogic.remove(caseName);
    }
    
    casesModel.updateTable();
    // The logic table is refreshed as well, because each removed case was one of its truth-table
    // columns.
    this.logicTable.getModel().updateTable();
    
    if (this.casesTable.getModel().getRowCount() > 5) {
      this.logicTable.sizeColumnsToFit();
    }
  }
  
  // Asks for the row type in a radio-button dialog, numeric by default, creates the matching row
  // component and adds it under a generated name. Naming follows onAddCasePressed; with rows Row,
  // Row1 and Row2 present it tries "Row3".
  public void onAddLogicPressed() throws Exception {
    
    // create toggle commands
    SelectNumericRow selectNumericRow = new SelectNumericRow();
    SelectBooleanRow selectBooleanRow = new SelectBooleanRow();
    SelectEnumRow selectEnumRow = new SelectEnumRow();

    // The toggle group makes the three radio buttons exclusive, so one of the isSelected checks
    // below picks the row type.
    ToggleCommandGroup<ToggleCommand> selectGroup = new ToggleCommandGroup<ToggleCommand>();
    selectGroup.add(selectNumericRow);
    selectGroup.add(selectBooleanRow);
    selectGroup.add(selectEnumRow);
    
    // create the toggle buttons
    BRadioButton rbRowNumeric = new BRadioButton(selectNumericRow);
    BRadioButton rbRowBoolean = new BRadioButton(selectBooleanRow);
    BRadioButton rbRowEnum = new BRadioButton(selectEnumRow);
    rbRowNumeric.setSelected(true);
    
    // display the choice dialog and go on only if it was confirmed
    BGridPane dlgPane = new BGridPane(1);
    dlgPane.add(null, rbRowNumeric);
    dlgPane.add(null, rbRowBoolean);
    dlgPane.add(null, rbRowEnum);
    // Any return value other than 1 leaves the component unchanged.
    if (1 != 
        BDialog.open(this, BHvacLexicon.TITLE_SELECT_ROW_TYPE, dlgPane, 3))
    {
      return;
    }
    
    // create a new BSwitchingLogicRow according user selection 
    BValue logicRow;
    if (rbRowNumeric.isSelected()) {
      logicRow = new BSwitchingLogicRowNumeric();
    }
    else if (rbRowBoolean.isSelected()) {
      logicRow = new BSwitchingLogicRowBoolean();
    }
    else if (rbRowEnum.isSelected()) {
      logicRow = new BSwitchingLogicRowEnum();
    }
    else {throw new Exception("unhandled type of logic row");}
    
    // Rows of all three types are counted together, so numeric, boolean and enum rows share one
    // naming sequence.
    BSwitchingLogicRowBase[] switchRows = 
    (BSwitchingLogicRowBase[])this.switchingLogic.getChildren(BSwitchingLogicRowBase.class);
    int rowCount = switchRows.length;
    
    String defaultRowName = "Row";
    String rowName = defaultRowName;
    if (rowCount > 0) {
      rowName += rowCount;
    }
    
    while (this.switchingLogic.get(rowName) != null) {
      rowCount += 1;
      rowName = defaultRowName + rowCount;
    }
    
    this.switchingLogic.add(rowName, (BValue)logicRow);
    
    // Adding a row changes only the logic table's row count; the cases table is not affected.
    this.logicTable.getModel().updateTable();
  }
  
  // Uses the same two-phase removal as onDelCasePressed: names are collected from the selected
  // indices, the selection is cleared, and then the rows are removed by name.
  public void onDelLogicPressed() {
    
    LogicModel logicModel = (LogicModel)this.logicTable.getModel();
    
    BSwitchingLogicRowBase[] rows = 
    (BSwitchingLogicRowBase[])this.switchingLogic.getChildren(BSwitchingLogicRowBase.class);
    
    TableSelection selection = this.logicTable.getSelection();
    List<String> rowNames = new ArrayList<String>();
    for (int rowIndex : selection.getRows()) {
      rowNames.add(rows[rowIndex].getName());
    }
    
    selection.deselectAll();
    
    for (String rowName : rowNames) {
      switchingLogic.remove(rowName);
    }
    
    logicModel.updateTable();
  }
  
  // Edits a copy of the true input in a dialog. A null result, from cancel or a failed save,
  // leaves the component untouched.
  public void onCfgTrueValuePressed() {
    
    BStatusNumeric oldTrueValue = this.switchingLogic.getSwlInTrue();
    BStatusNumeric newTrueValue = 
    cfgInputValueDialog(oldTrueValue, BHvacLexicon.TITLE_CONFIG_TRUE_VALUE);
    if (newTrueValue == null) {
      return;
    }
    
    // Status and value are written into the existing struct rather than replacing it, and only
    // when the result differs, so confirming an unchanged value writes nothing. The reference text
    // is rebuilt afterwards.
    if (!oldTrueValue.equivalent(newTrueValue)) {
      this.switchingLogic.getSwlInTrue().setStatus(newTrueValue.getStatus());
      this.switchingLogic.getSwlInTrue().setValue(newTrueValue.getValue());
      tfTrueValueRef.setText(getInputValueReference(this.switchingLogic, this.switchingLogic.getSwlInTrue()));  
    }
    
  }
  
  // Same steps as onCfgTrueValuePressed, applied to the false input and tfFalseValueRef.
  public void onCfgFalseValuePressed() {
    
    BStatusNumeric oldFalseValue = this.switchingLogic.getSwlInFalse();
    BStatusNumeric newFalseValue = 
    cfgInputValueDialog(oldFalseValue, BHvacLexicon.TITLE_CONFIG_FALSE_VALUE);
    if (newFalseValue == null) {
      return;
    }
    
    if (!oldFalseValue.equivalent(newFalseValue)) {
      this.switchingLogic.getSwlInFalse().setStatus(newFalseValue.getStatus());
      this.switchingLogic.getSwlInFalse().setValue(newFalseValue.getValue());
      tfFalseValueRef.setText(getInputValueReference(this.switchingLogic, this.switchingLogic.getSwlInFalse()));   
    }

  }
  
  // Returns the edited copy, or null when the dialog was not confirmed or the field editor failed
  // to save. The input passed in is not modified here.
  private BStatusNumeric cfgInputValueDialog(BStatusNumeric inputValue, String title) {
    
    String msgPrefix = getType().getTypeName() + ".cfgInputValueDialog"; 
    
    // A deep copy is loaded, so editing in the dialog does not reach the live property before the
    // caller applies it.
    BStatusNumeric newInputValue = (BStatusNumeric)inputValue.newCopy(true);
    BStatusValueFE editor = new BStatusValueFE();
    editor.loadValue(newInputValue);
    // The editor's content is cast to an expandable pane and expanded, so the status and value
    // fields show without an extra click; any other content type would throw ClassCastException
    // here.
    BExpandablePane expander = (BExpandablePane)editor.getContent();
    expander.setExpanded(true);
    
    if (1 != 
        BDialog.open(this, title, editor, 3))
    {
        return null;
    }

    try
    {
      return (BStatusNumeric)editor.saveValue();
    }
    catch (Exception exc)
    {
      LOG.severe(MessageFormat.format("{0} exception in field editor for ''{1}'': {2}",
                  msgPrefix,
                  title,
                  exc));
      return null;
    }

  }
  
  // Converts the stored milliseconds into the value and unit pair the dialog edits, then converts
  // the result back. For example, 7200000 ms opens as 2 hours, and entering 30 minutes stores
  // 1800000 ms.
  public void onCfgOutputDelayPressed() {
    
    String msgPrefix = getType().getTypeName() + ".onCfgOutputDelayPressed";
    
    BDelayType delayType = this.switchingLogic.getOutDelayType();
    long delayMillis = this.switchingLogic.getOutDelayMillis();
    long delayValue = getDelayValue(delayType, delayMillis);
    BSwitchingLogicDelayUnit delayUnit = getDelayUnit(delayType, delayMillis);

    BSwitchingLogicEditOutputDelay args = new BSwitchingLogicEditOutputDelay();
    args.setDelayType(delayType);
    args.setDelayValue(delayValue);
    args.setDelayUnit(delayUnit);
    
    // Display the dialog to edit the output delay values
    try
    {
      // The dialog returns null when it is cancelled; an exception is logged and the change is
      // dropped.
      args = 
      (BSwitchingLogicEditOutputDelay)BWbFieldEditor.dialog(this, BHvacLexicon.TITLE_CONFIG_OUTPUT_DELAY, args, null);
    }
    catch (Exception exc)
    {
      LOG.severe(MessageFormat.format("{0} exception in field editor: {1}",
                 msgPrefix,
                 exc));
      return;
    }
    
    if (args == null) {
      return;
    }
    
    // The delay type is written even when unchanged; the milliseconds are recomputed from value
    // and unit below.
    this.switchingLogic.setOutDelayType(args.getDelayType());
    delayValue = args.getDelayValue();
    delayUnit = args.getDelayUnit();
    
    // Converts by unit, and any other unit counts as milliseconds. This is plain long
    // multiplication, so 3 hours gives 3 * 3600000 = 10800000.
    if (delayUnit.equals(BSwitchingLogicDelayUnit.hours)) {
      delayMillis = delayValue * 60L * 60L * 1000L;
    } else if (delayUnit.equals(BSwitchingLogicDelayUnit.minutes)) {
      delayMillis = delayValue * 60L * 1000L;
    } else if (delayUnit.equals(BSwitchingLogicDelayUnit.seconds)) {
      delayMillis = delayValue * 1000L;
    } else {
      delayMillis = delayValue;
    }
    
    this.switchingLogic.setOutDelayMillis(delayMillis);
    
    // The text is rebuilt from values read back from the component, not from the dialog args.
    tfOutputDelay.setText(getDelayAsString(this.switchingLogic.getOutDelayType(), this.switchingLogic.getOutDelayMillis()));
    
    return;
  }
  
  // Builds "<type tag> <value> <unit>" for on, off and onOff delays. Any other type, including
  // none, returns only the none tag with no value or unit. For example, onOff with 60000 ms gives
  // the onOff tag, " 1 " and the minutes text.
  private static String getDelayAsString(BDelayType delayType, long delayMillis) {
    
    String delayString = "";
    if (BDelayType.on.equals(delayType)) {
      delayString += BDelayType.on.getDisplayTag(null);
    } else if (BDelayType.off.equals(delayType)) {
      delayString += BDelayType.off.getDisplayTag(null);
    } else if (BDelayType.onOff.equals(delayType)) {
      delayString += BDelayType.onOff.getDisplayTag(null);
    }
    else {
      return BDelayType.none.getDisplayTag(null);
    }
    
    delayString += " " + getDelayValue(delayType, delayMillis) + " ";
    BSwitchingLogicDelayUnit delayUnit = getDelayUnit(delayType, delayMillis);
    if (BSwitchingLogicDelayUnit.hours.equals(delayUnit)) {
      delayString += BHvacLexicon.DELAY_UNIT_HOURS;
    } else if (BSwitchingLogicDelayUnit.minutes.equals(delayUnit)) {
      delayString += BHvacLexicon.DELAY_UNIT_MINUTES;
    } else if (BSwitchingLogicDelayUnit.seconds.equals(delayUnit)) {
      delayString += BHvacLexicon.DELAY_UNIT_SECONDS;
    } else {
      delayString += BHvacLexicon.DELAY_UNIT_MILLI_SECONDS;
    }
    
    return delayString;
  }

  // Gives the milliseconds in the largest unit that divides them exactly, and is used with
  // getDelayUnit, which makes the same decisions. For example, 90000 ms is 90 whole seconds, and
  // 90 is not a multiple of 60, so 90 is returned; 7200000 ms becomes 120 minutes and then 2
  // hours. A none delay returns 0.
  private static long getDelayValue(BDelayType delayType, long delayMillis) {
    
    if (BDelayType.none.equals(delayType)) {
      return 0;
    }
    
    long delaySeconds;
    long delayMinutes;

    // A value that is not whole seconds stays in milliseconds, for example 1500. Zero passes every
    // divisibility test and comes out as 0 hours.
    if (delayMillis % 1000 != 0) {
      return delayMillis;
    }

    delaySeconds = delayMillis / 1000;
    if (delaySeconds % 60 != 0) {
      return delaySeconds;
    }
    
    delayMinutes = delaySeconds / 60;
    if (delayMinutes % 60 != 0) {
      return delayMinutes;
    }
    
    return delayMinutes / 60;
  }
  
  // Must make the same decisions as getDelayValue, so that a value and unit read together describe
  // the same duration. A none delay reports seconds, which goes with the value 0.
  private static BSwitchingLogicDelayUnit getDelayUnit(BDelayType delayType, long delayMillis) {
    
    if (BDelayType.none.equals(delayType)) {
      return BSwitchingLogicDelayUnit.seconds;
    }
    
    long delaySeconds;
    long delayMinutes;

    if (delayMillis % 1000 != 0) {
      return BSwitchingLogicDelayUnit.milliseconds;
    }

    delaySeconds = delayMillis / 1000;
    if (delaySeconds % 60 != 0) {
      return BSwitchingLogicDelayUnit.seconds;
    }
    
    delayMinutes = delaySeconds / 60;
    if (delayMinutes % 60 != 0) {
      return BSwitchingLogicDelayUnit.minutes;
    }
    
    return BSwitchingLogicDelayUnit.hours;
  }

////////////////////////////////////////////////////////////////
//  CasesModel
////////////////////////////////////////////////////////////////
  
  private class CasesModel extends TableModel{

    /**
     * Each call re-reads the BSwitchingLogicCol children, so the table always shows the current
     * cases and a row index is a position in getChildren.
     */
    public int getRowCount()
    {
      return ((BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class)).length;
    }

    public int getColumnCount()
    {
      // Case name, delay type, delay value and delay unit.
      return 4;
    }

    public String getColumnName(int col)
    {
      switch(col)
      {
        case 0: return BHvacLexicon.COL_HEADER_SWITCH_CASE;
        case 1: return BHvacLexicon.COL_HEADER_DELAY_TYPE;
        case 2: return BHvacLexicon.COL_HEADER_DELAY_VALUE;
        case 3: return BHvacLexicon.COL_HEADER_DELAY_UNIT;
        default: throw new IllegalStateException();
      }
    }

    public Object getValueAt(int row, int col)
    {
      BSwitchingLogicCol[] switchCases = 
      (BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class);
      
      // The case is leased with depth 1 so its properties are current before the row is read.
      BSwitchingLogicCol switchCase = switchCases[row];
      switchCase.lease(1);
      
      BDelayType delayType = switchCase.getDelayType();
      long delayMillis = switchCase.getDelayMillis();

      switch(col) 
      {
        case 0:   return switchCase.getDisplayName(null);
        case 1:   return delayType.getDisplayTag(null);
        case 2: 
          // For a none delay the value and unit cells are left empty, rather than showing the 0
          // and seconds that the helpers would return.
          if (BDelayType.none.equals(delayType)) {
            return "";
          }
          else {
            return "" + getDelayValue(delayType, delayMillis);
          }
        case 3: 
          if (BDelayType.none.equals(delayType)) {
            return "";
          }
          else {
            return getDelayUnit(delayType, delayMillis).getDisplayTag(null);
          }
        default: throw new IllegalStateException();
      }
    }
    
  }
  
////////////////////////////////////////////////////////////////
//  CasesTableController
////////////////////////////////////////////////////////////////
  
  private class CasesTableController extends TableController {

    /**
     * A double-click on any cell edits the whole case. Name, delay type, value and unit are loaded
     * into args and shown in a field editor dialog; if confirmed and valid, they are written back
     * to the case and the table is refreshed.
     */
    protected void cellDoubleClicked(BMouseEvent event, int row, int column) {
      
      String msgPrefix = this.getClass().getSimpleName() + ".cellDoubleClicked";
    
      super.cellDoubleClicked(event, row, column);
      
      BSwitchingLogicCol[] switchCases = 
      (BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class);
      
      BSwitchingLogicCol switchCase = switchCases[row];
      // Leased so the delay properties used to fill the dialog are current.
      switchCase.lease(1);
      String oldCaseName = switchCase.getDisplayName(null);
      
      BDelayType delayType = switchCase.getDelayType();
      long delayMillis = switchCase.getDelayMillis();
      
      long delayValue = getDelayValue(delayType, delayMillis);
      BSwitchingLogicDelayUnit delayUnit = getDelayUnit(delayType, delayMillis);
      
      BSwitchingLogicEditCaseArgs args = new BSwitchingLogicEditCaseArgs();
      args.setCaseName(oldCaseName);
      args.setDelayType(delayType);
      args.setDelayValue(delayValue);
      args.setDelayUnit(delayUnit);
      
      String title = BHvacLexicon.getSwitchingLogicTitleEditCase(oldCaseName); 
      
      // Display the Switch Case edit dialog
      try
      {
        args = (BSwitchingLogicEditCaseArgs)BWbFieldEditor.dialog(BSwitchingLogicEditor.this, title, args, null);
      }
      catch (Exception exc)
      {
        LOG.severe(MessageFormat.format("{0} exception in field editor: {1}",
                   msgPrefix,
                   exc));
        return;
      }
      
      if (args == null) {
        return;
      }

      // An empty name is rejected with an error dialog, and nothing is saved, not even the delay.
      String newCaseName = args.getCaseName();
      if (newCaseName.isEmpty()) {
        BDialog.error(BSwitchingLogicEditor.this, BHvacLexicon.TITLE_ERROR_MSG_BOX, BHvacLexicon.ERROR_EMPTY_CASE_NAME);
        return;
      }
      
      // The new name is checked in escaped form against every slot on the switching logic, not
      // only against cases. Keeping the old name skips this check.
      if (!oldCaseName.equals(newCaseName)) {
        if (switchingLogic.get(SlotPath.escape(newCaseName)) != null) {
          BDialog.error(BSwitchingLogicEditor.this, BHvacLexicon.TITLE_ERROR_MSG_BOX, BHvacLexicon.getErrorMsgCaseNameInUse(newCaseName));
          return;
        }
      }
      
      // If the new name is not empty and is not the same as the old name,
      // then we update the Switch case name
      if (!oldCaseName.equals(newCaseName)) {
        // The comparison above uses the unescaped display name, while the slot is renamed to its
        // escaped form.
        switchingLogic.rename(switchCase.getPropertyInParent(), SlotPath.escape(newCaseName));
      }

      switchCase.setDelayType(args.getDelayType());
      delayValue = args.getDelayValue();
      delayUnit = args.getDelayUnit();
      
      // Same unit-to-millisecond conversion as onCfgOutputDelayPressed; the delay type and
      // milliseconds are written even if they did not change.
      if (delayUnit.equals(BSwitchingLogicDelayUnit.hours)) {
        delayMillis = delayValue * 60L * 60L * 1000L;
      } else if (delayUnit.equals(BSwitchingLogicDelayUnit.minutes)) {
        delayMillis = delayValue * 60L * 1000L;
      } else if (delayUnit.equals(BSwitchingLogicDelayUnit.seconds)) {
        delayMillis = delayValue * 1000L;
      } else {
        delayMillis = delayValue;
      }
      
      switchCase.setDelayMillis(delayMillis);
  
      // Update the table
      casesTable.getModel().updateTable();
    
    }

  }
  
////////////////////////////////////////////////////////////////
//  CasesTableSelection
////////////////////////////////////////////////////////////////
  
  private class CasesTableSelection extends TableSelection {
    /**
     * Runs on every refresh of the table. The delete button's enabled state follows this
     * selection's getRowCount(), starting from the disabled state set in createCaseButtons.
     */
    public void updateTable() {
      super.updateTable();
      delCaseButton.setEnabled(this.getRowCount() > 0);
    }
      
  }
  
////////////////////////////////////////////////////////////////
//  CasesTableHeaderRenderer
////////////////////////////////////////////////////////////////
  
  private static class CasesTableHeaderRenderer extends TableHeaderRenderer {
    
    private final CasesModel casesModel;

    public CasesTableHeaderRenderer(CasesModel casesModel) {
      this.casesModel = casesModel; 
    }
    
    /**
     * Only the last column's header gets 16 added to its preferred width; the other columns keep
     * the default.
     */
    @Override 
    public double getPreferredHeaderWidth(Header header) {
      double headerWidth = super.getPreferredHeaderWidth(header);
      // The column count is read from the model on each call, so the widened column is always the
      // current last one.
      if (header.column == casesModel.getColumnCount() - 1) {
        headerWidth += 16;
      }
      return headerWidth ;
    }

  }

  
////////////////////////////////////////////////////////////////
//  LogicModel
////////////////////////////////////////////////////////////////
  
  private class LogicModel extends TableModel
  {

    public int getRowCount()
    {
      return ((BSwitchingLogicRowBase[])switchingLogic.getChildren(BSwitchingLogicRowBase.class)).length;
    }

    public int getColumnCount()
    {
      // Nine fixed columns plus one per case; for example, 3 cases give 12 columns.
      return 
      9 + ((BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class)).length;
    }

    public String getColumnName(int col)
    {
      switch(col)
      {
        case 0: return BHvacLexicon.COL_HEADER_ROW_TYPE;
        case 1: return BHvacLexicon.COL_HEADER_INPUT_NAME;
        case 2: return BHvacLexicon.COL_HEADER_ACTUAL_VALUE;
        case 3: return BHvacLexicon.COL_HEADER_CONDITION;
        case 4: return BHvacLexicon.COL_HEADER_COMPARISON_VALUE;
        case 5: return BHvacLexicon.COL_HEADER_HYSTERESIS;
        case 6: return BHvacLexicon.COL_HEADER_DELAY_TYPE;
        case 7: return BHvacLexicon.COL_HEADER_DELAY_VALUE;
        case 8: return BHvacLexicon.COL_HEADER_DELAY_UNIT;
        default: 
          // Column 9 + i is named after case i in getChildren order; with 12 columns, column 11
          // shows the third case's display name.
          if (col >= 9 && col < getColumnCount()) {
            BSwitchingLogicCol[] columns = 
            (BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class);  
            return columns[col - 9].getDisplayName(null);
          }
          else {
            throw new IllegalStateException();
          }
      }
    }

    public Object getValueAt(int row, int col)
    {
      BSwitchingLogicRowBase[] logicRows = 
      (BSwitchingLogicRowBase[])switchingLogic.getChildren(BSwitchingLogicRowBase.class);
      
      BSwitchingLogicRowBase logicRow = logicRows[row];
      // Leased so the row's properties are current before its cells are read.
      logicRow.lease(1);
      
      BDelayType delayType = logicRow.getDelayType();
      long delayMillis = logicRow.getDelayMillis();

      switch(col) 
      {
        // The row type comes from the runtime class; any other subclass of BSwitchingLogicRowBase
        // shows the unknown text.
        case 0: 
          if (logicRow instanceof BSwitchingLogicRowNumeric) {
            return BHvacLexicon.ROW_TYPE_NUMERIC;
          }
          else if (logicRow instanceof BSwitchingLogicRowEnum) {
            return BHvacLexicon.ROW_TYPE_ENUM;
          }
          else if (logicRow instanceof BSwitchingLogicRowBoolean) {
            return BHvacLexicon.ROW_TYPE_BOOLEAN;
          }
          else {
            return BHvacLexicon.ROW_TYPE_UNKNOWN;
          }
        case 1: return logicRow.getDisplayName(null);
        case 2: return getActualValueReference(logicRow);  
        case 3: return logicRow.getCondition();
        case 4: return getComparisonValueReference(logicRow);
        case 5: return getHysteresisValueReference(logicRow);
        case 6: return delayType.getDisplayTag(null);
        case 7: 
          if (BDelayType.none.equals(delayType)) {
            return "";
          }
          else {
            return "" + getDelayValue(delayType, delayMillis);
          }
        case 8: 
          if (BDelayType.none.equals(delayType)) {
            return "";
          }
          else {
            return getDelayUnit(delayType, delayMillis).getDisplayTag(null);
          }
        default: 
          if (col >= 9 && col < getColumnCount()) {
            BSwitchingLogicCol[] columns = 
            (BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class); 
            
            // Truth-table cells come from case (col - 9). That case's vector is indexed by logic
            // row, so the row index must match the logic rows' getChildren order.
            BSwitchingLogicConnTypeVector truthTableValues = 
            columns[col - 9].getTruthTableValues();
            
            return truthTableValues.getTruthTableValueTag(row);
            
          }
          else {
            throw new IllegalStateException();
          }
      }
    }

    /**
     * A linked value shows "[con]" and the name from getLinkSourceDispName; otherwise it shows
     * "#[C] " and the constant. Only the first link counts, and an unhandled row class throws
     * IllegalStateException.
     */
    private String getActualValueReference(BSwitchingLogicRowBase logicRow) {
      
      BLink[] links = logicRow.getLinks(logicRow.getValueProperty());
      if (links.length > 0) {
        return "[con]" + getLinkSourceDispName(links[0]);
      }
      
      // if the value is not received by a link, print it as a constant
      if (logicRow instanceof BSwitchingLogicRowNumeric) {
        return "#[C] " + ((BSwitchingLogicRowNumeric)logicRow).getValue();
      } else if (logicRow instanceof BSwitchingLogicRowEnum) {
        return "#[C] " + ((BSwitchingLogicRowEnum)logicRow).getValue();
      } else if (logicRow instanceof BSwitchingLogicRowBoolean) {
        return "#[C] " + ((BSwitchingLogicRowBoolean)logicRow).getValue();
      }
      else {
        throw new IllegalStateException();
      }

    }
    
    /**
     * Same link-or-constant rule as getActualValueReference, applied to the comparison property.
     */
    private String getComparisonValueReference(BSwitchingLogicRowBase logicRow) {
      
      BLink[] links = logicRow.getLinks(logicRow.getComparisonProperty());
      if (links.length > 0) {
        return "[con]" + getLinkSourceDispName(links[0]);
      }
      
      // if the value is not received by a link, print it as a constant
      if (logicRow instanceof BSwitchingLogicRowNumeric) {
        return "#[C] " + ((BSwitchingLogicRowNumeric)logicRow).getComparison();
      } else if (logicRow instanceof BSwitchingLogicRowEnum) {
        return "#[C] " + ((BSwitchingLogicRowEnum)logicRow).getComparison();
      } else if (logicRow instanceof BSwitchingLogicRowBoolean) {
        return "#[C] " + ((BSwitchingLogicRowBoolean)logicRow).getComparison();
      }
      else {
        throw new IllegalStateException();
      }
    
    }
    
    /**
     * Rows without a hysteresis property get an empty cell; otherwise the same link-or-constant
     * rule applies.
     */
    private String getHysteresisValueReference(BSwitchingLogicRowBase logicRow) {
      
      Property hystProp = logicRow.getHysteresisProperty();
      if (hystProp == null) {
        return "";
      }
      
      BLink[] links = logicRow.getLinks(hystProp);
      if (links.length > 0) {
        return "[con]" + getLinkSourceDispName(links[0]);
      }
      
      // if the value is not received by a link, print it as a constant
      return "#[C] " + logicRow.getHysteresis();
    
    }
    
    /**
     * Works out the name shown after "[con]". A direct link shows its source component and slot.
     * When the source is a composite slot, the name comes instead from the first link feeding that
     * composite, one level back: a row fed through composite "Row1.value" on the switching logic,
     * which is itself linked from Sensor.out, shows " Sensor.out". A composite with no incoming
     * link gives an empty string.
     */
    private String getLinkSourceDispName(BLink link) {
      
      link.activate();
      BComponent srcComp = link.getSourceComponent();
      Slot srcSlot = link.getSourceSlot();
      
      if (!Flags.isComposite(srcComp, srcSlot)) {
        return " " + srcComp.getDisplayName(null) + "." + srcComp.getDisplayName(srcSlot, null);
      }
      
      // If it is a composite, and there is a link to the composite, get the source component and property
      BLink[] links = srcComp.getLinks(srcSlot);
      if (links.length > 0) {
        link = links[0];
        link.activate();
        srcComp = link.getSourceComponent();
        srcSlot = link.getSourceSlot();
        return " " + srcComp.getDisplayName(null) + "." + srcComp.getDisplayName(srcSlot, null);
      }
      
      return "";
     
    }
    
  }
  
////////////////////////////////////////////////////////////////
//  LogicTableController
////////////////////////////////////////////////////////////////
  
  private class LogicTableController extends TableController {
    
  /**
   * Snapshot of the row's actual value for the edit dialog. The ref type is connection when a link
   * feeds the value property and constant otherwise, and a deep copy of the status value means
   * edits in the dialog do not reach the row.
   */
  private BSwitchingLogicEditValueReference getActualValueReference(BSwitchingLogicRowBase logicRow) {
      
      BSwitchingLogicEditValueReference valueRef = new BSwitchingLogicEditValueReference();
      
      BLink[] links = logicRow.getLinks(logicRow.getValueProperty());
      if (links.length > 0) {
        valueRef.setRefType(BSwitchingLogicValueRefType.connection);
      }
      else {
        valueRef.setRefType(BSwitchingLogicValueRefType.constant);
      }
      
      valueRef.setValue(((BStatusValue)logicRow.getActualStatusValue()).newCopy(true));
      return valueRef;

    }
    
    /**
     * handleComposite first adds or removes the link structure to match the chosen ref type; then
     * value and status are copied into the row's existing status value.
     */
    private void setActualValueReference(
      BSwitchingLogicRowBase logicRow, BSwitchingLogicEditValueReference valueRef) {
      
      handleComposite(logicRow, logicRow.getValueProperty(), valueRef.getRefType());
      
      BStatusValue statusValue = (BStatusValue)valueRef.getValue();
      logicRow.getActualStatusValue().setValueValue(statusValue.getValueValue());
      logicRow.getActualStatusValue().setStatus(statusValue.getStatus());
      
      return;
  
    }
    
    /**
     * Same snapshot as getActualValueReference, taken from the comparison property and its status
     * value.
     */
    private BSwitchingLogicEditValueReference getComparisonValueReference(BSwitchingLogicRowBase logicRow) {
      
      BSwitchingLogicEditValueReference valueRef = new BSwitchingLogicEditValueReference();
      
      BLink[] links = logicRow.getLinks(logicRow.getComparisonProperty());
      if (links.length > 0) {
        valueRef.setRefType(BSwitchingLogicValueRefType.connection);
      }
      else {
        valueRef.setRefType(BSwitchingLogicValueRefType.constant);
      }
      
      valueRef.setValue(((BStatusValue)logicRow.getComparisonStatusValue()).newCopy(true));
      return valueRef;
  
    }
    
    /**
     * Same steps as setActualValueReference, applied to the comparison property.
     */
    private void setComparisonValueReference(
      BSwitchingLogicRowBase logicRow, BSwitchingLogicEditValueReference valueRef) {
      
      handleComposite(logicRow, logicRow.getComparisonProperty(), valueRef.getRefType());
      
      BStatusValue statusValue = (BStatusValue)valueRef.getValue();
      logicRow.getComparisonStatusValue().setValueValue(statusValue.getValueValue());
      logicRow.getComparisonStatusValue().setStatus(statusValue.getStatus());
      
      return;

    }
    
    /**
     * Without a hysteresis property the link list is empty, so the ref type is constant, but the
     * status value is still copied.
     */
    private BSwitchingLogicEditValueReference getHysteresisReference(BSwitchingLogicRowBase logicRow) {
      
      BSwitchingLogicEditValueReference valueRef = new BSwitchingLogicEditValueReference();
      
      Property hystProp = logicRow.getHysteresisProperty();
      BLink[] links;
      if (hystProp == null) {
        links = new BLink[0];  
      }
      else {
        links = logicRow.getLinks(hystProp);
      }
      
      if (links.length > 0) {
        valueRef.setRefType(BSwitchingLogicValueRefType.connection);
      }
      else {
        valueRef.setRefType(BSwitchingLogicValueRefType.constant);
      }
      
      valueRef.setValue(((BStatusValue)logicRow.getHysteresisStatusValue()).newCopy(true));
      return valueRef;
  
    }
    
    /**
     * Rows with no hysteresis property are left unchanged.
     */
    private void setHysteresisReference(
      BSwitchingLogicRowBase logicRow, BSwitchingLogicEditValueReference valueRef) {
      
      Property hystProp = logicRow.getHysteresisProperty();
      if (hystProp == null) {
        return;
      }
      
      handleComposite(logicRow, hystProp, valueRef.getRefType());
      
      BStatusValue statusValue = (BStatusValue)valueRef.getValue();
      logicRow.getHysteresisStatusValue().setValueValue(statusValue.getValueValue());
      logicRow.getHysteresisStatusValue().setStatus(statusValue.getStatus());
      
      return;

    }
    
    /**
     * Makes the link structure of one row property match the chosen ref type. Choosing connection
     * when no link exists creates a property on the switching logic named "<row name>.<property
     * name>" (escaped), of the row property's type and with its flags and facets, and links it to
     * the row property. Choosing constant removes the first incoming link, and when that link
     * comes from such a composite on the switching logic, the composite and the links into it are
     * removed too. Choosing connection when a link already exists changes nothing.
     */
    private void handleComposite(BSwitchingLogicRowBase logicRow, Property prop, BSwitchingLogicValueRefType refType) {
      
      // Find the link to the logic row property
      BLink[] links = logicRow.getLinks(prop);
      BLink linkToRowProp = links.length > 0? links[0] : null;
      
      if (BSwitchingLogicValueRefType.connection.equals(refType)) {
        if (linkToRowProp == null) {
          // create the property "<rowName>.<propName>" on the switching logic and link it to the row property
          String compositePropName = SlotPath.escape(logicRow.getName() + "." + prop.getName());
          
          // A fresh instance of the property's type; the row's current value is not copied into
          // it.
          BValue value = (BValue)prop.getType().getInstance();
          
          int flags = logicRow.getFlags(prop);
          flags = flags | 0x1000;
          
          BFacets facets = logicRow.getSlotFacets(prop);
          if (facets == null) {
            facets = BFacets.NULL;
          }
          
          switchingLogic.add(compositePropName, value, flags, facets, null);
          
          // The source is addressed by the switching logic's handle ord and the new slot name, and
          // the target is the row property of the same name.
          BLink link = new BLink(switchingLogic.getHandleOrd(), compositePropName, prop.getName(), true);
          logicRow.add(null, link, 4096, BFacets.NULL, null);
        }
      }
      else { // remove link to composite
        if (linkToRowProp != null) {
          linkToRowProp.activate();
          BComponent linkSrcComp = linkToRowProp.getSourceComponent();
          Slot linkSrcSlot = linkToRowProp.getSourceSlot();
          
          if (Flags.isComposite(linkSrcComp, linkSrcSlot) && linkSrcComp.equals(switchingLogic)) {
            // if there is a link to the composite created, delete links and composite
            for (BLink link : switchingLogic.getLinks(linkSrcSlot)) {
              switchingLogic.remove(link.getName());
            }
            linkSrcComp.remove(linkToRowProp.getSourceSlotName());
          }
          else { // otherwise simply remove the link
            logicRow.remove(linkToRowProp.getName());
          }
        }
      }
      
    }
  
    /**
     * Edits a whole logic row in one dialog. Current name, actual value, condition, comparison,
     * hysteresis, delay and this row's entry in every case's truth table go into args, and a deep
     * copy kept as oldArgs lets an unchanged confirmation return early. After the name checks,
     * each part is written back only when it differs from its old snapshot, and then the table is
     * refreshed.
     */
    protected void cellDoubleClicked(BMouseEvent event, int row, int column) {
      
      String msgPrefix = this.getClass().getSimpleName() + ".cellDoubleClicked";
    
      super.cellDoubleClicked(event, row, column);
      
      BSwitchingLogicRowBase[] logicRows = 
      (BSwitchingLogicRowBase[])switchingLogic.getChildren(BSwitchingLogicRowBase.class);
      
      BSwitchingLogicRowBase logicRow = logicRows[row];
      logicRow.lease(1);
      
      String oldRowName = logicRow.getDisplayName(null); 
      
      BSwitchingLogicEditValueReference oldActValRef = getActualValueReference(logicRow);
      
      // The condition is rebuilt as a BRelationOperator from the stored enum's ordinal, keeping
      // its status, so the dialog offers relation operator choices.
      BStatusEnum oldRelOp = 
      new BStatusEnum(BRelationOperator.make(logicRow.getCondition().getEnum().getOrdinal()), logicRow.getCondition().getStatus());
      
      BSwitchingLogicEditValueReference oldCmpValRef = getComparisonValueReference(logicRow);
      
      BSwitchingLogicEditValueReference oldHystRef = getHysteresisReference(logicRow);
      
      BDelayType delayType = logicRow.getDelayType();
      long delayMillis = logicRow.getDelayMillis();
      long delayValue = getDelayValue(delayType, delayMillis);
      BSwitchingLogicDelayUnit delayUnit = getDelayUnit(delayType, delayMillis);
      
      BSwitchingLogicEditLogicRowArgs args = new BSwitchingLogicEditLogicRowArgs();
      args.setRowName(oldRowName); 
      // Args gets copies, so the old snapshots stay unchanged for the comparisons made after the
      // dialog.
      args.setActualValue((BSwitchingLogicEditValueReference) oldActValRef.newCopy(true));
      args.setCondition((BStatusEnum)oldRelOp.newCopy(true));
      args.setComparisonValue((BSwitchingLogicEditValueReference) oldCmpValRef.newCopy(true));
      // For rows without hysteresis the args slot keeps its default value, and only bit 4 is added
      // to that slot's flags.
      if (logicRow.getHysteresisProperty() == null) {
        int flags = args.getFlags(BSwitchingLogicEditLogicRowArgs.hysteresis) | 4;
        args.setFlags(BSwitchingLogicEditLogicRowArgs.hysteresis, flags);
      }
      else {
        args.setHysteresis((BSwitchingLogicEditValueReference) oldHystRef.newCopy(true));
      }
      args.setDelayType(delayType);
      args.setDelayValue(delayValue);
      args.setDelayUnit(delayUnit);
      
      // One dynamic property per case, named by the escaped case display name and holding this
      // row's truth-table value. They are added in getChildren order, which the write-back loop
      // below relies on.
      for (BSwitchingLogicCol switchCase : (BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class)) {
        BSwitchingLogicConnTypeVector truthTableValues = switchCase.getTruthTableValues();
        args.add(SlotPath.escape(switchCase.getDisplayName(null)), truthTableValues.getTruthTableValueEnum(row));
      }
      
      BSwitchingLogicEditLogicRowArgs oldArgs = 
      (BSwitchingLogicEditLogicRowArgs)args.newCopy(true);
      
      String rowType;
      // For the title, boolean and enum rows are named as such, and every other class counts as
      // numeric.
      if (logicRow instanceof BSwitchingLogicRowBoolean) {
        rowType = BHvacLexicon.ROW_TYPE_BOOLEAN;
      } else {
        if (logicRow instanceof BSwitchingLogicRowEnum) {
          rowType = BHvacLexicon.ROW_TYPE_ENUM;
        } else {
          rowType = BHvacLexicon.ROW_TYPE_NUMERIC; 
        }
      }
      String title = BHvacLexicon.getSwitchingLogicTitleEditLogicRow(oldRowName, rowType);
      
      // Display the logic row edit dialog
      try
      {
        args = (BSwitchingLogicEditLogicRowArgs)BWbFieldEditor.dialog(BSwitchingLogicEditor.this, title, args, null);
      }
      catch (Exception exc)
      {
        LOG.severe(MessageFormat.format("{0} exception in field editor: {1}",
                   msgPrefix,
                   exc));
        return;
      }
      
      if (args == null) {
        return;
      }
      
      String newRowName = args.getRowName();
      if (newRowName.isEmpty()) {
        BDialog.error(BSwitchingLogicEditor.this, BHvacLexicon.TITLE_ERROR_MSG_BOX, BHvacLexicon.ERROR_EMPTY_LOGIC_ROW_NAME);
        return;
      }
      
      if (!oldRowName.equals(newRowName)) {
        if (switchingLogic.get(SlotPath.escape(newRowName)) != null) {
          BDialog.error(BSwitchingLogicEditor.this, BHvacLexicon.TITLE_ERROR_MSG_BOX, BHvacLexicon.getErrorMsgLogicRowNameInUse(newRowName));
          return;
        }
      }
      
      // Compared only after validation, so a rejected name still shows its error even if nothing
      // else changed.
      if (oldArgs.equivalent(args)) {
        return;
      }

      // The rename comes before the property writes, and a failed name check above returns before
      // either happens.
      if (!oldRowName.equals(newRowName)) {
        switchingLogic.rename(logicRow.getPropertyInParent(), SlotPath.escape(newRowName));
      }
      
      BSwitchingLogicEditValueReference newActValRef = args.getActualValue();
      // Only changed parts are written, so links and composites whose reference was not edited are
      // not passed to handleComposite.
      if (!oldActValRef.equivalent(newActValRef)) {
        setActualValueReference(logicRow, newActValRef);
      }
      
      BStatusEnum newRelOp = args.getCondition();
      if (!oldRelOp.equivalent(newRelOp)) {
        // The enum chosen in the dialog and its status are written into the row's existing
        // condition.
        logicRow.getCondition().setValue(newRelOp.getEnum());
        logicRow.getCondition().setStatus(newRelOp.getStatus());
      }
      
      BSwitchingLogicEditValueReference newCmpValRef = args.getComparisonValue();
      if (!oldCmpValRef.equivalent(newCmpValRef)) {
        setComparisonValueReference(logicRow, newCmpValRef);
      }
      
      BSwitchingLogicEditValueReference newHystRef = args.getHysteresis();
      // For rows without hysteresis, setHysteresisReference returns without change even when the
      // snapshots differ.
      if (!oldHystRef.equivalent(newHystRef)) {
        setHysteresisReference(logicRow, newHystRef);
      }

      BDelayType newDelayType = args.getDelayType();
      if (!delayType.equals(newDelayType)) {
        logicRow.setDelayType(newDelayType);
      }
      
      long newDelayValue = args.getDelayValue();
      BSwitchingLogicDelayUnit newDelayUnit = args.getDelayUnit();
      
      // Milliseconds are recomputed only when value or unit changed. For example, 120000 ms shown
      // as 2 minutes and entered again as 120 seconds counts as a change and stores 120000 ms.
      if (delayValue != newDelayValue || !delayUnit.equals(newDelayUnit)) {
        
        if (newDelayUnit.equals(BSwitchingLogicDelayUnit.hours)) {
          delayMillis = newDelayValue * 60L * 60L * 1000L;
        } else if (newDelayUnit.equals(BSwitchingLogicDelayUnit.minutes)) {
          delayMillis = newDelayValue * 60L * 1000L;
        } else if (newDelayUnit.equals(BSwitchingLogicDelayUnit.seconds)) {
          delayMillis = newDelayValue * 1000L;
        } else {
          delayMillis = newDelayValue;
        }
        
        logicRow.setDelayMillis(delayMillis);
        
      }
      
      BSwitchingLogicCol[] switchCases = 
      (BSwitchingLogicCol[])switchingLogic.getChildren(BSwitchingLogicCol.class);
      
      // Dynamic properties are matched to cases by position: property i is written into case i's
      // truth table at this row. This needs the case list to be the same as when args was built.
      Property[] dynProps = args.getDynamicPropertiesArray();
      for (int index = 0; index < dynProps.length; index++) {
        Property dynProp = dynProps[index];
        BSwitchingLogicConnTypeVector truthTableValues = switchCases[index].getTruthTableValues();
        truthTableValues.setTruthTableValue(row, args.get(dynProp));

      }
      
      logicTable.getModel().updateTable();
      
    }

  }

  
////////////////////////////////////////////////////////////////
//  LogicTableSelection
////////////////////////////////////////////////////////////////
  
  private class LogicTableSelection extends TableSelection {
    public void updateTable() {
      super.updateTable();
      // Runs on every refresh of the table; the delete button follows this selection's
      // getRowCount(), starting from the disabled state set in createLogicButtons.
      delLogicButton.setEnabled(this.getRowCount() > 0);
    }
      
  }
  
////////////////////////////////////////////////////////////////
//  LogicTableHeaderRenderer
////////////////////////////////////////////////////////////////
  
  private class LogicTableHeaderRenderer extends TableHeaderRenderer {
    
    private final LogicModel logicModel;

    public LogicTableHeaderRenderer(LogicModel logicModel) {
      this.logicModel = logicModel; 
    }
    
    @Override 
    public double getPreferredHeaderWidth(Header header) {
      double headerWidth = super.getPreferredHeaderWidth(header);
      // Only the last column's header gets 16 added; because the count includes the case columns,
      // the widened header is always the last truth-table column, or the delay unit column when
      // there are no cases.
      if (header.column == logicModel.getColumnCount() - 1) {
        headerWidth += 16;
      }
      return headerWidth ;
    }

  }

  
///////////////////////////////////////////////////////////////////
//  SelectNumericRow
/////////////////////////////////////////////////////////////////// 

  class SelectNumericRow extends ToggleCommand
  {
    /**
     * The toggle commands carry only their labels; onAddLogicPressed reads the chosen type from
     * the radio buttons, not from these commands.
     */
    SelectNumericRow()
    {
      super(BSwitchingLogicEditor.this, BHvacLexicon.ROW_TYPE_NUMERIC);
    }
  }
  
///////////////////////////////////////////////////////////////////
//  SelectBooleanRow
/////////////////////////////////////////////////////////////////// 

  class SelectBooleanRow extends ToggleCommand
  {
    SelectBooleanRow()
    {
      super(BSwitchingLogicEditor.this, BHvacLexicon.ROW_TYPE_BOOLEAN);
    }
  }

///////////////////////////////////////////////////////////////////
//  SelectEnumRow
/////////////////////////////////////////////////////////////////// 

class SelectEnumRow extends ToggleCommand
{
  SelectEnumRow()
  {
    super(BSwitchingLogicEditor.this, BHvacLexicon.ROW_TYPE_ENUM);
  }
}
  
////////////////////////////////////////////////////////////////
//  ScrollTable
////////////////////////////////////////////////////////////////
  
  class ScrollTable extends BTable {
    
    /**
     * Both scroll bars are switched on, so every row and column can still be reached within the
     * capped size set by computePreferredSize.
     */
    public ScrollTable(
      final TableModel rModel, 
      final TableController rTableController, 
      final TableSelection rTableSelection,
      final TableHeaderRenderer rTableHeaderRenderer,
      final TableCellRenderer rTableCellRenderer) {
        super(rModel, rTableController, rTableSelection, rTableHeaderRenderer, rTableCellRenderer);
        this.setVscrollBarVisible(true);
        this.setHscrollBarVisible(true);
    }

    public int getVisibleRowCount() {
      // At most 10 rows are reported visible, matching the 10-row height used in
      // computePreferredSize.
      return Math.min(super.getVisibleRowCount(), 10);
    }
    
    /**
     * Caps the preferred size. Height is capped at the header plus 10 rows, and with more than 14
     * columns the width is capped at the summed preferred widths of the first 14. Scroll bar space
     * is then added: vertical when the full height is more than the cap, horizontal when there are
     * more than 14 columns. For example, a logic table with 6 cases has 15 columns and is sized to
     * its first 14.
     */
    public void computePreferredSize() {
      super.computePreferredSize();
      
      double dblMaxHeight =
        this.getHeaderVisible() ? this.getHeaderRenderer().getHeaderHeight() : 1.0;
      dblMaxHeight += (10 * this.getCellRenderer().getCellHeight());

      TableHeaderRenderer.Header rHeader = new TableHeaderRenderer.Header();
      TableCellRenderer.Cell rCell = new TableCellRenderer.Cell();

      double dblMaxWidth = 0.0;
      int colCount = this.getModel().getColumnCount();
      int rowCount = this.getModel().getRowCount();
      
      int nMaxColCount = 14;
      if (colCount > nMaxColCount) 
      {
        colCount = nMaxColCount;

        // Widths start at 0, so with no header shown each column's width comes only from its
        // cells.
        double[] widths = new double[colCount];
      
        if (this.getHeaderVisible())
        {
          for (int headerCol = 0; headerCol < colCount; headerCol++) {
            String headerName = this.getModel().getColumnName(headerCol);          
            if (headerName == null) 
            {
              headerName = "";
            }
          
            rHeader.column = headerCol;
            rHeader.name = headerName;
            widths[headerCol] = this.getHeaderRenderer().getPreferredHeaderWidth(rHeader);
          }
        }
              
        for (int row = 0; row < rowCount; row++)
        {
          for (int cellCol = 0; cellCol < colCount; cellCol++) {
          
            rCell.row = row;
            rCell.column = cellCol;
            // When reading or measuring a cell throws, that cell's column keeps its width so far;
            // the stack trace is printed and sizing goes on.
            try {
              rCell.value = this.getModel().getValueAt(row, cellCol);
              double cellWidth = this.getCellRenderer().getPreferredCellWidth(rCell);
              widths[cellCol] = Math.max(widths[cellCol], cellWidth);
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
        
        for (int col = 0; col < colCount; col++) {
          dblMaxWidth += widths[col];  
        }
        
        // getPreferredHeight here is still the full height from super.computePreferredSize, since
        // it is only capped below.
        if (this.getPreferredHeight() > dblMaxHeight) {
          dblMaxWidth += Math.max(
            getVscrollBar().getWidth(), Theme.scrollBar().getFixedWidth());
        }
      }
      else {
        // With 14 or fewer columns the full preferred width is kept.
        dblMaxWidth = this.getPreferredWidth();
      }
      
      dblMaxHeight = Math.min(this.getPreferredHeight(), dblMaxHeight);
      
      if (this.getModel().getColumnCount() > nMaxColCount) {
        // Adds the larger of the horizontal scroll bar's height and the theme's fixed scroll bar
        // width.
        dblMaxHeight += Math.max(this.getHscrollBar().getHeight(), Theme.scrollBar().getFixedWidth());  
      }
      
      this.setPreferredSize(dblMaxWidth, dblMaxHeight);
    }
    
  }
  
////////////////////////////////////////////////////////////////
// End BSwitchingLogicEditor class
////////////////////////////////////////////////////////////////

}
