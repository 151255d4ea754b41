// Stand-in for the host framework's tag rule: where its condition holds for an entity, the tag
// definitions in its tags list apply to it.
package javax.baja.tagdictionary;

import com.tridium.tagdictionary.condition.BAlways;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTagRule extends BComponent {
  public static final Property condition = newProperty(0, new BAlways(), null);
  public static final Property tags = newProperty(0, new BTagInfoList(), null);
  public static final Type TYPE = Sys.loadType(BTagRule.class);

  public BTagRuleCondition getCondition() { return (BTagRuleCondition)get(condition); }
  public BTagInfoList getTags() { return (BTagInfoList)get(tags); }

  @Override public Type getType() { return TYPE; }
}
