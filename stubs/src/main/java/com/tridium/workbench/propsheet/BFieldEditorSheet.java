// Stand-in for the host framework's property sheet of field editors: one field editor per
// property of a complex value (the child named after the property), made for the slot's facets.
// Saving writes the values of the changed editors into the complex.
package com.tridium.workbench.propsheet;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BFieldEditorSheet extends BWbFieldEditor {
  public static final Type TYPE = Sys.loadType(BFieldEditorSheet.class);

  @Override public Type getType() { return TYPE; }

  @Override
  public void doLoadValue(BObject value, Context cx) {
    for (BWidget w : getChildWidgets()) remove(w);
    if (!(value instanceof BComplex)) return;
    BComplex c = (BComplex)value;
    for (Property p : c.getPropertiesArray()) {
      if (Flags.isHidden(c, p) || c.get(p) == null) continue;
      Context slotCx = new javax.baja.sys.BasicContext(c.getSlotFacets(p));
      BWbFieldEditor fe = BWbFieldEditor.makeFor(c.get(p), slotCx);
      add(p.getName(), fe);
      fe.loadValue(c.get(p), slotCx);
    }
  }

  @Override
  public BObject doSaveValue(BObject value, Context cx) throws Exception {
    BComplex c = (BComplex)value;
    for (BWbFieldEditor fe : getChildren(BWbFieldEditor.class)) {
      Property p = c.getProperty(fe.getName());
      if (p == null || !fe.isModified()) continue;
      BValue v = (BValue)fe.saveValue(cx);
      if (v == c.get(p)) continue;
      c.set(p, v instanceof BComplex && ((BComplex)v).getParent() != null ? v.newCopy(true) : v, cx);
    }
    return value;
  }

  /** Modified when any of its editors is. */
  @Override
  public boolean isModified() {
    if (super.isModified()) return true;
    for (BWbFieldEditor fe : getChildren(BWbFieldEditor.class)) if (fe.isModified()) return true;
    return false;
  }

  /** Prints each editor under its property's name (an editor without a line of its own gets a title). */
  @Override
  public void print(java.io.PrintStream out, String indent) {
    out.println(indent + getName() + ("content".equals(getName()) ? " (" + getType().getTypeName() + ")" : "") + " = " + describe());
    for (BWidget w : getChildWidgets()) {
      if (w.describe() == null) out.println(indent + "  " + w.getName() + ":");
      w.print(out, indent + (w.describe() == null ? "    " : "  "));
    }
  }

  @Override public String describe() { return "sheet of " + (getCurrentValue() == null ? "nothing" : getCurrentValue().getType()); }
}
