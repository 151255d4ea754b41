// Stand-in for the host framework's password field editor: the password's text, shown hidden.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BTextFE;

public class BPasswordFE extends BTextFE {
  public static final Type TYPE = Sys.loadType(BPasswordFE.class);

  @Override public Type getType() { return TYPE; }

  /** The field holds the password's plain text (saved back as a password). */
  @Override
  protected void doLoadValue(javax.baja.sys.BObject value, javax.baja.sys.Context cx) {
    super.doLoadValue(javax.baja.sys.BString.make(((javax.baja.security.BPassword)value).getValue()), cx);
  }

  @Override public String describe() { return "\"" + getText().replaceAll(".", "*") + "\"" + (isModified() ? " (modified)" : "") + (isReadonly() ? " (read only)" : ""); }
}
