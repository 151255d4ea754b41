// Stand-in for the host framework's tag definition in a dictionary: given an entity it gives the
// tag it implies (or null). Its id is the dictionary's namespace and the definition's slot name.
package javax.baja.tagdictionary;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;

public abstract class BTagInfo extends BComponent {
  public static final Type TYPE = Sys.loadType(BTagInfo.class);

  public abstract BIDataValue getDefaultValue();
  public abstract Tag getTag(Entity entity);

  public Id getTagId() {
    BComplex c = getParent();
    while (c != null && !(c instanceof BTagDictionary)) c = c.getParent();
    return Id.newId(c == null ? "" : ((BTagDictionary)c).getNamespace(), getName());
  }

  @Override public Type getType() { return TYPE; }
}
