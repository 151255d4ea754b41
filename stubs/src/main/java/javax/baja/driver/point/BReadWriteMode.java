// Stand-in for the host framework's read/write mode of a proxy extension.
package javax.baja.driver.point;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BReadWriteMode extends BFrozenEnum {
  public static final BReadWriteMode readonly = new BReadWriteMode(0);
  public static final BReadWriteMode readWrite = new BReadWriteMode(1);
  public static final BReadWriteMode writeonly = new BReadWriteMode(2);
  public static final BReadWriteMode DEFAULT = readonly;
  public static final Type TYPE = Sys.loadType(BReadWriteMode.class);

  private BReadWriteMode(int ordinal) { super(ordinal); }

  public boolean isRead() { return this != writeonly; }
  public boolean isWrite() { return this != readonly; }

  @Override public Type getType() { return TYPE; }
}
