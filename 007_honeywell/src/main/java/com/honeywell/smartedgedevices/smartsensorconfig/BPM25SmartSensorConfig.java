/*
 * Sensor configuration subclass that fixes the sensor value range at 0 to 5000, seeds default
 * alarm limits at construction, and relabels slots on the alarm-limits child and on itself. The
 * parent's started() calls updateDisplayNames only once the station is at steady state and
 * running.
 */
package com.honeywell.smartedgedevices.smartsensorconfig;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

@NiagaraType
public class BPM25SmartSensorConfig extends BSmartSensorConfig
{
  /** Decoded string table (slot names and display texts). */
  private static final String[] TEXT = {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("") };

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Get the type for this object.
   */
  @Override
  public Type getType() { return TYPE; }
  
  /** Instance of {@link Type}. */
  public static final Type TYPE = Sys.loadType(BPM25SmartSensorConfig.class);
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  /**
   * Default constructor; sets deadband 5, low limit 35 and high limit 55.
   */
  public BPM25SmartSensorConfig()
  {
    // Argument order is deadband, low, high, so this gives deadband 5, low limit 35 and high limit
    // 55.
    super.initializeAlarmLimits(5, 35, 55);
  }

  /**
   * Narrows the parent's Integer.MIN_VALUE floor to 0.
   */
  @Override
  public int getSensorValueMin()
  {
      return 0;
  }
  
  /**
   * Narrows the parent's Integer.MAX_VALUE ceiling to 5000.
   */
  @Override
  public int getSensorValueMax()
  {
      return 5000;
  }
  
  @Override
  public void updateDisplayNames()
  {
    BAlarmLimitsConfig c = getAlarmLimits();
    // Each block rewrites names only when the slot's current display name differs from the
    // expected table entry, so repeated starts leave matching names alone.
    if (!c.getDisplayName(c.getSlot(TEXT[8]), null).equals(TEXT[11]))
    {
      c.setDisplayName(c.getProperty(TEXT[3]), null, null);
      c.setDisplayName(c.getProperty(TEXT[2]), BFormat.make(TEXT[9]), null);
    }
    if (!c.getDisplayName(c.getSlot(TEXT[10]), null).equals(TEXT[0]))
      {
        c.setDisplayName(c.getProperty(TEXT[13]), null, null);
        c.setDisplayName(c.getProperty(TEXT[5]), BFormat.make(TEXT[7]), null);
      }
    // Acts on this component's own slots, not on the alarm-limits child.
    if (!getDisplayName(getSlot(TEXT[12]), null).equals(TEXT[1]))
      setDisplayName(getProperty(TEXT[4]), BFormat.make(TEXT[6]), null);
  }

  /**
   * XORs each character with a repeating five-value key.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int[] key = {118, 73, 101, 37, 47};
    for (int i = 0; i < chars.length; i++)
      chars[i] ^= key[i % 5];
    return new String(chars).intern();
  }
}
