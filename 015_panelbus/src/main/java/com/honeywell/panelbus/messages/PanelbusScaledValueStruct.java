/*
 * Holds a point index with a float value and serializes the pair into a five-byte frame: one index
 * byte, then the value's IEEE 754 bits, most significant byte first. getValue widens the stored
 * float to double. toString prints the value both in hexadecimal floating-point form and in
 * decimal.
 */
package com.honeywell.panelbus.messages;

/**
 * A point index paired with its value.
 */
public class PanelbusScaledValueStruct
{
  /**
   * Leaves the index at 0 and the value at 0.0.
   */
  public PanelbusScaledValueStruct()
  {
  }

  public PanelbusScaledValueStruct(int pointIndex, float value)
  {
    this.pointIndex = pointIndex;

    this.value = value;
  }

  public int getPointIndex()
  {
    return pointIndex;
  }

  /**
   * The float is widened to double, which loses no precision.
   */
  public double getValue()
  {
    return value;
  }
  public static final double encodeValue(float val, int precision)
  {
    return val;
  }
  public byte[] rawData()
  {
    byte[] x = new byte[5];

    int pos = 0;

    // Only the low 8 bits of the index are kept, so indexes above 255 wrap; for example, 257
    // becomes 1.
    x[pos++] = (byte) getPointIndex();

    int bits = Float.floatToRawIntBits(value);
    // pos++ passes 1 as the destination offset, so the four bytes fill indexes 1 to 4; for 1.0f
    // the bits 0x3F800000 give 3F 80 00 00.
    System.arraycopy(new byte[]{(byte) (bits >> 24), (byte) (bits >> 16), (byte) (bits >> 8), (byte) bits}, 0, x, pos++, 4);

    return x;
  }

  @Override
  public String toString()
  {
    return strings[0] + pointIndex + strings[1] + Double.toHexString(value) + "" + getValue() + "";
  }

  /**
   * Runs once at class load and fills strings with two entries, indexes 0 and 1, which toString
   * reads.
   */
  static
  {
    {
      java.util.Vector _strings = new java.util.Vector();
      char[] _chars = null;
      StringBuilder _sb = new StringBuilder();
      int _state = -1;
      while (true)
      {
        _chars = _sb.toString().toCharArray();
        for (int i = 0, length = _chars.length, key; i < length; i++)
        {
          switch (i % 5)
          {
            case 0:
              key = 0x6a;
              break;

            case 1:
              key = 0x39;
              break;

            case 2:
              key = 0x7c;
              break;

            case 3:
              key = 0x20;
              break;

            default:
              key = 0x30;
          }
          _chars[i] ^= key;
        }
        String str = (new String(_chars)).intern();
        switch (_state)
        {
          case 0:
            _strings.addElement(str);
            _state = -2;
            break;

          default:
            _strings.addElement(str);
            _sb = new StringBuilder();
            _state = 0;
        }

        if (_state == -2)
        {
          break;
        }
      }
      String[] table = new String[_strings.size()];
      _strings.copyInto(table);
      strings = table;
    }
  }



/////////////////////////////////////////////////////////////////
// Attributes
/////////////////////////////////////////////////////////////////

  private int pointIndex;
  private float value;

/////////////////////////////////////////////////////////////////
// String table
/////////////////////////////////////////////////////////////////

  private static final String[] strings;
}
