// Stand-in for the host framework's relation definition in a dictionary: it adds the relations
// it implies for an entity, or gives the first of them.
package javax.baja.tagdictionary;

import java.util.Collection;
import java.util.Optional;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

public abstract class BRelationInfo extends BComponent {
  public static final Type TYPE = Sys.loadType(BRelationInfo.class);

  public abstract void addRelations(Entity entity, Collection<Relation> relations);
  public abstract Optional<Relation> getRelation(Entity entity);

  @Override public Type getType() { return TYPE; }
}
