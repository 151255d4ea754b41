// Stand-in for the host framework's condition that always holds.
package com.tridium.tagdictionary.condition;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;

public class BAlways extends BTagRuleCondition {
  public static final Type TYPE = Sys.loadType(BAlways.class);

  @Override public boolean test(Entity entity) { return true; }

  @Override public Type getType() { return TYPE; }
}
