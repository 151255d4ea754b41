// Stand-in for the host framework's workbench view under its package name: the stand-in's views
// (javax.baja.workbench.BWbView and those on it) extend it.
package javax.baja.workbench.view;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbEditor;

public class BWbView extends BWbEditor {
  public static final Type TYPE = Sys.loadType(BWbView.class);

  @Override public Type getType() { return TYPE; }
}
