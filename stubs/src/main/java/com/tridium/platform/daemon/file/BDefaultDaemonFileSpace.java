// Stand-in for the host framework's file space of a platform daemon: the files below a folder on
// this machine. A path names a file relative to the folder; findFile gives null for a path that is
// no file there (an empty path names the folder itself, which is no file).
package com.tridium.platform.daemon.file;

import java.io.File;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDefaultDaemonFileSpace extends BObject {
  public static final Type TYPE = Sys.loadType(BDefaultDaemonFileSpace.class);

  private final File root;

  public BDefaultDaemonFileSpace(File root) { this.root = root; }

  @Override public Type getType() { return TYPE; }

  /** The folder's file of the path. */
  public File toLocalFile(FilePath path) { return new File(root, path.getBody()); }

  public BIFile findFile(FilePath path) {
    File f = toLocalFile(path);
    if (!f.isFile()) return null;
    return new javax.baja.file.BDataFile(f);
  }
}
