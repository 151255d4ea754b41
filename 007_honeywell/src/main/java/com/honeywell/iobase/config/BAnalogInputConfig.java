/*
 * Defines the configuration shared by analog input points: the input type, thermistor unit
 * conversion, three packed boolean options, send-on-delta and offset, each tagged with facets that
 * carry a property id and, for the booleans, a bit index. The constructor and started() record the
 * current input ordinal and conversion; changed() compares new values against those copies, resets
 * the parent point's facets to defaults from makeDefaultFacets(), then calls
 * updatePropertyFacets() to re-range and clamp send-on-delta and offset. The type tests classify
 * input ordinals as boolean, voltage or thermistor, which choose the units and value conversions.
 * Some unit names and dynamic slot names come from a table that is unmasked when the class loads.
 */
package com.honeywell.iobase.config;

import com.honeywell.iobase.enums.BIOUnitConversion;
import com.honeywell.iobase.util.HonIOToolkit;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;

/**
 *  This is the abstract base class for analog input configurations.
 */
@NiagaraType
@NiagaraProperties({
  // The facet-declared ids run 0x11 to 0x13, with inputType using PROP_TYPE_ID (16, which is
  // 0x10); contactMode, sensorFail and noiseFilter share id 0x11 and differ only by index 0, 1 and
  // 2.
  @NiagaraProperty(
    name = "inputType",
    type = "BDynamicEnum",
    defaultValue = "BDynamicEnum.DEFAULT",
    facets = @Facet("BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(PROP_TYPE_ID))")
  ),
  @NiagaraProperty(
    name = "thermistorConversion",
    type = "BIOUnitConversion",
    defaultValue = "BIOUnitConversion.metric"
  ),
  @NiagaraProperty(
    name = "contactMode",
    type = "boolean",
    defaultValue = "false",
    facets =
    {
      @Facet(name = "BIOPointConfig.PROPERTY_ID_FACET", value = "BInteger.make(0x11)"),
      @Facet(name = "BIOPointConfig.PROPERTY_INDEX_FACET", value = "BInteger.make(0)"),
      @Facet("BFacets.makeBoolean(HonIOToolkit.getText(\"contactmode.closed\"),HonIOToolkit.getText(\"contactmode.disabled\"))")
    }
  ),
  @NiagaraProperty(
    name = "noiseFilter",
    type = "boolean",
    defaultValue = "false",
    facets =
    {
      @Facet(name = "BIOPointConfig.PROPERTY_ID_FACET", value = "BInteger.make(0x11)"),
      @Facet(name = "BIOPointConfig.PROPERTY_INDEX_FACET", value = "BInteger.make(2)"),
      @Facet("BFacets.makeBoolean(HonIOToolkit.getText(\"noisefilter.closed\"),HonIOToolkit.getText(\"noisefilter.disabled\"))")
    }
  ),
  @NiagaraProperty(
    name = "sendOnDelta",
    type = "double",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x12))")
  ),
  @NiagaraProperty(
    name = "offset",
    type = "double",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x13))")
  ),
  @NiagaraProperty(
    name = "sensorFail",
    type = "boolean",
    defaultValue = "true",
    facets =
    {
      @Facet(name = "BIOPointConfig.PROPERTY_ID_FACET", value = "BInteger.make(0x11)"),
      @Facet(name = "BIOPointConfig.PROPERTY_INDEX_FACET", value = "BInteger.make(1)"),
      @Facet("BFacets.makeBoolean(HonIOToolkit.getText(\"sensorfail.invalid\"),HonIOToolkit.getText(\"sensorfail.last\"))")
    }
  )
})
public abstract class BAnalogInputConfig
  extends BIOPointConfig
{
  // Protected so subclasses can read it; getPropTypeId() returns this same value.
  protected static final int PROP_TYPE_ID = 16;

////////////////////////////////
// Property Accessors
////////////////////////////////
  public BDynamicEnum getInputType() { return (BDynamicEnum)get(inputType); }
  public void setInputType(BDynamicEnum v) { set(inputType, v, null); }
  public static final Property inputType = newProperty(0, BDynamicEnum.DEFAULT, BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(PROP_TYPE_ID)));

  public BIOUnitConversion getThermistorConversion() { return (BIOUnitConversion)get(thermistorConversion); }
  public void setThermistorConversion(BIOUnitConversion v) { set(thermistorConversion, v, null); }
  public static final Property thermistorConversion = newProperty(0, BIOUnitConversion.metric, null);

  public boolean getContactMode() { return getBoolean(contactMode); }
  public void setContactMode(boolean v) { setBoolean(contactMode, v, null); }
  // The boolean facets pair the id and index with display texts looked up through
  // HonIOToolkit.getText.
  public static final Property contactMode = newProperty(0, false, BFacets.make(BFacets.make(BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x11)),
    BFacets.make(BIOPointConfig.PROPERTY_INDEX_FACET, BInteger.make(0))),
    BFacets.makeBoolean(HonIOToolkit.getText("contactmode.closed"),HonIOToolkit.getText("contactmode.disabled"))));

  public boolean getNoiseFilter() { return getBoolean(noiseFilter); }
  public void setNoiseFilter(boolean v) { setBoolean(noiseFilter, v, null); }
  public static final Property noiseFilter = newProperty(0, false, BFacets.make(BFacets.make(BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x11)),
    BFacets.make(BIOPointConfig.PROPERTY_INDEX_FACET, BInteger.make(2))),
    BFacets.makeBoolean(HonIOToolkit.getText("noisefilter.closed"),HonIOToolkit.getText("noisefilter.disabled"))));

  public double getSendOnDelta() { return getDouble(sendOnDelta); }
  public void setSendOnDelta(double v) { setDouble(sendOnDelta, v, null); }
  public static final Property sendOnDelta = newProperty(0, 0, BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x12)));

  public double getOffset() { return getDouble(offset); }
  public void setOffset(double v) { setDouble(offset, v, null); }
  public static final Property offset = newProperty(0, 0, BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x13)));

  public boolean getSensorFail() { return getBoolean(sensorFail); }
  public void setSensorFail(boolean v) { setBoolean(sensorFail, v, null); }
  public static final Property sensorFail = newProperty(0, true, BFacets.make(BFacets.make(BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x11)),
    BFacets.make(BIOPointConfig.PROPERTY_INDEX_FACET, BInteger.make(1))),
    BFacets.makeBoolean(HonIOToolkit.getText("sensorfail.invalid"),HonIOToolkit.getText("sensorfail.last"))));

