// Stand-in for the host framework's widget: a component in a tree of widgets. Nothing is painted:
// a widget holds its state (text, selection, enabled) and panes hold their children as slots.
// invokeLater runs the work at once (there is no UI thread). Two members serve the console, which
// plays the user: enter(text) is the user's input into the widget, print writes the widget tree
// (each widget's name, its type when it is the "content" of its parent, and its describe() line;
// panes only through their children; a hidden widget not at all). A widget's actions run at once
// when posted (there is no UI thread to queue them on); size and layout are held, not computed.
package javax.baja.ui;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.util.IFuture;

public class BWidget extends BComponent {
  public static final Type TYPE = Sys.loadType(BWidget.class);

  private boolean enabled = true;
  private final List<WidgetSubscriber> widgetSubscribers = new CopyOnWriteArrayList<>();

  @Override public Type getType() { return TYPE; }

  /** Runs the work now: the stand-in has no UI thread to queue it on. */
  public static void invokeLater(Runnable r) { r.run(); }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  private boolean visible = true;
  private double preferredWidth, preferredHeight;
  private BLayout layout = BLayout.DEFAULT;

  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public BLayout getLayout() { return layout; }
  public void setLayout(BLayout layout) { this.layout = layout; }

  // nothing is laid out or painted: sizes are 0 until set, repaint and cursors do nothing
  public double getWidth() { return 0; }
  public double getHeight() { return 0; }
  public double getPreferredWidth() { return preferredWidth; }
  public double getPreferredHeight() { return preferredHeight; }
  public void setPreferredSize(double width, double height) { preferredWidth = width; preferredHeight = height; }
  public void computePreferredSize() {}
  public void repaint() {}
  public void setMouseCursor(MouseCursor cursor) {}

  /** Runs the posted action now, as on the UI thread. */
  @Override
  public IFuture post(Action action, BValue arg, Context cx) {
    invokeLater(() -> doInvoke(action, arg, cx));
    return null;
  }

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

  /** The same under the given link name. */
  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot) {
    BLink link = new BLink(source, sourceSlot, targetSlot);
    add(name, link);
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
    if (!visible) return;
    String d = describe();
    if (d != null) {
      out.println(indent + getName() + ("content".equals(getName()) ? " (" + getType().getTypeName() + ")" : "") + " = " + d);
      indent += "  ";
    }
    for (BWidget w : getChildWidgets()) w.print(out, indent);
  }

  /**
   * The widget below this one that the path names, or null: its last name names the widget, the
   * ones before it (if any) widgets above it in that order ("a/b": a b below an a). A name is the
   * widget's name, its type's name, or for a button its text in brackets ("[OK]").
   */
  public BWidget find(String path) { return find(path, this); }

  private BWidget find(String path, BWidget top) {
    for (BWidget w : getChildWidgets()) {
      if (w.pathEndsWith(path, top)) return w;
      BWidget f = w.find(path, top);
      if (f != null) return f;
    }
    return null;
  }

  private boolean pathEndsWith(String path, BWidget top) {
    String[] names = path.split("/(?![^\\[]*\\])");
    if (!isNamed(names[names.length - 1])) return false;
    BWidget w = getParentWidget();
    for (int i = names.length - 2; i >= 0; i--) {
      while (w != null && w != top && !w.isNamed(names[i])) w = w.getParentWidget();
      if (w == null || w == top) return false;
      w = w.getParentWidget();
    }
    return true;
  }

  private boolean isNamed(String name) {
    return name.equals(getName()) || name.equals(getType().getTypeName())
      || this instanceof BAbstractButton && name.equals("[" + ((BAbstractButton)this).getText() + "]");
  }
}
