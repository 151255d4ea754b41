/*
 * Runs the HVAC editor and menu-agent views through a StationConsole and checks what they write
 * back to their components. Each test adds a component, opens a view on it, and sends cmd lines
 * that carry a bracketed control name and path=value field entries. The test then reads slots from
 * the component or from the active view's widgets. Console output is kept in a buffer, so the
 * prompts the agents print can be asserted too.
 */
package cl.hvac.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cl.hvac.BMat;
import cl.hvac.BRamp;
import cl.hvac.BSequence;
import cl.hvac.BSwitchingLogic;
import cl.hvac.bajabase.BMergeSplitStatusNumeric;
import cl.hvac.bajabase.BSwitchingLogicCol;
import cl.hvac.bajabase.BSwitchingLogicRowNumeric;
import console.StationConsole;

/** The 002_hvac jobs, run through the station console as the program runs them. */
class HvacEditorJobsTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  /**
   * Resolves a slot path through the console. The cast to BValue matches the component and
   * property paths the tests pass.
   */
  private BValue at(String path) { return (BValue)console.resolve(path); }

  @Test
  void addInputAndAddOutputMenuAgentsAddTheSlotsNamed() {
    // The input agent adds slot in1 to the N component, and the Idt agent adds an output without
    // being given a name.
    run("add / cl.hvac.BNOfM N", "view /N cl.hvac.ui.BCtrlFuncAddInputMenuAgent", "cmd [addInputSlot] inputName=in1",
        "add / cl.hvac.BIdt Idt", "view /Idt cl.hvac.ui.BIdtMenuAgent", "cmd [addOutputSlot]");
    // The prompt printed for the input name shows its default. The output prompt shows the
    // generated name idtValueOut1, which becomes the new slot.
    assertTrue(text.toString().contains("inputName = \"nofm.formatValueXIn\""), text.toString());
    assertEquals("false {ok}", String.valueOf(((BComponent)at("/N")).get("in1")));
    assertTrue(text.toString().contains("outputName = \"idtValueOut1\""), text.toString());
    assertEquals("0.0 {ok}", String.valueOf(((BComponent)at("/Idt")).get("idtValueOut1")));
  }

  @Test
  void matEditorBuildsAndSavesAnEquation() {
    run("add / cl.hvac.BMat Mix", "view /Mix cl.hvac.ui.BMatEditor",
        "cmd [MatButtonCreateInput] inputName=T1", "cmd [MatButtonInsertInput]", "cmd [*]", "cmd [2]", "cmd [-]",
        "cmd [INT] GridPane/ListDropDown=T1 GridPane/TextField=100 GridPane/GridPane/TextField=30 [min]=true",
        "cmd [ButtonSave]");
    // Worked trace: the inserted input gives "T1", the keys add *2-, and the INT dialog, with T1,
    // 100, 30 and the minutes flag, adds INRT[T1,100,30m]. Saving stores the whole text, and the
    // input list holds just T1.
    assertEquals("\"T1\"*2-INRT[T1,100,30m]", ((BMat)at("/Mix")).getMatEquation());
    assertEquals("[T1]", ((BMat)at("/Mix")).getListOfInputs().toString());
  }

  @Test
  void rampViewClampsAndSavesItsValues() {
    run("add / cl.hvac.BRamp Ramp", "view /Ramp cl.hvac.ui.BRampView",
        "cmd [ok] XaTF/ClTextField=10 XbTF/ClTextField=40 XdTF/ClTextField=120 YaTF/ClTextField=-5",
        "cmd [save]");
    BRamp ramp = (BRamp)at("/Ramp");
    // Entered Xa=10, Xb=40, Xd=120 and Ya=-5. The saved values are Xd 100 and Ya 0, so both are
    // clamped into range. Xc was not entered and reads 50.
    assertEquals("10.0 40.0 50.0 100.0 0.0", ramp.getRampXa() + " " + ramp.getRampXb() + " " + ramp.getRampXc() + " " + ramp.getRampXd() + " " + ramp.getRampYa());
    // The figure on the active view shows the same points after the save, including the clamped Xd
    // of 100.
    BRampFigure figure = (BRampFigure)console.getShell().getActiveView().find("RampFigure");
    assertEquals("10.0 40.0 100.0", figure.getXa() + " " + figure.getXb() + " " + figure.getXd());
  }

  @Test
  void sequenceViewSavesItsThirteenValues() {
    run("add / cl.hvac.BSequence Seq", "view /Seq cl.hvac.ui.BSequenceView",
        "cmd [ok] GridPane/ClTextField=500 GridPane1/ClTextField=20 GridPane1/ClTextField1=15 GridPane4/ClTextField=30",
        "cmd [save]");
    BSequence s = (BSequence)at("/Seq");
    // Only XMax, A2X, A2Y and C1X were entered (500, 20, 15, 30). C2X keeps 100.
    assertEquals("500.0 20.0 15.0 30.0 100.0", s.getSeqXMax() + " " + s.getSeqA2X() + " " + s.getSeqA2Y() + " " + s.getSeqC1X() + " " + s.getSeqC2X());
  }

  @Test
  void switchingLogicEditorWritesCasesRowsAndOutput() {
    // The steps add a case, a plain logic row and an enum row. They then set the case's name and
    // on-delay, set the first row's name, condition, comparison value and Heat entry, and set the
    // true value and the output's off-delay.
    run("add / cl.hvac.BSwitchingLogic Swl", "view /Swl cl.hvac.ui.BSwitchingLogicEditor",
        "cmd [buttonAddCase]", "cmd [buttonAddLogic]", "cmd [buttonAddLogic] [rowTypeEnum]=true",
        "cmd Table=0:0 caseName=Heat delayType=on delayValue=5 delayUnit=minutes",
        "cmd GridPane1/Table=0:1 rowName=Temp condition/ListDropDown=greater comparisonValue/editor=21 Heat=true",
        "cmd [...] value=5", "cmd BorderPane2/Button2 delayType=off delayValue=90");
    BSwitchingLogic swl = (BSwitchingLogic)at("/Swl");
    BSwitchingLogicCol heat = (BSwitchingLogicCol)swl.get("Heat");
    // The delay is stored in milliseconds: 5 minutes × 60 000 = 300000.
    assertEquals("on 300000", heat.getDelayType() + " " + heat.getDelayMillis());
    // Only the first row had Heat set to true. The enum row's entry in the Heat truth table stays
    // none.
    assertEquals("true none", heat.getTruthTableValues().getTruthTableValueTag(0) + " " + heat.getTruthTableValues().getTruthTableValueTag(1));
    BSwitchingLogicRowNumeric row = (BSwitchingLogicRowNumeric)swl.get("Temp");
    assertEquals("greater {ok} 21.0 {ok}", row.getCondition() + " " + row.getComparison());
    // The off-delay of 90 was given with no unit and is stored as 90000 ms, so it was read as
    // seconds.
    assertEquals("5.0 {ok} off 90000", swl.getSwlInTrue() + " " + swl.getOutDelayType() + " " + swl.getOutDelayMillis());
    // The row added with the rowTypeEnum option gets the name Row1.
    assertTrue(swl.get("Row1") != null, "enum row");
  }

  @Test
  void fieldEditorsLoadAndSaveTheirValues() {
    // Each field editor is opened on its own slot and saved once. The editor sets the merge-split
    // value, its range and null status, a boolean row's condition and value, and a value
    // reference's type and value.
    run("add / cl.hvac.bajabase.BMergeSplitStatusNumeric MS", "view /MS cl.hvac.ui.BMergeSplitStatusNumericFE",
        "cmd Save editor=3.5 range=4 null=true",
        "add / cl.hvac.BSwitchingLogic Swl", "add /Swl cl.hvac.bajabase.BSwitchingLogicRowBoolean Row",
        "view /Swl/Row/condition cl.hvac.ui.BSwitchingLogicEditConditionFE", "cmd Save ListDropDown=less",
        "view /Swl/Row/value cl.hvac.ui.BSwitchingLogicEditStatusValueFE", "cmd Save editor=true",
        "add / cl.hvac.bajabase.BSwitchingLogicEditValueReference Ref",
        "view /Ref cl.hvac.ui.BSwitchingLogicEditValueReferenceFE", "cmd Save ListDropDown=connection editor=7");
    BMergeSplitStatusNumeric ms = (BMergeSplitStatusNumeric)at("/MS");
    // The editor value 3.5 with null=true prints with a {null} status, and the range is 4.
    assertEquals("3.5 {null} 4", ms + " " + ms.getRange());
    assertEquals("less {ok}", String.valueOf(at("/Swl/Row/condition")));
    assertEquals("true {ok}", String.valueOf(at("/Swl/Row/value")));
    // The reference prints as its refType and its value, with 7 stored as 7.0 {ok}.
    assertEquals("{refType=connection, value=7.0 {ok}}", String.valueOf(at("/Ref")));
  }
}
