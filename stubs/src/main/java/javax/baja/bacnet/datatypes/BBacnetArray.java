// Stand-in for the host framework's BACnet array: its elements are its dynamic properties
// element1..elementN; addElement adds one at the end, setElement replaces one, setSize cuts the
// array or grows it with new elements of its type.
package javax.baja.bacnet.datatypes;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetArray extends BComponent {
  public static final Action addElement = newAction(0, null, null);
  public static final Type TYPE = Sys.loadType(BBacnetArray.class);

  private Type elementType;

  public BBacnetArray() {}
  public BBacnetArray(Type elementType) { this.elementType = elementType; }

  /** An array of size elements, each a new instance of the element type. */
  public BBacnetArray(Type elementType, int size) {
    this.elementType = elementType;
    setSize(size);
  }

  public Type getElementType() { return elementType; }

  /** The element properties in order. */
  protected Property[] elementProperties() {
    List<Property> list = new ArrayList<>();
    for (Property p : getPropertiesArray()) if (p.isDynamic() && p.getName().startsWith("element")) list.add(p);
    return list.toArray(new Property[0]);
  }

  public int getSize() { return elementProperties().length; }

  /** The element of the 1-based index, or null. */
  public BValue getElement(int index) {
    Property[] props = elementProperties();
    return index >= 1 && index <= props.length ? get(props[index - 1]) : null;
  }

  public void addElement(BValue v) { doAddElement(v, null); }

  /** Sets the element of the 1-based index. */
  public void setElement(int index, BValue v) {
    Property[] props = elementProperties();
    set(props[index - 1], v);
  }

  /** Removes the elements past the size, or adds new instances of the element type up to it. */
  public void setSize(int size) {
    Property[] props = elementProperties();
    for (int i = props.length; i > size; i--) remove(props[i - 1]);
    for (int i = props.length; i < size; i++) addElement((BValue)elementType.getInstance());
  }

  public synchronized void doAddElement(BValue v, Context cx) {
    int n = getSize() + 1;
    while (getProperty("element" + n) != null) n++;
    add("element" + n, v, 0, null, cx);
  }

  @Override
  public BValue newCopy(boolean exact) {
    BBacnetArray copy = (BBacnetArray)super.newCopy(exact);
    copy.elementType = elementType;
    return copy;
  }

  @Override public Type getType() { return TYPE; }
}
