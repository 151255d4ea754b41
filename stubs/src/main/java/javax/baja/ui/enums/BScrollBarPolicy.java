// Stand-in for the host framework's BScrollBarPolicy enum (layout only; nothing is painted).
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScrollBarPolicy extends BFrozenEnum {
  public static final BScrollBarPolicy asNeeded = new BScrollBarPolicy(0);
  public static final BScrollBarPolicy always = new BScrollBarPolicy(1);
  public static final BScrollBarPolicy never = new BScrollBarPolicy(2);
  public static final BScrollBarPolicy DEFAULT = asNeeded;
  public static final Type TYPE = Sys.loadType(BScrollBarPolicy.class);

  private BScrollBarPolicy(int ordinal) { super(ordinal); }

  @Override public Type getType() { return TYPE; }
}
