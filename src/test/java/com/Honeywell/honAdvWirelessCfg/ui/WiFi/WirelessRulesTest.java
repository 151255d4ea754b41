/*
 * Exercises the wireless dialogs, password storage, channel lists, configuration string round
 * trips, and class loading without a station. Dialog messages go to a buffer through
 * BDialog.setConsole, and the field values a dialog reads come from a map set by entries before
 * open. Static helpers of the managers and enums are called directly, with small hand-built
 * inputs.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.Honeywell.honAdvWirelessCfg.BBeatsBleModeConfigEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsHapdHwModeEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsHtCapabilityEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiEncryptPassword;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddress;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddressVector;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiModeConfigEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiNetwork;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiSettings;

/** The wireless rules: dialogs, password store, channel lists, configuration texts, emptied tables. */
class WirelessRulesTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();

  /**
   * Routes dialog messages for every test into the buffer that the asserts search.
   */
  @BeforeEach
  void console() { BDialog.setConsole(new PrintStream(text, true)); }

  /**
   * Takes arguments as key, value pairs and passes them to BDialog as the entries the next dialog
   * reads. An odd count throws ArrayIndexOutOfBoundsException on the last key.
   */
  private static void entries(String... pairs) {
    Map<String, String> m = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
    BDialog.setEntries(m);
  }

  @Test
  void whiteListDialogKeepsTheEditedAddressesAndRefusesAnInvalidOne() throws Exception {
    BBeatsWifiMacAddressVector list = new BBeatsWifiMacAddressVector();
    list.add("mac0", new BBeatsWifiMacAddress("AA:BB:CC:DD:EE:01"));
    BBeatsWifiWhiteListEditorDialog d = new BBeatsWifiWhiteListEditorDialog(new BWidget(), "White list", list);
    // Building the dialog prints nothing.
    assertTrue(text.toString().isEmpty());
    // The edited list repeats the existing address in lower case and adds one more. The saved list
    // has two entries, both in upper case, in the order given.
    entries("addresses", "aa:bb:cc:dd:ee:01, 00:1a:7d:da:71:13");
    d.open();
    assertEquals(BDialog.OK, d.getResult());
    BBeatsWifiMacAddressVector saved = d.getWhitelist();
    StringBuilder macs = new StringBuilder();
    for (Property p : saved.getDynamicPropertiesArray()) macs.append(((BBeatsWifiMacAddress)saved.get(p)).getMac()).append(' ');
    assertEquals("AA:BB:CC:DD:EE:01 00:1A:7D:DA:71:13 ", macs.toString());

    BBeatsWifiWhiteListEditorDialog bad = new BBeatsWifiWhiteListEditorDialog(new BWidget(), "White list", list);
    // An address with five groups is refused: the result is 0 instead of OK, and the message names
    // the address.
    entries("addresses", "00:1a:7d:da:71");
    bad.open();
    assertEquals(0, bad.getResult());
    assertTrue(text.toString().contains("not a MAC address: 00:1a:7d:da:71"), text.toString());
  }

  @Test
  void networkDialogGivesTheEditedNetworkAndRefusesAnEmptySsid() throws Exception {
    BBeatsWifiNetwork plant = new BBeatsWifiNetwork();
    plant.setSsid("Plant");
    BBeatsWifiNetworkEditorDialog d = new BBeatsWifiNetworkEditorDialog(new BWidget(), "Network", 0, plant);
    // Entering an SSID and a password gives a network with the new SSID, wpaPsk key management and
    // the same password value.
    entries("ssid", "Office", "password", "s3cret-pass");
    d.open();
    assertEquals(BDialog.OK, d.getResult());
    assertEquals("Office wpaPsk s3cret-pass", d.getNetwork().getSsid() + " " + d.getNetwork().getKeyManagement() + " " + d.getNetwork().getPassword().getValue());

    BBeatsWifiNetworkEditorDialog empty = new BBeatsWifiNetworkEditorDialog(new BWidget(), "Network", 0, plant);
    // An empty SSID is refused with a message asking for 1 to 32 characters.
    entries("ssid", "");
    empty.open();
    assertEquals(0, empty.getResult());
    assertTrue(text.toString().contains("SSID of 1 to 32 characters"), text.toString());
  }

  @Test
  void passwordStoredForTheHostIdReadsBackOnlyForIt() {
    // The stored form differs from the password. It reads back only with the same host id; another
    // id or a string that was never stored gives "".
    String stored = BBeatsWifiEncryptPassword.encryptedPassword("host-4711", "Sup3r-secret");
    assertNotEquals("Sup3r-secret", stored);
    assertEquals("Sup3r-secret", BBeatsWifiEncryptPassword.decryptPassword("host-4711", stored));
    assertEquals("", BBeatsWifiEncryptPassword.decryptPassword("host-4712", stored));
    assertEquals("", BBeatsWifiEncryptPassword.decryptPassword("host-4711", "not stored"));
  }

  @Test
  void channelListFollowsModeCapabilityAndDfs() {
    BBeatsCountrySettings de = new BBeatsCountrySettings();
    de.getBand_24g_channle().addAll(List.of("1", "6", "11"));
    de.getBand_5g_channle().addAll(List.of("36", "52", "100"));
    de.getBand_disable_channle().addAll(List.of("52"));
    Map<String, BBeatsCountrySettings> countries = Map.of("DE", de);
    // Worked cases: 11a with ht20 gives the 5 GHz list and 11g gives the 2.4 GHz list, while 11b
    // with ht40plus gives null. 11n with ht40plus gives both lists, and the disabled 52 is still
    // included while DFS is off.
    assertEquals(List.of("36", "52", "100"), BHoneywellControllerWiFiManager.populateChannelList(countries, BBeatsHapdHwModeEnum.ieee802_11a, BBeatsHtCapabilityEnum.ht20, "DE"));
    assertEquals(List.of("1", "6", "11"), BHoneywellControllerWiFiManager.populateChannelList(countries, BBeatsHapdHwModeEnum.ieee802_11g, BBeatsHtCapabilityEnum.ht20, "DE"));
    assertNull(BHoneywellControllerWiFiManager.populateChannelList(countries, BBeatsHapdHwModeEnum.ieee802_11b, BBeatsHtCapabilityEnum.ht40plus, "DE"));
    assertEquals(List.of("1", "6", "11", "36", "52", "100"), BHoneywellControllerWiFiManager.populateChannelList(countries, BBeatsHapdHwModeEnum.ieee802_11n, BBeatsHtCapabilityEnum.ht40plus, "DE"));
    // With DFS on and ht40minus, the 11n list is 36 and 100: the 2.4 GHz channels and the disabled
    // 52 are left out. An unknown mode gives null.
    de.setDfs_enable(true);
    assertEquals(List.of("36", "100"), BHoneywellControllerWiFiManager.populateChannelList(countries, BBeatsHapdHwModeEnum.ieee802_11n, BBeatsHtCapabilityEnum.ht40minus, "DE"));
    assertNull(BHoneywellControllerWiFiManager.populateChannelList(countries, BBeatsHapdHwModeEnum.unknown, BBeatsHtCapabilityEnum.ht20, "DE"));
  }

  @Test
  void configurationTextsGiveTheirValuesAndUnknownOtherwise() {
    // Each enum converted to its configuration string and back gives the same constant. An empty
    // string gives unknown, and unknown has no string (null).
    assertEquals(BBeatsHapdHwModeEnum.ieee802_11g, BBeatsHapdHwModeEnum.toEncryptionMethodEnum(BBeatsHapdHwModeEnum.ieee802_11g.getRadioString()));
    assertEquals(BBeatsHtCapabilityEnum.ht40minus, BBeatsHtCapabilityEnum.toEncryptionMethodEnum(BBeatsHtCapabilityEnum.ht40minus.toString()));
    assertEquals(BBeatsWifiModeConfigEnum.Client, BBeatsWifiModeConfigEnum.toEncryptionMethodEnum(BBeatsWifiModeConfigEnum.getEncryptionString(BBeatsWifiModeConfigEnum.Client)));
    assertEquals(BBeatsBleModeConfigEnum.unknown, BBeatsBleModeConfigEnum.toEncryptionMethodEnum(""));
    assertNull(BBeatsBleModeConfigEnum.getEncryptionString(BBeatsBleModeConfigEnum.unknown));
  }

  @Test
  void endAddressOfTheDhcpRangeStopsAtItsEmptiedClassName() {
    // Calling the end-address helper throws BajaRuntimeException whose cause is
    // ClassNotFoundException.
    Exception e = org.junit.jupiter.api.Assertions.assertThrows(javax.baja.sys.BajaRuntimeException.class,
      () -> BHoneywellControllerWiFiAccessPointManager.getEndIpAddress(4, "192.168.10.20"));
    assertTrue(e.getCause() instanceof ClassNotFoundException, String.valueOf(e.getCause()));
  }

  @Test
  void classesWithEmptiedStringTablesLoad() {
    // New settings start with an empty SKU and the AP wifi switch. Each manager's TYPE string
    // reads with the HBTBeatsWifi module prefix.
    assertEquals("", new BBeatsWifiSettings().getSKU());
    assertEquals(BBeatsWifiModeConfigEnum.AP, new BBeatsWifiSettings().getWifiSwitch());
    assertEquals("HBTBeatsWifi:HoneywellControllerWiFiManager HBTBeatsWifi:HoneywellControllerWiFiAccessPointManager HBTBeatsWifi:HoneywellControllerBleManager",
      BHoneywellControllerWiFiManager.TYPE + " " + BHoneywellControllerWiFiAccessPointManager.TYPE + " "
      + com.Honeywell.honAdvWirelessCfg.ui.BLE.BHoneywellControllerBleManager.TYPE);
  }
}
