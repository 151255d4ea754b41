package com.honeywell.panelbus.structs;

/**
 * A terminal value of the extended form: its value bytes are given as they came (up to 31).
 * Values of 1 to 4 bytes are read as a signed big-endian number with the format's decimals.
 */
public class PanelbusPointValueExtended extends PanelbusPointValue
{
  public PanelbusPointValueExtended(int index, int quality, boolean alternate, boolean alarm, int format, byte[] value)
  {
    super(index, format, quality, alternate, alarm, 0);
    this.value = value;
  }

  public byte[] getValueBytes() { return value; }

  @Override
  public double getValue()
  {
    if (value.length == 0 || value.length > 4)
      return 0;
    long v = value[0];
    for (int i = 1; i < value.length; i++)
      v = (v << 8) | (value[i] & 0xff);
    return v / Math.pow(10, getFormat());
  }

  @Override
  public byte[] rawData()
  {
    byte[] b = new byte[value.length + 3];
    b[0] = (byte) (0xe0 | (getIndex() & 0x1f));
    b[1] = (byte) (getQuality() | (isAlternate() ? 0x80 : 0) | (isAlarm() ? 0x40 : 0));
    b[2] = (byte) ((getFormat() << 5) | (value.length & 0x1f));
    System.arraycopy(value, 0, b, 3, value.length);
    return b;
  }

  private final byte[] value;
}
