// Stand-in for the host framework's enum field editor: a drop-down (its content) of the tags of
// the enum's range, in ordinal order; the chosen tag is saved as the range's enum.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BFrozenEnumFE extends BWbFieldEditor {
  public static final Type TYPE = Sys.loadType(BFrozenEnumFE.class);

  private final BListDropDown dropDown = new BListDropDown();
  private BEnumRange range;

  public BFrozenEnumFE() {
    setContent(dropDown);
    linkTo(dropDown, BListDropDown.valueModified, setModified);
  }

  @Override public Type getType() { return TYPE; }

  @Override
  protected void doLoadValue(BObject value, Context cx) {
    range = ((BEnum)value).getRange();
    dropDown.getList().removeAllItems();
    for (int o : range.getOrdinals()) dropDown.getList().addItem(range.getTag(o));
    dropDown.setSelectedItem(((BEnum)value).getTag());
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) {
    return range.get((String)dropDown.getSelectedItem());
  }

  @Override protected void doSetReadonly(boolean readonly) { dropDown.setEnabled(!readonly); }
}
