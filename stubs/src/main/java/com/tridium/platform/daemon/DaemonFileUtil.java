// Stand-in for the host framework's daemon file helper: transfer writes each element of the
// message into the session's file space (the folder on this machine); a path that names no file
// there (e.g. the folder itself) fails.
package com.tridium.platform.daemon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.tridium.platform.daemon.message.FileTransferMessage;

public final class DaemonFileUtil {
  private DaemonFileUtil() {}

  /** Writes the files of the message; the monitor (may be null) is not used. */
  public static void transfer(BDaemonSession session, FileTransferMessage msg, Object monitor) throws IOException {
    for (FileTransferMessage.Element e : msg.getElements()) {
      File f = msg.getFileSpace().toLocalFile(e.path);
      if (f.isDirectory()) throw new IOException("not a file: " + e.path);
      try (OutputStream out = new FileOutputStream(f)) {
        byte[] b = new byte[(int)e.length];
        int n = e.in.readNBytes(b, 0, b.length);
        out.write(b, 0, n);
      }
    }
  }
}
