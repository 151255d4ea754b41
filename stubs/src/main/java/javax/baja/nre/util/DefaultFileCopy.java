// Stand-in for the host framework's file copy: copies the named file into the station home.
package javax.baja.nre.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class DefaultFileCopy {
  private DefaultFileCopy() {}

  public static void copyFile(String path) throws IOException {
    File from = new File(path);
    Files.copy(from.toPath(), new File(javax.baja.sys.Sys.getStationHome(), from.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
