// Stand-in for the host framework's directory: a directory below the home directory, named by its
// file path.
package javax.baja.file;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDirectory extends BObject {
  public static final Type TYPE = Sys.loadType(BDirectory.class);

  private final FilePath path;

  public BDirectory(FilePath path) { this.path = path; }

  public FilePath getFilePath() { return path; }

  @Override public Type getType() { return TYPE; }
  @Override public String toString() { return path.toString(); }
}
