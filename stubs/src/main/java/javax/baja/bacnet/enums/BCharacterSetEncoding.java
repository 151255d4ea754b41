// Stand-in for the host framework's BACnet character set of a character string (0 UTF-8).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCharacterSetEncoding extends BFrozenEnum {
  public static final BCharacterSetEncoding utf8 = new BCharacterSetEncoding(0);
  public static final BCharacterSetEncoding DEFAULT = utf8;
  public static final Type TYPE = Sys.loadType(BCharacterSetEncoding.class);

  private BCharacterSetEncoding(int ordinal) { super(ordinal); }

  @Override public Type getType() { return TYPE; }
}
