// Stand-in for the host framework's password settings of all users: the strength rules and the
// least time between two changes of a password.
package com.tridium.user;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BPasswordStrength;

public class BGlobalPasswordConfiguration extends BStruct {
  public static final Property passwordStrength = newProperty(0, new BPasswordStrength(), null);
  public static final Property minPasswordChangeInterval = newProperty(0, BRelTime.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BGlobalPasswordConfiguration.class);

  public BPasswordStrength getPasswordStrength() { return (BPasswordStrength)get(passwordStrength); }
  public BRelTime getMinPasswordChangeInterval() { return (BRelTime)get(minPasswordChangeInterval); }
  public void setMinPasswordChangeInterval(BRelTime v) { set(minPasswordChangeInterval, v, null); }

  @Override public Type getType() { return TYPE; }
}
