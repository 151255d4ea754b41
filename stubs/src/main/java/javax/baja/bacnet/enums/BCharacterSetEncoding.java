// Stand-in for the host framework's BACnet character set of a character string.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCharacterSetEncoding extends BFrozenEnum {
  public static final BCharacterSetEncoding iso10646_UTF8 = new BCharacterSetEncoding(0);
  public static final BCharacterSetEncoding ibmMicrosoftDbcs = new BCharacterSetEncoding(1);
  public static final BCharacterSetEncoding jisX0208 = new BCharacterSetEncoding(2);
  public static final BCharacterSetEncoding iso10646_UCS4 = new BCharacterSetEncoding(3);
  public static final BCharacterSetEncoding iso10646_UCS2 = new BCharacterSetEncoding(4);
  public static final BCharacterSetEncoding iso8859_1 = new BCharacterSetEncoding(5);
  public static final BCharacterSetEncoding DEFAULT = iso10646_UTF8;
  public static final Type TYPE = Sys.loadType(BCharacterSetEncoding.class);

  private static final String[] JAVA_NAMES = { "UTF-8", "Cp943", "x-JIS0208", "UTF-32BE", "UTF-16BE", "ISO-8859-1" };

  private BCharacterSetEncoding(int ordinal) { super(ordinal); }

  public static BCharacterSetEncoding make(int ordinal) { return (BCharacterSetEncoding)DEFAULT.getRange().get(ordinal, false); }

  /** The name of the charset in Java. */
  public String getEncodingName() { return JAVA_NAMES[getOrdinal()]; }

  @Override public Type getType() { return TYPE; }
}
