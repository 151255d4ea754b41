// Stand-in for the host framework's workbench tool: a tool of the Tools menu, invoked on a shell.
package javax.baja.workbench.tool;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

public abstract class BWbTool extends BWidget {
  public static final Type TYPE = Sys.loadType(BWbTool.class);

  @Override public Type getType() { return TYPE; }

  public abstract CommandArtifact invoke(BWbShell shell) throws Exception;

  /** The tool's menu item: invokes the tool on the shell. */
  public Command getCommand(BWbShell shell) {
    return new Command(shell, "Invoke") {
      @Override public CommandArtifact doInvoke() throws Exception { return BWbTool.this.invoke(shell); }
    };
  }

  @Override public String describe() { return "tool " + getType(); }
}
