// Stand-in for the host framework's exporter: writes an object to a file of its type.
package javax.baja.file;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BExporter extends BObject {
  public static final Type TYPE = Sys.loadType(BExporter.class);

  @Override public Type getType() { return TYPE; }

  public abstract TypeInfo getFileType();
  public abstract String getFileExtension();
  public abstract void export(ExportOp op) throws Exception;
}
