/*
 * Holds the alarm state of one input terminal as a fixed pair of terminal index and status code,
 * and encodes it as the two bytes a frame carries. The make helpers set the code by name, so
 * callers pass only the index.
 */
package com.honeywell.panelbus.structs;

/**
 * The alarm state of one input terminal as the controller reports it to a snap-on module
 * (2 bytes: terminal index, state).
 */
public class PanelbusPointAlarmStatusStruct
{
  /**
   * The status codes. PanelbusPointValue compares an alarmed value's raw 16 bits against the open
   * and short loop codes to set its circuit flags.
   */
  public static final int NO_ALARM = 0;
  public static final int HIGH_LIMIT_ALARM = 1;
  public static final int LOW_LIMIT_ALARM = 2;
  public static final int OPEN_LOOP_ALARM = 3;
  public static final int SHORT_LOOP_ALARM = 4;
  public static final int FAULT = 5;

  private PanelbusPointAlarmStatusStruct(int terminalIndex, int pointStatus)
  {
    this.terminalIndex = terminalIndex;
    this.pointStatus = pointStatus;
  }

  public static PanelbusPointAlarmStatusStruct make(int terminalIndex, int pointStatus)
  {
    return new PanelbusPointAlarmStatusStruct(terminalIndex, pointStatus);
  }

  public static PanelbusPointAlarmStatusStruct makeNoAlarm(int index) { return make(index, NO_ALARM); }
  public static PanelbusPointAlarmStatusStruct makeHighLimitAlarm(int index) { return make(index, HIGH_LIMIT_ALARM); }
  public static PanelbusPointAlarmStatusStruct makeLowLimitAlarm(int index) { return make(index, LOW_LIMIT_ALARM); }
  public static PanelbusPointAlarmStatusStruct makeOpenLoopAlarm(int index) { return make(index, OPEN_LOOP_ALARM); }
  public static PanelbusPointAlarmStatusStruct makeShortLoopAlarm(int index) { return make(index, SHORT_LOOP_ALARM); }
  public static PanelbusPointAlarmStatusStruct makeFault(int index) { return make(index, FAULT); }

  public int getTerminalIndex() { return terminalIndex; }
  public int getPointStatus() { return pointStatus; }

  /**
   * Each int is cut to its low 8 bits, so index 3 with a short loop gives {3, 4}, and an index
   * above 255 wraps.
   */
  public byte[] rawData() { return new byte[] {(byte) terminalIndex, (byte) pointStatus}; }

  private final int terminalIndex;
  private final int pointStatus;
}
