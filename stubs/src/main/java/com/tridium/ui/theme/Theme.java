// Stand-in for the host framework's look and feel: the fonts, insets and widths that layout code
// measures with (nothing is painted).
package com.tridium.ui.theme;

import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;

public final class Theme {
  private Theme() {}

  /** The text field's look. */
  public static final class TextField {
    public BFont getFont() { return BFont.DEFAULT; }
    public BInsets getInsets() { return BInsets.make(2, 2, 2, 2); }
  }

  /** The scroll bar's look. */
  public static final class ScrollBar {
    public double getFixedWidth() { return 16; }
  }

  /** The widgets' look: their fonts. */
  public static final class Widget {
    public BFont getBoldText() { return BFont.DEFAULT; }
  }

  /** The scroll pane's look: its colours. */
  public static final class ScrollPane {
    public javax.baja.gx.BColor getControlBackground() { return javax.baja.gx.BColor.lightGray; }
  }

  public static Widget widget() { return new Widget(); }
  public static ScrollPane scrollPane() { return new ScrollPane(); }
  public static TextField textField() { return new TextField(); }
  public static ScrollBar scrollBar() { return new ScrollBar(); }
}
