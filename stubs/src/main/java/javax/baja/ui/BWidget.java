// Stand-in for the host framework's widget: a component in a tree of widgets. Nothing is painted:
// a widget holds its state (text, selection, enabled) and panes hold their children as slots.
// invokeLater runs the work at once (there is no UI thread). Two members serve the console, which
// plays the user: enter(text) is the user's input into the widget, print writes the widget tree
// (each widget's name, its type when it is the "content" of its parent, and its describe() line;
// panes only through their children).
package javax.baja.ui;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

public class BWidget extends BComponent {
  public static final Type TYPE = Sys.loadType(BWidget.class);

  private boolean enabled = true;
  private final List<WidgetSubscriber> widgetSubscribers = new CopyOnWriteArrayList<>();

  @Override public Type getType() { return TYPE; }

  /** Runs the work now: the stand-in has no UI thread to queue it on. */
  public static void invokeLater(Runnable r) { r.run(); }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public BWidget getParentWidget() {
    return getParent() instanceof BWidget ? (BWidget)getParent() : null;
  }

  /** The single child that a pane, dialog or editor shows, held in the slot "content". */
  public BWidget getContent() { return (BWidget)get("content"); }

  public void setContent(BWidget content) {
    if (get("content") != null) remove("content");
    if (content != null) add("content", content);
  }

  public BWidget[] getChildWidgets() { return getChildren(BWidget.class); }

  /** Links the source's slot to a slot of this widget (e.g. a button's topic to an action). */
  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) {
    BLink link = new BLink(source, sourceSlot, targetSlot);
    add(null, link);
    link.activate();
    return link;
  }

  public void addWidgetSubscriber(WidgetSubscriber s) { if (!widgetSubscribers.contains(s)) widgetSubscribers.add(s); }
  public void removeWidgetSubscriber(WidgetSubscriber s) { widgetSubscribers.remove(s); }

  /** Tells the subscribers that the user acted on the widget (pressed, chose, toggled). */
  protected void fireActionPerformed() {
    BWidgetEvent e = new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this);
    for (WidgetSubscriber s : widgetSubscribers) s.actionPerformed(e);
  }

  /** Tells the subscribers that the user changed the widget's value. */
  protected void fireModified() {
    BWidgetEvent e = new BWidgetEvent(BWidgetEvent.MODIFIED, this);
    for (WidgetSubscriber s : widgetSubscribers) s.modified(e);
  }

  // ---------------------------------------------------------------- the console's side

  /** The user's input into this widget; a widget that takes none refuses. */
  public void enter(String text) throws Exception {
    throw new IllegalArgumentException(getType().getTypeName() + " " + getName() + " takes no input");
  }

  /** The widget's own state in one line, or null for a pane that only holds children. */
  public String describe() { return null; }

  /** Prints the widget and the widgets below it. */
  public void print(PrintStream out, String indent) {
    String d = describe();
    if (d != null) {
      out.println(indent + getName() + ("content".equals(getName()) ? " (" + getType().getTypeName() + ")" : "") + " = " + d);
      indent += "  ";
    }
    for (BWidget w : getChildWidgets()) w.print(out, indent);
  }

  /** The widget below this one whose slot path ends with the given names ("a/b"; a name may also be the type's name), or null. */
  public BWidget find(String path) {
    for (BWidget w : getChildWidgets()) {
      if (w.pathEndsWith(path, this)) return w;
      BWidget f = w.find(path);
      if (f != null) return f;
    }
    return null;
  }

  private boolean pathEndsWith(String path, BWidget top) {
    String[] names = path.split("/");
    BWidget w = this;
    for (int i = names.length - 1; i >= 0; i--) {
      if (w == null || w == top || !names[i].equals(w.getName()) && !names[i].equals(w.getType().getTypeName())) return false;
      w = w.getParentWidget();
    }
    return true;
  }
}
