/*
 * Decodes a byte range one tag at a time. peekTag parses the header at the current position into
 * the peeked fields without moving pos. The isXxxTag tests and skipValue read those fields, so
 * they hold only after a peek. Each read method goes through take, which peeks, checks the class
 * and tag number, moves pos to the content and returns its length; the value helpers then consume
 * the content bytes. readEncodedValue walks nested values with the same peek and skip steps and
 * hands back a constructed value undecoded.
 */
package com.honeywell.platHMI.asn;

import com.honeywell.platHMI.datatypes.BHMIBitString;
import com.honeywell.platHMI.datatypes.BHMIDate;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BHMITime;
import com.honeywell.platHMI.enums.BCharacterSetEncoding;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;

import java.io.UnsupportedEncodingException;

/**
 * Reads the values that AsnOutputStream writes: a tag byte (tag number, class bit, length/value/type
 * field), an extended tag number above 14, an extended length above 4, then the content.
 */
public class AsnInputStream implements AsnInput
{
  public AsnInputStream(byte[] buf) { this(buf, 0, buf.length); }

  /**
   * The array is kept, not copied, and end is exclusive, so reads stay inside offset to offset +
   * length - 1.
   */
  public AsnInputStream(byte[] buf, int offset, int length)
  {
    this.buf = buf;
    this.pos = offset;
    this.end = offset + length;
  }

  public static AsnInputStream make(byte[] buf) { return new AsnInputStream(buf); }

  // ------------------------------------------------------------------ tags

  @Override
  public int peekTag() throws AsnException
  {
    // At the end of the range both tag and class become END_OF_DATA; readEncodedValue tests for
    // this to stop.
    if (pos >= end)
    {
      peekedTag = END_OF_DATA;
      peekedClass = END_OF_DATA;
      return END_OF_DATA;
    }
    // Parsing uses a local cursor, so pos stays where it is until take or skipValue moves it.
    int p = pos;
    int b = buf[p++] & 0xff;
    int tag = b >> 4;
    // The high nibble is the tag number, and 15 means the number is in the next byte. For example
    // 0x21 gives tag 2 with length 1, while 0xF9 0x20 gives context tag 32 with length 1.
    if (tag == 15)
    {
      if (p >= end) throw new AsnException("tag number missing");
      tag = buf[p++] & 0xff;
    }
    // Bit 3 marks a context tag and the low three bits hold the length; on a context tag, 6 and 7
    // mean opening and closing tag instead, so 0x1E is opening tag 1 and 0x1F is closing tag 1.
    int lvt = b & 7;
    boolean context = (b & 8) != 0;
    if (context && lvt == 6) peekedClass = OPENING_TAG;
    else if (context && lvt == 7) peekedClass = CLOSING_TAG;
    else peekedClass = context ? CONTEXT_TAG : APPLICATION_TAG;
    int len = lvt;
    // Opening and closing tags have no content, and an application boolean (tag 1) carries its
    // value in the length bits, so these get length 0. Length 5 means the real length follows in
    // one byte, where 254 and 255 mean two or four more big-endian bytes; for example 0x75 0x0A is
    // a character string of 10 bytes.
    if (peekedClass == OPENING_TAG || peekedClass == CLOSING_TAG || (peekedClass == APPLICATION_TAG && tag == 1)) len = 0;
    else if (lvt == 5)
    {
      if (p >= end) throw new AsnException("length missing");
      len = buf[p++] & 0xff;
      if (len == 254) { len = ((buf[p] & 0xff) << 8) | (buf[p + 1] & 0xff); p += 2; }
      else if (len == 255) { len = ((buf[p] & 0xff) << 24) | ((buf[p + 1] & 0xff) << 16) | ((buf[p + 2] & 0xff) << 8) | (buf[p + 3] & 0xff); p += 4; }
    }
    // peekedLength is the content length and contentPos the first content byte; both stay set
    // until the next peek.
    peekedTag = tag;
    peekedLvt = lvt;
    peekedLength = len;
    contentPos = p;
    return tag;
  }

  /**
   * Returns the class of the next tag (application, context, opening or closing, or END_OF_DATA),
   * not a character set.
   */
  @Override
  public int peekEncoding() throws AsnException
  {
    peekTag();
    return peekedClass;
  }

  /** The character set of the character string of the context tag that comes next. */
  public BCharacterSetEncoding peekEncoding(int tag) throws AsnException
  {
    // The first content byte of a character string names its character set; it is read in place,
    // so the string can still be read afterwards.
    peekTag();
    if (!isValueTag(tag) || peekedLength == 0) throw new AsnException("expected character string " + tag);
    return BCharacterSetEncoding.make(buf[contentPos] & 0xff);
  }

