// Stand-in for the host framework's tag dictionary service: a component in the station's
// Services folder whose children are the installed tag dictionaries. For an entity it lists the
// direct tags (dynamic slots named "dictionary$3aname" that hold a marker or a data value), then
// the tags the dictionaries imply: each tag definition's tag where its validity condition (if it
// has one) holds, and the tags of each rule whose condition holds; a tag id given once is not
// given again. It also lists the relations each relation definition adds. A definition that
// throws is logged and skipped.
package javax.baja.tagdictionary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.Tag;

public class BTagDictionaryService extends BComponent {
  public static final Type TYPE = Sys.loadType(BTagDictionaryService.class);
  private static final Logger LOG = Logger.getLogger("tagdictionary");

  public List<Tag> getTags(Entity entity) {
    Map<Id, Tag> tags = new LinkedHashMap<>();
    if (entity instanceof BComponent) {
      BComponent c = (BComponent)entity;
      for (Property p : c.getDynamicPropertiesArray()) {
        String name = SlotPath.unescape(p.getName());
        if (!(c.get(p) instanceof BIDataValue) || name.indexOf(':') <= 0) continue;
        try {
          Id id = Id.newId(name);
          tags.putIfAbsent(id, new Tag(id, (BIDataValue)c.get(p)));
        }
        catch (IllegalArgumentException e) {
          // not a tag name: an ordinary slot
        }
      }
    }
    for (BTagDictionary d : getChildren(BTagDictionary.class)) {
      implied(d.getTagDefinitions(), entity, tags);
      for (BTagRule rule : d.getChildren(BTagRule.class))
        if (holds(rule, rule.getCondition(), entity)) implied(rule.getTags(), entity, tags);
    }
    return new ArrayList<>(tags.values());
  }

  public List<Relation> getRelations(Entity entity) {
    List<Relation> relations = new ArrayList<>();
    for (BTagDictionary d : getChildren(BTagDictionary.class)) {
      for (BRelationInfo info : d.getChildren(BRelationInfo.class)) {
        try {
          info.addRelations(entity, relations);
        }
        catch (RuntimeException e) {
          LOG.warning(info + " on " + entity + ": " + e);
        }
      }
    }
    return relations;
  }

  private static void implied(BTagInfoList list, Entity entity, Map<Id, Tag> tags) {
    for (BTagInfo info : list.getChildren(BTagInfo.class)) {
      BValue validity = info.get("validity");
      if (validity instanceof BTagRuleCondition && !holds(info, (BTagRuleCondition)validity, entity)) continue;
      try {
        Tag tag = info.getTag(entity);
        if (tag != null) tags.putIfAbsent(tag.getId(), tag);
      }
      catch (RuntimeException e) {
        LOG.warning(info + " on " + entity + ": " + e);
      }
    }
  }

  private static boolean holds(BComponent owner, BTagRuleCondition condition, Entity entity) {
    try {
      return condition.test(entity);
    }
    catch (RuntimeException e) {
      LOG.warning(owner + " on " + entity + ": " + e);
      return false;
    }
  }

  @Override public Type getType() { return TYPE; }
}
