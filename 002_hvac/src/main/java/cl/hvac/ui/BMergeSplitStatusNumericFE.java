/*
 * Edits a merge/split status numeric as a summary line that expands into a grid. The grid holds a
 * null checkbox, an editor for the wrapped value and an integer editor for the range. The value
 * and range editors are made on the first load, and their changes are linked through to this
 * editor's modified and action events. The null checkbox also makes the value editor read-only.
 * Saving writes the value, a null or ok status and the range back into the object it was given.
 */
package cl.hvac.ui;

import cl.hvac.bajabase.BMergeSplitStatusNumeric;

import com.tridium.workbench.fieldeditors.BIntegerFE;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * FieldEditor for MergeSplitStatusNumeric type.
 */
@NiagaraType
(
   agent = @AgentOn(types = "clHVAC:MergeSplitStatusNumeric")
)
public class BMergeSplitStatusNumericFE
   extends BWbFieldEditor
{
  public Type getType() { return TYPE; };
  public static final Type TYPE = Sys.loadType(BMergeSplitStatusNumericFE.class);

  public BMergeSplitStatusNumericFE()
  {
    // The toggle command lets checking "null" lock the value editor.
    isNull.setCommand(new NullToggle(this), false, false );
    summary = new BTextField( "", 40, false);

    // Two columns, so each grid row pairs a label or checkbox with its editor.
    editPane = new BGridPane(2);
    editPane.setHalign(BHalign.left);
    BExpandablePane pane = new BExpandablePane(summary, editPane);
    setContent(pane);
  }
  private final BGridPane editPane;
  private final BTextField summary;
  private final BCheckBox isNull = new BCheckBox("null");
  private BWbFieldEditor valueEditor;
  private BIntegerFE rangeEditor;


//////////////////////////////////////////////////////////////////////
// BWbFieldEditor
//////////////////////////////////////////////////////////////////////

  protected void doSetReadonly(boolean readonly)
  {
    isReadonly = readonly;
    isNull.setEnabled(!isReadonly);
    if (valueEditor != null)
      valueEditor.setReadonly(isReadonly);
  }
  // Kept apart from the null state so that clearing "null" does not unlock an editor that is
  // read-only as a whole.
  private boolean isReadonly = false;

  protected void doLoadValue(BObject raw, Context cx) throws Exception
  {
    BMergeSplitStatusNumeric se = (BMergeSplitStatusNumeric)raw;
    BObject v = se.getValueValue();
    // The value editor's kind depends on the value's type, so it can only be made once a value is
    // loaded. Later loads reuse these editors.
    if (valueEditor == null)
    {
      valueEditor = BWbFieldEditor.makeFor(v);
      valueEditor.setReadonly(isReadonly);
      rangeEditor = new BIntegerFE();
      // Link names must differ, hence lk0 to lk4.
      linkTo("lk0", valueEditor, BWbFieldEditor.pluginModified, setModified);
      linkTo("lk1", valueEditor, BWbFieldEditor.actionPerformed, actionPerformed);
      linkTo("lk2", isNull, BCheckBox.selected, setModified);
      linkTo("lk3", rangeEditor, BIntegerFE.pluginModified, setModified);
      linkTo("lk4", rangeEditor, BIntegerFE.actionPerformed, actionPerformed);

      editPane.add("null", isNull);
      editPane.add("editor", valueEditor);
      editPane.add(null, new BLabel("range:"));
      editPane.add("range", rangeEditor);
    }
    valueEditor.loadValue(v, cx);
    isNull.setSelected(se.getStatus().isNull());
    // The range slot's facets go in through the context so the integer editor gets them.
    rangeEditor.loadValue(BInteger.make(se.getRange()), new BasicContext(cx, se.getSlotFacets(BMergeSplitStatusNumeric.range)));
    summary.setText(se.toString(cx));
  }

  protected BObject doSaveValue(BObject old, Context cx) throws Exception
  {
    BMergeSplitStatusNumeric se = (BMergeSplitStatusNumeric)old;
    BValue v = (BValue)valueEditor.saveValue(cx);
    // Status becomes exactly null or ok, and other flags on the old status are not kept.
    BStatus status = isNull.isSelected() ? BStatus.nullStatus : BStatus.ok;
    BInteger range = (BInteger)rangeEditor.saveValue(cx);

    // Changes the given object in place and returns that same instance.
    se.set(se.getValueProperty(), v, cx);
    se.set(BStatusValue.status, status, cx);
    se.set(BMergeSplitStatusNumeric.range, range, cx);
    return se;
  }

///////////////////////////////////////////////////////////////////////
// Null Toggle
///////////////////////////////////////////////////////////////////////

  private class NullToggle extends ToggleCommand
  {
    NullToggle(BWidget owner)
    {
      super(owner, "null");
    }

    @Override
    public void setSelected(boolean s)
    {
      // The value editor is read-only while "null" is checked or while the whole field editor is
      // read-only.
      super.setSelected(s);
      if (valueEditor != null)
        valueEditor.setReadonly(s || isReadonly);
    }
  }
}
