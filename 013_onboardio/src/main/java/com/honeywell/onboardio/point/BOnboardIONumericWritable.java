/*
 * Numeric writable point for onboard I/O that adds nothing to BNumericWritable except limiting
 * where it can be placed.
 */
package com.honeywell.onboardio.point;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOnboardIONumericWritable extends BNumericWritable
{
  /*-
    class BOnboardIONumericWritable
    {
    }
   */
  
  //region Type
  public static final Type TYPE = Sys.loadType(BOnboardIONumericWritable.class);
  
  @Override
  public Type getType() { return TYPE; }

  @Override
  public boolean isParentLegal(BComponent comp)
  {
      // Only a point device extension or point folder may hold it; any other parent is rejected.
      if (!(comp instanceof BOnboardIOPointDeviceExt) && !(comp instanceof BOnboardIOPointFolder)) {
          return false;
      }
    return true;
  }
  //endregion
}