  /**
   * These three compare against the last peek only, so callers must peek first;
   * NReadAccessResult.readAsn does so before each test.
   */
  @Override
  public boolean isValueTag(int tag) { return peekedClass == CONTEXT_TAG && peekedTag == tag; }

  @Override
  public boolean isOpeningTag(int tag) { return peekedClass == OPENING_TAG && peekedTag == tag; }

  @Override
  public boolean isClosingTag(int tag) { return peekedClass == CLOSING_TAG && peekedTag == tag; }

  /** Takes the next value's tag; checks its class and number; gives back the content length. */
  private int take(int tagClass, int tag) throws AsnException
  {
    // A class or number mismatch, or content longer than the remaining range, throws before pos
    // moves.
    peekTag();
    if (peekedClass != tagClass || peekedTag != tag)
      throw new AsnException("expected tag " + tag + " of class " + tagClass + ", got " + peekedTag + " of class " + peekedClass);
    if (contentPos + peekedLength > end)
      throw new AsnException("value runs past the end");
    pos = contentPos;
    return peekedLength;
  }

  /**
   * Big-endian: each byte shifts the total left by 8, so 0x01 0x2C gives 300. A length of 0 gives
   * 0.
   */
  private long readBytes(int len)
  {
    long v = 0;
    for (int i = 0; i < len; i++) v = (v << 8) | (buf[pos++] & 0xff);
    return v;
  }

  // ------------------------------------------------------------------ values

  @Override
  public void readNull() throws AsnException { take(APPLICATION_TAG, 0); }

  @Override
  public boolean readBoolean() throws AsnException
  {
    take(APPLICATION_TAG, 1);
    // take has already set pos to the content; since the length is 0 nothing is consumed. The
    // value is the length bits: 0 is false and any other value is true.
    pos = contentPos;
    return peekedLvt != 0;
  }

  /**
   * The context form stores the boolean as content bytes instead of in the length bits.
   */
  @Override
  public boolean readBoolean(int tag) throws AsnException { return readBytes(take(CONTEXT_TAG, tag)) != 0; }

  @Override
  public long readUnsigned() throws AsnException { return readBytes(take(APPLICATION_TAG, 2)); }

  @Override
  public long readUnsigned(int tag) throws AsnException { return readBytes(take(CONTEXT_TAG, tag)); }

  /**
   * The cast keeps the low 32 bits, so unsigned values above Integer.MAX_VALUE come back negative.
   */
  @Override
  public int readUnsignedInt() throws AsnException { return (int)readUnsigned(); }

  @Override
  public int readUnsignedInt(int tag) throws AsnException { return (int)readUnsigned(tag); }

  /**
   * Sign-extends a big-endian value of len bytes. Shifting left puts its top byte at bit 63, and
   * the arithmetic shift right copies the sign bit down. For example, the single byte 0xFE gives
   * 254, which shifted by 56 and back becomes -2.
   */
  private int signed(int len)
  {
    long v = readBytes(len);
    int shift = 64 - 8 * len;
    return (int)((v << shift) >> shift);
  }

  @Override
  public int readSignedInteger() throws AsnException { return signed(take(APPLICATION_TAG, 3)); }

  @Override
  public int readSignedInteger(int tag) throws AsnException { return signed(take(CONTEXT_TAG, tag)); }

  @Override
  public float readReal() throws AsnException
  {
    // Reads exactly four content bytes as an IEEE single; readDouble reads eight as a double.
    take(APPLICATION_TAG, 4);
    return Float.intBitsToFloat((int)readBytes(4));
  }

  @Override
  public float readReal(int tag) throws AsnException
  {
    take(CONTEXT_TAG, tag);
    return Float.intBitsToFloat((int)readBytes(4));
  }

  @Override
  public double readDouble() throws AsnException
  {
    take(APPLICATION_TAG, 5);
    return Double.longBitsToDouble(readBytes(8));
  }

  /**
   * Copies len bytes from the current position and moves past them.
   */
  private byte[] raw(int len)
  {
    byte[] b = new byte[len];
    System.arraycopy(buf, pos, b, 0, len);
    pos += len;
    return b;
  }

  @Override
  public byte[] readOctetString() throws AsnException { return raw(take(APPLICATION_TAG, 6)); }

  @Override
  public byte[] readOctetString(int tag) throws AsnException { return raw(take(CONTEXT_TAG, tag)); }

