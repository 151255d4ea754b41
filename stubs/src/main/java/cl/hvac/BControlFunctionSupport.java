// Stand-in for the HVAC runtime module's base of the control functions with a variable number of
// boolean inputs (parity, n of m): the addInputSlot action adds an input slot of the given name.
package cl.hvac;

import cl.hvac.bajabase.BAddInputSlotArgs;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BControlFunctionSupport extends BComponent {
  public static final Action addInputSlot = newAction(0, new BAddInputSlotArgs(), null);
  public static final Type TYPE = Sys.loadType(BControlFunctionSupport.class);

  public void addInputSlot(BAddInputSlotArgs args) { invoke(addInputSlot, args, null); }

  /** Adds a boolean input under the (escaped) name. */
  public void doAddInputSlot(BAddInputSlotArgs args) {
    add(SlotPath.escape(args.getInputName()), new BStatusBoolean());
  }

  /** The inputs are the dynamic boolean status slots. */
  public int getNumberOfInputs() {
    int n = 0;
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BStatusBoolean) n++;
    return n;
  }

  @Override public Type getType() { return TYPE; }
}
