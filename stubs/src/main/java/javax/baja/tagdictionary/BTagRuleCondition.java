// Stand-in for the host framework's tag rule condition: test(entity) says whether a rule (or a
// tag definition's validity) holds for the entity.
package javax.baja.tagdictionary;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;

public abstract class BTagRuleCondition extends BComponent {
  public static final Type TYPE = Sys.loadType(BTagRuleCondition.class);

  public abstract boolean test(Entity entity);

  @Override public Type getType() { return TYPE; }
}
