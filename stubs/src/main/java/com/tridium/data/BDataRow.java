// Stand-in for the host framework's data row: a row of a query result that holds cells, not the
// component itself.
package com.tridium.data;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataRow extends BStruct {
  public static final Type TYPE = Sys.loadType(BDataRow.class);

  @Override public Type getType() { return TYPE; }
}
