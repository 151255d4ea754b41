// Stand-in for the host framework's password field editor: the password's text, shown hidden.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BTextFE;

public class BPasswordFE extends BTextFE {
  public static final Type TYPE = Sys.loadType(BPasswordFE.class);

  @Override public Type getType() { return TYPE; }

  @Override public String describe() { return "\"" + getText().replaceAll(".", "*") + "\"" + (isModified() ? " (modified)" : "") + (isReadonly() ? " (read only)" : ""); }
}
