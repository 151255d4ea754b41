// Stand-in for the host framework's RelTime field editor: the duration's text (milliseconds).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BTextFE;

public class BRelTimeFE extends BTextFE {
  public static final Type TYPE = Sys.loadType(BRelTimeFE.class);

  @Override public Type getType() { return TYPE; }
}
