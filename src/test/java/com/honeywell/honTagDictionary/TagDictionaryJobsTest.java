/*
 * Checks the tags that the dictionary gives to components once tag definitions, a rule or a
 * relation have been added to it through the station console. Before each test, a fresh station
 * gets the tag dictionary service with a dictionary whose namespace is hon, a device whose point
 * folder Boiler1 holds the numeric point Temp with a proxy extension, and a numeric point Setpoint
 * at the root. Each test adds its own definitions with run(), then reads the printed tags back
 * through tags(), which clears the shared output buffer first. After each test the station is
 * stopped.
 */
package com.honeywell.honTagDictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import com.honeywell.honTagDictionary.relation.BCustomRelation;

import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/**
 * The 009_honTagDictionary jobs, run through the station console: the module's tag definitions,
 * rule and relation installed in a dictionary of the tag dictionary service, asked for the tags
 * of a device's point folder and point and of a point outside any device.
 */
class TagDictionaryJobsTest {
  /**
   * The setup sets this dictionary's namespace to hon, which is why every expected tag name begins
   * with "hon:".
   */
  private static final String DICT = "/Services/TagDictionaryService/Hon";
  private static final String DEFS = DICT + "/tagDefinitions";
  private static final String PKG = "com.honeywell.honTagDictionary.";
  private static final String BOILER = "/Drivers/Plant/points/Boiler1";
  private static final String TEMP = BOILER + "/Temp";

  /**
   * The console prints into this buffer; tags() clears it before each command, so only that
   * command's output is parsed.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));

  @BeforeEach
  void station() {
    // Parents come before children: the service before its dictionary, and the device and folder
    // before Temp. Temp is given the plain proxy extension that the proxy-type condition and rule
    // look for, while Setpoint sits outside any device.
    run("add /Services javax.baja.tagdictionary.BTagDictionaryService TagDictionaryService",
        "add /Services/TagDictionaryService javax.baja.tagdictionary.BTagDictionary Hon",
        "set " + DICT + " namespace hon",
        "add /Drivers devices.BPlainDevice Plant",
        "add /Drivers/Plant/points javax.baja.driver.point.BPointFolder Boiler1",
        "add " + BOILER + " javax.baja.control.BNumericPoint Temp",
        "set " + TEMP + " proxyExt devices.BPlainProxyExt",
        "add / javax.baja.control.BNumericPoint Setpoint");
  }

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    // Commands run in the given order, so each one sees the components that earlier lines added or
    // set.
    for (String l : lines) console.execute(l);
  }

  /** The lines the tags command prints for the component, without its heading. */
  private List<String> tags(String path) {
    // Without this reset the heading check would see output left over from earlier commands.
    text.reset();
    console.execute("tags " + path);
    // The output is split at any line break. For example, "tags of /Setpoint", then "
    // hon:pointLabel = Setpoint", gives ["hon:pointLabel = Setpoint"] once the heading is dropped
    // and the line is trimmed. A missing heading fails the test.
    List<String> lines = Arrays.asList(text.toString().split("\\R"));
    assertEquals("tags of " + path, lines.get(0));
    return lines.subList(1, lines.size()).stream().map(String::trim).toList();
  }

  @Test
  void tagDefinitionsGiveTheirTagWhereValid() {
    // The validity condition limits the id tag to points whose proxy extension type is the plain
    // one. So only Temp gets hon:id, whose value is Temp's slot ord.
    run("add " + DEFS + " " + PKG + "tag.BIdTag id",
        "set " + DEFS + "/id validity " + PKG + "condition.BIsPointProxyTypeCondition",
        "set " + DEFS + "/id/validity proxyExtType devices:PlainProxyExt",
        "add " + DEFS + " " + PKG + "tag.BPointLabelTag pointLabel",
        "add " + DEFS + " " + PKG + "tag.BHonTypeTag honType",
        "add " + DEFS + " " + PKG + "tag.BEquipmentTypeTag equipType",
        "set " + DEFS + "/equipType lookupTable Boiler=boiler,Pump=pump");

    // The label of Temp joins its device name and its own name. The folder gets its own name, and
    // Setpoint, outside any device, keeps its plain name.
    assertEquals(List.of("hon:id = station:|slot:" + TEMP, "hon:pointLabel = Plant_Temp"), tags(TEMP));
    assertEquals(List.of("hon:pointLabel = Boiler1", "hon:honType =", "hon:equipType = Boiler"), tags(BOILER));
    assertEquals(List.of("hon:pointLabel = Setpoint"), tags("/Setpoint"));
  }

