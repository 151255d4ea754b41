// Stand-in for the host framework's string field editor of a manager column (of the column's
// index); the stand-in edits the text as the string editor does.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringMgrColFE extends BStringFE {
  public static final Type TYPE = Sys.loadType(BStringMgrColFE.class);

  public BStringMgrColFE() {}
  public BStringMgrColFE(int column) {}

  @Override public Type getType() { return TYPE; }
}
