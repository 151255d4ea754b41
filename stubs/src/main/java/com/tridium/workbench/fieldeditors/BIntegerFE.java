// Stand-in for the host framework's integer field editor: the integer's text.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BTextFE;

public class BIntegerFE extends BTextFE {
  public static final Type TYPE = Sys.loadType(BIntegerFE.class);

  @Override public Type getType() { return TYPE; }
}
