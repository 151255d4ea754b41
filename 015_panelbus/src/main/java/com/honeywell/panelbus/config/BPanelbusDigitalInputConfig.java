/*
 * Holds the settings of one digital input point: an input-type enum, contact mode, LED behavior
 * and a send-on-delta value, each a property slot whose facets carry an integer ID (32, 33 or 34,
 * with index 0 or 1 for the two booleans). When the component starts, it records the current
 * input-type ordinal and may replace the enum. It does so only when the module's runtime vendor
 * version is newer than a stored base version, choosing the replacement from the kind of proxy
 * extension the point has. After that, changed() watches the input type and, on a real ordinal
 * change, pushes makeDefaultFacets() onto the parent point. getFormat() and makeDefaultFacets()
 * both map the ordinal to the values the point uses.
 */
package com.honeywell.panelbus.config;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.point.BPBSnaponIOBinaryInputProxyExt;
import com.honeywell.panelbus.point.BPBSnaponIOCounterInputProxyExt;
import com.honeywell.panelbus.point.BPanelbusBinaryInputProxyExt;
import com.honeywell.panelbus.point.BPanelbusCounterInputProxyExt;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(name = "inputType", type = "BDynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", facets =
    {
        @Facet("BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(PROP_TYPE_ID))")
    }),
    @NiagaraProperty(name = "contactMode", type = "boolean", defaultValue = "false", facets =
    {
        @Facet("BFacets.make(BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x21), " +
           "BPanelbusPointConfig.PROPERTY_INDEX_FACET, BInteger.make(0)), " +
           "BFacets.makeBoolean(PanelbusToolkit.getText(\"contactmode.closed\"), " +
               "PanelbusToolkit.getText(\"contactmode.open\")))")
    }),
    @NiagaraProperty(name = "ledBehavior", type = "boolean", defaultValue = "true", facets =
    {
        @Facet("BFacets.make(BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x21), " +
           "BPanelbusPointConfig.PROPERTY_INDEX_FACET, BInteger.make(1)), " +
           "BFacets.makeBoolean(PanelbusToolkit.getText(\"ledbehavior.off_yellow\"), " +
               "PanelbusToolkit.getText(\"ledbehavior.green_red\")))")
    }),
    @NiagaraProperty(name = "sendOnDelta", type = "int", defaultValue = "0", facets =
    {
        @Facet("BFacets.make(BFacets.make(BPanelbusPointConfig.PROPERTY_ID_FACET, BInteger.make(0x22)), " +
           "BFacets.makeInt(0, 255))")
    })
})
public class BPanelbusDigitalInputConfig
  extends BPanelbusPointConfig
{
  // The slots are created in the static block below, and the integer in each one's facets is its
  // ID: 32 for inputType, 33 at index 0 and 1 for contactMode and ledBehavior, 34 for sendOnDelta.
  public static final Property inputType;
  public static final Property contactMode;
  public static final Property ledBehavior;
  public static final Property sendOnDelta;
  public static final Type TYPE;

  // Holds the input-type ordinal last acted on. It stays -1 until the typed constructor or
  // started() sets it, and while it is -1, changed() ignores inputType edits, so no facets are
  // pushed.
  private int lastOrdinal = -1;
  // Entry 0 is parsed as the base Version in updateInputTypeBasedOnVersion; entries 1 to 6 supply
  // the tags and facet pairs of the single-entry ranges built by makeBooleanTypes and
  // makeCounterTypes.
  private static final String[] lookupStrings;

  static
  {
    String[] ss = new String[7];
    ss[0] = decodeString(decodeChars(""));
    ss[1] = decodeString(decodeChars(""));
    ss[2] = decodeString(decodeChars(""));
    ss[3] = decodeString(decodeChars(""));
    ss[4] = decodeString(decodeChars(""));
    ss[5] = decodeString(decodeChars(""));
    ss[6] = decodeString(decodeChars(""));
    lookupStrings = ss;

    inputType = newProperty(0, BDynamicEnum.DEFAULT, BFacets.make(decodeString(decodeChars("")), BInteger.make(32)));

    contactMode = newProperty(0, false,
        BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(33), decodeString(decodeChars("")), BInteger.make(0)),
            BFacets.makeBoolean(PanelbusToolkit.getText(decodeString(decodeChars(""))),
                PanelbusToolkit.getText(decodeString(decodeChars(""))))));

    ledBehavior = newProperty(0, true,
        BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(33), decodeString(decodeChars("")), BInteger.make(1)),
            BFacets.makeBoolean(PanelbusToolkit.getText(decodeString(decodeChars(""))),
                PanelbusToolkit.getText(decodeString(decodeChars(""))))));

    // The int facet limits send-on-delta to 0 through 255.
    sendOnDelta = newProperty(0, 0,
        BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(34)), BFacets.makeInt(0, 255)));

    TYPE = Sys.loadType(BPanelbusDigitalInputConfig.class);
  }

  public BDynamicEnum getInputType()
  {
    return (BDynamicEnum) get(inputType);
  }

  public void setInputType(BDynamicEnum newValue) { set(inputType, newValue, null); }

  public boolean getContactMode()
  {
    return getBoolean(contactMode);
  }

  public void setContactMode(boolean newValue) { setBoolean(contactMode, newValue, null); }

  public boolean getLedBehavior()
  {
    return getBoolean(ledBehavior);
  }

  public void setLedBehavior(boolean newValue) { setBoolean(ledBehavior, newValue, null); }

  public int getSendOnDelta()
  {
    return getInt(sendOnDelta);
  }

  public void setSendOnDelta(int newValue) { setInt(sendOnDelta, newValue, null); }

  @Override
  public Type getType() { return TYPE; }

  public BPanelbusDigitalInputConfig() {}

  // Seeding lastOrdinal here lets changed() react to the very next type edit. A range holding just
  // one ordinal, like those from makeBooleanTypes or makeCounterTypes, offers no choice, so the
  // property is flagged read-only.
  public BPanelbusDigitalInputConfig(BDynamicEnum type)
  {
    setInputType(type);
    this.lastOrdinal = type.getOrdinal();
    if (1 == type.getRange().getOrdinals().length)
      setFlags(inputType, getFlags(inputType) | Flags.READONLY);
  }

  @Override
  public int getPropTypeId()
  {
    // This is the same ID 32 carried by the inputType facet.
    return 32;
  }

  @Override
  public void started()
    throws Exception
  {
    super.started();
    // The ordinal is stored before the version check, so an enum swapped by applyLegacyTypeFix
    // reaches changed() with a valid lastOrdinal and can reset the point facets.
    this.lastOrdinal = getInputType().getOrdinal();
    updateInputTypeBasedOnVersion();
    updatePropertyFacets(null);
  }

  public void updateInputTypeBasedOnVersion()
  {
    this.lastOrdinal = getInputType().getOrdinal();

    Version baseVersion = new Version(lookupStrings[0]);

    Version runtimeVersion = runtimeVendorVersion();
    // The fix runs only when a runtime version is reported and is strictly newer than the base
    // version; an equal, older or null version leaves the type alone.
    if ((runtimeVersion != null) && (runtimeVersion.compareTo(baseVersion) > 0))
      applyLegacyTypeFix(); 
  }

  private static Version runtimeVendorVersion() {
    return TYPE.getModule().getVendorVersion(RuntimeProfile.rt);
  }

  private void applyLegacyTypeFix()
  {
    // Plain binary-input proxies, not the snap-on subclass, get the boolean-only enum, and plain
    // counter proxies get the counter-only enum. setInputType here leaves the READONLY flag
    // untouched, unlike the typed constructor.
    if ((getPanelbusProxyExt() instanceof BPanelbusBinaryInputProxyExt) && (!(getPanelbusProxyExt() instanceof BPBSnaponIOBinaryInputProxyExt)))
    {
      setInputType(makeBooleanTypes());
      if (!shortCircuitFlag) {
        return;
      }
    }
    if ((getPanelbusProxyExt() instanceof BPanelbusCounterInputProxyExt) && (!(getPanelbusProxyExt() instanceof BPBSnaponIOCounterInputProxyExt)))
      setInputType(makeCounterTypes());
  }

  // The body is empty here; started() and changed() call it with null after each type update.
  public void updatePropertyFacets(BPanelbusDeviceModel newVersion)
  {
  }

  @Override
  public void changed(Property property, Context cx)
  {
    super.changed(property, cx);
    if (property != inputType)
      return;
    if (this.lastOrdinal == -1)
      return;
    // The same ordinal means nothing changed, so the point's facets are kept.
    if (getInputType().getOrdinal() == this.lastOrdinal) {
      return;
    }
    // For example, a switch to ordinal 1 yields numeric facets with 0 decimal places. A NULL
    // result leaves the point's facets as they are.
    BFacets facets = makeDefaultFacets();
    if (!facets.isNull())
      try {
        getPanelbusProxyExt().getParentPoint().setFacets(facets);
      } 
      catch (Exception e) {
      }
    this.lastOrdinal = getInputType().getOrdinal();
    updatePropertyFacets(null);
  }

  @Override
  public void updateDynamicProperties(boolean isMaster)
  {
  }

  @Override
  public int getFormat()
  {
    // Ordinal 2 falls through to format 4, while ordinal 0, ordinal 3 and unknown ordinals return
    // 1.
    int format = 1;
    switch (getInputType().getOrdinal())
    {
    case 1:
      format = 1;
      if (shortCircuitFlag) {
        break;
      }
      return format;
    case 2:
      break;
    default:
      return format;
    }
    format = 4;
    return format;
  }

  @Override
  public BFacets makeDefaultFacets()
  {
    // Ordinal 0 and every ordinal not listed, 2 included, get plain boolean facets; ordinals 1 and
    // 3 get numeric facets with precision 0.
    switch (getInputType().getOrdinal())
    {
    case 0:
      return BFacets.makeBoolean();
    case 1:
    case 3:
      return BFacets.makeNumeric(0);
    }
    return BFacets.makeBoolean();
  }

  public static BDynamicEnum makeBooleanTypes()
  {
    // Builds value 0 in a range holding only ordinal 0, tagged lookupStrings[4], with one facet
    // pair from entries 5 and 6.
    return BDynamicEnum.make(0, BEnumRange.make(null, new int[] { 0 }, new String[] { lookupStrings[4] }, 1, BFacets.make(lookupStrings[5], lookupStrings[6])));
  }

  public static BDynamicEnum makeCounterTypes()
  {
    // The counterpart has value and sole ordinal 1, a tag from lookupStrings[3] and a facet pair
    // from entries 2 and 1, in that order.
    return BDynamicEnum.make(1, BEnumRange.make(null, new int[] { 1 }, new String[] { lookupStrings[3] }, 1, BFacets.make(lookupStrings[2], lookupStrings[1])));
  }

  @Override
  public int getPointDirection()
  {
    return 1;
  }

  @Override
  public int getPointSignalType()
  {
    return 2;
  }

  @Override
  public int getPointDatatype()
  {
    return 2;
  }

  // First step of the string constant decoding: a single character gets an extra XOR.
  private static char[] decodeChars(String a)
  {
    char[] chars = a.toCharArray();
    int length;
    do {
      length = chars.length;
      // Arrays of any length other than 1 come back untouched. A lone character is XORed with 0x43
      // here and then with key 11 in decodeString, so its net mask is 0x43 ^ 11 = 0x48.
      if (length != 1) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char) (chars[0] ^ 0x43);
    return chars;
  }

  // Second step of the string constant decoding: XOR with a five-value key.
  private static String decodeString(char[] a)
  {
    int length = a.length;
    int index = 0;
    // For length 1, checkEnd starts false, so the single character is masked before the loop can
    // exit; after the first pass, the loop stops once index reaches length.
    boolean checkEnd = length != 1;
    while (true) {
      if (checkEnd && length <= index) {
        // The result is interned, so identical decoded values share one instance.
        return new String(a).intern();
      }
      int key;
      // The key repeats every five positions: index 7 gives 7 % 5 = 2, so key 10.
      switch (index % 5) {
      case 0:
        key = 11;
        break;
      case 1:
        key = 28;
        break;
      case 2:
        key = 10;
        break;
      case 3:
        key = 126;
        break;
      default:
        key = 67;
        break;
      }
      a[index] = (char) (a[index] ^ key);
      index++;
      checkEnd = true;
    }
  }
}