//////////////////////////////////
// Type
//////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalogInputConfig.class);

////////////////////////////////
// Constructors
////////////////////////////////

  protected BAnalogInputConfig() {}

  // The enum passed in fixes both the initial selection and its allowed range. If changed() runs
  // for the setInputType call, inputOrdinal is still -1, so it returns at once without touching
  // the parent point.
  protected BAnalogInputConfig(BDynamicEnum inputType)
  {
    setInputType(inputType);
    inputOrdinal = inputType.getOrdinal();
    // When the range offers a single ordinal, there is nothing to choose, so the slot is made
    // read-only.
    if (inputType.getRange().getOrdinals().length == 1)
      setFlags(BAnalogInputConfig.inputType, getFlags(BAnalogInputConfig.inputType) | Flags.READONLY);
    conversion = getThermistorConversion();
  }

////////////////////////////////
// Overrides
////////////////////////////////

  public void started()
    throws Exception
  {
    super.started();
    // Stored values loaded before start would not have passed through the constructor, so the
    // tracking copies are refreshed here before the ranges are applied.
    inputOrdinal = getInputType().getOrdinal();
    conversion = getThermistorConversion();
    updatePropertyFacets();
  }

  /**
   * Resets the parent point's facets when the input type or the
   * thermistor conversion changes.
   */
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (property == inputType)
    {
      // A value of -1 means the tracking copy has not been set yet, so early changes do not reset
      // the parent point's facets.
      if (inputOrdinal == -1)
        return;
      // Setting the same ordinal again does nothing, which keeps user-edited facets on the parent
      // point.
      if (getInputType().getOrdinal() == inputOrdinal)
        return;
      // For boolean input types this is BFacets.NULL, so the parent point's facets are left as
      // they are.
      BFacets facetsMask = makeDefaultFacets();
      if (!facetsMask.isNull())
      {
        try
        {
          // Any exception here, such as one from a missing proxy extension or parent point, is
          // swallowed. The tracking copy below is still updated.
          getProxyExt().getParentPoint().setFacets(facetsMask);
        }
        catch(Exception e) {}
      }
      inputOrdinal = getInputType().getOrdinal();
      updatePropertyFacets();
    }
    else if (property == thermistorConversion)
    {
      // A null value means neither the constructor nor started() has run yet.
      if (conversion == null)
        return;
      if (getThermistorConversion().equals(conversion))
        return;
      BFacets facetsMask = makeDefaultFacets();
      if (!facetsMask.isNull())
      {
        try
        {
          getProxyExt().getParentPoint().setFacets(facetsMask);
        }
        catch(Exception e) {}
      }
      conversion = getThermistorConversion();
      updatePropertyFacets();
    }
    else if (property == sensorFail)
    {
      // Only sensorFail adds or removes a dynamic slot; the other properties need no extra work
      // here.
      updateDynamicProperties();
    }
  }

  // Adds a numeric dynamic property with precision 1 when sensorFail is true and removes it when
  // sensorFail is false. The early returns stop a second add or a remove of a slot that does not
  // exist. Slot names and the display name come from the string table.
  public void updateDynamicProperties()
  {
    if (getSensorFail())
    {
      if (get(strings[1]) != null)
        return;

      // add the dynamic property and give it a display name
      add(strings[2], BDouble.DEFAULT, 0, BFacets.makeNumeric(1), null);
      setDisplayName(getProperty(strings[0]), BFormat.make(strings[3]), null);
    }
    else
    {
      if (get(strings[5]) == null)
        return;

      // remove the dynamic property
      remove(strings[4]);
    }
  }

  public int getPropTypeId()
  {
    return PROP_TYPE_ID;
  }

  public double minSendOnDelta() { return 0.0; }
  // The Fahrenheit limits are the Celsius ones scaled by 9/5: 25.5 * 9 / 5 = 45.9, and 5 * 9 / 5 =
  // 9.
  public double maxSendOnDelta() { return isEnglishUnits()? 45.9 : 25.5; }
  public double minOffset() { return isEnglishUnits()? -9.0 : -5.0; }
  public double maxOffset() { return isEnglishUnits()? 9.0 : 5.0; }

  public boolean isEnglishUnits()
  {
    // Boolean and voltage inputs count as metric whatever the conversion setting, so their limits
    // stay 25.5 and ±5.
    return !isBooleanType() && !isVoltageType() && getThermistorConversion().equals(BIOUnitConversion.english);
  }

  public BFacets makeDefaultFacets()
  {
    BFacets facets = BFacets.NULL;
    if (!isBooleanType())
    {
      // Voltage inputs get precision 0 and a range of 0 to 100. Other non-boolean inputs get
      // precision 1 in a unit chosen by the conversion setting.
      if (isVoltageType())
        facets = BFacets.makeNumeric(BUnit.getUnit(strings[6]), 0, 0.0, 100.0);
      else if (getThermistorConversion().equals(BIOUnitConversion.english))
        facets = BFacets.makeNumeric(BUnit.getUnit(strings[8]), 1);
      else
        facets = BFacets.makeNumeric(BUnit.getUnit(strings[7]), 1);
    }
    return facets;    
  }

  public void updatePropertyFacets()
  {
    // BFacets.make merges the existing slot facets with the new numeric ones, so the id facet is
    // kept while precision, min and max are replaced.
    setFacets(sendOnDelta, BFacets.make((BFacets)getSlotFacets(sendOnDelta),
      BFacets.makeNumeric(null, 1, minSendOnDelta(), maxSendOnDelta())));

    setFacets(offset, BFacets.make((BFacets)getSlotFacets(offset),
        BFacets.makeNumeric(null, 1, minOffset(), maxOffset())));
    
    // Values are not converted when the units change, only reset to 0 when out of range. Going
    // from english to metric with an offset of 7 resets it, since 7 > 5; going from metric to
    // english keeps it, since 7 < 9.
    double sod = getSendOnDelta();
    if (sod < minSendOnDelta() || sod > maxSendOnDelta())
      setSendOnDelta(0.0);
    
    double off = getOffset();
    if (off < minOffset() || off > maxOffset())
      setOffset(0.0);
  }

  public boolean isBooleanType()
  {
    int ord = getInputType().getOrdinal();
    // Only ordinals 0 and 10 count as boolean. Voltage and thermistor tests are separate lists,
    // and an ordinal in neither list falls through to the thermistor-unit branch in
    // makeDefaultFacets.
    return (ord == 0) || (ord == 10);
  }

  public boolean isThermistorType()
  {
    int ord = getInputType().getOrdinal();
    // The ordinals are not in order: 6 is listed after 16.
    return ord == 3 || ord == 5 || ord == 7 || ord == 8 || ord == 9 
        || ord == 14 || ord == 15 || ord == 16 || ord == 6 || ord == 39
        || ord == 40 || ord == 42 || ord == 44 || ord == 45 || ord == 49
        || ord == 72 || ord == 73 || ord == 74 || ord == 75 || ord == 76
        || ord == 77 || ord == 78 || ord == 79 || ord == 85;
  }

  public boolean isVoltageType()
  {
    int ord = getInputType().getOrdinal();
    return ord == 1 || ord == 2 || ord == 13 || ord == 35 
        || ord == 36 || ord == 37 || ord == 38;
  }

  // Converts Celsius to Fahrenheit only for thermistor inputs set to english; 25 becomes 25 * 9 /
  // 5 + 32 = 77. All other inputs pass through unchanged.
  public double convertReadValue(double modelValue)
  {
    if (isThermistorType() && getThermistorConversion().equals(BIOUnitConversion.english))
      modelValue = modelValue * 9.0 / 5.0 + 32.0;
    return modelValue;
  }

  // The inverse of convertReadValue: 77 becomes (77 - 32) * 5 / 9 = 25.
  public double convertWriteValue(double tonasValue)
  {
    if (isThermistorType() && getThermistorConversion().equals(BIOUnitConversion.english))
      tonasValue = (tonasValue - 32.0) * 5.0 / 9.0;
    return tonasValue;
  }

  // Scales a difference rather than an absolute reading, so the 32 degree shift is left out: a 9
  // degree Fahrenheit delta becomes 5.
  public double scaleWriteValue(double tonasValue)
  {
    if (isThermistorType() && getThermistorConversion().equals(BIOUnitConversion.english))
      tonasValue = tonasValue * 5.0 / 9.0;
    return tonasValue;
  }

