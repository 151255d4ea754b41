/*
 * Adds smart-edge sensors under a simulated BSmartSensorDevice through console commands and checks
 * their default limits and units. It also checks that a changed config reaches the device
 * parameters while a unit conversion does not. The last two tests cover the display config's
 * bitmap and HonSmartEdgeHelper's bit packing.
 */
package com.honeywell.smartedgedevices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.honeywell.smartedgedevices.displayconfig.BParametersDisplayConfig3D;
import com.honeywell.smartedgedevices.sensors.BCo2Sensor;
import com.honeywell.smartedgedevices.sensors.BPM10Sensor;
import com.honeywell.smartedgedevices.smartsensorconfig.BSmartSensorConfig;
import com.honeywell.smartedgedevices.util.HonSmartEdgeHelper;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BSmartSensorDevice;

/** The 007 smart-edge jobs, run through the station console as the program runs them. */
class SmartEdgeJobsTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  /**
   * Holds the console output, including the error line the display config test looks for.
   */
  private final StationConsole console = new StationConsole(new PrintStream(text, true));

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  @Test
  void sensorStartsWithItsLimitsAndWritesChangedConfigToTheDevice() {
    run("add /Drivers devices.BSmartSensorDevice Dev",
        "add /Drivers/Dev com.honeywell.smartedgedevices.sensors.BCo2Sensor Co2",
        "add /Drivers/Dev com.honeywell.smartedgedevices.sensors.BPM10Sensor Pm10");
    BCo2Sensor co2 = (BCo2Sensor)console.resolve("/Drivers/Dev/Co2");
    BSmartSensorConfig cfg = co2.getConfig();
    // A new CO2 sensor starts with limits 800 and 1200, and its facets' units equal its config
    // unit.
    assertEquals(800, cfg.getAlarmLimits().getAlarmLowLimit());
    assertEquals(1200, cfg.getAlarmLimits().getAlarmHighLimit());
    assertEquals(cfg.getUnit(), co2.getFacets().get("units"));
    BPM10Sensor pm = (BPM10Sensor)console.resolve("/Drivers/Dev/Pm10");
    assertEquals(pm.getListOfSupportedUnits().get(0), pm.getConfig().getUnit());

    // A limit changed through the console reaches the device's parameter as BInteger 1500.
    run("set /Drivers/Dev/Co2/config/alarmLimits alarmHighLimit 1500");
    BSmartSensorDevice dev = (BSmartSensorDevice)console.resolve("/Drivers/Dev");
    assertEquals(BInteger.make(1500), dev.getParameter(HonSmartEdgeHelper.ALARM_HIGH_LIMIT_ID));

    // Percent leaves the PM10 unit at its first supported unit.
    pm.updateUnit(BUnit.getUnit("percent"));
    assertEquals(pm.getListOfSupportedUnits().get(0), pm.getConfig().getUnit());
  }

  @Test
  void unitChangeConvertsTheAlarmLimitsWithoutWritingThem() {
    run("add /Drivers devices.BSmartSensorDevice Dev",
        "add /Drivers/Dev com.honeywell.smartedgedevices.sensors.BCo2Sensor S");
    BCo2Sensor s = (BCo2Sensor)console.resolve("/Drivers/Dev/S");
    s.getConfig().initializeAlarmLimits(1, 20, 30);
    BSmartSensorDevice dev = (BSmartSensorDevice)console.resolve("/Drivers/Dev");
    assertEquals(BInteger.make(30), dev.getParameter(HonSmartEdgeHelper.ALARM_HIGH_LIMIT_ID));
    // 20 and 30 Celsius become 20*9/5+32 = 68 and 30*9/5+32 = 86 Fahrenheit, while the device
    // keeps the 30 written by initializeAlarmLimits.
    s.getConfig().convertAlarmLimitValuesBasedOnNewUnit(BUnit.getUnit("celsius"), BUnit.getUnit("fahrenheit"));
    assertEquals(68, s.getConfig().getAlarmLimits().getAlarmLowLimit());
    assertEquals(86, s.getConfig().getAlarmLimits().getAlarmHighLimit());
    assertEquals(BInteger.make(30), dev.getParameter(HonSmartEdgeHelper.ALARM_HIGH_LIMIT_ID));
  }

  @Test
  void displayConfigReadsTheBitmapAndRefusesAllParametersOff() {
    // For bitmap 2, binary 10, the test expects air score off and temperature on.
    BParametersDisplayConfig3D read = BParametersDisplayConfig3D.make(2);
    assertFalse(read.getAirScoreEnabled());
    assertTrue(read.getTemperatureEnabled());

    // The fourth set would leave all parameters off, so cO2Enabled stays true and the console
    // prints the exception as an error line instead of the test throwing.
    run("add / com.honeywell.smartedgedevices.displayconfig.BParametersDisplayConfig3D D",
        "set /D airScoreEnabled false", "set /D temperatureEnabled false", "set /D humidityEnabled false",
        "set /D cO2Enabled false");
    BParametersDisplayConfig3D d = (BParametersDisplayConfig3D)console.resolve("/D");
    assertTrue(d.getCO2Enabled());
    assertTrue(text.toString().contains("error: javax.baja.sys.LocalizableRuntimeException"));
  }

  @Test
  void helperPacksValuesIntoTheirBits() {
    // 5, binary 101, shifted to bit 2 gives 10100; zero written into the three bits from bit 2 of
    // 0xff clears bits 2 to 4, giving 11100011.
    assertEquals(0b10100, HonSmartEdgeHelper.getBitMapValue(0, BInteger.make(5), 2, 3));
    assertEquals(0b11100011, HonSmartEdgeHelper.getBitMapValue(0xff, BInteger.make(0), 2, 3));
    // For a single bit, true at bit 3 of 0 gives 1000, and false at bit 3 of 0xf gives 0111.
    assertEquals(0b1000, HonSmartEdgeHelper.getBooleanBitMap(0, BBoolean.TRUE, 3));
    assertEquals(0b0111, HonSmartEdgeHelper.getBooleanBitMap(0xf, BBoolean.FALSE, 3));
    assertEquals(0b10, HonSmartEdgeHelper.getBitMapValue(0, BBoolean.TRUE, 1, 1));
    assertTrue(HonSmartEdgeHelper.isBitEncoded(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID));
    // A sensor with no parent device gives null.
    assertNull(HonSmartEdgeHelper.getSmartSensorDevice(new BCo2Sensor()));
  }
}
