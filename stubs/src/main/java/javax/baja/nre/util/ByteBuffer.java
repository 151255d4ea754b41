// Stand-in for the host framework's growable byte buffer.
package javax.baja.nre.util;

import java.io.ByteArrayOutputStream;

public class ByteBuffer extends ByteArrayOutputStream {
  public ByteBuffer() {}
  public ByteBuffer(int size) { super(size); }
  public int getLength() { return size(); }
  public void writeByte(byte b) { write(b); }
  public void write(byte b) { super.write(b); }
  @Override public void write(byte[] b) { write(b, 0, b.length); }
  public int available() { return size(); }
  /** The buffer itself; its first available() bytes are the data. */
  public byte[] getBytes() { return buf; }
}
