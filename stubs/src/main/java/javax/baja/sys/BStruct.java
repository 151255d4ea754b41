// Stand-in for the host framework's struct: a complex with frozen slots only.
package javax.baja.sys;

public abstract class BStruct extends BComplex {
  /** "{name=value, ...}" over the properties. */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (Property p : getPropertiesArray()) sb.append(sb.length() > 1 ? ", " : "").append(p.getName()).append('=').append(get(p));
    return sb.append('}').toString();
  }
}
