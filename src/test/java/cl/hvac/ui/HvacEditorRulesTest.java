/*
 * Checks the limits the HVAC editors enforce when driven through a StationConsole. The limits are
 * refused slot names, equations that do not parse, ramp and sequence values out of range or order,
 * case names in use, links made and removed for row references, and truth tables kept in step with
 * their rows. Each test sends console lines, then asserts on the printed text, the stored slots,
 * or the descriptions of widgets in the active view. The field helper reads a widget's description
 * by its path under that view.
 */
package cl.hvac.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.ui.BWidget;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cl.hvac.BMat;
import cl.hvac.BRamp;
import cl.hvac.BSequence;
import cl.hvac.BSwitchingLogic;
import cl.hvac.bajabase.BSwitchingLogicCol;
import console.StationConsole;

/** The rules the HVAC editors rest on: what they refuse, check, link and keep in step. */
class HvacEditorRulesTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private BValue at(String path) { return (BValue)console.resolve(path); }

  /**
   * Finds the widget by path under the active view and returns its describe() text. For text
   * fields this is the quoted field content, as the asserts show.
   */
  private String field(String path) { return String.valueOf(console.getShell().getActiveView().find(path).describe()); }

  @Test
  void addSlotCommandsRefuseAnEmptyNameAndOneThatExists() {
    run("add / cl.hvac.BParity P", "view /P cl.hvac.ui.BCtrlFuncAddInputMenuAgent",
        "cmd [addInputSlot] inputName=a", "cmd [addInputSlot] inputName=a", "cmd [addInputSlot] inputName=\"\"",
        "add / cl.hvac.BIdt Idt", "view /Idt cl.hvac.ui.BIdtMenuAgent", "cmd [addOutputSlot] outputName=idtValueOut");
    // Only the first "a" is added. The second "a" is refused as a name in use, and the empty name
    // is refused as empty.
    assertEquals(1, ((cl.hvac.BParity)at("/P")).getNumberOfInputs());
    assertTrue(text.toString().contains("DuplicateSlotException: CtrlFuncAddInput.errorInputNameInUse"), text.toString());
    assertTrue(text.toString().contains("IllegalNameException: CtrlFuncAddInput.errorEmptyInputName"), text.toString());
    // Asking for an output named idtValueOut is refused as a name in use, so Idt still has one
    // output.
    assertTrue(text.toString().contains("DuplicateSlotException: idt.errorOutputNameInUse"), text.toString());
    assertEquals(1, ((cl.hvac.BIdt)at("/Idt")).getNumberOfOutputs());
  }

  @Test
  void matEditorStoresNoInvalidEquationAndRefusesAnInputTwice() {
    run("add / cl.hvac.BMat Mix", "set /Mix matEquation 1", "view /Mix cl.hvac.ui.BMatEditor",
        "cmd [MatButtonCreateInput] inputName=T1", "cmd [MatButtonCreateInput] inputName=T1",
        "cmd [+]", "cmd [ButtonSave]", "cmd [MatButtonRemoveInput]");
    assertTrue(text.toString().contains("dialog error: errorDuplicateInputSlot"), text.toString());
    // Saving the editor text "1+" fails to parse and reports an error, so the stored equation
    // stays "1" while the editor keeps the unsaved text.
    assertTrue(text.toString().contains("dialog error: expression ends too early at 11"), text.toString());
    assertEquals("1", ((BMat)at("/Mix")).getMatEquation());
    assertEquals("\"1+\"", field("TextEditor"));
    // The T1 input was refused the second time and then removed, so the component's input list is
    // empty.
    assertTrue(((BMat)at("/Mix")).getListOfInputs().isEmpty());
  }

  @Test
  void rampViewRefusesPointsOutOfOrderAndReloadsTheRamp() {
    run("add / cl.hvac.BRamp Ramp", "view /Ramp cl.hvac.ui.BRampView", "cmd [ok] XaTF/ClTextField=60",
        "cmd [save] XaTF/ClTextField=60");
    // Xa=60 leaves the ramp points out of order. Both ok and save report Invalid settings, the
    // field is reloaded to the stored 0.0, and nothing is saved.
    assertTrue(text.toString().contains("dialog Error: Invalid settings -> ok"), text.toString());
    assertEquals("\"0.0\"", field("XaTF/ClTextField"));
    assertEquals(0.0, ((BRamp)at("/Ramp")).getRampXa());
  }

  @Test
  void sequenceFieldsAndSettingsKeepTheirRanges() {
    run("add / cl.hvac.BSequence Seq", "view /Seq cl.hvac.ui.BSequenceView", "cmd [ok] GridPane1/ClTextField1=150 GridPane/ClTextField1=x7");
    // 150 for A2Y is outside 0 to 100 and the other field gets non-numeric text. Each is reported,
    // and the fields then read 15.0 and 0.07.
    assertTrue(text.toString().contains("out of range. input value should be within <0.0 , 100.0>"), text.toString());
    assertTrue(text.toString().contains("only numbers are allowed"), text.toString());
    assertEquals("\"15.0\" \"0.07\"", field("GridPane1/ClTextField1") + " " + field("GridPane/ClTextField1"));
    run("cmd [save] GridPane/ClTextField=0");
    run("cmd [save] GridPane/ClTextField=100 GridPane2/ClTextField=40 GridPane3/ClTextField=30");
    // Splitting on the message and subtracting one counts how often it appears. Both saves print
    // Invalid settings.
    assertEquals(2, text.toString().split("Invalid settings").length - 1);
    BSequence s = (BSequence)at("/Seq");
    // The stored values the asserts expect after those refused saves are XMax 100, B1X 0 and A2Y
    // 100.
    assertEquals("100.0 0.0 100.0", s.getSeqXMax() + " " + s.getSeqB1X() + " " + s.getSeqA2Y());
  }

  @Test
  void switchingLogicCaseNamesAndReferences() {
    // The steps link a numeric point to swlInTrue and add two cases. They try an empty name, then
    // "Case" (the first case's name), then rename case 1 to "a b" and try "a b" on case 0. That
    // gives one empty-name error and two names in use.
    run("add / javax.baja.control.BNumericPoint Sp", "add / cl.hvac.BSwitchingLogic Swl", "link /Sp out /Swl swlInTrue",
        "view /Swl cl.hvac.ui.BSwitchingLogicEditor", "cmd [buttonAddCase]", "cmd [buttonAddCase]",
        "cmd Table=1:0 caseName=\"\"", "cmd Table=1:0 caseName=Case", "cmd Table=1:0 caseName=\"a b\"",
        "cmd Table=0:0 caseName=\"a b\"", "cmd [buttonAddLogic]",
        "cmd GridPane1/Table=0:2 actualValue/ListDropDown=connection");
    BSwitchingLogic swl = (BSwitchingLogic)at("/Swl");
    assertTrue(text.toString().contains("errorEmptyCaseName"), text.toString());
    assertEquals(2, text.toString().split("errorCaseNameInUse").length - 1, text.toString());
    // Because swlInTrue is linked, the true-value field shows the source as a connection, and its
    // button is disabled.
    assertTrue(field("BorderPane2/TextField").startsWith("\"[con] Sp.out\""), field("BorderPane2/TextField"));
    BWidget trueButton = console.getShell().getActiveView().find("BorderPane2/Button");
    assertFalse(trueButton.isEnabled());
    BComponent row = (BComponent)swl.get("Row");
    // Choosing a connection for the row's actual value adds a slot on the logic component and a
    // link from it into the row's value. The link text starts with the component's handle in hex.
    assertEquals("h:" + Integer.toHexString(swl.getHandle()) + ".Row$2evalue -> value", row.getLinks()[0].toString());
    // Switching back to constant removes both the added slot and the link.
    run("cmd GridPane1/Table=0:2 actualValue/ListDropDown=constant");
    assertNull(swl.get("Row$2evalue"));
    assertEquals(0, row.getLinks().length);
  }

  @Test
  void truthTableEntriesFollowTheRows() {
    // Trace: two rows (the second one boolean) and one case; row 1's entry is set false. Deleting
    // row 0 leaves [false], and adding a row appends none, so the table stays one entry per row.
    run("add / cl.hvac.BSwitchingLogic Swl", "view /Swl cl.hvac.ui.BSwitchingLogicEditor", "cmd [buttonAddLogic]",
        "cmd [buttonAddLogic] [rowTypeBoolean]=true", "cmd [buttonAddCase]", "cmd GridPane1/Table=1:0 Case=false",
        "cmd [buttonDelLogic] GridPane1/Table=0", "cmd [buttonAddLogic]");
    BSwitchingLogicCol c = (BSwitchingLogicCol)((BComponent)at("/Swl")).get("Case");
    assertEquals("false none", c.getTruthTableValues().getTruthTableValueTag(0) + " " + c.getTruthTableValues().getTruthTableValueTag(1));
    assertEquals(2, c.getTruthTableValues().size());
  }
}
