/*
 * Checks how a point configuration built for one characteristic turns raw terminal readings into
 * numbers or booleans, flags sensor failures, and maps commanded values back onto terminal counts.
 * Each test builds fresh configurations through the two factory helpers, so the tests share no
 * state. A delta of 0.0 in an assertion marks a result that must be exact, such as a clamped or
 * passed-through value, while small deltas allow for table interpolation.
 */
package com.honeywell.onboardio.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.onboardio.enums.BOnboardIOCharacteristicEnum;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.enums.BOnboardIOSensorFailEnum;

import org.junit.jupiter.api.Test;

/** The conversions and sensor-fail rules the point configuration applies by characteristic. */
class ConversionRulesTest {
  /**
   * Passes the one characteristic both as the single-entry list of allowed characteristics and as
   * the selected one, so the configuration starts with a choice that is in its own list.
   */
  private static BOnboardIOPointConfig config(BOnboardIOControlPointType type, BOnboardIOCharacteristicEnum c) {
    return new BOnboardIOPointConfig(type, new BOnboardIOCharacteristicEnum[] { c }, c);
  }

  /**
   * Shorthand for analog input points, which most of the tests below use.
   */
  private static BOnboardIOPointConfig input(BOnboardIOCharacteristicEnum c) { return config(BOnboardIOControlPointType.analogInput, c); }

  @Test
  void ntcInputsFollowTheirTablesAndClamp() throws Exception {
    BOnboardIOPointConfig ntc10k = input(BOnboardIOCharacteristicEnum.characteristic_ntc10k);
    assertEquals(29.05, ntc10k.convertInputToNumeric(1000), 0.001);
    // A reading of 10 is the lowest one the sensor-fail test accepts for the 10k table, and it
    // converts to exactly 100.
    assertEquals(100, ntc10k.convertInputToNumeric(10), 0.001);
    assertEquals(-29.7588, ntc10k.convertInputToNumeric(3500), 0.001);
    BOnboardIOPointConfig ntc20k = input(BOnboardIOCharacteristicEnum.characteristic_ntc20k);
    assertEquals(44.667, ntc20k.convertInputToNumeric(1000), 0.001);
    // Readings 22 and 44 must convert identically, as must 3589 and 3601, so the 20k conversion is
    // flat at both ends of its table rather than extrapolating.
    assertEquals(ntc20k.convertInputToNumeric(22), ntc20k.convertInputToNumeric(44), 0.0);
    assertEquals(ntc20k.convertInputToNumeric(3589), ntc20k.convertInputToNumeric(3601), 0.0);
  }

  @Test
  void voltageInputsScaleToPercent() throws Exception {
    BOnboardIOPointConfig v0 = input(BOnboardIOCharacteristicEnum.characteristic_0to10v);
    // 2044 gives 50, so a straight line would give far more than 100 at 5000; the exact 100 there
    // shows the percent is clamped at the top of the scale.
    assertEquals(50, v0.convertInputToNumeric(2044), 0.001);
    assertEquals(100, v0.convertInputToNumeric(5000), 0.001);
    BOnboardIOPointConfig v2 = input(BOnboardIOCharacteristicEnum.characteristic_2to10v_4to20ma_nopullup);
    assertEquals(50, v2.convertInputToNumeric(2453), 0.01);
    // 700 lies below the start of the 2-10 scale (2453 is already 50), and the result clamps to 0
    // instead of going negative.
    assertEquals(0, v2.convertInputToNumeric(700), 0.0);
    // A totalizer returns the raw count unchanged.
    assertEquals(120, input(BOnboardIOCharacteristicEnum.characteristic_totalizer).convertInputToNumeric(120), 0.0);
  }

  @Test
  void sensorFailsAreShortBelowAndOpenAboveTheRange() {
    BOnboardIOPointConfig ntc10k = input(BOnboardIOCharacteristicEnum.characteristic_ntc10k);
    // The valid range is inclusive at both ends: 10 and 3601 give null, while one count beyond
    // gives a short circuit below or an open circuit above.
    assertEquals(BOnboardIOSensorFailEnum.shortCircuit, ntc10k.checkSensorFail(9));
    assertNull(ntc10k.checkSensorFail(10));
    assertNull(ntc10k.checkSensorFail(3601));
    assertEquals(BOnboardIOSensorFailEnum.openCircuit, ntc10k.checkSensorFail(3602));
    BOnboardIOPointConfig ntc20k = input(BOnboardIOCharacteristicEnum.characteristic_ntc20k);
    assertEquals(BOnboardIOSensorFailEnum.shortCircuit, ntc20k.checkSensorFail(21));
    assertNull(ntc20k.checkSensorFail(22));
    BOnboardIOPointConfig v2 = input(BOnboardIOCharacteristicEnum.characteristic_2to10v);
    // For a 2-10 V input, readings below 613 count as a short circuit.
    assertEquals(BOnboardIOSensorFailEnum.shortCircuit, v2.checkSensorFail(612));
    assertNull(v2.checkSensorFail(613));
    // A 0-10 V input reports no failure even at 0, and isAlarmCheckNeeded agrees by being false
    // for it.
    assertNull(input(BOnboardIOCharacteristicEnum.characteristic_0to10v).checkSensorFail(0));
    assertTrue(ntc10k.isAlarmCheckNeeded());
    assertFalse(input(BOnboardIOCharacteristicEnum.characteristic_0to10v).isAlarmCheckNeeded());
  }

