package com.honeywell.panelbus.structs;

/**
 * The value of one terminal as it travels in read and write frames (4 bytes):
 * byte 0: terminal index (bits 0-4) | format (bits 5-7: number of decimals of the value)
 * byte 1: quality (bits 0-1: 2 or 3 = hand override) | alarm (bit 6) | alternate (bit 7)
 * byte 2-3: the value times 10^format, signed 16 bits, big endian.
 * While the alarm bit is set, the value is the terminal's alarm state: an open or short loop
 * (see PanelbusPointAlarmStatusStruct).
 */
public class PanelbusPointValue
{
  public PanelbusPointValue(int index, int format, int quality, boolean alternate, boolean alarm, int raw)
  {
    this.index = index;
    this.format = format & 7;
    this.quality = quality & 3;
    this.alternate = alternate;
    this.alarm = alarm;
    this.raw = raw & 0xffff;
    if (alarm)
    {
      openCircuit = this.raw == PanelbusPointAlarmStatusStruct.OPEN_LOOP_ALARM;
      shortCircuit = this.raw == PanelbusPointAlarmStatusStruct.SHORT_LOOP_ALARM;
    }
  }

  public int getIndex() { return index; }
  public int getFormat() { return format; }
  public int getQuality() { return quality; }
  /** The hand-override state of the terminal: 2 or 3 while the hand switch holds it. */
  public int getOverride() { return quality; }
  public boolean isAlternate() { return alternate; }
  public boolean isAlarm() { return alarm; }
  public int getRawValue() { return raw; }

  /** The value: the signed raw value divided by 10^format. */
  public double getValue()
  {
    return ((short) raw) / Math.pow(10, format);
  }

  public boolean isOpenCircuit() { return openCircuit; }
  public void setOpenCircuit(boolean b) { openCircuit = b; }
  public boolean isShortCircuit() { return shortCircuit; }
  public void setShortCircuit(boolean b) { shortCircuit = b; }

  /** The 4 bytes of the value in a frame. */
  public byte[] rawData()
  {
    return new byte[] {
      (byte) ((index & 0x1f) | (format << 5)),
      (byte) (quality | (alternate ? 0x80 : 0) | (alarm ? 0x40 : 0)),
      (byte) (raw >> 8),
      (byte) raw };
  }

  /** The raw 16 bits of a value with the number of decimals the format gives. */
  public static int encodeValue(double value, int format)
  {
    return ((int) Math.round(value * Math.pow(10, format & 7))) & 0xffff;
  }

  @Override
  public String toString()
  {
    return "[" + index + "] " + getValue() + (alarm ? " alarm" : "") + (quality > 1 ? " hand" : "");
  }

  private final int index;
  private final int format;
  private final int quality;
  private final boolean alternate;
  private final boolean alarm;
  private final int raw;
  private boolean openCircuit;
  private boolean shortCircuit;
}
