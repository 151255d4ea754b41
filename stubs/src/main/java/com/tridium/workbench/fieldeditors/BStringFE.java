// Stand-in for the host framework's string field editor: the string's text.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BTextFE;

public class BStringFE extends BTextFE {
  public static final Type TYPE = Sys.loadType(BStringFE.class);

  @Override public Type getType() { return TYPE; }
}
