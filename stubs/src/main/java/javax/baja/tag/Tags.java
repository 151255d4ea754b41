// Stand-in for the host framework's tags of an entity: the direct tags a component holds, by id.
package javax.baja.tag;

import java.util.Optional;

import javax.baja.data.BIDataValue;

public interface Tags {
  boolean contains(Id id);
  Optional<BIDataValue> get(Id id);
  void set(Tag tag);
  void set(Id id, BIDataValue value);
  /** Removes the tag of the id if it has the value. */
  boolean remove(Id id, BIDataValue value);
}
