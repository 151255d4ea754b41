// Stand-in for the host framework's tag id: a dictionary (namespace) and a name, written
// "dictionary:name", or "name" alone when there is no dictionary. Both parts must be valid slot
// names; newId refuses anything else with an IllegalArgumentException.
package javax.baja.tag;

import javax.baja.naming.SlotPath;

public final class Id {
  private final String dictionary;
  private final String name;

  private Id(String dictionary, String name) {
    this.dictionary = dictionary;
    this.name = name;
  }

  public static Id newId(String qname) {
    int colon = qname.indexOf(':');
    return colon < 0 ? newId("", qname) : newId(qname.substring(0, colon), qname.substring(colon + 1));
  }

  public static Id newId(String dictionary, String name) {
    if (!SlotPath.isValidName(name) || !(dictionary.isEmpty() || SlotPath.isValidName(dictionary)))
      throw new IllegalArgumentException("invalid tag id " + dictionary + ":" + name);
    return new Id(dictionary, name);
  }

  public String getDictionary() { return dictionary; }
  public String getName() { return name; }
  public String getQName() { return dictionary.isEmpty() ? name : dictionary + ":" + name; }

  @Override public boolean equals(Object o) { return o instanceof Id && ((Id)o).getQName().equals(getQName()); }
  @Override public int hashCode() { return getQName().hashCode(); }
  @Override public String toString() { return getQName(); }
}
