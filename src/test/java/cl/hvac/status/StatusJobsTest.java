/*
 * Exercises reliability, event-state and worker components through a StationConsole whose output
 * goes into an in-memory buffer. Each test builds components with add, link and set lines,
 * resolves one component to read its out slot, and compares the slot's string form. Outputs may
 * change only after a command has returned, so each test polls with await instead of reading once.
 * The station is stopped after every test, so the next test starts fresh.
 */
package cl.hvac.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;

import javax.baja.sys.NotRunningException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/** The 001_status jobs, run through the station console as the program runs them. */
class StatusJobsTest {
  /**
   * Holds everything the console prints, so tests can search it for messages such as the one the
   * execute action writes.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  /**
   * Polls up to 100 times, 20 ms apart (about 2 s), until String.valueOf(actual) equals expected.
   * It then asserts once more, so a timeout fails and shows the last value seen. A null value
   * compares as "null".
   */
  private static void await(String expected, Supplier<Object> actual) throws InterruptedException {
    for (int i = 0; i < 100 && !expected.equals(String.valueOf(actual.get())); i++) Thread.sleep(20);
    assertEquals(expected, String.valueOf(actual.get()));
  }

  @Test
  void reliabilityFollowsTheStatusOfALinkedInput() throws Exception {
    run("add / cl.hvac.status.BReliability Source", "add / cl.hvac.status.BReliability R",
        "link /Source inNumeric /R inNumeric");
    BReliability r = (BReliability)console.resolve("/R");
    // With Source's inNumeric linked to R's, R's out follows the status of the linked value: {ok}
    // gives false, while {fault} and {down,stale} give true.
    run("set /Source inNumeric 1 {ok}");
    await("false {ok}", r::getOut);
    run("set /Source inNumeric 2 {fault}");
    await("true {ok}", r::getOut);
    run("set /Source inNumeric 3 {down,stale}");
    await("true {ok}", r::getOut);
    // Once checkDown and checkStale are off, the same {down,stale} status no longer raises R, so
    // out returns to false.
    run("set /R checkDown false", "set /R checkStale false", "set /Source inNumeric 4 {down,stale}");
    await("false {ok}", r::getOut);
    run("set /Source inNumeric 5 {ok}");
    await("false {ok}", r::getOut);
  }

  @Test
  void reliabilityWithoutLinkedInputIsTrueWithNullStatus() throws Exception {
    // With no linked input and checkNullStatus off, invoking execute by hand makes out read true
    // with a null status.
    run("add / cl.hvac.status.BReliability R", "set /R checkNullStatus false", "invoke /R execute");
    BReliability r = (BReliability)console.resolve("/R");
    await("true {null}", r::getOut);
    assertTrue(text.toString().contains("execute invoked"));
  }

  @Test
  void eventStateFollowsAlarmAndFaultOfLinkedInputs() throws Exception {
    run("add / cl.hvac.status.BReliability Source", "add / cl.hvac.status.BEventState E",
        "link /Source out /E inBoolean");
    BEventState e = (BEventState)console.resolve("/E");
    run("set /Source out true {null}");
    await("false {ok}", e::getOut);
    run("set /Source out true {alarm}");
    await("true {ok}", e::getOut);
    run("set /E checkInAlarm false", "set /Source out false {alarm}");
    await("false {ok}", e::getOut);
    run("set /Source out true {alarm,unackedAlarm}");
    await("true {ok}", e::getOut);
    run("set /E checkUnackedAlarm false", "set /Source out true {fault}");
    await("true {ok}", e::getOut);
    run("set /E checkInFault false", "set /Source out false {fault}");
    await("false {ok}", e::getOut);
  }

  @Test
  void workerStartsWithItsParentAndRunsTheExecute() throws Exception {
    // A worker that was never added to a running station refuses work with NotRunningException,
    // even after getWorker.
    BMyWorker idle = new BMyWorker();
    idle.getWorker();
    assertThrows(NotRunningException.class, () -> idle.postWork(() -> {}));

    run("add / cl.hvac.status.BReliability R");
    BReliability r = (BReliability)console.resolve("/R");
    // Adding R to the running station starts its worker. The posted task records its thread in a
    // one-element array, because a lambda can only write to an effectively final variable. The
    // thread's name is then expected to be myWorker.
    assertTrue(r.getMyWorker().isRunning());
    Thread[] ran = new Thread[1];
    r.getMyWorker().postWork(() -> ran[0] = Thread.currentThread());
    await("myWorker", () -> ran[0] == null ? null : ran[0].getName());
  }
}