  /**
   * The content is one character-set byte followed by the encoded text, so a string of 3 text
   * bytes has length 4; length 0 has no character-set byte and is refused.
   */
  private String chars(int len) throws AsnException
  {
    if (len == 0) throw new AsnException("character set missing");
    BCharacterSetEncoding enc = BCharacterSetEncoding.make(buf[pos++] & 0xff);
    try
    {
      return new String(raw(len - 1), enc.getEncodingName());
    }
    catch (UnsupportedEncodingException | NullPointerException e)
    {
      // raw has already moved pos past the whole content, so pos - len points back at the
      // character-set byte: with the content at c and len 4, pos is c + 4.
      throw new AsnException("character set " + (buf[pos - len] & 0xff));
    }
  }

  @Override
  public String readCharacterString() throws AsnException { return chars(take(APPLICATION_TAG, 7)); }

  @Override
  public String readCharacterString(int tag) throws AsnException { return chars(take(CONTEXT_TAG, tag)); }

  @Override
  public BHMIBitString readBitString() throws AsnException
  {
    // Empty content gives the empty bit string. Otherwise the first byte counts the unused bits at
    // the end of the last octet, and bits are taken most significant first: the content 0x04 0xA5
    // 0xF0 yields the 12 bits 101001011111.
    int len = take(APPLICATION_TAG, 8);
    if (len == 0) return BHMIBitString.DEFAULT;
    int unused = buf[pos++] & 0xff;
    byte[] octets = raw(len - 1);
    boolean[] bits = new boolean[Math.max(0, octets.length * 8 - unused)];
    for (int i = 0; i < bits.length; i++) bits[i] = (octets[i / 8] & (0x80 >> (i % 8))) != 0;
    return BHMIBitString.make(bits);
  }

  @Override
  public int readEnumerated() throws AsnException { return (int)readBytes(take(APPLICATION_TAG, 9)); }

  @Override
  public int readEnumerated(int tag) throws AsnException { return (int)readBytes(take(CONTEXT_TAG, tag)); }

  @Override
  public BHMIDate readDate() throws AsnException
  {
    take(APPLICATION_TAG, 10);
    // Takes four bytes in wire order, since arguments are evaluated left to right; they are passed
    // as signed bytes, and BHMIDate masks each back to 0 to 255.
    return BHMIDate.make(buf[pos++], buf[pos++], buf[pos++], buf[pos++]);
  }

  @Override
  public BHMITime readTime() throws AsnException
  {
    take(APPLICATION_TAG, 11);
    return BHMITime.make(buf[pos++], buf[pos++], buf[pos++], buf[pos++]);
  }

  @Override
  public BHMIObjectIdentifier readObjectIdentifier() throws AsnException { return BHMIObjectIdentifier.make((int)readBytes(take(APPLICATION_TAG, 12))); }

  @Override
  public BHMIObjectIdentifier readObjectIdentifier(int tag) throws AsnException { return BHMIObjectIdentifier.make((int)readBytes(take(CONTEXT_TAG, tag))); }

  @Override
  public void readOpeningTag(int tag) throws AsnException { take(OPENING_TAG, tag); }

  @Override
  public void readClosingTag(int tag) throws AsnException { take(CLOSING_TAG, tag); }

  /**
   * Returns the bytes between the opening and closing tag, without the tags themselves. depth
   * counts opening tags met inside, so a nested pair with the same number (opening 4, opening 4,
   * closing 4, closing 4) ends only at the outer closing tag.
   */
  @Override
  public byte[] readEncodedValue(int tag) throws AsnException
  {
    readOpeningTag(tag);
    int start = pos;
    int depth = 0;
    while (true)
    {
      if (peekTag() == END_OF_DATA) throw new AsnException("closing tag " + tag + " missing");
      // The depth check comes before the decrement, so an inner closing tag seen at depth 1 is
      // stepped over, and only a matching one at depth 0 ends the loop.
      if (peekedClass == CLOSING_TAG && depth == 0 && peekedTag == tag) break;
      if (peekedClass == OPENING_TAG) depth++;
      if (peekedClass == CLOSING_TAG) depth--;
      skipValue();
    }
    byte[] value = new byte[pos - start];
    System.arraycopy(buf, start, value, 0, value.length);
    readClosingTag(tag);
    return value;
  }

  /** Takes the peeked tag and its content. */
  public void skipValue()
  {
    // Uses the peeked header, so it must follow a peekTag; for opening and closing tags it steps
    // over just the tag bytes.
    pos = contentPos + peekedLength;
  }

  @Override
  public int available() { return end - pos; }

  /**
   * buf is shared with the caller; end is one past the last readable byte and pos is the next
   * unread one.
   */
  private final byte[] buf;
  private int pos;
  private final int end;
  /**
   * State of the last peekTag, read by the isXxxTag tests, skipValue and the read helpers.
   */
  private int peekedTag = END_OF_DATA;
  private int peekedClass = END_OF_DATA;
  private int peekedLvt;
  private int peekedLength;
  private int contentPos;
}
