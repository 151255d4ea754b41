// Stand-in for the host framework's message that transfers files into a daemon's file space:
// each element is a stream of bytes for a path.
package com.tridium.platform.daemon.message;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.file.FilePath;

import com.tridium.platform.daemon.file.BDefaultDaemonFileSpace;

public class FileTransferMessage {
  private final BDefaultDaemonFileSpace space;
  private final List<Element> elements = new ArrayList<>();

  public FileTransferMessage(BDefaultDaemonFileSpace space) { this.space = space; }

  public BDefaultDaemonFileSpace getFileSpace() { return space; }

  public void addElement(InputStream in, FilePath path, long length) { elements.add(new Element(in, path, length)); }

  public List<Element> getElements() { return elements; }

  /** One file of the transfer. */
  public static final class Element {
    public final InputStream in;
    public final FilePath path;
    public final long length;

    Element(InputStream in, FilePath path, long length) {
      this.in = in;
      this.path = path;
      this.length = length;
    }
  }
}
