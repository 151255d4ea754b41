// Stand-in for the host framework's invocation: an action call queued as work. Running it calls
// the component's doInvoke directly, so a posted action is not posted again. Two invocations of the
// same action on the same component with an equal argument coalesce into one.
package javax.baja.util;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Invocation implements Runnable, ICoalesceable {
  private final BComponent component;
  private final Action action;
  private final BValue argument;
  private final Context context;

  public Invocation(BComponent component, Action action, BValue argument, Context context) {
    this.component = component;
    this.action = action;
    this.argument = argument;
    this.context = context;
  }

  public BComponent getComponent() { return component; }
  public Action getAction() { return action; }
  public BValue getArgument() { return argument; }
  public Context getContext() { return context; }

  @Override
  public void run() { component.doInvoke(action, argument, context); }

  @Override
  public Object getCoalesceKey() { return java.util.Arrays.asList(component, action.getName(), argument); }

  @Override
  public ICoalesceable coalesce(ICoalesceable c) { return c; }
}
