// Stand-in for the host framework's text file type.
package javax.baja.file.types.text;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTextFile extends BObject {
  public static final Type TYPE = Sys.loadType(BTextFile.class);

  @Override public Type getType() { return TYPE; }
}