  @Test
  void sensorFailModeKeepsTheValueOrUsesTheInvalidValue() {
    BOnboardIOPointConfig ntc = input(BOnboardIOCharacteristicEnum.characteristic_ntc10k);
    // Before the dynamic properties exist, the invalid value reads as NaN.
    assertTrue(Double.isNaN(ntc.getInvalidValue()));
    // For an NTC universal input this creates sensorFailMode, false by default, alongside an
    // invalidValue slot that the next line can set.
    ntc.createDynamicProperties(BOnboardIOHwIOType.universalInput);
    assertFalse(ntc.getSensorFailModeProperty());
    ntc.set("invalidValue", javax.baja.sys.BDouble.make(-99));
    assertEquals(-99, ntc.getInvalidValue(), 0.0);
    ntc.set("sensorFailMode", javax.baja.sys.BBoolean.TRUE);
    // With sensorFailMode true, recomputing removes the invalidValue slot, since that mode keeps
    // the value instead.
    ntc.createOrRemoveInvalidValueProperty();
    assertNull(ntc.getProperty("invalidValue"));
    BOnboardIOPointConfig v0 = input(BOnboardIOCharacteristicEnum.characteristic_0to10v);
    v0.createDynamicProperties(BOnboardIOHwIOType.universalInput);
    // A 0-10 V input gets no sensorFailMode slot, matching its lack of any sensor-fail check.
    assertNull(v0.getProperty("sensorFailMode"));
  }

  @Test
  void binaryInputsDecideOutsideTheDeadBand() throws Exception {
    BOnboardIOPointConfig slow = config(BOnboardIOControlPointType.binaryInput, BOnboardIOCharacteristicEnum.characteristic_slow_di_pullup);
    // 1634 is low enough to read true and 2454 high enough to read false; 2000 lies in the dead
    // band between them and gives null, meaning no decision.
    assertEquals(Boolean.TRUE, slow.convertInputToBoolean(1634));
    assertNull(slow.convertInputToBoolean(2000));
    assertEquals(Boolean.FALSE, slow.convertInputToBoolean(2454));
    BOnboardIOPointConfig bin = config(BOnboardIOControlPointType.binaryInput, BOnboardIOCharacteristicEnum.characteristic_binary);
    assertEquals(Boolean.TRUE, bin.convertInputToBoolean(1));
    assertEquals(Boolean.FALSE, bin.convertInputToBoolean(0));
    // A plain binary characteristic has no numeric conversion and throws.
    assertThrows(Exception.class, () -> bin.convertInputToNumeric(1));
  }

  @Test
  void outputsMapPercentAndBooleansOntoTheTerminalRange() throws Exception {
    BOnboardIOPointConfig v0 = config(BOnboardIOControlPointType.analogOutput, BOnboardIOCharacteristicEnum.characteristic_0to10v);
    // 0-10 V output: 50 percent gives 10000 counts, so 100 percent would be 20000; 150 gives 22000
    // rather than 30000, so high values are capped, and -5 is floored at 0.
    assertEquals(10000, v0.convertOutputFromNumeric(50), 0.0);
    assertEquals(22000, v0.convertOutputFromNumeric(150), 0.0);
    assertEquals(0, v0.convertOutputFromNumeric(-5), 0.0);
    // Reading back is the inverse: 10000 counts give 50 percent.
    assertEquals(50, v0.convertOutputHwToNumeric(10000), 0.0);
    BOnboardIOPointConfig v2 = config(BOnboardIOControlPointType.analogOutput, BOnboardIOCharacteristicEnum.characteristic_2to10v);
    // 2-10 V output: 0 percent gives 4000 and 100 gives 20000, so 50 percent lands on 12000, and a
    // readback of 3000, below the 4000 offset, clamps to 0.
    assertEquals(4000, v2.convertOutputFromNumeric(0), 0.0);
    assertEquals(20000, v2.convertOutputFromNumeric(100), 0.0);
    assertEquals(0, v2.convertOutputHwToNumeric(3000), 0.0);
    BOnboardIOPointConfig bo = config(BOnboardIOControlPointType.binaryOutput, BOnboardIOCharacteristicEnum.characteristic_binary);
    // A binary output drives true as the full 20000 counts and false as 0.
    assertEquals(20000, bo.convertOutputFromBoolean(true), 0.0);
    assertEquals(0, bo.convertOutputFromBoolean(false), 0.0);
    assertTrue(bo.convertOutputHwToBoolean(1));
    assertFalse(bo.convertOutputHwToBoolean(0));
  }

  @Test
  void anInputCharacteristicCannotConfigureAnOutputTerminal() throws Exception {
    BOnboardIOPointConfig ntc = input(BOnboardIOCharacteristicEnum.characteristic_ntc10k);
    // Configuring an input characteristic onto an output terminal throws and leaves the
    // configuration not ready; the matching universal input makes it ready and pollable.
    assertThrows(Exception.class, () -> ntc.configureIO(BOnboardIOHwIOType.analogOutput));
    assertFalse(ntc.isConfigurationReady());
    ntc.configureIO(BOnboardIOHwIOType.universalInput);
    assertTrue(ntc.isConfigurationReady() && ntc.needsPoll());
  }
}
