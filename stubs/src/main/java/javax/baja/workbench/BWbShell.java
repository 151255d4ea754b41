// Stand-in for the host framework's workbench shell: the window that shows one view (its
// content) and offers the refresh and save commands. Nothing is painted: the shell prints the
// view with its commands on the console's stream; a hyperlink prints where it would go.
package javax.baja.workbench;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.tool.BWbTool;

public class BWbShell extends BWidget {
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  private final PrintStream out;

  public BWbShell() { this(System.out); }

  public BWbShell(PrintStream out) {
    this.out = out;
    BDialog.setConsole(out);
  }

  @Override public Type getType() { return TYPE; }

  /** The view the shell shows, or null when it shows none (e.g. a menu the console opened). */
  public javax.baja.workbench.view.BWbView getActiveView() {
    return getContent() instanceof javax.baja.workbench.view.BWbView ? (javax.baja.workbench.view.BWbView)getContent() : null;
  }

  public void setActiveView(BWidget view) {
    if (getContent() instanceof BWbView) ((BWbView)getContent()).deactivated();
    setContent(view);
  }

  public void hyperlink(BOrd ord) { out.println("hyperlink " + ord); }

  /** Loads the view's value again and prints the view. */
  public Command getRefreshCommand() {
    return new Command(this, "Refresh") {
      @Override public CommandArtifact doInvoke() {
        if (getContent() instanceof BWbEditor) {
          BWbEditor e = (BWbEditor)getContent();
          e.loadValue(e.getCurrentValue());
        }
        printView();
        return null;
      }
    };
  }

  /** Saves the view's value; a value other than the one loaded takes its place in the parent. */
  public Command getSaveCommand() {
    return new Command(this, "Save") {
      @Override public CommandArtifact doInvoke() throws Exception {
        if (!(getContent() instanceof BWbEditor)) return null;
        BWbEditor e = (BWbEditor)getContent();
        BObject loaded = e.getCurrentValue();
        BObject saved = e.saveValue();
        if (saved != loaded && loaded instanceof BComplex && ((BComplex)loaded).getParent() != null)
          ((BComplex)loaded).getParent().set(((BComplex)loaded).getPropertyInParent(), (BValue)saved);
        out.println("saved " + saved);
        return null;
      }
    };
  }

  /** The commands of the view (its tool bar; a tool is its own command), then refresh and save. */
  public Command[] getCommands() {
    List<Command> out = new ArrayList<>();
    BWidget v = getContent();
    if (v instanceof BWbView) out.addAll(Arrays.asList(((BWbView)v).getViewToolBar().getCommands()));
    if (v instanceof BWbTool) out.add(((BWbTool)v).getCommand(this));
    out.add(getRefreshCommand());
    out.add(getSaveCommand());
    return out.toArray(new Command[0]);
  }

  /** Prints the load error of each view (the view and those in it) that failed to load. */
  private void printLoadErrors(BWidget w) {
    if (!w.isVisible()) return;
    if (w instanceof BWbView && ((BWbView)w).getLoadError() != null)
      out.println("  load error " + w.getType().getTypeName() + ": " + ((BWbView)w).getLoadError());
    for (BWidget c : w.getChildWidgets()) printLoadErrors(c);
  }

  /** Prints the view: its value, its widgets and its commands. */
  public void printView() {
    BWidget v = getContent();
    if (v == null) {
      out.println("no view");
      return;
    }
    Object value = v instanceof BWbEditor ? ((BWbEditor)v).getCurrentValue() : null;
    out.println("view " + v.getType() + (value == null ? "" : " on " + value));
    v.print(out, "  ");
    printLoadErrors(v);
    StringBuilder sb = new StringBuilder("  commands:");
    Command[] cmds = getCommands();
    for (int i = 0; i < cmds.length; i++) sb.append(' ').append(i).append(' ').append(cmds[i]).append(i < cmds.length - 1 ? "," : "");
    out.println(sb);
  }
}
