package com.honeywell.HMINetwork.hmi.ui.col;

import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * A column of a property of the row's component, named by its path ("a/b": the property b of the
 * value of the property a); an edit saves the cell into that property of the row's target.
 */
public class PropName extends MgrColumn
{
  private final String path;

  public PropName(String title, String path)
  {
    this(title, path, 0);
  }

  public PropName(String title, String path, int flags)
  {
    super(title, flags);
    this.path = path;
  }

  @Override
  public String getName() { return path; }

  @Override
  public Object get(Object row)
  {
    BComplex parent = parent(row);
    return parent == null ? null : parent.get(last());
  }

  @Override
  public void save(MgrEditRow row, BValue value, Context cx)
  {
    BComplex parent = parent(row.getTarget());
    if (parent != null && parent.getProperty(last()) != null) parent.set(last(), value, cx);
  }

  private String last()
  {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The complex that holds the path's last property, or null. */
  private BComplex parent(Object row)
  {
    BComplex c = row instanceof BComplex ? (BComplex)row : null;
    String[] names = path.split("/");
    for (int i = 0; i < names.length - 1 && c != null; i++)
    {
      BValue v = c.get(names[i]);
      c = v instanceof BComplex ? (BComplex)v : null;
    }
    return c;
  }
}
