// Stand-in for the HVAC runtime module's I/D/T block: its numeric output idtValueOut, and the
// addOutputSlot action that adds a further output of the given name.
package cl.hvac;

import cl.hvac.bajabase.BIdtAddOutputSlotArgs;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIdt extends BComponent {
  public static final Property idtValueOut = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusNumeric(), null);
  public static final Action addOutputSlot = newAction(0, new BIdtAddOutputSlotArgs(), null);
  public static final Type TYPE = Sys.loadType(BIdt.class);

  public BStatusNumeric getIdtValueOut() { return (BStatusNumeric)get(idtValueOut); }

  public void addOutputSlot(BIdtAddOutputSlotArgs args) { invoke(addOutputSlot, args, null); }

  /** Adds a numeric output under the (escaped) name. */
  public void doAddOutputSlot(BIdtAddOutputSlotArgs args) {
    add(SlotPath.escape(args.getOutputName()), new BStatusNumeric(), Flags.READONLY | Flags.SUMMARY);
  }

  /** idtValueOut and the outputs added to it. */
  public int getNumberOfOutputs() {
    int n = 1;
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BStatusNumeric) n++;
    return n;
  }

  @Override public Type getType() { return TYPE; }
}
