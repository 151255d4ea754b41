// Stand-in for the host framework's title pane: a title over one content.
package javax.baja.ui.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BTitlePane extends BWidget {
  public static final Type TYPE = Sys.loadType(BTitlePane.class);

  private String title = "";

  public BTitlePane() {}

  public BTitlePane(String title, BWidget content) {
    this.title = title == null ? "" : title;
    setContent(content);
  }

  public String getTitle() { return title; }

  public static BTitlePane makePane(String title, BWidget content) { return new BTitlePane(title, content); }

  @Override public String describe() { return "title \"" + title + "\""; }
  @Override public Type getType() { return TYPE; }
}
