// Stand-in for the host framework's local file system: file paths are relative to the home
// directory (Sys.getNiagaraHome()), also when they start with "/", "~" or "^"; an empty path names
// the home directory itself.
package javax.baja.file;

import java.io.File;

import javax.baja.sys.Sys;

public final class BFileSystem {
  public static final BFileSystem INSTANCE = new BFileSystem();

  private BFileSystem() {}

  public File pathToLocalFile(FilePath path) {
    File home = Sys.getNiagaraHome();
    String body = path.getBody();
    while (body.startsWith("/") || body.startsWith("~") || body.startsWith("^")) body = body.substring(1);
    return body.isEmpty() ? home : new File(home, body);
  }
}
