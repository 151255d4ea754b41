package com.honeywell.iocreation.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRefBooleanPoint
  extends BReferencePoint {

  // Names of the slots whose facets follow this point's facets
  private static final String[] slotNames = { decode(""), decode("") };

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "out"

  /**
   * Slot for the {@code out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property out = newProperty(11, new BStatusBoolean( false ,BStatus.nullStatus), null);

  /**
   * Get the {@code out} property.
   * @see #out
   */
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  /**
   * Set the {@code out} property.
   * @see #out
   */
  public void setOut(BStatusBoolean v) { set(out, v, null); }

  //endregion Property "out"

  //region Property "in"

  /**
   * Slot for the {@code in} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(10, new BStatusBoolean( false ,BStatus.nullStatus), null);

  /**
   * Get the {@code in} property.
   * @see #in
   */
  public BStatusBoolean getIn() { return (BStatusBoolean)get(in); }

  /**
   * Set the {@code in} property.
   * @see #in
   */
  public void setIn(BStatusBoolean v) { set(in, v, null); }

  //endregion Property "in"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefBooleanPoint.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //  Constructors
  public BRefBooleanPoint() {}

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);

    if (!this.isRunning()) { return; }

    if (property == in) {
      BStatus status = getIn().getStatus();
      boolean newVal = getIn().getValue();

      getOut().setStatus(status);
      getOut().setValue(newVal);
    }
    if (property == facets) {
      BFacets f = getFacets();
      setFacets(getSlot(slotNames[1]), f);
      setFacets(getSlot(slotNames[0]), f);
    }
  }

  private static final BIcon icon = BIcon.std(decode(""));

  @Override
  public BIcon getIcon() { return icon; }

  // Decodes an XOR-obfuscated string constant.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 49;
          break;
        case 1:
          mask = 44;
          break;
        case 2:
          mask = 18;
          break;
        case 3:
          mask = 44;
          break;
        default:
          mask = 2;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
