// Stand-in for the host framework's boolean field editor: a check box (its content); the user's
// press marks the editor modified.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BCheckBox;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BBooleanFE extends BWbFieldEditor {
  public static final Type TYPE = Sys.loadType(BBooleanFE.class);

  private final BCheckBox box = new BCheckBox();

  public BBooleanFE() {
    setContent(box);
    linkTo(box, BAbstractButton.actionPerformed, setModified);
  }

  @Override public Type getType() { return TYPE; }

  @Override protected void doLoadValue(BObject value, Context cx) { box.setSelected(((BBoolean)value).getBoolean()); }
  @Override protected BObject doSaveValue(BObject value, Context cx) { return BBoolean.make(box.isSelected()); }
  @Override protected void doSetReadonly(boolean readonly) { box.setEnabled(!readonly); }
}