////////////////////////////////
// Attributes
////////////////////////////////
    
  // Needed to reset facets to default when input type is changed
  private int inputOrdinal = -1;

  // Needed to reset facets to default when thermistor conversion is changed
  private BIOUnitConversion conversion = null;

  // Encoded strings, decoded at class load
  private static final String[] strings = {
          unmask(toMaskedChars("")),
          unmask(toMaskedChars("")),
          unmask(toMaskedChars("")),
          unmask(toMaskedChars("")),
          unmask(toMaskedChars("")),
          unmask(toMaskedChars("")),
          unmask(toMaskedChars("")),
          unmask(toMaskedChars("")),
          unmask(toMaskedChars(""))
  };

  // Single-character strings carry an extra mask on their only character
  private static char[] toMaskedChars(String s)
  {
    char[] chars = s.toCharArray();
    // A one-character string is XORed with 0x7e here and again with the position-0 key in unmask.
    if (chars.length == 1)
      chars[0] ^= 0x7e;
    return chars;
  }

  // XORs each character with a repeating five-value key
  private static String unmask(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The key depends on position modulo 5, so characters 0, 5, 10 and so on share key 65. Since
      // XOR undoes itself, the same routine both masks and unmasks.
      switch (i % 5)
      {
        case 0: key = 65; break;
        case 1: key = 50; break;
        case 2: key = 110; break;
        case 3: key = 48; break;
        default: key = 126; break;
      }
      chars[i] ^= key;
    }
    // Interning returns one shared instance per distinct name, so equal names resolve to the same
    // String object.
    return new String(chars).intern();
  }
}
