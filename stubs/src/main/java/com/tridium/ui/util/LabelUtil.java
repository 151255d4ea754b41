// Stand-in for the host framework's label helper: a label and a widget as a row of a grid. The
// label's slot in the grid is named after the escaped start (ten characters) of its trimmed text,
// the widget's automatically; a label of no text gets an automatic name too.
package com.tridium.ui.util;

import javax.baja.naming.SlotPath;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;

public final class LabelUtil {
  private LabelUtil() {}

  public static void addLabelWidgetPair(BGridPane grid, LexiconText text, BWidget widget) {
    String label = text.getText(null).trim();
    String name = SlotPath.escape(label.length() > 10 ? label.substring(0, 10) : label);
    grid.add(name.isEmpty() ? null : name, new BLabel(label));
    grid.add(null, widget);
  }

  /** A label of the text (bold or not: nothing is painted). */
  public static BLabel makeLabel(LexiconText text, boolean bold) { return new BLabel(text.getText(null)); }
}
