// Stand-in for the host framework's reflect command: invoking it calls the public no-argument
// method of that name on the target object.
package javax.baja.ui.commands;

import java.lang.reflect.InvocationTargetException;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class ReflectCommand extends Command {
  private final Object target;
  private final String method;

  public ReflectCommand(BWidget owner, String label, String method) { this(owner, label, owner, method); }

  public ReflectCommand(BWidget owner, String label, Object target, String method) {
    super(owner, label);
    this.target = target;
    this.method = method;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception {
    try {
      target.getClass().getMethod(method).invoke(target);
    }
    catch (InvocationTargetException e) {
      if (e.getCause() instanceof Exception) throw (Exception)e.getCause();
      throw e;
    }
    return null;
  }

  @Override public String toString() { return getLabel().isEmpty() ? method : getLabel(); }
}
