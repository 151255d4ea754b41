/*
 * Holds the settings of one Panelbus analog input as Niagara properties whose facets carry a
 * property id, plus an index where several flags share one id. While the component runs, changed()
 * reacts to a new input type or thermistor conversion by resetting the parent control point's
 * facets from makeDefaultFacets() and recomputing the send-on-delta and offset ranges through
 * updatePropertyFacets(). A change to sensorFail adds or removes a dynamic double slot through
 * updateDynamicProperties(). The input type ordinal is sorted into boolean, voltage, thermistor
 * and custom sensor groups, which pick the format code, default units and the Celsius/Fahrenheit
 * conversion of read and written values. lastInputOrdinal and lastThermistorConversion hold the
 * last applied values, so changed() can ignore sets that change nothing.
 */
package com.honeywell.panelbus.config;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusUnitConversion;
import com.honeywell.panelbus.util.PanelbusSensorUnits;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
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
 * Configuration for Panelbus analog input points.
 *
 */
@NiagaraType

@NiagaraProperties({
             // inputType carries this class's PROP_TYPE_ID, and sendOnDelta and offset use ids
             // 0x12 and 0x13; contactMode, noiseFilter and sensorFail all use id 0x11 and are told
             // apart only by index facets 0, 2 and 1.
             @NiagaraProperty(name="inputType", type="BDynamicEnum", defaultValue="BDynamicEnum.DEFAULT", facets=@Facet("BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(PROP_TYPE_ID))")),
             @NiagaraProperty(name="thermistorConversion", type="BPanelbusUnitConversion", defaultValue="BPanelbusUnitConversion.metric"),
             @NiagaraProperty(name="contactMode", type="boolean", defaultValue="false", facets=@Facet("BFacets.make(BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x11), BPanelbusPointConfig.PROPERTY_INDEX_FACET, BInteger.make(0)), BFacets.makeBoolean(PanelbusToolkit.getText(\"contactmode.closed\"), PanelbusToolkit.getText(\"contactmode.open\")))")),
             @NiagaraProperty(name="noiseFilter", type="boolean", defaultValue="false", facets=@Facet("BFacets.make(BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x11), BPanelbusPointConfig.PROPERTY_INDEX_FACET, BInteger.make(2)), BFacets.makeBoolean(PanelbusToolkit.getText(\"noisefilter.enabled\"), PanelbusToolkit.getText(\"noisefilter.disabled\")))")),
             @NiagaraProperty(name="sendOnDelta", type="double", defaultValue="0", facets=@Facet("BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x12))")),
             @NiagaraProperty(name="offset", type="double", defaultValue="0", facets=@Facet("BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x13))")),
             @NiagaraProperty(name="sensorFail", type="boolean", defaultValue="true", facets=@Facet("BFacets.make(BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x11), BPanelbusPointConfig.PROPERTY_INDEX_FACET, BInteger.make(1)), BFacets.makeBoolean(PanelbusToolkit.getText(\"sensorfail.invalid\"), PanelbusToolkit.getText(\"sensorfail.last\")))"))
            })
