/*
 * Encodes values into a growable byte buffer as tagged items: a tag byte holding the tag number, a
 * class bit and a length or length marker, an optional extended length, then the content octets.
 * Each value type has an application-class form with a fixed tag number from 0 to 12 and a
 * context-class form that takes the caller's tag. Wrapper-type overloads unwrap to primitive
 * overloads, which share private helpers for headers, minimal integer lengths and big-endian
 * bytes. A static pool, guarded by one lock, lets make and release reuse instances, and make
 * always hands out a reset stream.
 */
package com.honeywell.platHMI.asn;

import com.honeywell.platHMI.datatypes.BHMIBitString;
import com.honeywell.platHMI.datatypes.BHMIDate;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BHMIOctetString;
import com.honeywell.platHMI.datatypes.BHMITime;
import com.honeywell.platHMI.datatypes.BHMIUnsigned;
import com.honeywell.platHMI.enums.BCharacterSetEncoding;
import com.honeywell.platHMI.io.AsnOutput;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;

public class AsnOutputStream extends ByteArrayOutputStream
                                  implements AsnOutput
{
  /**
   * Starts with a 16-byte buffer, which ByteArrayOutputStream grows as writes need it.
   */
  public AsnOutputStream()
  {
    super(16);
  }

  public AsnOutputStream(int size)
  {
    super(size);
  }

  public void writeNull()
  {
    // Application tag 0 with length 0 gives the single byte 0x00 and no content.
    writeHeader(0, 0);
  }

  public void writeNull(int tag)
  {
    // A context null is the header alone, for example tag 3 gives 0x38.
    writeContextHeader(tag, 0);
  }

////////////////////////////////////////////////////////////////
// boolean
////////////////////////////////////////////////////////////////

  public void writeBoolean(boolean val)
  {
    // application-tagged booleans carry the value in the length field
    if (val)
      writeHeader(1, 1);
    else
      writeHeader(1, 0);
  }

  /**
   * Unlike the application form, the context form sends a one-byte content octet (0 or 1) after a
   * header of length 1.
   */
  public void writeBoolean(int tag, boolean val)
  {
    writeContextHeader(tag, 1);
    if (val)
      write(1);
    else
      write(0);
  }

  public void writeBoolean(BBoolean val)
  {
    writeBoolean(val.getBoolean());
  }

  public void writeBoolean(int tag, BBoolean val)
  {
    writeBoolean(tag, val.getBoolean());
  }

////////////////////////////////////////////////////////////////
// unsigned
////////////////////////////////////////////////////////////////

  public void writeUnsignedInteger(long val)
  {
    // Negative values are rejected before any byte is written, so a failed call leaves the buffer
    // unchanged.
    if (val < 0)
      throw new IllegalArgumentException(msgs[5]);

    // Minimal byte count, for example 300 (0x12C) needs 2 bytes, giving 0x22 0x01 0x2C; values
    // above 0xFFFFFFFF throw inside lengthOfUnsigned.
    int size = lengthOfUnsigned(val);
    writeHeader(2, size);
    writeLongBytes(val, size);
  }

  public void writeUnsignedInteger(int tag, long val)
  {
    if (val < 0)
      throw new IllegalArgumentException(msgs[4]);

    int size = lengthOfUnsigned(val);
    writeContextHeader(tag, size);
    writeLongBytes(val, size);
  }

  public void writeUnsigned(BHMIUnsigned val)
  {
    writeUnsignedInteger(val.getUnsigned());
  }

  public void writeUnsigned(int tag, BHMIUnsigned val)
  {
    writeUnsignedInteger(tag, val.getUnsigned());
  }

////////////////////////////////////////////////////////////////
// signed
////////////////////////////////////////////////////////////////

  public void writeSignedInteger(int val)
  {
    // The length is first taken as if the value were unsigned, then widened for positives whose
    // top content bit would read as a sign bit.
    int size = lengthOfUnsigned(val);
    if (val > 0)
    {
      // Mask for the highest bit of the chosen byte count, for example size 1 gives 0x80, so 128
      // grows to 2 bytes 0x00 0x80 while 127 stays 0x7F; at size 4 the mask is the int sign bit,
      // which a positive int never has.
      int sign = 1 << ((8*size)-1);
      if ((val & sign) != 0)
        size++;
    }

    writeHeader(3, size);
    writeLongBytes(val, size);
  }

  public void writeSignedInteger(int tag, int val)
  {
    int size = lengthOfUnsigned(val);
    if (val > 0)
    {
      int sign = 1 << ((8*size)-1);
      if ((val & sign) != 0)
        size++;
    }

    writeContextHeader(tag, size);
    writeLongBytes(val, size);
  }

  /**
   * Returns 1 to 4, the fewest bytes that hold val. Positives are judged by their highest non-zero
   * byte; negatives drop a leading 0xFF byte only when the next byte still has its sign bit set,
   * so -1 needs 1 byte but -129 (0xFF7F) needs 2.
   */
  private int lengthOfUnsigned(long val)
  {
    if (val == 0)
      return 1;
    if (val > 0)
    {
      // Rejects anything over 32 bits, since at most 4 content bytes are produced.
      if (val > 0xffffffffL)
        throw new IllegalArgumentException(msgs[8] + Long.toHexString(val));

      // 4 bytes?
      if ((val & ~0x00ffffff) != 0)
        return 4;

      // 3 bytes?
      if ((val & 0x00ff0000) != 0)
        return 3;

      // 2 bytes?
      if ((val & 0x0000ff00) != 0)
        return 2;

      return 1;
    }
    else  // negative
    {
      // Values below the int range cannot fit in 4 two's-complement bytes.
      if (val < Integer.MIN_VALUE)
        throw new IllegalArgumentException(msgs[9] + Long.toHexString(val));

      // 4 bytes?
      if ((val & ~0x00ffffff) != 0xff000000)
        return 4;
      if ((val & 0x00800000) == 0)
        return 4;

      // 3 bytes?
      if ((val & 0x00ff0000) != 0x00ff0000)
        return 3;
      if ((val & 0x00008000) == 0)
        return 3;

      // 2 bytes?
      if ((val & 0x0000ff00) != 0x0000ff00)
        return 2;
      if ((val & 0x00000080) == 0)
        return 2;

      return 1;
    }
  }

  /**
   * Writes the low len bytes of val, most significant first; write(int) keeps only the low 8 bits,
   * so for 0x1234 with len 2 the shifts by 8 and 0 give 0x12 then 0x34.
   */
  private void writeLongBytes(long val, int len)
  {
    for(int i=1; i<=len; i++)
      write((int)(val >> (8*(len-i))));
  }

  public void writeSignedInteger(BInteger val)
  {
    writeSignedInteger(val.getInt());
  }

  public void writeSignedInteger(int tag, BInteger val)
  {
    writeSignedInteger(tag, val.getInt());
  }

////////////////////////////////////////////////////////////////
// real
////////////////////////////////////////////////////////////////

  public void writeReal(double val)
  {
    // Reals always carry 4 content bytes.
    writeHeader(4, 4);

    // The double is narrowed to float first, so precision beyond single precision is lost.
    writeFloatBits((float)val);
  }

  public void writeReal(int tag, double val)
  {
    writeContextHeader(tag, 4);

    writeFloatBits((float)val);
  }

  private void writeFloatBits(float val)
  {
    // IEEE single bits, written big-endian by shifting 24, 16, 8 and 0 bits right.
    int bits = Float.floatToIntBits(val);

    int k = 24;
    for(int i=0; i<4; i++)
    {
      write(bits >> k);
      k -= 8;
    }
  }

  public void writeReal(BNumber val)
  {
    writeReal(val.getFloat());
  }

  public void writeReal(int tag, BNumber val)
  {
    writeReal(tag, val.getFloat());
  }

////////////////////////////////////////////////////////////////
// double
////////////////////////////////////////////////////////////////

  public void writeDouble(double val)
  {
    // Doubles always carry 8 content bytes, so the length field is 5 and one extended length byte
    // 8 follows the tag byte.
    writeHeader(5, 8);

    writeDoubleBits(val);
  }

  public void writeDouble(int tag, double val)
  {
    writeContextHeader(tag, 8);

    writeDoubleBits(val);
  }

  private void writeDoubleBits(double val)
  {
    // k steps from 56 down to 0, writing the 64-bit pattern most significant byte first.
    long bits = Double.doubleToLongBits(val);

    long k = 64;
    for(int i=0; i<8; i++)
    {
      k -= 8;
      write((int)(bits >> k));
    }
  }

  public void writeDouble(BNumber val)
  {
    writeDouble(val.getDouble());
  }

  public void writeDouble(int tag, BNumber val)
  {
    writeDouble(tag, val.getDouble());
  }

////////////////////////////////////////////////////////////////
// octetstring
////////////////////////////////////////////////////////////////

  public void writeOctetString(byte[] val)
  {
    // An array of more than 4 bytes makes the header use an extended length, for example 10 bytes
    // gives 0x65 0x0A before the data.
    writeHeader(6, val.length);

    writeRawBytes(val);
  }

  public void writeOctetString(int tag, byte[] val)
  {
    writeContextHeader(tag, val.length);

    writeRawBytes(val);
  }

  public void writeOctetString(BHMIOctetString val)
  {
    writeHeader(6, val.length());

    writeRawBytes(val.getBytes());
  }

  public void writeOctetString(int tag, BHMIOctetString val)
  {
    writeContextHeader(tag, val.length());

    writeRawBytes(val.getBytes());
  }

  private void writeRawBytes(byte[] val)
  {
    // Goes byte by byte through write(int), which keeps each byte's low 8 bits.
    for (int i = 0; i < val.length; i++)
      write(val[i]);
  }

////////////////////////////////////////////////////////////////
// character string
////////////////////////////////////////////////////////////////

  public void writeCharacterString(String val)
  {
    writeCharacterString(val, null);
  }

  public void writeCharacterString(String val, BCharacterSetEncoding enc)
  {
    // No encoding given falls back to UTF-8.
    if (enc == null)
      enc = BCharacterSetEncoding.iso10646_UTF8;

    try
    {
      // Encoding happens before the header is written, so an unsupported charset throws with
      // nothing added to the buffer.
      byte[] bytes = val.getBytes(enc.getEncodingName());
      // The length counts one extra byte for the encoding ordinal that precedes the text, for
      // example "AB" in UTF-8 is 2 bytes, so the length is 3.
      writeHeader(7, bytes.length+1);
      write(enc.getOrdinal());
      write(bytes);
    }
    catch(UnsupportedEncodingException e)
    {
      throw new IllegalArgumentException(msgs[1] + enc.getTag());
    }
  }

  public void writeCharacterString(int tag, String val)
  {
    writeCharacterString(tag, val, null);
  }

  public void writeCharacterString(int tag, String val, BCharacterSetEncoding enc)
  {
    if (enc == null)
      enc = BCharacterSetEncoding.iso10646_UTF8;

    try
    {
      byte[] bytes = val.getBytes(enc.getEncodingName());
      writeContextHeader(tag, bytes.length+1);
      write(enc.getOrdinal());
      write(bytes);
    }
    catch(UnsupportedEncodingException e)
    {
      throw new IllegalArgumentException(msgs[0] + enc.getTag());
    }
  }

  public void writeCharacterString(BString val)
  {
    writeCharacterString(val.getString());
  }

  public void writeCharacterString(BString val, BCharacterSetEncoding encType)
  {
    writeCharacterString(val.getString(), encType);
  }

  public void writeCharacterString(int tag, BString val)
  {
    writeCharacterString(tag, val.getString());
  }

  public void writeCharacterString(int tag, BString val, BCharacterSetEncoding encType)
  {
    writeCharacterString(tag, val.getString(), encType);
  }

////////////////////////////////////////////////////////////////
// bit string
////////////////////////////////////////////////////////////////

  public void writeBitString(boolean[] val)
  {
    // The content length includes the leading unused-bits byte; see octetsForBits.
    writeHeader(8, octetsForBits(val.length));
    writeBitFlags(val);
  }

  public void writeBitString(int tag, boolean[] val)
  {
    writeContextHeader(tag, octetsForBits(val.length));
    writeBitFlags(val);
  }

  public void writeBitString(BHMIBitString val)
  {
    writeBitString(val.getBits());
  }

  public void writeBitString(int tag, BHMIBitString val)
  {
    writeBitString(tag, val.getBits());
  }

  /**
   * One byte for the unused-bit count plus enough bytes for the bits, for example 10 bits gives 1
   * + 1 + 1 = 3 and 16 bits gives 2 + 1 = 3.
   */
  private int octetsForBits(int nbits)
  {
    int numOctets = nbits/8 + 1;
    if ((nbits%8) != 0)
      numOctets++;

    return numOctets;
  }

  /**
   * Writes the unused-bit count, then packs bits most significant first, so bits[0] lands in 0x80
   * of the first octet and padding bits stay 0.
   */
  private void writeBitFlags(boolean bits[])
  {
    int numTotalBits = bits.length;
    // A multiple of 8 gives 8 here, reset to 0 below, and a remainder adds one partly used octet,
    // for example 10 bits gives 6 unused and 2 octets.
    int numUnusedBits = 8 - (numTotalBits % 8);
    int numOctets = numTotalBits / 8;

    if (numUnusedBits == 8)
    {
      numUnusedBits = 0;
    }
    else
    {
      numOctets++;
    }

    write(numUnusedBits);

    int b = 0;

    for(int oi=0; oi<numOctets; oi++)
    {
      int octet = 0;
      int flag = 0x80;
      for(int i=0; i<8; i++, flag >>= 1, b++)
      {
        // Guards the padding positions of the last octet, which run past the end of the array.
        if ((b < bits.length) && bits[b])
          octet |= flag;
      }
      write(octet);
    }
  }

  public void writeStatusFlags(BStatus val)
  {
    // Four flags always give 2 content bytes: unused count 4 and one octet.
    writeHeader(8, octetsForBits(4));

    // Flag order fixes their positions: alarm 0x80, fault 0x40, overridden 0x20, disabled 0x10, so
    // a faulted, overridden status encodes as 0x82 0x04 0x60.
    boolean bits[] = new boolean[4];
    bits[0] = val.isAlarm();
    bits[1] = val.isFault();
    bits[2] = val.isOverridden();
    bits[3] = val.isDisabled();

    writeBitFlags(bits);
  }

  public void writeStatusFlags(int tag, BStatus val)
  {
    writeContextHeader(tag, octetsForBits(4));

    boolean bits[] = new boolean[4];
    bits[0] = val.isAlarm();
    bits[1] = val.isFault();
    bits[2] = val.isOverridden();
    bits[3] = val.isDisabled();

    writeBitFlags(bits);
  }

////////////////////////////////////////////////////////////////
// enum
////////////////////////////////////////////////////////////////

  public void writeEnumerated(int val)
  {
    // Same minimal big-endian form as unsigned, under tag 9, for ordinals of 0 or more.
    if (val < 0)
      throw new IllegalArgumentException(msgs[7]);

    int size = lengthOfUnsigned(val);
    writeHeader(9, size);
    writeLongBytes(val, size);
  }

  public void writeEnumerated(int tag, int val)
  {
    if (val < 0)
      throw new IllegalArgumentException(msgs[6]);

    int size = lengthOfUnsigned(val);
    writeContextHeader(tag, size);
    writeLongBytes(val, size);
  }

  public void writeEnumerated(BEnum val)
  {
    writeEnumerated(val.getOrdinal());
  }

  public void writeEnumerated(int tag, BEnum val)
  {
    writeEnumerated(tag, val.getOrdinal());
  }

////////////////////////////////////////////////////////////////
// date
////////////////////////////////////////////////////////////////

  public void writeDate(int year, int month, int day, int wkday)
  {
    // Dates are always 4 content bytes: year, month, day and weekday.
    writeHeader(10, 4);
    writeDateFields(year, month, day, wkday);
  }

  public void writeDate(int tag, int year, int month, int day, int wkday)
  {
    writeContextHeader(tag, 4);
    writeDateFields(year, month, day, wkday);
  }

  public void writeDate(BHMIDate val)
  {
    writeHeader(10, 4);
    writeDateFields(val.getRawYear(), val.getMonth(), val.getDayOfMonth(), val.getDayOfWeek());
  }

  public void writeDate(int tag, BHMIDate val)
  {
    writeContextHeader(tag, 4);
    writeDateFields(val.getRawYear(), val.getMonth(), val.getDayOfMonth(), val.getDayOfWeek());
  }

  public void writeDate(BAbsTime val)
  {
    writeHeader(10, 4);

    // A null time writes -1 in every field, which write(int) reduces to 0xFF bytes.
    if (val.isNull())
      writeDateFields(-1, -1, -1, -1);
    else
      writeDateFields(val.getYear() - 1900,
                      val.getMonth().getOrdinal() + 1,
                      val.getDay(),
                      val.getWeekday().getOrdinal() == 0 ? 7 : val.getWeekday().getOrdinal());
  }

  public void writeDate(int tag, BAbsTime val)
  {
    writeContextHeader(tag, 4);

    if (val.isNull())
      writeDateFields(-1, -1, -1, -1);
    else
      writeDateFields(val.getYear() - 1900,
                      val.getMonth().getOrdinal() + 1,
                      val.getDay(),
                      val.getWeekday().getOrdinal() == 0 ? 7 : val.getWeekday().getOrdinal());
  }

  private void writeDateFields(int year, int month, int day, int wkday)
  {
    // Each field is cut to its low 8 bits, so a year offset over 255 wraps.
    write(year);
    write(month);
    write(day);
    write(wkday);
  }

////////////////////////////////////////////////////////////////
// time
////////////////////////////////////////////////////////////////

  public void writeTime(int hour, int min, int sec, int hundredths)
  {
    // Times are always 4 content bytes: hour, minute, second and hundredths.
    writeHeader(11, 4);
    writeTimeFields(hour, min, sec, hundredths);
  }

  public void writeTime(int tag, int hour, int min, int sec, int hundredths)
  {
    writeContextHeader(tag, 4);
    writeTimeFields(hour, min, sec, hundredths);
  }

  public void writeTime(BHMITime val)
  {
    writeHeader(11, 4);
    writeTimeFields(val.getHour(), val.getMinute(), val.getSecond(), val.getHundredth());
  }

  public void writeTime(int tag, BHMITime val)
  {
    writeContextHeader(tag, 4);
    writeTimeFields(val.getHour(), val.getMinute(), val.getSecond(), val.getHundredth());
  }

  public void writeTime(BTime val)
  {
    writeHeader(11, 4);
    // Milliseconds become hundredths by integer division, for example 999 ms gives 99.
    writeTimeFields(val.getHour(), val.getMinute(), val.getSecond(), val.getMillisecond() / 10);
  }

  public void writeTime(int tag, BTime val)
  {
    writeContextHeader(tag, 4);
    writeTimeFields(val.getHour(), val.getMinute(), val.getSecond(), val.getMillisecond() / 10);
  }

  public void writeTime(BAbsTime val)
  {
    writeHeader(11, 4);

    if (val.isNull())
      writeTimeFields(-1, -1, -1, -1);
    else
      writeTimeFields(val.getHour(), val.getMinute(), val.getSecond(), val.getMillisecond() / 10);
  }

  public void writeTime(int tag, BAbsTime val)
  {
    writeContextHeader(tag, 4);
    if (val.isNull())
      writeTimeFields(-1, -1, -1, -1);
    else
      writeTimeFields(val.getHour(), val.getMinute(), val.getSecond(), val.getMillisecond() / 10);
  }

  private void writeTimeFields(int hour, int min, int sec, int hundredths)
  {
    write(hour);
    write(min);
    write(sec);
    write(hundredths);
  }

////////////////////////////////////////////////////////////////
// object identifier
////////////////////////////////////////////////////////////////

  public void writeObjectIdentifier(int objectType, int instanceNumber)
  {
    writeHeader(12, 4);

    // Packs a 10-bit type above a 22-bit instance, for example type 8 and instance 1 give
    // 0x02000001; higher bits of either input are masked off.
    int value = ((objectType << 22) & 0xffc00000) | (instanceNumber & 0x3fffff);
    writeLongBytes(value, 4);
  }

  public void writeObjectIdentifier(int tag, int objectType, int instanceNumber)
  {
    writeContextHeader(tag, 4);

    int value = ((objectType << 22) & 0xffc00000) | (instanceNumber & 0x3fffff);
    writeLongBytes(value, 4);
  }

  public void writeObjectIdentifier(BHMIObjectIdentifier val)
  {
    writeObjectIdentifier(val.getObjectType(), val.getInstanceNumber());
  }

  public void writeObjectIdentifier(int tag, BHMIObjectIdentifier val)
  {
    writeObjectIdentifier(tag, val.getObjectType(), val.getInstanceNumber());
  }

////////////////////////////////////////////////////////////////
// encoded value
////////////////////////////////////////////////////////////////

  public void writeEncodedValue(byte[] val)
  {
    // Copies already encoded bytes with no header; null writes nothing.
    if (val != null)
      write(val, 0, val.length);
  }

  public void writeEncodedValue(int tag, byte[] val)
  {
    // The opening and closing tags are written even when val is null, giving an empty wrapper.
    writeOpeningTag(tag);
    if (val != null)
      write(val);
    writeClosingTag(tag);
  }

////////////////////////////////////////////////////////////////
// header stuff
////////////////////////////////////////////////////////////////

  public void writeOpeningTag(int tag)
  {
    // Opening and closing tags are context-class tag bytes whose length field holds 6 or 7 instead
    // of a length.
    writeTagByte(tag, 8, 6);
  }

  public void writeClosingTag(int tag)
  {
    writeTagByte(tag, 8, 7);
  }

  // application tag class
  private void writeHeader(int tag, int len)
  {
    writeTagHeader(tag, 0, len);
  }

  // context-specific tag class
  private void writeContextHeader(int tag, int len)
  {
    writeTagHeader(tag, 8, len);
  }

  /**
   * Lengths 0 to 4 fit in the tag byte's low three bits; larger ones put 5 there and follow with
   * writeLongLength.
   */
  private void writeTagHeader(int tag, int classType, int len)
  {
    // lengths above 4 are marked with 5 and followed by an extended length
    int tag_len;
    if (len <= 4)
      tag_len = len;
    else
      tag_len = 5;

    writeTagByte(tag, classType, tag_len);
    if (tag_len == 5)
      writeLongLength(len);
  }

  private void writeTagByte(int tag, int classType, int tag_len)
  {
    // Tags 0 to 14 go in the high nibble, for example tag 2, application class, length 1 gives
    // 0x21; tags 15 to 254 put 0xF in the nibble and add a second byte holding the tag.
    if (tag <= 14)
    {
      tag <<= 4;
      write(tag | classType | tag_len);
    }
    else if (tag <= 254)
    {
      write(0xf0 | classType | tag_len);
      write(tag);
    }
    else
      throw new IllegalArgumentException(msgs[3]);
  }

  /**
   * Extended length: up to 253 is one byte; up to 65535 is 254 plus two bytes high first, for
   * example 300 gives 254 0x01 0x2C; larger is 255 plus four bytes high first.
   */
  void writeLongLength(int length)
  {
    if (length <= 4)
      throw new IllegalArgumentException(msgs[2]);

    if (length <= 253)
    {
      write(length);
    }
    else if (length <= 65535 )
    {
      int lo = (length & 0xFF00) >> 8;
      int hi = (length & 0x00FF);
      write(254);
      write(lo);
      write(hi);
    }
    else
    {
      int b4 = (length & 0xFF000000) >> 24;
      int b3 = (length & 0x00FF0000) >> 16;
      int b2 = (length & 0x0000FF00) >> 8;
      int b1 = (length & 0x000000FF);
      write(255);
      write(b4);
      write(b3);
      write(b2);
      write(b1);
    }
  }

////////////////////////////////////////////////////////////////
// Pooling
////////////////////////////////////////////////////////////////

  public void write(byte b[])
  {
    // Declares no IOException, unlike the OutputStream method it overrides, so callers need no try
    // block.
    write(b, 0, b.length);
  }

  /**
   * Keeps the first min(old, new) pooled streams; if the pool shrinks below pooledCount, make
   * stops reusing and builds new streams and release stops storing them.
   */
  public static void setPoolSize(int newSize)
  {
    synchronized(poolLock)
    {
      AsnOutputStream[] newPool = new AsnOutputStream[newSize];
      System.arraycopy(pool, 0, newPool, 0, Math.min(pool.length, newPool.length));
      pool = newPool;
    }
  }

  public static AsnOutputStream make()
  {
    synchronized(poolLock)
    {
      AsnOutputStream out = null;
      // The upper bound check covers a pool shrunk by setPoolSize while pooledCount stayed larger.
      if ((pooledCount > 0) && (pooledCount <= pool.length))
      {
        out = pool[--pooledCount];
        // Reset empties the buffer before reuse, so earlier content never leaks into a new
        // caller's output.
        out.reset();
      }
      else
      {
        out = new AsnOutputStream();
      }

      // Clearing the flag lets this instance be released again later.
      out.pooled = false;
      return out;
    }
  }

  public void release()
  {
    synchronized(poolLock)
    {
      // The flag makes a repeated release a no-op, so one instance is never stored twice; when the
      // pool is full the stream is just marked and dropped.
      if (!pooled)
      {
        if (pooledCount < pool.length)
          pool[pooledCount++] = this;

        pooled = true;
      }
    }
  }

  /**
   * True from release until the next make hands this instance out.
   */
  private boolean pooled = false;
  /**
   * Number of filled slots at the front of pool; slots at or past it are not handed out.
   */
  private static int pooledCount = 0;
  private static AsnOutputStream[] pool = new AsnOutputStream[20];
  /**
   * Guards pool and pooledCount together across threads in make, release and setPoolSize.
   */
  private static Object poolLock = new Object();

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static final String[] msgs =
  {
    /* 0 */ decode(""),
    /* 1 */ decode(""),
    /* 2 */ decode(""),
    /* 3 */ decode(""),
    /* 4 */ decode(""),
    /* 5 */ decode(""),
    /* 6 */ decode(""),
    /* 7 */ decode(""),
    /* 8 */ decode(""),
    /* 9 */ decode(""),
  };

  // XORs each character with a repeating five-value key
  private static String decode(String s)
  {
    // Works on a copy of the characters and changes each one by XOR with a key picked by its
    // position modulo 5.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 108;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 39;
          break;
        case 3:
          key = 79;
          break;
        default:
          key = 45;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    // Interning makes equal results share one String instance.
    return new String(chars).intern();
  }

}
