// Stand-in for the host framework's list of tag definitions: a component whose children are
// BTagInfos.
package javax.baja.tagdictionary;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTagInfoList extends BComponent {
  public static final Type TYPE = Sys.loadType(BTagInfoList.class);

  @Override public Type getType() { return TYPE; }
}
