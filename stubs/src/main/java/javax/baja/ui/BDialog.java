// Stand-in for the host framework's dialog. Nothing is painted and no one clicks: a dialog prints
// itself on the console and answers with its default. The message dialogs (message, error,
// warning, info, open with buttons) print their text and answer with their first button (OK, YES,
// NO, CANCEL in that order). A dialog with content prints its widgets when opened, takes the
// user's entries that the console holds for it (the widget named by each entry gets its text,
// see BWidget.enter), then its first push button is pressed; one still open after that closes
// without an answer. A message dialog whose message is a widget shows it the same way (and takes
// the entries) before it answers.
package javax.baja.ui;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDialog extends BWidget {
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 4;
  public static final int NO = 8;
  public static final String TITLE_CONFIRM = "Confirm";
  public static final javax.baja.gx.BImage WARNING_ICON = javax.baja.gx.BImage.make("warning");
  public static final javax.baja.gx.BImage INFO_ICON = javax.baja.gx.BImage.make("info");
  public static final Type TYPE = Sys.loadType(BDialog.class);

  private static volatile PrintStream out = System.out;
  private static final Map<String, String> ENTRIES = new LinkedHashMap<>();

  private BWidget owner;
  private String title = "";
  private boolean open;

  public BDialog() {}

  public BDialog(BWidget owner, String title, boolean modal) {
    this.owner = owner;
    this.title = title == null ? "" : title;
  }

  @Override public Type getType() { return TYPE; }

  /** Where dialogs print (the console sets it). */
  public static void setConsole(PrintStream stream) { out = stream; }

  /** Holds the user's entries (widget name or path, text) for the dialogs that open next. */
  public static synchronized void setEntries(Map<String, String> entries) {
    ENTRIES.clear();
    ENTRIES.putAll(entries);
  }

  /** Drops the entries no dialog took and gives them back. */
  public static synchronized Map<String, String> clearEntries() {
    Map<String, String> left = new LinkedHashMap<>(ENTRIES);
    ENTRIES.clear();
    return left;
  }

  public BWidget getOwner() { return owner; }
  public String getTitle() { return title; }
  public boolean isOpen() { return open; }

  // nothing is painted: size, place and focus have no effect
  public void setBoundsCenteredOnOwner() {}
  public void setScreenSizeToPreferredSize() {}
  public void setResizable(boolean resizable) {}
  public void setSize(double width, double height) {}
  public BWidget getCurrentFocus() { return null; }

  public void open() {
    open = true;
    showAndTakeEntries();
    BButton first = firstButton(this);
    if (open && first != null) {
      out.println("  pressed " + first.describe());
      first.press();
    }
    if (open) {
      out.println("  closed without an answer");
      open = false;
    }
  }

  /** Prints the dialog and enters the entries held for its widgets. */
  private void showAndTakeEntries() {
    out.println("dialog \"" + title + "\"");
    print(out, "  ");
    synchronized (BDialog.class) {
      for (Iterator<Map.Entry<String, String>> it = ENTRIES.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry<String, String> e = it.next();
        BWidget w = find(e.getKey());
        if (w == null) continue;
        it.remove();
        try {
          w.enter(e.getValue());
          out.println("  entered " + e.getKey() + " = " + e.getValue());
        }
        catch (Exception ex) {
          out.println("  entry " + e.getKey() + ": " + ex);
        }
      }
    }
  }

  public void close() { open = false; }

  /** The user closes the dialog's window. */
  public void windowClosing(javax.baja.ui.event.BWindowEvent event) { close(); }

  private static BButton firstButton(BWidget w) {
    for (BWidget c : w.getChildWidgets()) {
      if (c instanceof BButton) return (BButton)c;
      BButton b = firstButton(c);
      if (b != null) return b;
    }
    return null;
  }

  // ---------------------------------------------------------------- message dialogs

  /** Prints the message with its buttons and answers with the first of them. */
  public static int open(BWidget owner, String title, Object message, int buttons) {
    int answer = buttons & OK;
    if (answer == 0) answer = buttons & YES;
    if (answer == 0) answer = buttons & NO;
    if (answer == 0) answer = buttons & CANCEL;
    if (message instanceof BWidget) {
      BDialog d = new BDialog(owner, title, true);
      d.setContent((BWidget)message);
      d.showAndTakeEntries();
      d.setContent(null);
      out.println("  -> " + name(answer));
      return answer;
    }
    out.println("dialog " + title + ": " + message + " -> " + name(answer));
    return answer;
  }

  public static int open(BWidget owner, String title, Object message, int buttons, javax.baja.gx.BImage icon) {
    return open(owner, title, message, buttons);
  }

  /** A yes/no question: answers yes. */
  public static int confirm(BWidget owner, String title, Object message) { return open(owner, title, message, YES | NO); }

  private static String name(int button) {
    switch (button) {
      case OK: return "ok";
      case CANCEL: return "cancel";
      case YES: return "yes";
      case NO: return "no";
      default: return "none";
    }
  }

  public static void message(BWidget owner, Object message) { out.println("dialog message: " + message); }
  public static void info(BWidget owner, Object message) { out.println("dialog info: " + message); }
  public static void warning(BWidget owner, Object message) { out.println("dialog warning: " + message); }
  public static void error(BWidget owner, Object message) { out.println("dialog error: " + message); }
  public static void info(BWidget owner, String title, Object message) { out.println("dialog info " + title + ": " + message); }
  public static void warning(BWidget owner, String title, Object message) { out.println("dialog warning " + title + ": " + message); }
  public static void error(BWidget owner, String title, Object message) { out.println("dialog error " + title + ": " + message); }
  public static void error(BWidget owner, String title, Object message, Throwable cause) { out.println("dialog error " + title + ": " + message + " (" + cause + ")"); }
}
