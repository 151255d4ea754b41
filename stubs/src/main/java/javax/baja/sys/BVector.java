// Stand-in for the host framework's vector: a container of values under dynamic slots.
package javax.baja.sys;

public class BVector extends BComponent {
  public static final Type TYPE = Sys.loadType(BVector.class);

  @Override public Type getType() { return TYPE; }
}
