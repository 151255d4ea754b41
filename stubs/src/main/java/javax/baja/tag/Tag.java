// Stand-in for the host framework's tag: an id with a value (a marker or another data value).
package javax.baja.tag;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BMarker;

public final class Tag {
  private final Id id;
  private final BIDataValue value;

  public Tag(Id id, BIDataValue value) {
    this.id = id;
    this.value = value;
  }

  public Id getId() { return id; }
  public BIDataValue getValue() { return value; }

  /** "id" for a marker, "id = value" for any other value. */
  @Override public String toString() { return value instanceof BMarker ? id.toString() : id + " = " + value; }
}
