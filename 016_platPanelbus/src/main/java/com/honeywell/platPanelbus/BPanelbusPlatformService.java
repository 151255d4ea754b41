/*
 * Abstract platform service for opening Panelbus ports, sending frames on them and closing them.
 * Received frames reach callers through the listener passed to openPort. Concrete subclasses
 * supply the port handling. The static initializer loads the Niagara type, the icon, the log and
 * the lexicon suffix before any instance is built. The constructor relies on that order when it
 * looks up its description.
 */
package com.honeywell.platPanelbus;

import com.tridium.platform.BPlatformService;

import javax.baja.log.Log;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BPanelbusPlatformService
  extends BPlatformService
{

//----------------------------------------------------------------------------
// Constructors
//----------------------------------------------------------------------------

  public BPanelbusPlatformService()
  {
    // The description text is looked up in the lexicon under the runtime type name followed by
    // lexiconSuffix, so each subclass gets its own entry.
    setPlatformServiceDescription(getLexicon().getText(
      getType().getTypeName() + lexiconSuffix));
  }

//----------------------------------------------------------------------------
// Type 
//----------------------------------------------------------------------------

  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE;

//----------------------------------------------------------------------------
// Platform Service API
//----------------------------------------------------------------------------

  public Type[] getServiceTypes()
  {
    // The array has exactly one element, this abstract base TYPE, even when a subclass instance is
    // asked.
    Type[] types = new Type[1];
    types[0] = TYPE;
    return types;
  }

//----------------------------------------------------------------------------
// Icons
//----------------------------------------------------------------------------

  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon;

//----------------------------------------------------------------------------
// Interface
//----------------------------------------------------------------------------
  public abstract int openPort(String portName, PanelbusListener listener);
  
  public abstract void closePort(int port);
  
  /**
   * The port argument is the int returned by an earlier openPort call.
   */
  public abstract void sendFrame(int port, byte devType, byte srcAddress, byte[] data);

  public abstract boolean isEagleHawk();


//----------------------------------------------------------------------------
// Attributes
//----------------------------------------------------------------------------

  protected static Log log;

  public static boolean enabled;
  
  /**
   * lexicon suffix
   */
  private static final String lexiconSuffix;

  /**
   * Fields are assigned in this order within one class initialization, so all of them are set
   * before the first constructor or getIcon call can read them.
   */
  static
  {
    lexiconSuffix = decode("");
    TYPE = Sys.loadType(BPanelbusPlatformService.class);
    icon = BIcon.std(decode(""));
    log = Log.getLog(decode(""));
  }

  // Decodes an obfuscated string constant
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if (chars.length == 0) return "";
    int index = 0;
    do
    {
      int key;
      // The XOR key cycles through five values by position: characters 0, 5, 10 and so on use the
      // first key, characters 1, 6 and so on use the second, and so forth.
      switch (index % 5)
      {
        case 0:
          key = 83;
          break;
        case 1:
          key = 32;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 35;
          break;
        default:
          key = 8;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    // Interning means equal decoded texts share one String instance.
    return new String(chars).intern();
  }
}
