// Stand-in for the host framework's growable byte buffer: written at its end, read from a read
// position (big-endian numbers).
package javax.baja.nre.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;

public class ByteBuffer extends ByteArrayOutputStream {
  private int pos;

  public ByteBuffer() {}
  public ByteBuffer(int size) { super(size); }
  public ByteBuffer(byte[] bytes) { this(bytes, 0); }

  /** A buffer holding the bytes, read from the offset on. */
  public ByteBuffer(byte[] bytes, int offset) {
    super(0);
    buf = bytes;
    count = bytes.length;
    pos = Math.min(offset, count);
  }

  public int getLength() { return size(); }
  public void writeByte(byte b) { write(b); }
  public void write(byte b) { super.write(b); }
  @Override public void write(byte[] b) { write(b, 0, b.length); }
  /** The bytes not yet read. */
  public int available() { return count - pos; }
  /** The buffer itself; its first available() bytes are the data. */
  public byte[] getBytes() { return buf; }

  /** The next byte (0..255), or -1 at the end. */
  public int read() { return pos < count ? buf[pos++] & 0xff : -1; }

  /** Reads up to b.length bytes; gives back how many, or -1 at the end. */
  public int read(byte[] b) {
    if (pos >= count) return b.length == 0 ? 0 : -1;
    int n = Math.min(b.length, count - pos);
    System.arraycopy(buf, pos, b, 0, n);
    pos += n;
    return n;
  }

  public int readUnsignedByte() throws EOFException {
    int b = read();
    if (b < 0) throw new EOFException();
    return b;
  }

  public int readUnsignedShort() throws EOFException { return readUnsignedByte() << 8 | readUnsignedByte(); }
  public int readInt() throws EOFException { return readUnsignedShort() << 16 | readUnsignedShort(); }
}
