// Stand-in for the HVAC runtime module's math block: its equation (the text the equation editor
// stores) and its numeric inputs, added and removed by name.
package cl.hvac;

import cl.hvac.bajabase.BAddInputSlotArgs;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMat extends BComponent {
  public static final Property matEquation = newProperty(0, "", null);
  public static final Action addInputSlot = newAction(0, new BAddInputSlotArgs(), null);
  public static final Action removeInputSlot = newAction(0, BString.make(""), null);
  public static final Type TYPE = Sys.loadType(BMat.class);

  public String getMatEquation() { return getString(matEquation); }
  public void setMatEquation(String v) { setString(matEquation, v); }

  public void addInputSlot(BAddInputSlotArgs args) { invoke(addInputSlot, args, null); }
  public void removeInputSlot(BString name) { invoke(removeInputSlot, name, null); }

  /** Adds a numeric input under the (escaped) name. */
  public void doAddInputSlot(BAddInputSlotArgs args) {
    add(SlotPath.escape(args.getInputName()), new BStatusNumeric());
  }

  /** Removes the input of that name. */
  public void doRemoveInputSlot(BString name) {
    Property p = getProperty(SlotPath.escape(name.getString()));
    if (p == null || !p.isDynamic() || !(get(p) instanceof BStatusNumeric)) throw new IllegalArgumentException("no input " + name);
    remove(p);
  }

  /** The names of the inputs (the dynamic numeric status slots), unescaped. */
  public List<String> getListOfInputs() {
    List<String> names = new ArrayList<>();
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BStatusNumeric) names.add(SlotPath.unescape(p.getName()));
    return names;
  }

  @Override public Type getType() { return TYPE; }
}
