/*
 * Runs the wireless configuration views and the wireless platform service through a
 * StationConsole. A daemon session is added before each test, and its folder is JUnit's temporary
 * directory. Settings files the tests write there are the ones the service reads and saves. Tests
 * assert on the console text or on the service's settings object, and the station is stopped after
 * each test.
 */
package com.Honeywell.honAdvWirelessCfg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/** The wireless configuration jobs (004, 005), run through the station console. */
class WirelessJobsTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));

  @TempDir
  Path folder;

  @BeforeEach
  void session() {
    // The folder is set to the per-test temporary directory, so files written in one test never
    // reach another.
    run("add / com.tridium.platform.daemon.BDaemonSession Daemon", "set /Daemon folder " + folder);
  }

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  @Test
  void configurationToolStopsAtTheManagersEmptiedSystemPropertyName() {
    run("view /Daemon com.Honeywell.honAdvWirelessCfg.ui.BHoneywellControllerWirelessConfiguration");
    // The expected output is a tabbed pane with no tabs, plus a load error wrapping
    // IllegalArgumentException "key can't be empty".
    assertTrue(text.toString().contains("content (TabbedPane) = 0 tabs\n  load error HoneywellControllerWirelessConfiguration: "
      + "javax.baja.sys.BajaRuntimeException: java.lang.IllegalArgumentException: key can't be empty"), text.toString());
  }

  @Test
  void managedSwitchNodeIsAddedOnConnectAndItsViewOpens() {
    // Invoking connect on the daemon makes the nav node factory add the ManagedSwitchConfiguration
    // node, which the view line then opens. The printed header shows a title pane with that name.
    run("add /Daemon com.Honeywell.honAdvWirelessCfg.ui.managedswitch.BManagedSwitchNavNodeFactory ManagedSwitch",
      "invoke /Daemon connect",
      "view /Daemon/ManagedSwitchConfiguration com.Honeywell.honAdvWirelessCfg.ui.managedswitch.BManagedSwitchConfiguration");
    assertTrue(text.toString().contains("view HBTBeatsWifi:ManagedSwitchConfiguration on nav node HBTBeatsWifi:ManagedSwitchConfiguration\n"
      + "  content (TitlePane) = title \"ManagedSwitchConfiguration\""), text.toString());
  }

  @Test
  void serviceSettingsHoldWhatItReadAndItSavesThemBack() throws Exception {
    // The settings file exists before refresh, which reads it through the session ord into the
    // service's settings.
    Files.writeString(folder.resolve("wireless.properties"), "bleEnable=true\nbleMode=timed\ntimedActivated=90\nadapterName=hci0\n");
    run("add /Services com.Honeywell.honAdvWirelessCfg.BHonWirelessPlatformService Wireless",
      "set /Services/Wireless session station:|slot:/Daemon", "set /Services/Wireless settingsFile wireless.properties",
      "invoke /Services/Wireless refresh");
    BHonWirelessSettings s = ((BHonWirelessPlatformService)console.resolve("/Services/Wireless")).getSettings();
    assertEquals("true timed 90 hci0", s.getBleEnable() + " " + s.getBleMode() + " " + s.getTimedActivated() + " " + s.getAdapterName());
    // Changing timedActivated and invoking save writes the new value back into the same file.
    run("set /Services/Wireless/settings timedActivated 30", "invoke /Services/Wireless save");
    assertTrue(Files.readString(folder.resolve("wireless.properties")).contains("timedActivated=30"));
    // The file is rewritten with only timedActivated=45. Since s was fetched before this refresh,
    // the assert shows that refresh updates the existing settings object.
    Files.writeString(folder.resolve("wireless.properties"), "timedActivated=45\n");
    run("invoke /Services/Wireless refresh");
    assertEquals(45, s.getTimedActivated());
  }

  @Test
  void serviceRefreshReportsAMissingSettingsFile() {
    run("add /Services com.Honeywell.honAdvWirelessCfg.BHonWirelessPlatformService Wireless",
      "set /Services/Wireless session station:|slot:/Daemon", "set /Services/Wireless settingsFile none.properties",
      "invoke /Services/Wireless refresh");
    // A settings file that does not exist makes refresh fail with an IOException, wrapped in
    // ActionInvokeException and printed by the console.
    assertTrue(text.toString().contains("error: javax.baja.sys.ActionInvokeException: java.io.IOException: no settings file none.properties"), text.toString());
  }
}
