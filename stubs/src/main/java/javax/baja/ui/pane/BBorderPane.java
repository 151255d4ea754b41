// Stand-in for the host framework's border pane: one content with a border, margin and padding.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  private BBorder border = BBorder.none;
  private BInsets margin, padding;

  public BBorderPane() {}
  public BBorderPane(BWidget content) { setContent(content); }
  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { this(content); }
  public BBorderPane(BWidget content, BBorder border) {
    this(content);
    setBorder(border);
  }
  public BBorderPane(BWidget content, BBorder border, BInsets margin) {
    this(content);
    setBorder(border);
    setMargin(margin);
  }

  /** The label over the border: its text is the pane's title. */
  public void setLabel(javax.baja.ui.BLabel label) { title = label.getText(); }

  /** A titled border around the content. */
  public BBorderPane(BWidget content, String title) {
    this(content);
    this.title = title;
  }

  private String title;

  @Override public String describe() { return title == null ? null : "pane \"" + title.trim() + "\""; }

  public void setBorder(BBorder border) { this.border = border; }
  public void setMargin(BInsets margin) { this.margin = margin; }
  public void setPadding(BInsets padding) { this.padding = padding; }

  @Override public Type getType() { return TYPE; }
}
