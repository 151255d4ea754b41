/*
 * Adapts Panelbus analog input handling to SnaponIO points. After the inherited device-to-proxy
 * conversion, a custom sensor config adds its offset, then either replaces the value with
 * BDouble.DEFAULT on an open or short circuit, or checks it against the two end y-values of the
 * linearization table. Outside that range, the value becomes a configured invalid value or is
 * clamped to the nearest end. Separately, changed() puts back the previous config fault cause
 * whenever faultCause is overwritten from outside. The class also keeps the last alarm status
 * struct handed to it.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.ISnaponIOProxyExt;
import com.honeywell.panelbus.config.BPBSnaponIOAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BCustomSensorReadingLimitsEnum;
import com.honeywell.panelbus.structs.PanelbusPointAlarmStatusStruct;
import com.tridium.kitIo.conv.BTabularConversion.XYPoint;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proxy extension for SnaponIO analog input points on the Panelbus.
 */
@NiagaraType
@NiagaraProperties(
  {
    // Both properties override inherited slots only to change their defaults and flags; the offset
    // that is actually applied to readings is read from the config in applyOffset, not from this
    // slot.
    @NiagaraProperty(
      name = "conversion",
      type = "BProxyConversion",
      defaultValue = "BDefaultProxyConversion.DEFAULT",
      override = true,
      flags = Flags.HIDDEN
    ),
    @NiagaraProperty(
      name = "offset",
      type = "BDouble",
      defaultValue = "BDouble.make(0)",
      override = true,
      flags = Flags.READONLY | Flags.HIDDEN
    )
  }
)
public class BPBSnaponIOAnalogInputProxyExt
  extends BPanelbusAnalogInputProxyExt
  implements ISnaponIOProxyExt
{
  /**
   * Slot for the {@code conversion} property.
   *
   * @see BDefaultProxyConversion
   */
  public static final Property conversion = newProperty(
    Flags.HIDDEN,
    BDefaultProxyConversion.DEFAULT,
    null
  );

  /**
   * Slot for the {@code offset} property.
   */
  public static final Property offset = newProperty(
    Flags.READONLY | Flags.HIDDEN,
    BDouble.make( 0 ).getDouble(),
    null
  );

  /**
   * This method returns the {static type} of this Object.
   */
  @Override
  public Type getType()
  { return TYPE; }

  public static final Type TYPE = Sys.loadType( BPBSnaponIOAnalogInputProxyExt.class );

  // checking if fault cause updated
  /**
   * {@inheritDoc}
   */
  @Override
  public void changed(Property property, Context context)
  {
    // Before the component is running, every change is dropped, including the superclass handling.
    if( !isRunning() )
    {
      return;
    }

    // The config fault is reasserted when faultCause is changed by someone else while a previous
    // config fault cause exists: the fault flag is set, the status is faulted, and the previous
    // text is written back.
    if (isFaultCauseChanged (property, context))
    {
      setConfigFault (true);
      // makeFault keeps the other status bits of the current status and adds the fault bit.
      setStatus ( BStatus.makeFault( getStatus(), true ) );
      set( BProxyExt.faultCause, BString.make ( getPrevConfigFaultcause () ), CONFIG_UPDATE );
    }

    // The superclass still receives the original property and context, after any restoring is
    // done.
    super.changed( property, context );
  }

  private boolean isFaultCauseChanged (Property property, Context context)
  {
    // The CONFIG_UPDATE context is what stops recursion: writing faultCause back with that context
    // re-enters changed, and this test then returns false.
    return property.equals (BProxyExt.faultCause) && (null == context || !context.equals (CONFIG_UPDATE)) && !getPrevConfigFaultcause ().isEmpty();
  }

  /**
   * Invokes configuration validation on the parent point, if it is a SnaponIO numeric point.
   */
  public void validateAnalogInputConfiguration()
  {
    BControlPoint point = getParentPoint();
    // For any other parent point type this method does nothing.
    if ( point instanceof BSnaponIOPanelbusNumericPoint )
    {
      ( (BSnaponIOPanelbusNumericPoint)point ).validateConfigurationAndUpdateStatus ();
    }
  }

  /**
   * Applies the custom sensor offset and reading limits after the default conversion.
   */
  @Override
  protected void convertDeviceToProxy( BStatusValue in, BStatusValue out )
  {
    // The default conversion runs first, so the offset and the limits act on the converted value,
    // not on the raw device value.
    super.convertDeviceToProxy ( in, out );
    BPanelbusPointConfig config = getConfig ();

    // Configs that are not SnaponIO analog input configs get only the default conversion.
    if( config instanceof BPBSnaponIOAnalogInputConfig)
    {
      BPBSnaponIOAnalogInputConfig prop = (BPBSnaponIOAnalogInputConfig) config;

      // The offset comes before the limit check, so the shifted value is what gets compared: a
      // reading of 99.5 with offset 1.0 becomes 100.5, which lies outside a table ending at 100.
      applyOffset (out, prop);
      applyCircuitFault (out, prop);
    }
    // The status is copied from the input last, whatever the value steps did.
    out.setStatus (in.getStatus());
  }

  private void applyOffset (BStatusValue value, BPBSnaponIOAnalogInputConfig prop)
  {
    // offset is only applied for custom sensor types
    if ( prop.isCustomSensorType() && Double.compare ( prop.getOffset (), 0 ) != 0)
    {
      // This cast assumes the converted value is a BDouble.
      double current = ( (BDouble) value.getValueValue () ).getDouble ();
      current = current + prop.getOffset ();
      value.setValueValue ( BDouble.make ( current ) );
    }
  }


  private void applyCircuitFault (BStatusValue value, BPBSnaponIOAnalogInputConfig prop)
  {
    if ( prop.isCustomSensorType () )
    {

      // An open or short circuit overrides the value and skips the range check.
      if (isCustomSensorOpenCiruit () || isCustomSensorShortCiruit ())
      {
        value.setValueValue( BDouble.DEFAULT );

      } else
      {
        // Despite its name, this step does not reshape the value; it only checks it against the
        // ends of the table.
        applyLinearization (value, prop);
      }
    }
  }

  private void applyLinearization (BStatusValue value, BPBSnaponIOAnalogInputConfig prop)
  {
    Array<XYPoint> points;
    double current;

    points = prop.getLinearization().getPoints ();
    current = ( (BDouble) value.getValueValue () ).getDouble ();

    // The direction comes from the first and last y only. Ends of 0 and 100 give a direct curve;
    // 100 and 0, or two equal values, give a reverse curve. The table must hold at least one
    // point.
    boolean directCurve = ( (XYPoint) points.get ( 0 ) ).y () < ( (XYPoint) points.get ( points.array ().length - 1 ) ).y ();

    if ( directCurve  )
    {
      handleDirectCurve (value, prop, points, current);
    }
    else
    {
      handleReverseCurve (value, prop, points, current);
    }
  }

  public void handleDirectCurve (BStatusValue value, BPBSnaponIOAnalogInputConfig prop, Array<XYPoint> points, double current)
  {
    // Values from the first y to the last y, both inclusive, are left alone. With ends 0 and 100,
    // a value of 50 returns here and 120 goes on.
    if ( !( current < ( (XYPoint) points.get ( 0 ) ).y () || current > ( (XYPoint) points.get ( points.array ().length - 1 ) ).y () ) )
    {
      return;
    }

    // Under valueInvalid, the value becomes the config property named by the first entry of
    // invalidValueProps.
    if( prop.getCustomSensorReadingLimits().equals ( BCustomSensorReadingLimitsEnum.valueInvalid ) )
    {
      value.setValueValue( prop.get ( invalidValueProps[0] ) );
      return;
    }

    // Under clamping, -5 becomes 0 and 120 becomes 100. Any other limits setting leaves the value
    // unchanged.
    if( prop.getCustomSensorReadingLimits().equals ( BCustomSensorReadingLimitsEnum.valueClampedToBoundaries ) )
    {
      if ( current < ( (XYPoint) points.get ( 0 ) ).y () )
      {
        value.setValueValue ( BDouble.make ( ( (XYPoint) points.get ( 0 ) ).y () ) );
        return;
      }
      if ( current > ( (XYPoint) points.get ( points.array ().length - 1 ) ).y () )
      {
        value.setValueValue ( BDouble.make ( ( (XYPoint) points.get ( points.array ().length - 1 ) ).y () ) );
        return;
      }
    }
  }


  public void handleReverseCurve (BStatusValue value, BPBSnaponIOAnalogInputConfig prop, Array<XYPoint> points, double current)
  {
    // This mirrors the direct case, with the first y as the upper end. With ends 100 and 0, values
    // from 0 to 100 return here, 120 clamps to 100, and -5 clamps to 0.
    if ( !( current > ( (XYPoint) points.get ( 0 ) ).y () || current < ( (XYPoint) points.get ( points.array ().length - 1 ) ).y () ) )
    {
      return;
    }

    if( prop.getCustomSensorReadingLimits().equals ( BCustomSensorReadingLimitsEnum.valueInvalid ) )
    {
      // A reverse curve uses the second entry of invalidValueProps.
      value.setValueValue( prop.get ( invalidValueProps[1] ) );
      return;
    }

    if( prop.getCustomSensorReadingLimits().equals ( BCustomSensorReadingLimitsEnum.valueClampedToBoundaries ) )
    {
      if ( current > ( (XYPoint) points.get ( 0 ) ).y () )
      {
        value.setValueValue ( BDouble.make ( ( (XYPoint) points.get ( 0 ) ).y () ) );
        return;
      }
      if ( current < ( (XYPoint) points.get ( points.array ().length - 1 ) ).y () )
      {
        value.setValueValue ( BDouble.make ( ( (XYPoint) points.get ( points.array ().length - 1 ) ).y () ) );
        return;
      }
    }
  }

  public PanelbusPointAlarmStatusStruct getPrevPanelBusAlarmStatusStruct ()
  {
    // Returns null until the setter has been called.
    return prevAlarmStatusStruct;
  }

  public void setPrevPanelBusALarmStatusStruct ( PanelbusPointAlarmStatusStruct alarmData )
  {
    // Only the terminal index and point status of alarmData are kept, through make. A null
    // argument throws NullPointerException.
    this.prevAlarmStatusStruct = PanelbusPointAlarmStatusStruct.make ( alarmData.getTerminalIndex() , alarmData.getPointStatus () );
  }

  // strings are stored XOR-encoded and decoded on class load
  private static String decode ( String encoded )
  {
    // Each character is XORed with a key chosen by its position modulo 5, and the result is
    // interned.
    char[] chars = encoded.toCharArray ();
    for ( int i = 0; i < chars.length; i++ )
    {
      int key;
      switch ( i % 5 )
      {
        case 0:
          key = 115;
          break;
        case 1:
          key = 124;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 24;
          break;
        default:
          key = 95;
          break;
      }
      chars[i] = (char) ( chars[i] ^ key );
    }
    return new String ( chars ).intern ();
  }

  private PanelbusPointAlarmStatusStruct prevAlarmStatusStruct = null;
  public static final String INVALID_VALUE_PROP_NAME = decode ( "" );
  // Holds the two config slot names read when a value is out of range: index 0 for direct curves,
  // index 1 for reverse curves.
  private static final String[] invalidValueProps = new String[] { decode ( "" ), decode ( "" ) };
}
