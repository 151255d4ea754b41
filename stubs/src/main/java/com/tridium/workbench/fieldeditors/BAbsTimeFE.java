// Stand-in for the host framework's AbsTime field editor: the time's text (an ISO instant).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BTextFE;

public class BAbsTimeFE extends BTextFE {
  public static final Type TYPE = Sys.loadType(BAbsTimeFE.class);

  @Override public Type getType() { return TYPE; }
}
