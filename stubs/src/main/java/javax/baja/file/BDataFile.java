// Stand-in for the host framework's data file: a file of this machine (a "file:" ord below the
// home directory names one), its name and bytes.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataFile extends BObject implements BIFile {
  public static final Type TYPE = Sys.loadType(BDataFile.class);

  private final File file;

  public BDataFile(File file) { this.file = file; }

  @Override public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
  @Override public String getFileName() { return file.getName(); }

  @Override public Type getType() { return TYPE; }
  @Override public String toString() { return file.getPath(); }
}
