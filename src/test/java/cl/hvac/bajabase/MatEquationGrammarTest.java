/*
 * Checks ParserMatEquation on equations of the form "Mix" = rhs over the inputs T1, T2 and Out
 * "A". Valid right-hand sides give an empty string, and each invalid one gives a message that
 * names the fault and a character position.
 */
package cl.hvac.bajabase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The equation grammar the Mat editor rests on: what parses and what each error says. */
class MatEquationGrammarTest {
  private static final List<String> INPUTS = List.of("T1", "T2", "Out \"A\"");

  /**
   * The prefix "Mix" = with its spaces takes 8 characters, and positions count from 1 over the
   * whole equation. The first character of the right-hand side is therefore at 9, as parse("x")
   * shows.
   */
  private static String parse(String rhs) { return new ParserMatEquation("\"Mix\" = " + rhs, INPUTS).parse(); }

  @Test
  void equationsOfTheEditorsPiecesParse() {
    for (String ok : new String[] { "1", "\"T1\" + 2.5 * (\"T2\" - .5) / 4", "-\"T1\" * +3", "SQRT(\"T1\") + e^2 + e^(\"T2\")",
        "INRT[T1,100,30m] + INRT[\"T2\",-1.5,2s]", "DIFT[T2,5s]", "LIN[2,T1,0.5,T2]", "LIN[1,T1,1,T1,1,T1,1,T1,1,T1,1,T1,1,T1]",
        "POL[T1,1,-2,3,4,5]", " \"" + ParserMatEquation.escapeQuotes("Out \"A\"") + "\" * 2 " })
      assertEquals("", parse(ok), ok);
  }

  @Test
  void anEquationOutOfTheGrammarGivesWhatIsWrongAndWhere() {
    assertEquals("unknown input \"T3\" at 9", parse("\"T3\""));
    assertEquals("unknown input \"T3\" at 14", parse("INRT[T3,1,2s]"));
    assertEquals("quote not closed at 9", parse("\"T1 + 1"));
    // An error at the end points one past the last character: this 17-character equation reports
    // 18.
    assertEquals("expected ')' at 18", parse("(\"T1\" + 1"));
    assertEquals("expression ends too early at 11", parse("2*"));
    assertEquals("unexpected ')' at 10", parse("2)"));
    assertEquals("unexpected 'x' at 9", parse("x"));
    assertEquals("INRT: the time needs s or m at 23", parse("INRT[T1,100,30]"));
    assertEquals("INRT has a wrong number of arguments (2) at 20", parse("INRT[T1,100]"));
    assertEquals("LIN has a wrong number of arguments (3) at 19", parse("LIN[2,T1,3]"));
    // The valid case POL[T1,1,-2,3,4,5] has six arguments. Here the seventh, at 26, is the one
    // reported.
    assertEquals("POL takes at most 6 arguments at 26", parse("POL[T1,1,2,3,4,5,6]"));
    assertEquals("a number is missing at 16", parse("POL[T1,,2]"));
    assertEquals("an input is missing at 14", parse("DIFT[,5s]"));
    assertEquals("expected the output in quotes at 1", new ParserMatEquation("Mix = 1", INPUTS).parse());
    assertEquals("expected '=' at 7", new ParserMatEquation("\"Mix\" 1", INPUTS).parse());
  }
}
