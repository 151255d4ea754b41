// Stand-in for the host framework's property sheet: the view of a component's properties, one
// line each (read again each time it prints).
package com.tridium.workbench.propsheet;

import java.io.PrintStream;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BWbComponentView;

public class BPropertySheet extends BWbComponentView {
  public static final Type TYPE = Sys.loadType(BPropertySheet.class);

  @Override public Type getType() { return TYPE; }

  @Override
  public void print(PrintStream out, String indent) {
    if (!(getCurrentValue() instanceof BComponent)) return;
    BComponent c = (BComponent)getCurrentValue();
    for (Property p : c.getPropertiesArray()) out.println(indent + p.getName() + " = " + c.get(p));
  }
}
