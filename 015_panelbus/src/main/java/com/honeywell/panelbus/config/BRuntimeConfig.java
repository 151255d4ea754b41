/*
 * Holds two relative-time settings, an open runtime and a close runtime, each defaulting to 90
 * seconds. The static block builds both slots with the same facet set and then loads TYPE. Each
 * facet set holds a unit looked up by name and the times 10 s and 1000 s, all under keys produced
 * by decodeString. The getters and setters read and write the slots directly, and this class adds
 * no range check of its own.
 */
package com.honeywell.panelbus.config;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraProperties({
    @NiagaraProperty(name = "openRuntime", type = "", defaultValue = "BRelTime.makeSeconds(90)", facets =
    {
       @Facet("BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit(\"second\"), BFacets.MIN, " +
              "BRelTime.makeSeconds(10), BFacets.MAX, BRelTime.makeSeconds(1000)))")
       }),

    @NiagaraProperty(name = "closeRuntime", type = "", defaultValue = "BRelTime.makeSeconds(90)", facets =
            {
               @Facet("BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit(\"second\"), BFacets.MIN, " +
                      "BRelTime.makeSeconds(10), BFacets.MAX, BRelTime.makeSeconds(1000)))")
            })
})
public class BRuntimeConfig
  extends BComponent
{
  public static final Property openRuntime;
  public static final Property closeRuntime;
  public static final Type TYPE;

  static {
    // Every decodeString call gets a fresh array from decodeChars, because decodeString XORs its
    // argument in place and a shared array would be masked twice.
    openRuntime = newProperty(0, BRelTime.makeSeconds(90), BFacets.make(BFacets.make(decodeString(decodeChars("")), BUnit.getUnit(decodeString(decodeChars(""))), decodeString(decodeChars("")), BRelTime.makeSeconds(10), decodeString(decodeChars("")), BRelTime.makeSeconds(1000))));

    closeRuntime = newProperty(0, BRelTime.makeSeconds(90), BFacets.make(BFacets.make(decodeString(decodeChars("")), BUnit.getUnit(decodeString(decodeChars(""))), decodeString(decodeChars("")), BRelTime.makeSeconds(10), decodeString(decodeChars("")), BRelTime.makeSeconds(1000))));

    TYPE = Sys.loadType(BRuntimeConfig.class);
  }

  public BRelTime getOpenRuntime()
  {
    return (BRelTime) get(openRuntime);
  }

  public void setOpenRuntime(BRelTime newValue) { set(openRuntime, newValue, null); }

  public BRelTime getCloseRuntime()
  {
    return (BRelTime) get(closeRuntime);
  }

  public void setCloseRuntime(BRelTime newValue) { set(closeRuntime, newValue, null); }

  public Type getType() { return TYPE; } 

  // First step of the string constant decoding: a single character gets an extra XOR.
  private static char[] decodeChars(String a) {
    char[] chars = a.toCharArray();
    int length;
    do {
      length = chars.length;
      // Only a one-character array changes here, by XOR with 0x2c; decodeString then XORs index 0
      // with 74 as well, giving a net mask of 0x2c ^ 74 = 0x66.
      if (length != 1) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char) (chars[0] ^ 0x2c);
    return chars;
  }

  // Second step of the string constant decoding: XOR with a five-value key.
  private static String decodeString(char[] a) {
    int length = a.length;
    int index = 0;
    // For length 1, checkEnd starts false, so the character is masked before the loop can exit;
    // after the first pass, the loop ends once index reaches length.
    boolean checkEnd = length != 1;
    while (true) {
      if (checkEnd && length <= index) {
        // The result is interned, so identical decoded values share one instance.
        return new String(a).intern();
      }
      int key;
      // The key cycles by position with period five: index 6 gives 6 % 5 = 1, so key 34, and index
      // 9 gives 4, so key 44.
      switch (index % 5) {
      case 0:
        key = 74;
        break;
      case 1:
        key = 34;
        break;
      case 2:
        key = 102;
        break;
      case 3:
        key = 108;
        break;
      default:
        key = 44;
        break;
      }
      a[index] = (char) (a[index] ^ key);
      index++;
      checkEnd = true;
    }
  }
}
