/*
 * Holds array elements as child slots named by position, with the element type kept as a plain
 * field.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An array of values of one type; its elements are its children element1..elementN.
 */
@NiagaraType
public class BHMIArray extends BComponent
{
  /**
   * The default constructor leaves the element type unknown (null).
   */
  public BHMIArray() { this(null); }

  public BHMIArray(Type elementType) { this.elementType = elementType; }

  public Type getElementType() { return elementType; }

  /**
   * Counts every BValue child, so children not added through addElement count as well.
   */
  public int getSize() { return getChildren(BValue.class).length; }

  /**
   * The name comes from the count: with two children, the next one is element3.
   */
  public void addElement(BValue v) { add(prefix() + (getSize() + 1), v); }

  protected String prefix() { return "element"; }

  @Override
  public BValue newCopy(boolean exact)
  {
    // elementType is not a slot, so the copy made by super lacks it and it is set here.
    BHMIArray copy = (BHMIArray)super.newCopy(exact);
    copy.elementType = elementType;
    return copy;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIArray.class);

  private Type elementType;
}
