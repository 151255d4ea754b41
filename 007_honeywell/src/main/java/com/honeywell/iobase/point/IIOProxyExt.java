package com.honeywell.iobase.point;

import javax.baja.control.BControlPoint;

/**
 * Interface implemented by IO proxy extensions.
 */
public interface IIOProxyExt
{
  /**
   * Whether this extension is read-only. Defaults to read/write.
   */
  default boolean isReadonlyProxyExt()
  {
    return false;
  }

  /**
   * Returns the parent point of this extension.
   *
   * @return A point that contains this extension
   */
  public BControlPoint getParentPoint();
}
