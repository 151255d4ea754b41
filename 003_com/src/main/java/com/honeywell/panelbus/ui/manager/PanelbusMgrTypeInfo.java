/*
 * Describes one entry in the panel bus point manager's list of creatable point types. Each entry
 * pairs a control point type, a proxy extension type, a config template, a conversion, a device
 * model, a point type and a display name. The name is looked up in the manager's lexicon. Entries
 * are built either from an existing point by make, or by the static factories, which pick plain or
 * snap-on IO classes from the point type's ordinal. newInstance turns an entry into a new point:
 * it creates both types, seeds writable values and installs a copy of the config with the
 * conversion. It then sets facets and ORs bit 4 into the flags of config slots, chosen by
 * extension kind and by whether the device model has a display.
 */
package com.honeywell.panelbus.ui.manager;

import com.honeywell.panelbus.config.BPBSnaponIOAnalogInputConfig;
import com.honeywell.panelbus.config.BPBSnaponIODigitalInputConfig;
import com.honeywell.panelbus.config.BPBSnaponIOOutputConfig;
import com.honeywell.panelbus.config.BPanelbusAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusDigitalInputConfig;
import com.honeywell.panelbus.config.BPanelbusNullPointConfig;
import com.honeywell.panelbus.config.BPanelbusOutputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.point.BPBSnaponIOAnalogInputProxyExt;
import com.honeywell.panelbus.point.BPBSnaponIOBinaryInputProxyExt;
import com.honeywell.panelbus.point.BPBSnaponIOBinaryOutputProxyExt;
import com.honeywell.panelbus.point.BPBSnaponIOCounterInputProxyExt;
import com.honeywell.panelbus.point.BPBSnaponIOCurrentOutputProxyExt;
import com.honeywell.panelbus.point.BPBSnaponIOModulatingOutputProxyExt;
import com.honeywell.panelbus.point.BPBSnaponIOVoltageOutputProxyExt;
import com.honeywell.panelbus.point.BPanelbusAnalogInputProxyExt;
import com.honeywell.panelbus.point.BPanelbusBinaryInputProxyExt;
import com.honeywell.panelbus.point.BPanelbusBinaryOutputProxyExt;
import com.honeywell.panelbus.point.BPanelbusBooleanPoint;
import com.honeywell.panelbus.point.BPanelbusBooleanWritable;
import com.honeywell.panelbus.point.BPanelbusCounterInputProxyExt;
import com.honeywell.panelbus.point.BPanelbusModulatingOutputProxyExt;
import com.honeywell.panelbus.point.BPanelbusNumericPoint;
import com.honeywell.panelbus.point.BPanelbusNumericWritable;
import com.honeywell.panelbus.point.BPanelbusPointInfo;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.point.BPanelbusVoltageOutputProxyExt;
import com.honeywell.panelbus.point.BSnaponIOPanelbusBooleanPoint;
import com.honeywell.panelbus.point.BSnaponIOPanelbusBooleanWritable;
import com.honeywell.panelbus.point.BSnaponIOPanelbusNumericPoint;
import com.honeywell.panelbus.point.BSnaponIOPanelbusNumericWritable;
import com.honeywell.panelbus.ui.BPanelbusPointManager;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.gx.BImage;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class PanelbusMgrTypeInfo extends MgrTypeInfo
{

  /**
   * Built once at class load by running every entry through decode. Callers refer to entries only
   * by index: factories pass one as a lexicon key, and newInstance and applyInputFlags use others
   * as facet or slot names. Reordering the array therefore changes the text every one of those
   * callers gets.
   */
  private static final String[] strings = decode(new String[] {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "" });

  /**
   * Resolves the display name in both constructors, so every entry's name comes from the point
   * manager's lexicon rather than from the type itself.
   */
  private static Lexicon lexicon = Lexicon.make(BPanelbusPointManager.class);

  /**
   * Type of control point that newInstance creates and that getIcon reads its icon from.
   */
  private TypeInfo pointTypeInfo;
  /**
   * Proxy extension type that newInstance creates and attaches to the new point; its class decides
   * which flag routine runs.
   */
  private TypeInfo extTypeInfo;

  /**
   * Template config: newInstance installs a copy, never this object, so editing one created point
   * leaves the template and later points unchanged.
   */
  private BPanelbusPointConfig config;
  /**
   * Conversion handed to each new extension; factory-built entries always hold the default
   * conversion, entries built from a point hold that point's own.
   */
  private BProxyConversion converter;
  private BPanelbusPointType pointType;
  private String displayName;
  /**
   * Compared with xf830 in newInstance and passed to PanelbusToolkit.isDeviceWithDisplay by every
   * flag routine that handles pointName.
   */
  private BPanelbusDeviceModel deviceModel;

  /**
   * Restores the encoded string table by XOR-ing each character with a repeating five-value key.
   */
  private static String[] decode(String[] encoded)
  {
    String[] result = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++)
      {
        // The mask depends only on a character's position, cycling through five values; for
        // example, the sixth character (position 5) uses the same mask as the first. Because XOR
        // with the same mask undoes itself, running a result back through this loop returns the
        // input.
        int mask;
        switch (pos % 5)
        {
          case 0:
            mask = 10;
            break;
          case 1:
            mask = 126;
            break;
          case 2:
            mask = 17;
            break;
          case 3:
            mask = 26;
            break;
          default:
            mask = 100;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ mask);
      }
      // Interning makes equal entries in the table share one String instance.
      result[index] = new String(chars).intern();
    }
    return result;
  }

  /**
   * Reads everything from a live point, so the point must be a BControlPoint whose proxy extension
   * is a BPanelbusProxyExt; otherwise the casts throw ClassCastException. Config and conversion
   * are taken as the extension currently holds them.
   */
  private PanelbusMgrTypeInfo(BComponent point)
  {
    BControlPoint controlPoint = (BControlPoint) point;
    BPanelbusProxyExt ext = (BPanelbusProxyExt) controlPoint.getProxyExt();

    pointTypeInfo = controlPoint.getType().getTypeInfo();
    extTypeInfo = ext.getType().getTypeInfo();
    converter = ext.getConversion();

    config = ext.getConfig();
    deviceModel = ext.getPointInfo().getModuleModel();
    pointType = ext.getPointInfo().getPointType();

    // The lexicon key is the extension's type name wrapped in a prefix and suffix from the table.
    // Writable points use entries 24 and 25, others use 26 and 23, so the same extension can show
    // a different name as a writable point than as a read-only one.
    if (pointTypeInfo.is(BIWritablePoint.TYPE))
    {
      displayName = lexicon.getText(strings[24] + extTypeInfo.getTypeName() + strings[25]);
      // Returning here keeps the read-only key below from overwriting the writable name.
      return;
    }

    displayName = lexicon.getText(strings[26] + extTypeInfo.getTypeName() + strings[23]);
  }

  /**
   * Used by every factory: localString is a lexicon key, not display text, and the conversion is
   * always the default regardless of arguments.
   */
  private PanelbusMgrTypeInfo(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType, TypeInfo extensionType,
      TypeInfo pointType2, BPanelbusPointConfig panelbusPointConfig, String localString)
  {
    this.deviceModel = deviceModel;
    this.extTypeInfo = extensionType;
    this.pointTypeInfo = pointType2;
    this.pointType = pointType;
    this.displayName = lexicon.getText(localString);
    this.config = panelbusPointConfig;
    this.converter = BDefaultProxyConversion.DEFAULT;

    // Replaces a null config with a null-point config, so getConfig, newInstance's newCopy call
    // and equals always have an object to work on.
    if (null == this.config)
      this.config = new BPanelbusNullPointConfig();
  }

  /**
   * Adds no checks of its own; the preconditions of the point-reading constructor apply.
   */
  public static PanelbusMgrTypeInfo make(BComponent point)
  {
    return new PanelbusMgrTypeInfo(point);
  }

  /**
   * Has no ordinal branch: every point type gets the plain analog input extension, a numeric point
   * and the mix-type config.
   */
  public static PanelbusMgrTypeInfo makeAnalogMixType(BPanelbusDeviceModel deviceModel, BPanelbusPointType type)
  {
    return new PanelbusMgrTypeInfo(deviceModel, type, BPanelbusAnalogInputProxyExt.TYPE.getTypeInfo(),
        BPanelbusNumericPoint.TYPE.getTypeInfo(),
        new BPanelbusAnalogInputConfig(BPanelbusAnalogInputConfig.makeAnalogMixTypes()), strings[1]);
  }

  public static PanelbusMgrTypeInfo makeAnalogInputType(BPanelbusDeviceModel deviceModel, BPanelbusPointType addressType)
  {
    // Ordinals 8 and 13 select the snap-on classes; any other ordinal falls through to the plain
    // ones. For example, ordinal 13 yields BPBSnaponIOAnalogInputProxyExt with
    // BSnaponIOPanelbusNumericPoint and key entry 3, while ordinal 2 yields
    // BPanelbusAnalogInputProxyExt with BPanelbusNumericPoint and key entry 2.
    if ((addressType.getOrdinal() == 8) || (addressType.getOrdinal() == 13))
      return new PanelbusMgrTypeInfo(deviceModel, addressType, BPBSnaponIOAnalogInputProxyExt.TYPE.getTypeInfo(),
          BSnaponIOPanelbusNumericPoint.TYPE.getTypeInfo(),
          new BPBSnaponIOAnalogInputConfig(BPBSnaponIOAnalogInputConfig.makeAnalogTypes()), strings[3]);

    return new PanelbusMgrTypeInfo(deviceModel, addressType, BPanelbusAnalogInputProxyExt.TYPE.getTypeInfo(),
        BPanelbusNumericPoint.TYPE.getTypeInfo(),
        new BPanelbusAnalogInputConfig(BPanelbusAnalogInputConfig.makeAnalogTypes()), strings[2]);
  }

  /**
   * Pairs a binary input extension with an analog input config holding boolean types. Because that
   * config is a BPanelbusAnalogInputConfig, newInstance later takes the analog branch of
   * applyInputFlags for these points.
   */
  public static PanelbusMgrTypeInfo makeAnalogDigitalType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusBinaryInputProxyExt.TYPE.getTypeInfo(),
        BPanelbusBooleanPoint.TYPE.getTypeInfo(),
        new BPanelbusAnalogInputConfig(BPanelbusAnalogInputConfig.makeBooleanTypes()), strings[7]);
  }

  public static PanelbusMgrTypeInfo makeDigitalType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    // Ordinals 7, 8 and 13 select snap-on binary input classes with a snap-on digital config;
    // every other ordinal gets the plain classes.
    if ((pointType.getOrdinal() == 7) || (pointType.getOrdinal() == 8) || (pointType.getOrdinal() == 13))
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPBSnaponIOBinaryInputProxyExt.TYPE.getTypeInfo(),
          BSnaponIOPanelbusBooleanPoint.TYPE.getTypeInfo(),
          new BPBSnaponIODigitalInputConfig(BPBSnaponIODigitalInputConfig.makeBooleanTypes()), strings[19]);

    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusBinaryInputProxyExt.TYPE.getTypeInfo(),
        BPanelbusBooleanPoint.TYPE.getTypeInfo(),
        new BPanelbusDigitalInputConfig(BPanelbusDigitalInputConfig.makeBooleanTypes()), strings[18]);
  }

  public static PanelbusMgrTypeInfo makeDigitalCounterType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    // Uses the same ordinal set as makeDigitalType (8, 13, 7), but builds counter extensions on
    // numeric points instead of boolean ones.
    if ((pointType.getOrdinal() == 8) || (pointType.getOrdinal() == 13) || (pointType.getOrdinal() == 7))
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPBSnaponIOCounterInputProxyExt.TYPE.getTypeInfo(),
          BSnaponIOPanelbusNumericPoint.TYPE.getTypeInfo(),
          new BPBSnaponIODigitalInputConfig(BPBSnaponIODigitalInputConfig.makeCounterTypes()), strings[14]);

    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusCounterInputProxyExt.TYPE.getTypeInfo(),
        BPanelbusNumericPoint.TYPE.getTypeInfo(),
        new BPanelbusDigitalInputConfig(BPanelbusDigitalInputConfig.makeCounterTypes()), strings[13]);
  }

  public static PanelbusMgrTypeInfo makeModulatingType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    // Checks run in order and the first match returns. Ordinals 8 or 16 get snap-on modulating
    // types with the output config flag false. Ordinal 6 gets snap-on floating types with the flag
    // true. Ordinal 5 and every other ordinal get the same plain classes and config and differ
    // only in their lexicon key (entry 10 versus entry 8). For example, ordinal 6 skips the first
    // test and returns from the second.
    if ((pointType.getOrdinal() == 8) || (pointType.getOrdinal() == 16))
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPBSnaponIOModulatingOutputProxyExt.TYPE.getTypeInfo(),
          BSnaponIOPanelbusNumericWritable.TYPE.getTypeInfo(),
          new BPBSnaponIOOutputConfig(BPanelbusOutputConfig.makeModulatingTypes(), false), strings[11]);

    if (pointType.getOrdinal() == 6)
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPBSnaponIOModulatingOutputProxyExt.TYPE.getTypeInfo(),
          BSnaponIOPanelbusNumericWritable.TYPE.getTypeInfo(),
          new BPBSnaponIOOutputConfig(BPBSnaponIOOutputConfig.makeFloatingDOTypes(), true), strings[9]);

    if (pointType.getOrdinal() == 5)
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusModulatingOutputProxyExt.TYPE.getTypeInfo(),
          BPanelbusNumericWritable.TYPE.getTypeInfo(),
          new BPanelbusOutputConfig(BPanelbusOutputConfig.makeModulatingTypesForOlderPanelbus(), false), strings[10]);

    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusModulatingOutputProxyExt.TYPE.getTypeInfo(),
        BPanelbusNumericWritable.TYPE.getTypeInfo(),
        new BPanelbusOutputConfig(BPanelbusOutputConfig.makeModulatingTypesForOlderPanelbus(), false), strings[8]);
  }

  public static PanelbusMgrTypeInfo makeVoltageOutputType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    // Ordinals 8 and 16 select the snap-on voltage classes; others get the plain voltage extension
    // and config.
    if ((pointType.getOrdinal() == 8) || (pointType.getOrdinal() == 16))
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPBSnaponIOVoltageOutputProxyExt.TYPE.getTypeInfo(),
          BSnaponIOPanelbusNumericWritable.TYPE.getTypeInfo(),
          new BPBSnaponIOOutputConfig(BPBSnaponIOOutputConfig.makeVoltageTypes(), false), strings[5]);

    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusVoltageOutputProxyExt.TYPE.getTypeInfo(),
        BPanelbusNumericWritable.TYPE.getTypeInfo(),
        new BPanelbusOutputConfig(BPanelbusOutputConfig.makeVoltageTypes(), false), strings[4]);
  }

  /**
   * Has no ordinal check: current outputs always use the snap-on classes.
   */
  public static PanelbusMgrTypeInfo makeCurrentOutputType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPBSnaponIOCurrentOutputProxyExt.TYPE.getTypeInfo(),
        BSnaponIOPanelbusNumericWritable.TYPE.getTypeInfo(),
        new BPBSnaponIOOutputConfig(BPBSnaponIOOutputConfig.makeCurrentTypes(), false), strings[0]);
  }

  /**
   * Has no ordinal check and always passes false to the output config, unlike
   * makeDigitalOutputType, where some ordinals pass true.
   */
  public static PanelbusMgrTypeInfo makeUniversalDigitalOutputType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusBinaryOutputProxyExt.TYPE.getTypeInfo(),
        BPanelbusBooleanWritable.TYPE.getTypeInfo(),
        new BPanelbusOutputConfig(BPanelbusOutputConfig.makeBooleanTypes(), false), strings[12]);
  }

  public static PanelbusMgrTypeInfo makeDigitalOutputType(BPanelbusDeviceModel deviceModel, BPanelbusPointType pointType)
  {
    // Ordinals 6, 8 and 16 get snap-on classes with the output config flag true. Ordinal 4 gets
    // plain classes, also with true. Every other ordinal gets plain classes with false, so the
    // flag and the classes are chosen separately.
    if ((pointType.getOrdinal() == 6) || (pointType.getOrdinal() == 8) || (pointType.getOrdinal() == 16))
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPBSnaponIOBinaryOutputProxyExt.TYPE.getTypeInfo(),
          BSnaponIOPanelbusBooleanWritable.TYPE.getTypeInfo(),
          new BPBSnaponIOOutputConfig(BPanelbusOutputConfig.makeBooleanTypes(), true), strings[17]);

    if (pointType.getOrdinal() == 4)
      return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusBinaryOutputProxyExt.TYPE.getTypeInfo(),
          BPanelbusBooleanWritable.TYPE.getTypeInfo(),
          new BPanelbusOutputConfig(BPanelbusOutputConfig.makeBooleanTypes(), true), strings[16]);

    return new PanelbusMgrTypeInfo(deviceModel, pointType, BPanelbusBinaryOutputProxyExt.TYPE.getTypeInfo(),
        BPanelbusBooleanWritable.TYPE.getTypeInfo(),
        new BPanelbusOutputConfig(BPanelbusOutputConfig.makeBooleanTypes(), false), strings[15]);
  }

  @Override
  public String getDisplayName()
  {
    return this.displayName;
  }

  public TypeInfo getPointTypeInfo()
  {
    return this.pointTypeInfo;
  }

  public TypeInfo getExtTypeInfo()
  {
    return this.extTypeInfo;
  }

  public BPanelbusPointConfig getConfig()
  {
    return this.config;
  }

  public BProxyConversion getConverter()
  {
    return this.converter;
  }

  public BImage getIcon()
  {
    // Creates a fresh instance of the point type on each call only to read its icon.
    BImage image = BImage.make(this.pointTypeInfo.getInstance().getIcon());
    return image;
  }

  /**
   * Each call builds a new, unattached point and extension from the stored types. Only the config
   * and conversion are taken from this entry.
   */
  public BComponent newInstance()
  {
    BControlPoint point = (BControlPoint) this.pointTypeInfo.getInstance();
    BPanelbusProxyExt ext = (BPanelbusProxyExt) this.extTypeInfo.getInstance();

    // BBooleanWritable is tested first; writable points start at false or 0.0, and any other point
    // type keeps its own default value.
    if ((point instanceof BBooleanWritable))
    {
      ((BBooleanWritable) point).set(BBoolean.FALSE);
    }
    else if ((point instanceof BNumericWritable))
    {
      ((BNumericWritable) point).set(BDouble.make(0.0D));
    }

    // Installs a copy so that flag and property changes below touch only the new point's config,
    // never the template shared by every call.
    ext.setConfig((BPanelbusPointConfig) this.config.newCopy());
    // Re-reads the config from the extension so that every later change applies to the object
    // actually installed on it.
    BPanelbusPointConfig editableConfigProperties = ext.getConfig();
    // Runs before facets are made and flags are set, so those later steps work on the config after
    // its dynamic properties are updated.
    editableConfigProperties.updateDynamicProperties(true);

    ext.setConversion(this.converter);
    // Conversion and config are both set on the extension before it is attached to the point.
    point.setProxyExt(ext);

    BFacets facets = editableConfigProperties.makeDefaultFacets();
    // Facets are replaced only when the config produces non-null ones; otherwise the point keeps
    // the facets its type starts with.
    if (!facets.isNull())
    {
      point.setFacets(facets);
    }

    if (this.deviceModel.equals(BPanelbusDeviceModel.xf830))
    {
      // Only xf830 devices get an extra boolean facet on the address slot of the extension's point
      // info; other models leave that slot's facets as they were.
      ext.getPointInfo().setFacets(BPanelbusPointInfo.address, BFacets.make(strings[6], true));
    }

    // The extension class picks exactly one flag routine, and each branch returns right after it.
    // An extension that matches none of the checks, which is possible for entries built from an
    // existing point, gets no flag changes.
    if (isAnalogExt(ext))
    {
      applyAnalogInputFlags(editableConfigProperties);
      return point;
    }

    if (isBinaryInputExt(ext))
    {
      applyInputFlags(editableConfigProperties);
      return point;
    }

    if (isCounterInputExt(ext))
    {
      applyDigitalInputFlags(editableConfigProperties);
      return point;
    }

    // Voltage, binary and current outputs share one routine; it also checks the extension itself,
    // because only the snap-on classes get the pointName change.
    if ((isVoltageOutputExt(ext)) || (isBinaryOutputExt(ext)) || (isCurrentOutputExt(ext)))
    {
      applyOutputFlags(editableConfigProperties, ext);
      return point;
    }

    if (isModulatingOutputExt(ext))
    {
      applyModulatingOutputFlags(editableConfigProperties, ext);
    }

    return point;
  }

  /**
   * Each type check accepts both the plain panel bus class and its snap-on counterpart, except the
   * current output check, which has only the snap-on class.
   */
  private boolean isAnalogExt(BPanelbusProxyExt ext)
  {
    return ((ext instanceof BPanelbusAnalogInputProxyExt)) || ((ext instanceof BPBSnaponIOAnalogInputProxyExt));
  }

  private boolean isBinaryInputExt(BPanelbusProxyExt ext)
  {
    return ((ext instanceof BPanelbusBinaryInputProxyExt)) || ((ext instanceof BPBSnaponIOBinaryInputProxyExt));
  }

  private boolean isCounterInputExt(BPanelbusProxyExt ext)
  {
    return ((ext instanceof BPanelbusCounterInputProxyExt)) || ((ext instanceof BPBSnaponIOCounterInputProxyExt));
  }

  private boolean isVoltageOutputExt(BPanelbusProxyExt ext)
  {
    return ((ext instanceof BPanelbusVoltageOutputProxyExt)) || ((ext instanceof BPBSnaponIOVoltageOutputProxyExt));
  }

  private boolean isCurrentOutputExt(BPanelbusProxyExt ext)
  {
    return ext instanceof BPBSnaponIOCurrentOutputProxyExt;
  }

  private boolean isBinaryOutputExt(BPanelbusProxyExt ext)
  {
    return ((ext instanceof BPanelbusBinaryOutputProxyExt)) || ((ext instanceof BPBSnaponIOBinaryOutputProxyExt));
  }

  private boolean isModulatingOutputExt(BPanelbusProxyExt ext)
  {
    return ((ext instanceof BPanelbusModulatingOutputProxyExt)) || ((ext instanceof BPBSnaponIOModulatingOutputProxyExt));
  }

  private void applyAnalogInputFlags(BPanelbusPointConfig editableConfigProperties)
  {
    // Each flag change in these routines reads the slot's current flags and ORs in bit 4, so bits
    // already set are kept. Applying a routine twice leaves the same result as once.
    editableConfigProperties.setFlags(BPanelbusAnalogInputConfig.contactMode,
        editableConfigProperties.getFlags(BPanelbusAnalogInputConfig.contactMode) | 4);

    // Only snap-on analog configs on devices without a display get their three display-related
    // slots flagged; plain analog configs stop after contactMode.
    if ((editableConfigProperties instanceof BPBSnaponIOAnalogInputConfig))
    {
      BPBSnaponIOAnalogInputConfig config = (BPBSnaponIOAnalogInputConfig) editableConfigProperties;

      if (!PanelbusToolkit.isDeviceWithDisplay(this.deviceModel))
      {
        config.setFlags(BPBSnaponIOAnalogInputConfig.displaySensorId,
            config.getFlags(BPBSnaponIOAnalogInputConfig.displaySensorId) | 4);
        config.setFlags(BPBSnaponIOAnalogInputConfig.displayUnitId,
            config.getFlags(BPBSnaponIOAnalogInputConfig.displayUnitId) | 4);
        config.setFlags(BPBSnaponIOAnalogInputConfig.pointName,
            config.getFlags(BPBSnaponIOAnalogInputConfig.pointName) | 4);
      }
    }
  }

  /**
   * Runs for binary input extensions, whose config may be analog (from makeAnalogDigitalType) or
   * digital, so the branch follows the config class, not the extension.
   */
  private void applyInputFlags(BPanelbusPointConfig editableConfigProperties)
  {
    if (isAnalogInputConfig(editableConfigProperties))
    {
      BPanelbusAnalogInputConfig config = (BPanelbusAnalogInputConfig) editableConfigProperties;

      config.setFlags(BPanelbusAnalogInputConfig.sensorFail,
          config.getFlags(BPanelbusAnalogInputConfig.sensorFail) | 4);

      // Looks a slot up by name and flags it only when the config holds a property under that
      // name, so configs without it are passed over.
      if (config.get(strings[20]) != null)
        config.setFlags(editableConfigProperties.getSlot(strings[21]),
            config.getFlags(editableConfigProperties.getSlot(strings[22])) | 4);
      config.setFlags(BPanelbusAnalogInputConfig.noiseFilter,
          config.getFlags(BPanelbusAnalogInputConfig.noiseFilter) | 4);
      config.setFlags(BPanelbusAnalogInputConfig.offset, config.getFlags(BPanelbusAnalogInputConfig.offset) | 4);
      config.setFlags(BPanelbusAnalogInputConfig.sendOnDelta,
          config.getFlags(BPanelbusAnalogInputConfig.sendOnDelta) | 4);

      // Unlike applyAnalogInputFlags, displayUnitId and displaySensorId are flagged here on every
      // snap-on analog config; only pointName still depends on the device having no display.
      if (isSnaponIOInputConfig(editableConfigProperties))
      {
        BPBSnaponIOAnalogInputConfig inputConfig = (BPBSnaponIOAnalogInputConfig) editableConfigProperties;
        inputConfig.setFlags(BPBSnaponIOAnalogInputConfig.displayUnitId,
            inputConfig.getFlags(BPBSnaponIOAnalogInputConfig.displayUnitId) | 4);
        inputConfig.setFlags(BPBSnaponIOAnalogInputConfig.displaySensorId,
            inputConfig.getFlags(BPBSnaponIOAnalogInputConfig.displaySensorId) | 4);

        if (!PanelbusToolkit.isDeviceWithDisplay(this.deviceModel))
        {
          inputConfig.setFlags(BPBSnaponIOAnalogInputConfig.pointName,
              inputConfig.getFlags(BPBSnaponIOAnalogInputConfig.pointName) | 4);
        }
      }

    }
    else
    {
      // Digital configs get just sendOnDelta, plus pointName when the config is snap-on and the
      // device has no display.
      editableConfigProperties.setFlags(BPanelbusDigitalInputConfig.sendOnDelta,
          editableConfigProperties.getFlags(BPanelbusDigitalInputConfig.sendOnDelta) | 4);

      if (isSnaponIOInputConfig(editableConfigProperties))
      {
        BPBSnaponIODigitalInputConfig config = (BPBSnaponIODigitalInputConfig) editableConfigProperties;

        if (!PanelbusToolkit.isDeviceWithDisplay(this.deviceModel))
        {
          config.setFlags(BPBSnaponIODigitalInputConfig.pointName,
              config.getFlags(BPBSnaponIODigitalInputConfig.pointName) | 4);
        }
      }

    }
  }

  /**
   * Used for counter extensions: contactMode always, and for snap-on digital configs
   * ledBehaviorSnapOn always and pointName only without a display.
   */
  private void applyDigitalInputFlags(BPanelbusPointConfig editableConfigProperties)
  {
    editableConfigProperties.setFlags(BPanelbusDigitalInputConfig.contactMode,
        editableConfigProperties.getFlags(BPanelbusDigitalInputConfig.contactMode) | 4);

    if ((editableConfigProperties instanceof BPBSnaponIODigitalInputConfig))
    {
      editableConfigProperties.setFlags(BPBSnaponIODigitalInputConfig.ledBehaviorSnapOn,
          editableConfigProperties.getFlags(BPBSnaponIODigitalInputConfig.ledBehaviorSnapOn) | 4);

      if (!PanelbusToolkit.isDeviceWithDisplay(this.deviceModel))
        editableConfigProperties.setFlags(BPBSnaponIODigitalInputConfig.pointName,
            editableConfigProperties.getFlags(BPBSnaponIODigitalInputConfig.pointName) | 4);
    }
  }

  /**
   * The same fourteen output slots are flagged for voltage, binary and current outputs alike,
   * whichever config class the factory chose.
   */
  private void applyOutputFlags(BPanelbusPointConfig editableConfigProperties, BPanelbusProxyExt ext)
  {
    editableConfigProperties.setFlags(BPanelbusOutputConfig.endSwitches,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.endSwitches) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.powerUpSync,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.powerUpSync) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.sync24h,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.sync24h) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.syncBreak,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.syncBreak) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.closeRepeat,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.closeRepeat) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.valveExcercising,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.valveExcercising) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.openRuntime,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.openRuntime) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.closeRuntime,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.closeRuntime) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.runtimeConfig,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.runtimeConfig) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.syncCharge,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.syncCharge) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.synclevelOpen,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.synclevelOpen) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.synclevelClose,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.synclevelClose) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.minStopTime,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.minStopTime) | 4);
    editableConfigProperties.setFlags(BPanelbusOutputConfig.minRunPercent,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.minRunPercent) | 4);

    // The pointName change is limited to the snap-on voltage, binary and current extension classes
    // on devices without a display.
    if (((ext instanceof BPBSnaponIOVoltageOutputProxyExt)) || ((ext instanceof BPBSnaponIOBinaryOutputProxyExt))
        || ((ext instanceof BPBSnaponIOCurrentOutputProxyExt)))
    {

      if (!PanelbusToolkit.isDeviceWithDisplay(this.deviceModel))
        editableConfigProperties.setFlags(BPBSnaponIOOutputConfig.pointName,
            editableConfigProperties.getFlags(BPBSnaponIOOutputConfig.pointName) | 4);
    }
  }

  /**
   * Modulating outputs get only directReverse, plus pointName when the extension is snap-on and
   * the device has no display.
   */
  private void applyModulatingOutputFlags(BPanelbusPointConfig editableConfigProperties, BPanelbusProxyExt ext)
  {
    editableConfigProperties.setFlags(BPanelbusOutputConfig.directReverse,
        editableConfigProperties.getFlags(BPanelbusOutputConfig.directReverse) | 4);

    if (((ext instanceof BPBSnaponIOModulatingOutputProxyExt))
        && (!PanelbusToolkit.isDeviceWithDisplay(this.deviceModel)))
      editableConfigProperties.setFlags(BPBSnaponIOOutputConfig.pointName,
          editableConfigProperties.getFlags(BPBSnaponIOOutputConfig.pointName) | 4);
  }

  /**
   * Used only inside applyInputFlags to decide whether the display-related slots exist on the
   * config.
   */
  private boolean isSnaponIOInputConfig(BPanelbusPointConfig config)
  {
    return ((config instanceof BPBSnaponIOAnalogInputConfig)) || ((config instanceof BPBSnaponIODigitalInputConfig));
  }

  /**
   * Decides which branch of applyInputFlags runs; a config of neither class is treated as digital.
   */
  private boolean isAnalogInputConfig(BPanelbusPointConfig config)
  {
    return ((config instanceof BPanelbusAnalogInputConfig)) || ((config instanceof BPBSnaponIOAnalogInputConfig));
  }

  /**
   * Returns false for every point, so this entry never reports an existing point as matching it.
   */
  public boolean isMatchable(BComponent point)
  {
    return false;
  }

  @Override
  public int hashCode()
  {
    return super.hashCode();
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if ((obj instanceof PanelbusMgrTypeInfo))
    {
      PanelbusMgrTypeInfo controlObj = (PanelbusMgrTypeInfo) obj;
      // All seven fields take part, including the display name and the conversion, so two entries
      // with the same types but different lexicon keys are unequal. This entry's own fields are
      // dereferenced, so they must be non-null.
      return (this.deviceModel.equals(controlObj.deviceModel)) && (this.config.equals(controlObj.config))
          && (this.converter.equals(controlObj.converter)) && (this.displayName.equals(controlObj.displayName))
          && (this.pointType.equals(controlObj.pointType))
          && (this.pointTypeInfo.equals(controlObj.pointTypeInfo))
          && (this.extTypeInfo.equals(controlObj.extTypeInfo));
    }

    return false;
  }

}
