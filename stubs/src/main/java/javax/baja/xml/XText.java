// Stand-in for the host framework's XML text.
package javax.baja.xml;

public class XText {
  private final String text;

  public XText(String text) { this.text = text == null ? "" : text; }

  public String string() { return text; }
  @Override public String toString() { return text; }
}
