// Stand-in for the HVAC runtime module's equation parser of the math block: checks an equation of
// the form "output" = expression and gives "" when it is well formed, else the error. The
// expression takes numbers, inputs in quotes (each one of the block's inputs), + - * /, unary
// signs, parentheses, SQRT x, e^x and the blocks INRT[x,Lim,Ti s|m], DIFT[x,Td s|m],
// LIN[a1,x1,...,a7,x7] and POL[x,a1,...,a5], whose x is an input (quoted or bare) and whose
// a, Lim, Ti and Td are signed numbers.
package cl.hvac.bajabase;

import java.util.List;

public class ParserMatEquation {
  private final String eq;
  private final List<String> inputs;
  private int pos;

  public ParserMatEquation(String eq, List<String> inputs) {
    this.eq = eq == null ? "" : eq;
    this.inputs = inputs;
  }

  /** A name in quotes: backslashes and quotes get a backslash before them. */
  public static String escapeQuotes(String s) {
    return s.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  /** "" when the equation is well formed, else what is wrong and where (1-based). */
  public String parse() {
    pos = 0;
    try {
      skip();
      if (peek() != '"') throw error("expected the output in quotes");
      quoted();
      expect('=');
      expr();
      skip();
      if (pos < eq.length()) throw error("unexpected '" + eq.charAt(pos) + "'");
      return "";
    }
    catch (IllegalArgumentException e) {
      return e.getMessage();
    }
  }

  private void expr() {
    term();
    while (skip() && (peek() == '+' || peek() == '-')) {
      pos++;
      term();
    }
  }

  private void term() {
    unary();
    while (skip() && (peek() == '*' || peek() == '/')) {
      pos++;
      unary();
    }
  }

  private void unary() {
    skip();
    if (peek() == '+' || peek() == '-') {
      pos++;
      unary();
    }
    else primary();
  }

  private void primary() {
    skip();
    char c = peek();
    if (c == '(') {
      pos++;
      expr();
      expect(')');
    }
    else if (c == '"') input(pos, quoted());
    else if (Character.isDigit(c) || c == '.') number();
    else if (word("SQRT") || word("e^")) primary();
    else if (word("INRT")) block("INRT", "xnt", 3, 3);
    else if (word("DIFT")) block("DIFT", "xt", 2, 2);
    else if (word("LIN")) block("LIN", "nx", 2, 14);
    else if (word("POL")) block("POL", "xn", 2, 6);
    else throw error(pos >= eq.length() ? "expression ends too early" : "unexpected '" + c + "'");
  }

  /** name[arguments]: x an input, n a signed number, t a signed number with s or m. */
  private void block(String name, String kinds, int min, int max) {
    expect('[');
    int n = 0;
    while (true) {
      if (n == max) throw error(name + " takes at most " + max + " arguments");
      char kind = name.equals("LIN") ? kinds.charAt(n % 2) : kinds.charAt(Math.min(n, kinds.length() - 1));
      skip();
      if (kind == 'x') input(pos, peek() == '"' ? quoted() : bare());
      else signedNumber();
      if (kind == 't') {
        if (peek() != 's' && peek() != 'm') throw error(name + ": the time needs s or m");
        pos++;
      }
      n++;
      skip();
      if (peek() != ',') break;
      pos++;
    }
    if (n < min || name.equals("LIN") && n % 2 != 0) throw error(name + " has a wrong number of arguments (" + n + ")");
    expect(']');
  }

  /** The name read from the place given must be one of the inputs. */
  private void input(int at, String name) {
    if (inputs.contains(name)) return;
    pos = at;
    throw error("unknown input \"" + name + "\"");
  }

  private String quoted() {
    int start = pos++;
    StringBuilder sb = new StringBuilder();
    while (pos < eq.length() && eq.charAt(pos) != '"') {
      if (eq.charAt(pos) == '\\' && pos + 1 < eq.length()) pos++;
      sb.append(eq.charAt(pos++));
    }
    if (pos >= eq.length()) {
      pos = start;
      throw error("quote not closed");
    }
    pos++;
    return sb.toString();
  }

  private String bare() {
    int start = pos;
    while (pos < eq.length() && eq.charAt(pos) != ',' && eq.charAt(pos) != ']') pos++;
    String name = eq.substring(start, pos).trim();
    if (name.isEmpty()) throw error("an input is missing");
    return name;
  }

  private void signedNumber() {
    skip();
    if (peek() == '+' || peek() == '-') pos++;
    number();
  }

  private void number() {
    int start = pos;
    while (Character.isDigit(peek())) pos++;
    if (peek() == '.') pos++;
    while (Character.isDigit(peek())) pos++;
    if (pos == start || pos == start + 1 && eq.charAt(start) == '.') {
      pos = start;
      throw error("a number is missing");
    }
  }

  private boolean word(String w) {
    if (!eq.startsWith(w, pos)) return false;
    pos += w.length();
    return true;
  }

  private void expect(char c) {
    skip();
    if (peek() != c) throw error("expected '" + c + "'");
    pos++;
  }

  private char peek() { return pos < eq.length() ? eq.charAt(pos) : '\0'; }

  /** Skips blanks; always true (so it can stand in a condition). */
  private boolean skip() {
    while (pos < eq.length() && Character.isWhitespace(eq.charAt(pos))) pos++;
    return true;
  }

  private IllegalArgumentException error(String what) {
    return new IllegalArgumentException(what + " at " + (pos + 1));
  }
}
