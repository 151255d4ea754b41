// Stand-in for the host framework's point manager model: its rows are control points.
package javax.baja.driver.ui.point;

import javax.baja.control.BControlPoint;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

public class PointModel extends MgrModel {
  public PointModel(BPointManager manager) { super(manager); }

  @Override public Type[] getIncludeTypes() { return new Type[] { Sys.loadType(BControlPoint.class) }; }
}
