// Stand-in for the host framework's field editors of simple values (numbers, strings, enums,
// facets...): the user edits the value's text form, which is read back with the value type's
// own decoding.
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTextFE extends BWbFieldEditor {
  public static final Type TYPE = Sys.loadType(BTextFE.class);

  private String text = "";

  @Override public Type getType() { return TYPE; }

  public String getText() { return text; }

  @Override
  protected void doLoadValue(BObject value, Context cx) {
    text = value == null ? "" : value instanceof BEnum ? ((BEnum)value).getTag() : value instanceof BSimple ? ((BSimple)value).encodeToString() : value.toString();
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception {
    if (!(value instanceof BSimple)) throw new IllegalStateException("no value to read " + text + " as");
    return ((BSimple)value).decodeFromString(text);
  }

  @Override
  public void enter(String text) {
    if (isReadonly()) throw new IllegalStateException("field " + getName() + " is read only");
    this.text = text;
    setModified();
  }

  @Override public String describe() { return "\"" + text + "\"" + (isModified() ? " (modified)" : "") + (isReadonly() ? " (read only)" : ""); }
}
