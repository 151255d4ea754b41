/*
 * Checks analog input configuration rules on points under a devices.BPlainDevice named IO whose
 * proxy extension is devices.BPlainIOProxyExt. point adds the point, gives it that extension and
 * an analog input configuration, and sets the input type last, because the type is a property of
 * the configuration and needs it to exist. Console output goes to a buffer that is never read. The
 * tests read the point's facets and out value and the extension's device value.
 */
package com.honeywell.iobase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.honeywell.iobase.config.BAnalogInputConfig;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BPlainIOProxyExt;

/** The IO base's input configurations (007), set on points of the stand-in IO driver. */
class InputConfigJobsTest {
  private static final String POINTS = "/Drivers/IO/points/";
  private final StationConsole console = new StationConsole(new PrintStream(new ByteArrayOutputStream(), true));

  @BeforeEach
  void station() { console.execute("add /Drivers devices.BPlainDevice IO"); }

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  /** Adds a point of the type with the stand-in IO extension and an analog input configuration of the input type. */
  private BControlPoint point(String name, String type, int inputType) {
    for (String l : new String[] {"add /Drivers/IO/points javax.baja.control." + type + " " + name,
        "set " + POINTS + name + " proxyExt devices.BPlainIOProxyExt",
        "set " + POINTS + name + "/proxyExt config devices.BPlainAnalogInputConfig",
        "set " + POINTS + name + "/proxyExt/config inputType " + inputType})
      console.execute(l);
    return (BControlPoint)console.resolve(POINTS + name);
  }

  private static BAnalogInputConfig config(BControlPoint p) { return (BAnalogInputConfig)((BPlainIOProxyExt)p.getProxyExt()).getConfig(); }

  @Test
  void thermistorInputsConvertToEnglishUnitsAndKeepTheirLimits() {
    // Input type 3 gives the point a precision facet of 1.
    BControlPoint temp = point("Temp", "BNumericPoint", 3);
    assertEquals(1, temp.getFacets().geti(BFacets.PRECISION, 0));
    console.execute("set " + POINTS + "Temp/proxyExt/config thermistorConversion english");
    console.execute("set " + POINTS + "Temp/proxyExt/config offset 7");
    console.execute("set " + POINTS + "Temp/proxyExt deviceValue 20");
    // Under english conversion a device value of 20 reads as 68.0, the Fahrenheit value of 20 °C,
    // even with offset 7 set.
    assertEquals(68.0, ((BStatusNumeric)temp.getOutStatusValue()).getValue(), 1e-9);
    console.execute("set " + POINTS + "Temp/proxyExt/config thermistorConversion metric");
    // Switching back to metric resets the offset to 0.
    assertEquals(0.0, config(temp).getOffset());

    BControlPoint setpoint = point("Setpoint", "BNumericWritable", 3);
    console.execute("set " + POINTS + "Setpoint/proxyExt/config thermistorConversion english");
    console.execute("set " + POINTS + "Setpoint fallback 86");
    // A writable converts the other way: a fallback of 86 in english units becomes a device value
    // of 30.
    assertEquals(30.0, ((BPlainIOProxyExt)setpoint.getProxyExt()).getDeviceValue(), 1e-9);
  }

  @Test
  void voltageInputsTakeAPercentRangeAndNoConversionAndBooleanInputsKeepThePointsFacets() {
    BControlPoint volts = point("Volts", "BNumericPoint", 1);
    console.execute("set " + POINTS + "Volts/proxyExt/config thermistorConversion english");
    assertEquals(100.0, ((BNumber)volts.getFacets().get(BFacets.MAX)).getDouble(), 1e-9);
    // Input type 1 sets max to 100 and maxOffset to 5, and convertReadValue passes 20 through
    // unchanged even with english conversion set.
    assertEquals(5.0, config(volts).maxOffset());
    assertEquals(20.0, config(volts).convertReadValue(20.0));

    BControlPoint contact = point("Contact", "BNumericPoint", 0);
    // Precision 3 is set on the point before the input type changes to 10, and it survives the
    // change.
    console.execute("set " + POINTS + "Contact facets precision=3");
    console.execute("set " + POINTS + "Contact/proxyExt/config inputType 10");
    assertEquals("3", String.valueOf(contact.getFacets().get(BFacets.PRECISION)));
  }
}
