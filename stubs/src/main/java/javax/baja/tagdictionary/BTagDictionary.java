// Stand-in for the host framework's tag dictionary: a namespace, the tag definitions it gives
// (tagDefinitions), and as children its tag rules and relation definitions.
package javax.baja.tagdictionary;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTagDictionary extends BComponent {
  public static final Property namespace = newProperty(0, "", null);
  public static final Property tagDefinitions = newProperty(0, new BTagInfoList(), null);
  public static final Type TYPE = Sys.loadType(BTagDictionary.class);

  public String getNamespace() { return getString(namespace); }
  public BTagInfoList getTagDefinitions() { return (BTagInfoList)get(tagDefinitions); }

  @Override public Type getType() { return TYPE; }
}
