/*
 * Defines the enum of panel bus ports, with ordinal 0 meaning no port, and maps each port to a
 * name string for communication. getPortName reads the static useAlternateAddress flag from
 * BPanelbusPointAddress on every call and picks an entry of PORT_NAMES from it. When the flag is
 * set, every real port gets the same name and noPort gets another. Otherwise each port gets its
 * own entry. PORT_NAMES is filled once at class load by running decode on each literal.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/// BPanelbusCommPort 
/// This class defines the ports.
@NiagaraType
@NiagaraEnum(
    range =
    {
       @Range("noPort"),
       @Range("panelbusR"),
       @Range("panelbus1"),
       @Range("panelbus2"),
       @Range("panelbus3"),
       @Range("panelbus4"),
       @Range("panelbus5"),
       @Range("panelbus6")
    }
  )
public final class BPanelbusCommPort extends BFrozenEnum
{
// Constants
/////////////////////////////////////////////////////////////////////////////////////////

  public static final int NO_PORT      = 0;
  // Ordinals 1 through 7 are the real ports. PANELBUS_1 is ordinal 2, not 1, because PANELBUS_R
  // takes ordinal 1.
  public static final int PANELBUS_R     = 1;
  public static final int PANELBUS_1     = 2;
  public static final int PANELBUS_2     = 3;
  public static final int PANELBUS_3     = 4;
  public static final int PANELBUS_4     = 5;
  public static final int PANELBUS_5     = 6;
  public static final int PANELBUS_6     = 7;
 
	
// Ranges
/////////////////////////////////////////////////////////////////////////////////////////



	public static final BPanelbusCommPort noPort    = new BPanelbusCommPort(NO_PORT);
	// There is one instance per ordinal and the constructor is private. getPortName switches on
	// these ordinals, so its cases must be updated whenever a port is added.
	public static final BPanelbusCommPort panelbusR    = new BPanelbusCommPort(PANELBUS_R);
	public static final BPanelbusCommPort panelbus1    = new BPanelbusCommPort(PANELBUS_1);
	public static final BPanelbusCommPort panelbus2    = new BPanelbusCommPort(PANELBUS_2);
	public static final BPanelbusCommPort panelbus3    = new BPanelbusCommPort(PANELBUS_3);
	public static final BPanelbusCommPort panelbus4    = new BPanelbusCommPort(PANELBUS_4);
	public static final BPanelbusCommPort panelbus5    = new BPanelbusCommPort(PANELBUS_5);
	public static final BPanelbusCommPort panelbus6    = new BPanelbusCommPort(PANELBUS_6);
	

	
	
  
// Make
/////////////////////////////////////////////////////////////////////////////////////////

  public static BPanelbusCommPort make(int ordinal) { return (BPanelbusCommPort)noPort .getRange().get(ordinal, false); }
  // This lookup uses the same range as make(int), so it resolves tags such as panelbus3 to the
  // declared instances.
  public static BPanelbusCommPort make(String tag) { return (BPanelbusCommPort)noPort .getRange().get(tag); }
	
	
// Construction
/////////////////////////////////////////////////////////////////////////////////////////

  private BPanelbusCommPort(int ordinal) { super(ordinal); }
	
// Accessors
/////////////////////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
	
  // getPortName returns a PORT_NAMES entry chosen by the current ordinal and the alternate-address
  // flag. It never returns null once the class is loaded, because every ordinal, including noPort,
  // falls into some case.
  @SuppressWarnings("ConstantConditions")
  public String getPortName()
	{
		// The flag is read fresh on each call, so a change to it takes effect the next time a name
		// is requested, without rebuilding any port.
		boolean useAlternateAddress = BPanelbusPointAddress.useAlternateAddress;
		if (useAlternateAddress) 
		{
		// In alternate mode all seven real ports share PORT_NAMES[2], so they cannot be told apart
		// by name. noPort and any other ordinal fall to PORT_NAMES[1].
		switch (getOrdinal())
		{
		    case PANELBUS_R:
		    case PANELBUS_1:
		    case PANELBUS_2:
		    case PANELBUS_3:
		    case PANELBUS_4:
		    case PANELBUS_5:
		    case PANELBUS_6:  return PORT_NAMES[2];
			default:      return PORT_NAMES[1];
      }
		}
		else {
		   // In normal mode each ordinal maps to a different index, and the mapping is not in
		   // order. For example, panelbus2 (ordinal 3) maps to index 0, panelbus3 maps to 6, and
		   // panelbus5 maps to 4. Across all cases, indexes 0 to 7 are each used exactly once,
		   // with index 1 going to noPort.
		   switch (getOrdinal())
       {
    		    case PANELBUS_R:   return PORT_NAMES[2];
    		    case PANELBUS_1:   return PORT_NAMES[3];
    		    case PANELBUS_2:   return PORT_NAMES[0];
    		    case PANELBUS_3:   return PORT_NAMES[6];
    		    case PANELBUS_4:   return PORT_NAMES[7];
    		    case PANELBUS_5:   return PORT_NAMES[4];
    		    case PANELBUS_6:   return PORT_NAMES[5];
    			default:           return PORT_NAMES[1];
         }
		}
	}
	
	
	
// Fields
/////////////////////////////////////////////////////////////////////////////////////////  
  
  public static final BPanelbusCommPort DEFAULT = BPanelbusCommPort.noPort;

  // PORT_NAMES is declared after the port instances and DEFAULT, so it is still null while those
  // instances are being built. getPortName must not be called from any static initializer placed
  // above this field.
  private static final String[] PORT_NAMES =
  {
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode("")
  };

  // Decodes an obfuscated string literal by XOR with a repeating 5-char key.
  private static String decode(String s)
  {
    // decode works on a copy of the characters, so the input string is not changed.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The key depends only on the character's position modulo 5. For example, index 7 gives 7 %
      // 5 = 2 and uses 37, and index 10 wraps back to 105.
      switch (i % 5)
      {
        case 0:  key = 105; break;
        case 1:  key = 36;  break;
        case 2:  key = 37;  break;
        case 3:  key = 82;  break;
        default: key = 53;  break;
      }
      // XOR with the same key is its own inverse, so running decode twice on a string returns the
      // original characters.
      chars[i] = (char) (chars[i] ^ key);
    }
    // intern makes equal decoded names share one String instance, so the PORT_NAMES entries are
    // pooled strings.
    return new String(chars).intern();
  }
	
// Type
/////////////////////////////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BPanelbusCommPort.class);
	
	
	
	
}
