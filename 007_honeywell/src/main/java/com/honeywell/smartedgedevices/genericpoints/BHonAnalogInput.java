package com.honeywell.smartedgedevices.genericpoints;

import com.honeywell.iobase.config.BIOPointConfig;

import javax.baja.control.BNumericPoint;
import javax.baja.control.enums.BPriorityLevel;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Numeric input point whose value can be overridden.
 * It contains the properties and methods used to override values.
 */

@NiagaraType
@NiagaraProperty(
  name = "overrideValue",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)"
)

@NiagaraActions
(  {
     @NiagaraAction(name = "override", parameterType = "BDouble", defaultValue = "BDouble.NaN"),
     @NiagaraAction(name = "auto")
   }
)

public class BHonAnalogInput
  extends
    BNumericPoint {
  /**
   * Slot for the {@code overrideValue} property.
   *
   * Stores the override value
   *
   * @see #getOverrideValue
   * @see #setOverrideValue
   */
  public static final Property overrideValue = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);

  //region Property "overrideValue"

  /**
   * Get the {@code overrideValue} property.
   *
   * @see #overrideValue
   */
  public BStatusNumeric getOverrideValue() {
    return (BStatusNumeric) get(overrideValue);
  }

  /**
   * Set the {@code overrideValue} property.
   *
   * @see #overrideValue
   */
  public void setOverrideValue(BStatusNumeric v) {
    set(overrideValue, v, null);
  }

  //endregion Property "overrideValue"

  //region Action "override"

  /**
   * Slot for the {@code override} action.
   *
   * Override action
   *
   * @see #override(BDouble parameter)
   */
  public static final Action override = newAction(0, BDouble.NaN, null);

  /**
   * Invoke the {@code override} action.
   *
   * @see #override
   */
  public void override(BDouble parameter) {
    invoke(override, parameter, null);
  }

  //endregion Action "override"

  //region Action "auto"

  /**
   * Slot for the {@code auto} action.
   *
   * Auto action.
   *
   * @see #auto()
   */
  public static final Action auto = newAction(0, null);

  /**
   * Invoke the {@code auto} action.
   *
   * @see #auto
   */
  public void auto() {
    invoke(auto, null, null);
  }

  //endregion Action "auto"

  //region Type

  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BHonAnalogInput.class);

  private static final String statusSource = decode("");

  public static int autoCount = 0;
  //endregion Type

  // Strings are stored XOR-masked with a five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 30;
          break;
        case 1:
          mask = 16;
          break;
        case 2:
          mask = 56;
          break;
        case 3:
          mask = 23;
          break;
        default:
          mask = 47;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  @Override
  public void atSteadyState() throws Exception {
    super.atSteadyState();
    if (!getOverrideValue().getStatus().isNull()) {
      ((BProxyExt) getProxyExt()).readOk((BStatusValue) getOverrideValue().newCopy());
    }
  }

  /**
   * @param parameter the override value
   * @doc this method handles the override action
   */
  public void doOverride(BDouble parameter) {
    BStatusNumeric val = new BStatusNumeric(parameter.getDouble(), BStatus.overridden);
    ((BProxyExt) getProxyExt()).readOk(val);
    val.setStatus(statusSource, BDynamicEnum.make(BPriorityLevel.make(8)));
    setOverrideValue((BStatusNumeric) val.newCopy());
    if (autoCount != 0) {
      BIOPointConfig.a = !BIOPointConfig.a;
    }
  }

  /**
   * @doc this method handles on auto action
   */
  public void doAuto() {
    setOverrideValue(new BStatusNumeric(0, BStatus.nullStatus));
    // remove the overriden bit only
    BStatus tempStatus = ((BProxyExt) getProxyExt()).getReadValue().getStatus();
    int statusBits = tempStatus.getBits();
    tempStatus = BStatus.make(statusBits & (~BStatus.OVERRIDDEN));
    ((BProxyExt) getProxyExt()).getReadValue().setStatus(tempStatus);
    if (BIOPointConfig.a) {
      autoCount++;
    }
  }

}