public class BPanelbusAnalogInputConfig
  extends BPanelbusPointConfig
{
  
  // Returned by getPropTypeId() and also used as the id facet of the inputType slot.
  protected final static int PROP_TYPE_ID = 0x10;

  // per-position xor keys for the string decoder; must be initialized before any decoding
  private static final int[] magic = { 0x72, 0x1b, 0x43, 0x5, 0x14 };
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "inputType"

  /**
   * Slot for the {@code inputType} property.
   * @see #getInputType
   * @see #setInputType
   */
  public final static Property inputType = newProperty(0, BDynamicEnum.DEFAULT,BFacets.make(decodeString(toXorChars("")), BInteger.make(PROP_TYPE_ID)));
  
  /**
   * Get the {@code inputType} property.
   * @see #inputType
   */
  public BDynamicEnum getInputType() { return (BDynamicEnum)get(inputType); }
  
  /**
   * Set the {@code inputType} property.
   * @see #inputType
   */
  public void setInputType(BDynamicEnum v) { set(inputType, v, null); }

  //endregion Property "inputType"

  //region Property "thermistorConversion"

  /**
 * Slot for the {@code thermistorConversion} property.
 * @see #getThermistorConversion
 * @see #setThermistorConversion
 */
public final static Property thermistorConversion = newProperty(0, BPanelbusUnitConversion.metric, null);

/**
   * Get the {@code thermistorConversion} property.
   * @see #thermistorConversion
   */
  public BPanelbusUnitConversion getThermistorConversion() { return (BPanelbusUnitConversion)get(thermistorConversion); }
  
  /**
   * Set the {@code thermistorConversion} property.
   * @see #thermistorConversion
   */
  public void setThermistorConversion(BPanelbusUnitConversion v) { set(thermistorConversion, v, null); }

  //endregion Property "thermistorConversion"
  
  //region Property "contactMode"

  /**
   * Slot for the {@code contactMode} property.
   * @see #getContactMode
   * @see #setContactMode
   */
  public final static Property contactMode = newProperty(0, false,BFacets.make(BFacets.make(decodeString(toXorChars("")), BInteger.make(0x11), decodeString(toXorChars("")), BInteger.make(0)), BFacets.makeBoolean(PanelbusToolkit.getText(decodeString(toXorChars(""))),PanelbusToolkit.getText(decodeString(toXorChars(""))))));

  /**
   * Get the {@code contactMode} property.
   * @see #contactMode
   */
  public boolean getContactMode() { return getBoolean(contactMode); }
  
  /**
   * Set the {@code contactMode} property.
   * @see #contactMode
   */
  public void setContactMode(boolean v) { setBoolean(contactMode, v, null); }

  //endregion Property "contactMode"
  
  //region Property "noiseFilter"

  /**
   * Slot for the {@code noiseFilter} property.
   * @see #getNoiseFilter
   * @see #setNoiseFilter
   */
  public final static Property noiseFilter = newProperty(0, false,BFacets.make(BFacets.make(decodeString(toXorChars("")), BInteger.make(0x11), decodeString(toXorChars("")), BInteger.make(2)), BFacets.makeBoolean(PanelbusToolkit.getText(decodeString(toXorChars(""))),PanelbusToolkit.getText(decodeString(toXorChars(""))))));

  /**
   * Get the {@code noiseFilter} property.
   * @see #noiseFilter
   */
  public boolean getNoiseFilter() { return getBoolean(noiseFilter); }
  
  /**
   * Set the {@code noiseFilter} property.
   * @see #noiseFilter
   */
  public void setNoiseFilter(boolean v) { setBoolean(noiseFilter, v, null); }

  //endregion Property "noiseFilter"
  
  //region Property "sendOnDelta"

  /**
   * Slot for the {@code sendOnDelta} property.
   * @see #getSendOnDelta
   * @see #setSendOnDelta
   */
  public final static Property sendOnDelta = newProperty(0, 0,BFacets.make(decodeString(toXorChars("")), BInteger.make(0x12)));

  /**
   * Get the {@code sendOnDelta} property.
   * @see #sendOnDelta
   */
  public double getSendOnDelta() { return getDouble(sendOnDelta); }
  
  /**
   * Set the {@code sendOnDelta} property.
   * @see #sendOnDelta
   */
  public void setSendOnDelta(double v) { setDouble(sendOnDelta, v, null); }

  //endregion Property "sendOnDelta"
  
  //region Property "offset"

  /**
   * Slot for the {@code offset} property.
   * @see #getOffset
   * @see #setOffset
   */
  public final static Property offset = newProperty(0, 0,BFacets.make(decodeString(toXorChars("")), BInteger.make(0x13)));

  /**
   * Get the {@code offset} property.
   * @see #offset
   */
  public double getOffset() { return getDouble(offset); }
  
  /**
   * Set the {@code offset} property.
   * @see #offset
   */
  public void setOffset(double v) { setDouble(offset, v, null); }

  //endregion Property "offset"
  
  //region Property "sensorFail"

  /**
   * Slot for the {@code sensorFail} property.
   * @see #getSensorFail
   * @see #setSensorFail
   */
  public final static Property sensorFail = newProperty(0, true,BFacets.make(BFacets.make(decodeString(toXorChars("")), BInteger.make(0x11), decodeString(toXorChars("")), BInteger.make(1)), BFacets.makeBoolean(PanelbusToolkit.getText(decodeString(toXorChars(""))),PanelbusToolkit.getText(decodeString(toXorChars(""))))));

  /**
   * Get the {@code sensorFail} property.
   * @see #sensorFail
   */
  public boolean getSensorFail() { return getBoolean(sensorFail); }
  
  /**
   * Set the {@code sensorFail} property.
   * @see #sensorFail
   */
  public void setSensorFail(boolean v) { setBoolean(sensorFail, v, null); }

  //endregion Property "sensorFail"
  
  // ------------ END BAJA AUTO GENERATED CODE ------------
  
  //region Type
  /**
   * Get the type of this object.
   * 
   * @return the type of this object.
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }
  /**
   * Retrieves the object's Type representation.
   */
  public static final Type TYPE = Sys.loadType(BPanelbusAnalogInputConfig.class);
  //endregion Type
  //region Facets
  
  public final static String INVALID_VALUE_PROP_NAME = decodeString(toXorChars(""));
  public final static String FACET_LEXICON_KEY = decodeString(toXorChars(""));
  public final static String FACET_LEXICON_VALUE = decodeString(toXorChars(""));
  
  //region Constructors

  /**
   * Default constructor.
   */
  public BPanelbusAnalogInputConfig()
  {
  }

// Records the starting ordinal so the first real type change can be detected. If the range holds
// one ordinal, the slot becomes read-only; makeBooleanTypes() builds exactly such a range (ordinal
// 0 only), so a boolean input cannot be switched to another type.
public BPanelbusAnalogInputConfig(BDynamicEnum inputType)
  {
    setInputType(inputType);
    lastInputOrdinal = inputType.getOrdinal();
    if (inputType.getRange().getOrdinals().length == 1)
    {
	  // only one range option for this, so make read-only
      setFlags(BPanelbusAnalogInputConfig.inputType, getFlags(BPanelbusAnalogInputConfig.inputType) | Flags.READONLY);      
    }
    // Starts from the slot's current value (metric by default), so only a different value later
    // counts as a change.
    lastThermistorConversion = getThermistorConversion();
}
  //endregion Constructors

  //region Object

  @Override
  public void started() throws Exception {
    // The superclass starts first; then the baselines are reread from the persisted slots, because
    // the default constructor leaves them at their sentinels, and the ranges are applied once for
    // the loaded units.
    super.started();
    lastInputOrdinal = getInputType().getOrdinal();
    lastThermistorConversion = getThermistorConversion();
	updatePropertyFacets(null,getParentPropertyId());
  }
  
  
  // -1 and null mean no baseline yet; changed() skips its type and conversion handling until the
  // constructor or started() fills them in.
  private int lastInputOrdinal = -1;
  private BPanelbusUnitConversion lastThermistorConversion = null;
  
  @Override 
  public void changed(Property property, Context context)
  {
    // Sets made while the component loads or is stopped are ignored entirely, including the
    // superclass handling.
    if (!isRunning())
    {
      return;
    }

    super.changed(property,context);

    if (property == inputType)
	{
      // Special handling for possible change in input type
      if (lastInputOrdinal == -1)
	  {
        // not ready yet
        return;
      }
      
	  // Comparing ordinals makes a repeated set of the same type a no-op, so user-edited point
	  // facets are not overwritten without need.
	  int curOrd = getInputType().getOrdinal();
	  if (curOrd == lastInputOrdinal)
	  {
	    // no real change
	    return;
	  }
	  
	  // Input has changed.  Reset facets.
	  BFacets defaultFacets = makeDefaultFacets();
	  // Boolean types return BFacets.NULL, so their parent point keeps the facets it has.
	  if (!defaultFacets.isNull())
	  {
	    // Any exception on the way from the proxy extension to the parent point leaves the point's
	    // facets as they were; the method still goes on to update the baseline and the ranges.
	    try { getPanelbusProxyExt().getParentPoint().setFacets(defaultFacets); }
	    catch (Exception e) { /* ignored: point facets stay unchanged */ }
	  }

	  lastInputOrdinal = getInputType().getOrdinal();
	  
	  // A new type can move the input in or out of the boolean, voltage and thermistor groups,
	  // which changes isEnglishUnits() and so the send-on-delta and offset limits. The
	  // invalid-value slot is also checked again.
	  updatePropertyFacets(null,getParentPropertyId());
      updateDynamicProperties(false);
	  
	}
	else if (property == thermistorConversion)
	{
      // Special handling for possible change in thermistor conversion
      if (lastThermistorConversion == null)
	  {
        // not ready yet
        return;
      }
      
      BPanelbusUnitConversion curConv = getThermistorConversion();
	  // Same reasoning as for the input type: resetting facets only on a real change keeps
	  // repeated sets from discarding the point's units.
	  if (curConv.equals(lastThermistorConversion))
	  {
	    // no real change
	    return;
	  }
	  
	  // Conversion has changed.  Reset facets.
	  BFacets defaultFacets = makeDefaultFacets();
	  if (!defaultFacets.isNull())
	  {
	    try { getPanelbusProxyExt().getParentPoint().setFacets(defaultFacets); }
	    catch (Exception e) { /* ignored: point facets stay unchanged */ }
	  }
  
	  lastThermistorConversion = getThermistorConversion();
	  // Switching units rescales the limits, e.g. an English thermistor allows send-on-delta up to
	  // 45.9 but a metric one only 25.5, so values are checked again.
	  updatePropertyFacets(null,getParentPropertyId());       
	}
	else if (property == sensorFail)
	{
	  // sensorFail alone decides whether the invalid-value slot exists, through
	  // shouldAddInvalidValueProperty().
	  updateDynamicProperties(false);
	}
  }

  // isNewDevice lets this run before the component is running; otherwise it acts only while
  // running.
  @Override
  public void updateDynamicProperties(boolean isNewDevice) {
    // only act for a new device or while running
	if(!isNewDevice && !isRunning())
	{
      return;
	}
	
	// When the slot is wanted and already exists, the method returns, so repeated calls never add
	// a second slot.
	if (shouldAddInvalidValueProperty())
	{
	  // need to add property
	  if (get(strings[29]) != null)
	  {
        // already there
        return;
      }
      
	  // The new slot is a double with flags 0 and one-decimal numeric facets; its display name
	  // comes from a lexicon entry through PanelbusToolkit.getText.
	  add(strings[30], BDouble.DEFAULT, 0, BFacets.makeNumeric(1), null);
      String propDispValue = PanelbusToolkit.getText(strings[27]);
      setDisplayName(this.getProperty(strings[28]), BFormat.make(propDispValue), null);
	}
    else
	{      
      // check remove
      if (get(strings[24]) != null)
	  {
	    // remove
		setDisplayName(this.getProperty(strings[25]), null, null);
        // The display name is cleared before the slot is removed.
        remove(strings[26]);
	   }
	}
  }
  
  // Subclasses can override this to use a different condition than sensorFail.
  protected boolean shouldAddInvalidValueProperty()
  {
    return getSensorFail();
  }
  
  @Override
  public int getPropTypeId()
  {
    return PROP_TYPE_ID;
  }

  // Maps the input type ordinal to a format code. Most groups line up with the type checks:
  // boolean ordinals 0 and 10 give 1, voltage ordinals give 2, and most thermistor ordinals give
  // 3. For example, ordinal 36 gives 2 and ordinal 72 gives 3.
  @Override
  public int getFormat()
  {
    // format code by input type ordinal
    switch (getInputType().getOrdinal())
	{
      case 0:
      case 10:
		return 1;
	  case 1:
	  case 2:
	  case 13:
	  case 35:
	  case 36:
	  case 37:
	  case 38:
		return 2;
	  case 3:
	  case 5:
	  case 6:
	  case 7:
	  case 9:
	  case 14:
	  case 15:
	  case 39:
	  case 40:
	  case 42:
	  case 44:
	  case 45:
	  case 49:
	  case 72:
	  case 73:
	  case 74:
	  case 75:
	  case 76:
	  case 77:
	  case 78:
	  case 79:
	  case 85:
		return 3;
	  // Ordinal 8 counts as a thermistor in isThermistorType() but is the only ordinal that gives
	  // code 0.
	  case 8:
	    return 0;
	  case 32:
	  case 33:
	  case 34:
	  case 50:
	  case 51:
	  case 52:
	  case 53:
	  case 54:
	  case 55:
	  case 56:
	  case 62:
	  case 63:
	  case 64:
	  case 65:
	  case 66:
	  case 67:
	  case 68:
	  case 69:
	  case 70:
	  case 71:
	  case 80:
	  case 81:
	  case 82:
	  case 83:
	  case 84:
	  case 86:
	  case 87:
	  case 88:
	  case 89:
       	return 2;
	}
	// Unlisted ordinals fall here, including 16, which isThermistorType() also counts as a
	// thermistor.
	return 1;
  }
  
  public double minSendOnDelta()
  {
    return 0.0;
  }
  
  public double maxSendOnDelta()
  {
    // The English limit is the metric one times 9/5: 25.5 × 1.8 = 45.9, a temperature difference
    // in Fahrenheit.
    double dMinSendOnDelta = isEnglishUnits() ? 45.9 : 25.5;
    return dMinSendOnDelta;
  }
  
  public double minOffset()
  {
    // ±9 °F corresponds to ±5 °C of difference (5 × 1.8 = 9).
    double dMinOffset = isEnglishUnits() ? -9.0 : -5.0;
    return dMinOffset;
  }
  
  public double maxOffset()
  {
    double dMaxOffset = isEnglishUnits() ? 9.0 : 5.0;
    return dMaxOffset;
  }
  
  // Boolean and voltage inputs always use metric limits, whatever thermistorConversion says; every
  // other type follows the conversion setting.
  public boolean isEnglishUnits()
  {
    if (isBooleanType()) return false;
    if (isVoltageType()) return false;
    return getThermistorConversion().equals(BPanelbusUnitConversion.english);
  }
  
  @Override
  public BFacets makeDefaultFacets()
  {
    // Boolean inputs get no numeric facets; changed() sees the NULL result and leaves the point's
    // facets alone.
    if (isBooleanType()) return BFacets.NULL;
    if (isThermistorType())
	{
      // The unit name is chosen by the conversion; the result shows one decimal place.
      BUnit tempUnit = getThermistorConversion().equals(BPanelbusUnitConversion.english) ? BUnit.getUnit(strings[31]) : BUnit.getUnit(strings[32]);
      return BFacets.makeNumeric(tempUnit, 1);
    }
    return PanelbusSensorUnits.getDefaultSensorFacets(getInputType().getOrdinal());
  }
  
   // Walks up two levels, from this config through its parent to the control point, and reads an
   // integer facet from it. The result is null while the config has no parent or the grandparent
   // is null. The cast assumes the grandparent is a BControlPoint.
   private BInteger getParentPropertyId()
{
	  BInteger pointID = null;
	  
	if (null != getParent())
	{
	  BControlPoint parentPoint = (BControlPoint)getParent().getParent();
	  if (null != parentPoint)
	  {		  
	    pointID = (BInteger)parentPoint.getFacets().getFacet(strings[3]);
	  }
	}
	return pointID;
}
	
	// Precision p gives p decimal places over the signed 16-bit range divided by 10^p, so the
	// value times 10^p still fits in a short. For example, p = 2 gives -327.68 to 327.67. A null
	// precision or 0 gives the whole -32768 to 32767, and any other value is treated like 3.
	public static BFacets getRangeOfOffsetBasedOnPrecision(BInteger precision)
	{
		if(null == precision)
		{
			return BFacets.makeNumeric(null,0,Short.MIN_VALUE,Short.MAX_VALUE);
		}
		else if( 0 == precision.getInt())
		{
			return BFacets.makeNumeric(null,0,Short.MIN_VALUE,Short.MAX_VALUE);
		}
		else if( 1 == precision.getInt())
		{
			return BFacets.makeNumeric(null,1,((double)Short.MIN_VALUE/10.0),((double)Short.MAX_VALUE/10.0));
		}
		else if( 2 == precision.getInt())
		{
			return BFacets.makeNumeric(null,2,((double)Short.MIN_VALUE/100.0),((double)Short.MAX_VALUE/100.0));
		}
		else if( 3 == precision.getInt())
		{
			return BFacets.makeNumeric(null,3,((double)Short.MIN_VALUE/1000.0),((double)Short.MAX_VALUE/1000.0));
		}
		else
		{
			//default range
			return BFacets.makeNumeric(null,3,((double)Short.MIN_VALUE/1000.0),((double)Short.MAX_VALUE/1000.0));
		}
	}
	
	
	// Each range is merged into the slot's existing facets, so the id and index facets are kept.
	// The limits are applied before the stored value is checked against them.
	public void updatePropertyFacets(BPanelbusDeviceModel model, BInteger precision)
	{
	  BFacets facets;
	  double readValue;
	  
	  facets = getSlotFacets(sendOnDelta);
	  facets = BFacets.make(facets, BFacets.makeNumeric(null, 1,minSendOnDelta(), maxSendOnDelta()));
	  setFacets(sendOnDelta, facets);
	  // reset if out of range
      readValue = getSendOnDelta();
      if ((readValue < minSendOnDelta()) || (readValue > maxSendOnDelta()))
	  {
        // Example: a send-on-delta of 40 kept after switching to metric (maximum 25.5) is reset to
        // 0 here.
        setSendOnDelta(0);
      }
	  
	  // BPBSnaponIOAnalogInputConfig instances keep their own offset facets and value; only
	  // send-on-delta is limited for them.
	  if(!(this instanceof BPBSnaponIOAnalogInputConfig)) //set facets
	  {
	      facets = getSlotFacets(offset);
	      facets = BFacets.make(facets, BFacets.makeNumeric(null, 1,minOffset(), maxOffset()));
	      setFacets(offset, facets);
		  // reset if out of range
	      readValue = getOffset();
	      if ((readValue < minOffset()) || (readValue > maxOffset()))
		  {
	        setOffset(0);
	      }
	  }
	  
	  
	}
	
	@Override
	public double getScaledOffsetValue(double value) {
		// The result is in tenths after converting to Celsius scale: an English 9 becomes 5 and
		// then 50, and metric 2.5 becomes 25. Anything outside ±5 after scaling is sent as 0.
		value = scaleWriteValue(value);
		
		if(value<-5 || value>5){
			value = 0;
		}
		return value*10;
	}
	
	@Override
	public double getScaledSendOnDeltaValue(double value) {
		// An English 45.9 scales to 25.5 and is sent as 255; values outside 0 to 25.5 after
		// scaling are sent as 0.
		value = scaleWriteValue(value);
		
		if(value<0 || value>25.5){
			value = 0;
		}
		return value*10 ;
	}
	
	public boolean isBooleanType()
	{
	  // These are the two ordinals that getFormat() maps to 1 explicitly, and ordinal 0 is the
	  // only one makeBooleanTypes() offers.
	  int inputOrdinal = getInputType().getOrdinal();
	  return  (  inputOrdinal == 0
               || inputOrdinal == 10 );
	}
	
	// Builds a dynamic enum with ordinal 3 selected, a thermistor type that getFormat() maps to 3.
	// Its tags and range facets come from the string table.
	public static BDynamicEnum makeAnalogTypes()
	{
		int[] ordinals = new int[] { };
		String[] tags;
		tags = new String[] {strings[17], strings[19], strings[10], strings[18], strings[23], strings[11], strings[21], strings[14], strings[13], strings[22], strings[16], strings[20]};
		return BDynamicEnum.make(3, BEnumRange.make(null, ordinals, tags, ordinals.length, BFacets.make(strings[12], strings[15])));
	}
	
	public static BDynamicEnum makeAnalogMixTypes()
	  {
	    int[] ordinals = new int[] { };
	    String[] tags;
	    tags = new String[] {strings[5], strings[7], strings[6], strings[4]};
	    return BDynamicEnum.make(3, BEnumRange.make(null, ordinals, tags, ordinals.length, BFacets.make(strings[8], strings[9])));
	  }
	  
	  // A single ordinal, 0, makes the constructor mark inputType read-only for inputs created
	  // with this enum.
	  public static BDynamicEnum makeBooleanTypes()
	  {
	    int[] ordinals = new int[] { 0 };
	    String[] tags;
	    tags = new String[] {strings[2]};
	    return BDynamicEnum.make(0, BEnumRange.make(null, ordinals, tags, ordinals.length, BFacets.make(strings[1], strings[0])));
	  }
	
	// This list matches getFormat()'s code-3 ordinals plus 8 and 16. These ordinals decide whether
	// the Fahrenheit formulas and the English limits apply.
	public boolean isThermistorType()
	{
	  int inputOrdinal = getInputType().getOrdinal();
	  return (inputOrdinal == 3
               || inputOrdinal == 5
               || inputOrdinal == 7
               || inputOrdinal == 8
               || inputOrdinal == 9
               || inputOrdinal == 14
               || inputOrdinal == 15
               || inputOrdinal == 16
               || inputOrdinal == 6
               || inputOrdinal == 39
               || inputOrdinal == 40
               || inputOrdinal == 42
               || inputOrdinal == 44
               || inputOrdinal == 45
               || inputOrdinal == 49
               || inputOrdinal == 72
               || inputOrdinal == 73
               || inputOrdinal == 74
               || inputOrdinal == 75
               || inputOrdinal == 76
               || inputOrdinal == 77
               || inputOrdinal == 78
               || inputOrdinal == 79
               || inputOrdinal == 85 );
	}
	
	// The same ordinals that getFormat() maps to 2 in its first group; isEnglishUnits() forces
	// metric for them.
	public boolean isVoltageType()
	{
	  int inputOrdinal = getInputType().getOrdinal();
	  return ( (inputOrdinal == 1)
               || (inputOrdinal == 2)
               || (inputOrdinal == 13)
               || (inputOrdinal == 35)
               || (inputOrdinal == 36)
               || (inputOrdinal == 37)
               || (inputOrdinal == 38) );
	}
	
	// Ordinals 32, 33 and 34 split into the resistive, voltage and current checks below;
	// getFormat() maps all three to 2.
	public boolean isCustomSensorType()
	{
		int inputOrdinal = getInputType().getOrdinal();
		return ( (inputOrdinal == 32)
	              || (inputOrdinal == 33)
	              || (inputOrdinal == 34) );
	}
	
	public boolean isCustomSensorResistiveType()
	{
		int inputOrdinal = getInputType().getOrdinal();
		return (inputOrdinal == 32);
	}
	
	public boolean isCustomSensorVoltageType()
	{
	    int inputOrdinal = getInputType().getOrdinal();
	    return (inputOrdinal == 33);
	}
	
	public boolean isCustomSensorCurrentType()
	{
	    int inputOrdinal = getInputType().getOrdinal();
	    return (inputOrdinal == 34);
	}
	
    // Celsius to Fahrenheit only for English thermistors: a device value of 20 reads as 68. Every
    // other case passes through unchanged.
    public double convertReadValue(double panelbusValue)
	{
      if (isThermistorType() && getThermistorConversion().equals(BPanelbusUnitConversion.english))
	  {
        return panelbusValue * 9 / 5 + 32;    
      }
      return panelbusValue;
    }
    
    // The inverse of convertReadValue(): 68 becomes 20 for English thermistors.
    public double convertWriteValue(double valueIn)
	{
      if (isThermistorType() && getThermistorConversion().equals(BPanelbusUnitConversion.english))
	  {
        return (valueIn - 32) * 5 / 9;
      }
      return valueIn;
    }
    
    // Scales by 5/9 without the 32 shift, because send-on-delta and offset are temperature
    // differences: 9 °F becomes 5 °C.
    public double scaleWriteValue(double valueIn)
	{
      if (isThermistorType() && getThermistorConversion().equals(BPanelbusUnitConversion.english))
	  {
        return valueIn * 5 / 9;
      }
      return valueIn;
    } 
    
	@Override
	public int getPointDirection()
	{
	  return 1;
	}
  
    @Override
    public int getPointSignalType()
	{
	  return 1;
	}

    @Override
    public int getPointDatatype()
	{
	  return 1;
	}

    // string table, decoded at class load
    private static final String[] strings = new String[] {
			// 0
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			// 5
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			// 10
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			// 15
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			// 20
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			// 25
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			// 30
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
		};

	  // first decoding step: single-character strings are additionally masked
	  private static char[] toXorChars(String toConvert)
	  {
		// toCharArray() returns a new array, so decodeString() can change it in place without
		// touching the literal.
		char[] c2 = toConvert.toCharArray();
		if (c2.length == 1)
		{
			// Only arrays of length one get this extra mask; they are then XORed again with the
			// first rotating key below.
			c2[0] ^= (20);
		}
		return c2;
	}
	
	  // second decoding step: xor every character with the rotating key
	  private static String decodeString(char[] c2)
	  {
		// The index is taken modulo 5, the length of magic, so the key repeats every five
		// characters. The interned result lets equal decoded strings share one instance.
		for (int i = 0; i < c2.length; i++)
		{
			c2[i] ^= magic[i % 5];
		}
		return new String(c2).intern();
	}
}
