/*
 * Overrides a numeric point with a BDouble value, or releases it to auto.
 */
package com.honeywell.iocreation.util;

import javax.baja.sys.BDouble;

public interface IIONumericPointOverride {

 public void override(BDouble val);

 public void auto();


}
