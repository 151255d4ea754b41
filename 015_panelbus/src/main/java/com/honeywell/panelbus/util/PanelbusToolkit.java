/*
 * Static helpers shared by the driver: logging through one Log that setLog installs once, lexicon
 * text lookup, poll-rate choice, a display-model test, toggling config facets on a slot, and
 * adding, finding and removing snap-on digital output points on a device. addDigitalTerminal
 * builds a boolean writable with a binary output proxy extension and adds it under the device's
 * points. findTerminalByAddress matches those points by address ordinal, and removeDigitalTerminal
 * uses it to pick the point to remove. The log helpers write to standard output when no Log has
 * been set.
 */
package com.honeywell.panelbus.util;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.config.BPBSnaponIOOutputConfig;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.learn.BPanelbusPointEntry;
import com.honeywell.panelbus.point.BPBSnaponIOBinaryOutputProxyExt;
import com.honeywell.panelbus.point.BPanelbusPointInfo;
import com.honeywell.panelbus.point.BSnaponIOPanelbusBooleanWritable;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public final class PanelbusToolkit
{
  private PanelbusToolkit()
  {
  }

  /**
   * Only the first non-null Log is kept and later calls are ignored; a call with null leaves the
   * slot open for the next call.
   */
  public static void setLog(Log log)
  {
    if (PanelbusToolkit.log != null)
    {
      return;
    }
    PanelbusToolkit.log = log;
  }

  /**
   * With no Log set this reports false, so callers skip building trace text.
   */
  public static boolean isTraceOn()
  {
    if (log != null)
    {
      return log.isTraceOn();
    }
    return false;
  }

  /**
   * With a Log set the message goes there and the method returns unless echoToConsole is true;
   * otherwise a line is printed to standard output.
   */
  public static void trace(String message)
  {
    if (log != null)
    {
      log.trace(message);
      if (!echoToConsole)
        return;
    }
    System.out.println(lookupStrings[(0)]);
  }

  public static void warn(String message)
  {
    if (log != null)
    {
      log.warning(message);
      if (!echoToConsole)
        return;
    }
    System.out.println(lookupStrings[(2)]);
  }

  public static void error(String message)
  {
    if (log != null)
    {
      log.error(message);
      if (!echoToConsole)
        return;
    }
    System.out.println(lookupStrings[(4)]);
  }

  public static void message(String message)
  {
    if (log != null)
    {
      log.message(message);
      if (!echoToConsole)
        return;
    }
    System.out.println(lookupStrings[(1)]);
  }

  public static void error(String message, Throwable t)
  {
    if (log != null)
    {
      log.error(message, t);
      if (!echoToConsole)
        return;
    }
    System.out.println(lookupStrings[(3)]);

  }

  public static String getText(String key)
  {
    return lex.getText(key);
  }

  public static String getText(String key, Object... args)
  {
    return lex.getText(key, args);
  }

  /**
   * Unlike the other getText overloads, this uses lex.get, which yields defaultValue when the key
   * is missing.
   */
  public static String getText(String key, String defaultValue)
  {
    return lex.get(key, defaultValue);
  }

  public static String getModuleName()
  {
    return Sys.getModuleForClass(PanelbusToolkit.class).getModuleName();
  }

  /**
   * Ordinal 0 maps to the fast rate, 1 to normal and 2 to slow; any other ordinal also falls back
   * to the normal rate.
   */
  public static BRelTime getPollRate(BPollScheduler scheduler, BPollFrequency freq)
  {
    switch (freq.getOrdinal())
    {
    case 0:
      return scheduler.getFastRate();
    case 1:
      return scheduler.getNormalRate();
    case 2:
      return scheduler.getSlowRate();
    }
    return scheduler.getNormalRate();
  }

  /**
   * Null is treated as no display; otherwise the model must match one of the seven listed
   * ordinals.
   */
  public static boolean isDeviceWithDisplay(BPanelbusDeviceModel model)
  {
    if (model == null)
    {
      return false;
    }
    return model.getOrdinal() == 16 ||
      model.getOrdinal() == 26 ||
      model.getOrdinal() == 22 ||
      model.getOrdinal() == 20 ||
      model.getOrdinal() == 31 ||
      model.getOrdinal() == 29 ||
      model.getOrdinal() == 24;
  }

  /**
   * Null component or slot does nothing; skipConfig true merges a true boolean facet into the
   * slot's current facets, false rebuilds the facets from slot.getFacets() without one key.
   */
  public static void skipConfigFacets(BComponent component, Slot slot, boolean skipConfig)
  {
    if ((component == null) || (slot == null))
    {
      return;
    }
    if (skipConfig)
    {
      BFacets facets = BFacets.make(lookupStrings[11], true);
      BFacets combinedFacets = BFacets.make(component.getSlotFacets(slot), facets);
      component.setFacets(slot, combinedFacets);
      if (!echoToConsole)
        return;
    }
    component.setFacets(slot, BFacets.makeRemove(slot.getFacets(), lookupStrings[10]));
  }

  public static void addDigitalTerminal(BPanelbusDevice panelbusDevice, BPBSnaponIOOutputConfig config, BPanelbusPointType excludeType, int pointAddress)
  {

    // The entry derives the IO type from the point type, the close-terminal ordinal of config and
    // the device model; the address below uses the same point type, address and model.
    BPanelbusPointEntry entry = new BPanelbusPointEntry(excludeType, config.getCloseTerminal().getOrdinal(), panelbusDevice.getModel());
    BPanelbusDeviceModel model = panelbusDevice.getModel();

    BControlPoint writable = new BSnaponIOPanelbusBooleanWritable();
    BPBSnaponIOBinaryOutputProxyExt ext = new BPBSnaponIOBinaryOutputProxyExt();

    BPBSnaponIOOutputConfig outputConfig = new BPBSnaponIOOutputConfig(BPBSnaponIOOutputConfig.makeBooleanTypes(), true);


    BPanelbusPointInfo ptInfo = ext.getPointInfo();
    ptInfo.setAddress(BPanelbusPointAddress.make(excludeType, pointAddress, model));
    ptInfo.setPointType(entry.getIoType());

    ext.getConfig().updateDynamicProperties(true);

    ext.setConversion(BDefaultProxyConversion.DEFAULT);
    // Default facets come from the proxy's initial config, before outputConfig replaces it below,
    // and are applied only when not null.
    BFacets defaultFacets = ext.getConfig().makeDefaultFacets();
    try
    {
      if (!defaultFacets.isNull())
      {
        writable.setFacets(defaultFacets);
      }
    }
    catch (Exception ex)
    {
      throw ex;
    }

    // Output type is fixed at ordinal 10 within the modulating close range and shown read-only.
    outputConfig.setOutputType(BDynamicEnum.make(10, BPBSnaponIOOutputConfig.makeModulatingCloseTypes().getRange()));
    outputConfig.setShownPropertyToReadOnly(true);
    outputConfig.updatePropertiesForFloatingDigitalOutput(panelbusDevice.getModel());

    // The name is a lexicon prefix chosen by point type, then '_' and the address, so address 3
    // gives "<prefix>_3".
    String pointName = lex.getText(lookupStrings[7]) + '_' + pointAddress;
    if (excludeType.equals(BPanelbusPointType.snapOnIORelayOutput))
    {
      pointName = lex.getText(lookupStrings[9]) + '_' + pointAddress;
    }
    else if (excludeType.equals(BPanelbusPointType.snapOnIOAnalogOutput))
    {
      pointName = lex.getText(lookupStrings[8]) + '_' + pointAddress;
    }
    ext.setConfig(outputConfig);

    writable.setProxyExt(ext);

    try
    {
      // A point whose name already exists is skipped without notice; on add, flag bit 0x4 is ORed
      // into the property's flags, and any failure is logged with the name instead of thrown.
      if (panelbusDevice.getPoints().getProperty(pointName) == null)
      {
        Property property = panelbusDevice.getPoints().add(pointName, writable);
        panelbusDevice.getPoints().setFlags(property, panelbusDevice.getPoints().getFlags(property) | 0x4);
      }
    }
    catch (Exception e)
    {
      error(lookupStrings[6] + pointName, e);
    }
  }

  /**
   * Returns true only when a matching point was found and removed; a missing point or a failed
   * removal, which is logged, gives false.
   */
  public static boolean removeDigitalTerminal(BPanelbusDevice panelbusDevice, int pointAddress)
  {
    BControlPoint splc = findTerminalByAddress(panelbusDevice, pointAddress);
    if (splc != null)
    {
      try
      {
        panelbusDevice.getPoints().remove(splc);
        return true;
      }
      catch (Exception e)
      {
        error(lookupStrings[5] + splc.getName(), e);
      }
    }

    return false;
  }

  /**
   * Points that are not boolean writables are skipped; the first one whose proxy address ordinal
   * equals pointAddress is returned, or null when none matches.
   */
  public static BControlPoint findTerminalByAddress(BPanelbusDevice panelbusDevice, int pointAddress)
  {
    BControlPoint[] points = panelbusDevice.getPoints().getPoints();
    BControlPoint foundPoint = null;
    for (BControlPoint point : points)
    {
      if (!(point instanceof BSnaponIOPanelbusBooleanWritable))
        continue;
      BPanelbusPointAddress addr = ((BPBSnaponIOBinaryOutputProxyExt)point.getProxyExt()).getPointInfo().getAddress();
      if (addr.getOrdinal() != pointAddress)
        continue;
      foundPoint = point;
      break;
    }
    return foundPoint;
  }

  private static Log log;

  public static final int MAX_DEVICE_ADDRESS_NUM = 16;

  public static final Lexicon lex = Lexicon.make(PanelbusToolkit.class);

  /**
   * Public and mutable; when true, each log helper also prints to standard output after logging.
   */
  public static boolean echoToConsole = false;

  private static final String[] lookupStrings;

  /**
   * The twelve entries are decoded once at class load, and the helpers above read them by fixed
   * index.
   */
  static
  {
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
    String[] data = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      data[i] = decode(encoded[i]);
    }
    lookupStrings = data;
  }

  // Strings are stored XOR-masked with a repeating five-value key.
  private static String decode(String encoded)
  {
    int[] key = { 118, 20, 115, 125, 34 };
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char)(chars[i] ^ key[i % 5]);
    }
    // Interning lets equal decoded strings share one instance.
    return new String(chars).intern();
  }

}
