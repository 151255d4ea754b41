/*
 * Exercises IO base point behaviour through panel-bus points that console commands add under
 * device IO1. The test then inspects each point's out value, its proxy extension's read status and
 * its emergency values directly. point adds the point and sets its proxy extension in one step, so
 * each test adds the network and device first. The console text is checked only for the line an
 * action returns.
 */
package com.honeywell.iobase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.honeywell.iobase.point.BIONumericWritable;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/** The IO base points (007), run through the panel-bus points that extend them. */
class IOPointJobsTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  private static final String POINTS = "/Drivers/Panelbus/IO1/points/";

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  /**
   * The point is resolved after proxyExt is set, so the caller gets it with the given extension
   * already in place.
   */
  private BControlPoint point(String name, String type, String ext) {
    console.execute("add /Drivers/Panelbus/IO1/points com.honeywell.panelbus.point." + type + " " + name);
    console.execute("set " + POINTS + name + " proxyExt com.honeywell.panelbus.point." + ext);
    return (BControlPoint)console.resolve(POINTS + name);
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  @Test
  void overrideSetsOutWithTheOverriddenStatusAndAlarmsAreAcked() {
    run("add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "add /Drivers/Panelbus com.honeywell.panelbus.BPanelbusDevice IO1");
    BControlPoint temp = point("Temp", "BPanelbusNumericPoint", "BPanelbusAnalogInputProxyExt");
    run("invoke " + POINTS + "Temp override 30");
    assertEquals("30.0 {overridden}", temp.getOutStatusValue().toString());
    BProxyExt ext = (BProxyExt)temp.getProxyExt();
    // Marks the read value as an unacked alarm by hand, building on its current status, so that
    // ackAlarm has an alarm to clear.
    ext.getReadValue().setStatus(BStatus.makeUnackedAlarm(ext.getReadValue().getStatus(), true));
    run("invoke " + POINTS + "Temp ackAlarm");
    assertTrue(text.toString().contains("ackAlarm returned true"));
    assertFalse(ext.getReadValue().getStatus().isUnackedAlarm());

    BControlPoint di = point("Di", "BPanelbusBooleanPoint", "BPanelbusBinaryInputProxyExt");
    // Binary input points take active and inactive as overrides, which the overridden status
    // shows.
    run("invoke " + POINTS + "Di active");
    assertEquals("true {overridden}", di.getOutStatusValue().toString());
    run("invoke " + POINTS + "Di inactive");
    assertEquals("false {overridden}", di.getOutStatusValue().toString());
  }

  @Test
  void emergencyActionsOnlyKeepTheValueWhileSetEmergencyDrivesTheOutput() {
    run("add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "add /Drivers/Panelbus com.honeywell.panelbus.BPanelbusDevice IO1");
    BIONumericWritable valve = (BIONumericWritable)point("Valve", "BPanelbusNumericWritable", "BPanelbusModulatingOutputProxyExt");
    // emergencyOverride stores 90 as the emergency override value only, so out stays at the 40 set
    // by override.
    run("invoke " + POINTS + "Valve override 40", "invoke " + POINTS + "Valve emergencyOverride 90");
    assertEquals("90.0 {ok}", valve.getEmergencyOverrideValue().toString());
    assertEquals(40.0, valve.getOut().getValue());
    // setEmergency(75) drives out to 75, and resetEmergency brings back the 40 override
    // underneath.
    valve.setEmergency(75);
    assertEquals(75.0, valve.getOut().getValue());
    valve.resetEmergency();
    assertEquals(40.0, valve.getOut().getValue());
  }
}
