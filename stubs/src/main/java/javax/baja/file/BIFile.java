// Stand-in for the host framework's file: its name and bytes.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFile {
  Type TYPE = Sys.loadType(BIFile.class);

  InputStream getInputStream() throws IOException;

  String getFileName();
}