  @Test
  void lookupTablesMapTheInputToTheTagValue() {
    // In the typeCheck mode the table key is matched against the component's type. Temp, a numeric
    // point, gets hon:numeric, and the folder gets nothing.
    run("add " + DEFS + " " + PKG + "tag.BCustomLookupTag kind",
        "set " + DEFS + "/kind lookupType typeCheck",
        "set " + DEFS + "/kind lookupTable control$3aNumericPoint=hon:numeric");
    assertEquals(List.of("hon:numeric"), tags(TEMP));
    assertEquals(List.of(), tags(BOILER));

    // Switching to stringValueStartWith reuses the same definition with a new table. Temp, which
    // lies under /Drivers, matches, while Setpoint does not.
    run("set " + DEFS + "/kind lookupType stringValueStartWith",
        "set " + DEFS + "/kind lookupTable $2fDrivers=hon:driven");
    assertEquals(List.of("hon:driven"), tags(TEMP));
    assertEquals(List.of(), tags("/Setpoint"));
  }

  @Test
  void equipmentTableMatchesSingleLettersOfTheFolderName() {
    // the table's words are split at an emptied separator, so single letters match: the first
    // letter (in order) found in the folder name picks the equipment type
    run("add " + DEFS + " " + PKG + "tag.BEquipmentTypeTag equipType",
        "set " + DEFS + "/equipType lookupTable Boiler=boiler,Pump=pump",
        "add /Drivers/Plant/points javax.baja.driver.point.BPointFolder Pump2",
        "add /Drivers/Plant/points/Pump2 javax.baja.driver.point.BPointFolder Fan3",
        "add /Drivers/Plant/points javax.baja.driver.point.BPointFolder Chiller4");
    // Tracing the table in order: none of B, o, i, l, e or r appears in "Pump2", but P does, so
    // Pump wins. "Chiller4" contains i, so Boiler wins, and "Fan3" contains no letter of either
    // word.
    assertEquals(List.of("hon:equipType = Pump"), tags("/Drivers/Plant/points/Pump2"));
    assertEquals(List.of("hon:equipType = Boiler"), tags("/Drivers/Plant/points/Chiller4"));
    assertEquals(List.of(), tags("/Drivers/Plant/points/Pump2/Fan3"));
  }

  @Test
  void customRelationFindsNoComponentThroughItsEmptiedOrd() {
    run("add " + DICT + " " + PKG + "relation.BCustomRelation feeds",
        "set " + DICT + "/feeds relatedObjectType control:NumericPoint",
        "set " + DICT + "/feeds outboundRelations hon$3afeeds=M");
    // Resolving the relation and the folder lets the test call getRelation directly, apart from
    // the tags command.
    BCustomRelation feeds = (BCustomRelation)console.resolve(DICT + "/feeds");
    BComponent boiler = (BComponent)console.resolve(BOILER);

    assertEquals(List.of(), tags(BOILER));
    assertTrue(feeds.getRelation(boiler).isEmpty());
    // Even after the search root is changed to the station, the folder shows no tags and the
    // relation finds nothing.
    run("set " + DICT + "/feeds findObjectRelationFrom station");
    assertEquals(List.of(), tags(BOILER));
    assertTrue(feeds.getRelation(boiler).isEmpty());
  }

  @Test
  void proxyTypeRuleTagsPointsWithThatProxyExtension() {
    String rule = DICT + "/proxied";
    run("add " + DICT + " " + PKG + "rule.BIsPointProxyTypeRule proxied",
        "add " + rule + "/tags " + PKG + "tag.BPointLabelTag label");
    // A rule whose condition has no proxy extension type set tags nothing.
    assertEquals(List.of(), tags(TEMP));

    run("set " + rule + "/condition proxyExtType devices:PlainProxyExt");
    assertEquals(List.of("hon:label = Plant_Temp"), tags(TEMP));
    assertEquals(List.of(), tags("/Setpoint"));
    assertEquals(List.of(), tags(BOILER));

    // Naming the more general driver:ProxyExt still labels Temp.
    run("set " + rule + "/condition proxyExtType driver:ProxyExt");
    assertEquals(List.of("hon:label = Plant_Temp"), tags(TEMP));
    // With ext:NullProxyExt the match moves: Temp loses its label and Setpoint, which has no
    // driver, gains one.
    run("set " + rule + "/condition proxyExtType ext:NullProxyExt");
    assertEquals(List.of(), tags(TEMP));
    assertEquals(List.of("hon:label = Setpoint"), tags("/Setpoint"));
  }
}
