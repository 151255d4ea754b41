// Stand-in for the host framework's label: a text.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLabel extends BWidget {
  public static final Type TYPE = Sys.loadType(BLabel.class);

  private String text;

  public BLabel() { this(""); }
  public BLabel(String text) { this.text = text == null ? "" : text; }
  public BLabel(String text, javax.baja.ui.enums.BHalign halign) { this(text); }
  /** The font (nothing is painted). */
  public void setFont(javax.baja.gx.BFont font) {}
  /** A text with an image in a font (neither is painted). */
  public BLabel(javax.baja.gx.BImage image, String text, javax.baja.gx.BFont font) { this(text); }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public void setHalign(javax.baja.ui.enums.BHalign halign) {}
  public void setValign(javax.baja.ui.enums.BValign valign) {}

  @Override public String describe() { return "\"" + text + "\""; }
  @Override public Type getType() { return TYPE; }
}
