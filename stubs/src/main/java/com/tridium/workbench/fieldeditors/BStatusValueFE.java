// Stand-in for the host framework's status value field editor: an expandable pane (its content)
// with the value's summary, and when expanded a null flag and an editor of the value. Saving sets
// the value and the status null or ok in the status value loaded, and gives it back.
package com.tridium.workbench.fieldeditors;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BStatusValueFE extends BWbFieldEditor {
  public static final Type TYPE = Sys.loadType(BStatusValueFE.class);

  private final BTextField summary = new BTextField("", 40, false);
  private final BGridPane editPane = new BGridPane(2);
  private final BCheckBox isNull = new BCheckBox("null");
  private BWbFieldEditor valueEditor;

  public BStatusValueFE() { setContent(new BExpandablePane(summary, editPane)); }

  @Override public Type getType() { return TYPE; }

  @Override
  protected void doLoadValue(BObject value, Context cx) {
    BStatusValue sv = (BStatusValue)value;
    if (valueEditor == null) {
      valueEditor = makeFor(sv.getValueValue());
      editPane.add("null", isNull);
      editPane.add("value", valueEditor);
      linkTo(valueEditor, pluginModified, setModified);
      linkTo(isNull, BCheckBox.selected, setModified);
    }
    valueEditor.loadValue(sv.getValueValue(), cx);
    isNull.setSelected(sv.getStatus().isNull());
    summary.setText(sv.toString());
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception {
    BStatusValue sv = (BStatusValue)value;
    sv.setValueValue((BValue)valueEditor.saveValue(cx));
    sv.setStatus(isNull.isSelected() ? BStatus.nullStatus : BStatus.ok);
    return sv;
  }

  @Override
  protected void doSetReadonly(boolean readonly) {
    isNull.setEnabled(!readonly);
    if (valueEditor != null) valueEditor.setReadonly(readonly);
  }
}
