package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The annotation range ties each model tag to the same ordinal as its int constant below, so tag
 * and ordinal lookups resolve to one instance; a model added here needs a matching constant and
 * instance.
 */
@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range(value = "xf821", ordinal = 2),
    @Range(value = "xf822", ordinal = 3),
    @Range(value = "", ordinal = 53),
    @Range(value = "xf823", ordinal = 4),
    @Range(value = "xf824", ordinal = 1),
    @Range(value = "", ordinal = 51),
    @Range(value = "", ordinal = 50),
    @Range(value = "xf830", ordinal = 6),
    @Range(value = "", ordinal = 16),
    @Range(value = "", ordinal = 17),
    @Range(value = "", ordinal = 18),
    @Range(value = "", ordinal = 19),
    @Range(value = "", ordinal = 20),
    @Range(value = "", ordinal = 21),
    @Range(value = "", ordinal = 23),
    @Range(value = "", ordinal = 22),
    @Range(value = "", ordinal = 27),
    @Range(value = "", ordinal = 26),
    @Range(value = "", ordinal = 28),
    @Range(value = "", ordinal = 30),
    @Range(value = "", ordinal = 29),
    @Range(value = "", ordinal = 32),
    @Range(value = "", ordinal = 31),
    @Range(value = "", ordinal = 25),
    @Range(value = "", ordinal = 24),
    @Range(value = "genSnapon", ordinal = 254)
  }
)
public final class BPanelbusDeviceModel extends BFrozenEnum
{
  // The R controller ordinals sit this far above a base ordinal: XF822R is 3 + 50 = 53 and XF824R
  // is 1 + 50 = 51, with XF825R at the offset itself.
  public static final int OVERRIDE_OFFSET = 50;

  /**
   * Controller models
   */
  public static final int XF821 = 2;
  public static final int XF822 = 3;
  public static final int XF822R = 53;
  public static final int XF823 = 4;
  public static final int XF824 = 1;
  public static final int XF824R = 51;
  public static final int XF825R = 50;
  public static final int XF830 = 6;
  /**
   * SnapOn IO models
   */
  public static final int IOD16UIOS = 16;
  // Snap-on ordinals fill 16 through 32 with no gaps. Each IOD ordinal is one below its IO
  // partner, for example IOD8DORS 20 and IO8DORS 21; 18, 19 and 28 have no IOD partner.
  public static final int IO16UIOS = 17;
  public static final int IO16UIS = 18;
  public static final int IO16DIS = 19;
  public static final int IOD8DORS = 20;
  public static final int IO8DORS = 21;
  public static final int IO8UIOS = 23;
  public static final int IOD8UIOS = 22;
  public static final int IO4UIOS = 27;
  public static final int IOD4UIOS = 26;
  public static final int IO8DIS = 28;
  public static final int IO4DORS = 30;
  public static final int IOD4DORS = 29;
  public static final int IO4DORES = 32;
  public static final int IOD4DORES = 31;
  public static final int IO8AOS = 25;
  public static final int IOD8AOS = 24;

  // 254 lies outside 16 to 32, so no snap-on check matches it, every count method returns 0 for
  // it, and getModuleType gives it the fallback label.
  public static final int GEN_SNAPON = 254;

  /**
   * Model ordinals with underscore-separated names
   */
  public static final int XF_821 = 2;
  // This set repeats the values above under underscore names, so either spelling matches in a
  // switch or comparison; editing one set without the other would make them disagree.
  public static final int XF_822 = 3;
  public static final int XF_822R = 53;
  public static final int XF_823 = 4;
  public static final int XF_824 = 1;
  public static final int XF_824R = 51;
  public static final int XF_825R = 50;
  public static final int XF_830 = 6;
  public static final int IOD_16UIOS = 16;
  public static final int IO_16UIOS = 17;
  public static final int IO_16UIS = 18;
  public static final int IO_16DIS = 19;
  public static final int IOD_8DORS = 20;
  public static final int IO_8DORS = 21;
  public static final int IO_8UIOS = 23;
  public static final int IOD_8UIOS = 22;
  public static final int IO_4UIOS = 27;
  public static final int IOD_4UIOS = 26;
  public static final int IO_8DIS = 28;
  public static final int IO_4DORS = 30;
  public static final int IOD_4DORS = 29;
  public static final int IO_4DORES = 32;
  public static final int IOD_4DORES = 31;
  public static final int IO_8AOS = 25;
  public static final int IOD_8AOS = 24;

  // One instance per ordinal; the category checks compare these with ==, which works because
  // lookups through the range hand back these same objects.
  public static final BPanelbusDeviceModel xf821 = new BPanelbusDeviceModel(XF821);
  public static final BPanelbusDeviceModel xf822 = new BPanelbusDeviceModel(XF822);
  public static final BPanelbusDeviceModel xf822r = new BPanelbusDeviceModel(XF822R);
  public static final BPanelbusDeviceModel xf823 = new BPanelbusDeviceModel(XF823);
  public static final BPanelbusDeviceModel xf824 = new BPanelbusDeviceModel(XF824);
  public static final BPanelbusDeviceModel xf824r = new BPanelbusDeviceModel(XF824R);
  public static final BPanelbusDeviceModel xf825r = new BPanelbusDeviceModel(XF825R);
  public static final BPanelbusDeviceModel xf830 = new BPanelbusDeviceModel(XF830);
  public static final BPanelbusDeviceModel iod16uios = new BPanelbusDeviceModel(IOD16UIOS);
  public static final BPanelbusDeviceModel io16uios = new BPanelbusDeviceModel(IO16UIOS);
  public static final BPanelbusDeviceModel io16uis = new BPanelbusDeviceModel(IO16UIS);
  public static final BPanelbusDeviceModel io16dis = new BPanelbusDeviceModel(IO16DIS);
  public static final BPanelbusDeviceModel iod8dors = new BPanelbusDeviceModel(IOD8DORS);
  public static final BPanelbusDeviceModel io8dors = new BPanelbusDeviceModel(IO8DORS);
  public static final BPanelbusDeviceModel io8uios = new BPanelbusDeviceModel(IO8UIOS);
  public static final BPanelbusDeviceModel iod8uios = new BPanelbusDeviceModel(IOD8UIOS);
  public static final BPanelbusDeviceModel io4uios = new BPanelbusDeviceModel(IO4UIOS);
  public static final BPanelbusDeviceModel iod4uios = new BPanelbusDeviceModel(IOD4UIOS);
  public static final BPanelbusDeviceModel io8dis = new BPanelbusDeviceModel(IO8DIS);
  public static final BPanelbusDeviceModel io4dors = new BPanelbusDeviceModel(IO4DORS);
  public static final BPanelbusDeviceModel iod4dors = new BPanelbusDeviceModel(IOD4DORS);
  public static final BPanelbusDeviceModel io4dores = new BPanelbusDeviceModel(IO4DORES);
  public static final BPanelbusDeviceModel iod4dores = new BPanelbusDeviceModel(IOD4DORES);
  public static final BPanelbusDeviceModel io8aos = new BPanelbusDeviceModel(IO8AOS);
  public static final BPanelbusDeviceModel iod8aos = new BPanelbusDeviceModel(IOD8AOS);

  public static final BPanelbusDeviceModel genSnapon = new BPanelbusDeviceModel(GEN_SNAPON);

  // Looks up by ordinal in the range shared by every instance; xf821 is only the handle used to
  // reach that range.
  public static BPanelbusDeviceModel make(int ordinal) {
    return (BPanelbusDeviceModel)xf821.getRange().get(ordinal, false);
  }

  // Looks up by tag in the same shared range, so the result is the instance declared for that tag.
  public static BPanelbusDeviceModel make(String tag) {
    return (BPanelbusDeviceModel)xf821.getRange().get(tag);
  }

  // Private, so no instance can be created outside this class and the set stays fixed.
  private BPanelbusDeviceModel(int ordinal) {
    super(ordinal);
  }

  public Type getType() {
    return TYPE;
  }

  // Ordinal 2, the XF821 controller.
  public static final BPanelbusDeviceModel DEFAULT = xf821;

  // Union of the five category checks, which together cover all 17 snap-on ordinals 16 to 32;
  // controllers and genSnapon give false.
  public boolean isSnaponIOModel() {
    return isSnapOnAoDevice(this)
      || isSnapOnDoDevice(this)
      || isSnapOnUioDevice(this)
      || isSnaponioDiDevice(this)
      || isSnaponioUiDevice(this);
  }

  // Works on a raw ordinal, so no instance is needed; true for the same seven IOD ordinals that
  // isSNapOnIODisplayModel tests by instance.
  public static boolean isSnapOnIOOverrideVariant(int ordinal)
  {
    return ordinal == BPanelbusDeviceModel.IOD8DORS
      || ordinal == BPanelbusDeviceModel.IOD16UIOS
      || ordinal == BPanelbusDeviceModel.IOD8UIOS
      
      || ordinal == BPanelbusDeviceModel.IOD4UIOS
           
      || ordinal == BPanelbusDeviceModel.IOD4DORS
      
      || ordinal == BPanelbusDeviceModel.IOD4DORES
      || ordinal == BPanelbusDeviceModel.IOD8AOS;
  }
  
  /**
   * Determine the number of analog inputs based on the controller model
   */
  public int getAnalogInputCount()
  {
    // Only XF821 and XF830 have analog inputs (8 each); every other case and any unlisted ordinal
    // yields 0.
    switch (getOrdinal())
    {

      case XF824:
        return 0;
      case XF821:
      case XF830:
        return 8;
      case XF823:
        return 0;

      case XF822:
        return 0;
      case XF822R:
        return 0;

      case IOD8DORS:
      case IO8DORS:
        return 0;
      case IO16UIOS:
      case IO16UIS:
      case IO16DIS:
        return 0;

      case IOD8AOS:
      case IO8AOS:
        return 0;

      case IO8UIOS:
      case IOD8UIOS:
        return 0;
      case IO4UIOS:
      case IOD4UIOS:
        return 0;

      case IO8DIS:
        return 0;

      case IO4DORS:
      case IOD4DORS:
      case IOD4DORES:
      case IO4DORES:
        return 0;

      case XF825R:
        return 0;

      case XF824R:
        return 0;

      case IOD16UIOS:
        return 0;
    }

    // Reached for GEN_SNAPON and any ordinal the switch does not list.
    return 0;
  }

  /////////////////////////////////////////////////////////////////
  //Analog Output

  /**
   * Determine the number of analog outputs based on the controller model
   */

  public int getAnalogOutputCount()
  {
    // 8 for XF830, XF822, XF822R, IO8AOS and IOD8AOS; 0 otherwise.
    switch (getOrdinal())
    {

      case XF824:
        return 0;
      case XF821:
        return 0;
      case XF830:
        return 8;
      case XF823:
        return 0;

      case XF822:
        return 8;
      case XF822R:
        return 8;

      case IOD8DORS:
      case IO8DORS:
      case IO16UIOS:
      case IO16UIS:
      case IO16DIS:
        return 0;

      case IOD8AOS:
      case IO8AOS:
        return 8;
      case IO8UIOS:
      case IOD8UIOS:
        return 0;
      case IO4UIOS:
      case IOD4UIOS:
        return 0;

      case IO8DIS:
        return 0;

      case IO4DORS:
      case IOD4DORS:
      case IOD4DORES:
      case IO4DORES:
        return 0;

      case XF825R:
        return 0;

      case XF824R:
        return 0;

      case IOD16UIOS:
        return 0;

    }
    
    return 0;
  }

  /**
   * Determine the number of digital inputs based on the controller model
   */
  public int getDigitalInputCount()
  {
    // XF830 and XF823 give 12, IO16DIS 16 and IO8DIS 8. IO8UIOS, IOD16UIOS and GEN_SNAPON are not
    // listed and reach the final 0.
    switch (getOrdinal())
    {

      case XF824:
        return 0;
      case XF821:
        return 0;
      case XF830:
        return 12;
      case XF823:
        return 12;

      case XF822:
        return 0;
      case XF822R:
        return 0;

      case IOD8DORS:
      case IO8DORS:
      case IO16UIOS:
      case IO16UIS:

        return 0;
      case IO16DIS:
        return 16;

      case IOD4UIOS:
      case IOD8UIOS:
        return 0;
      case IO8AOS:
      case IOD8AOS:
        return 0;

      case IO4UIOS:
        return 0;

      case IO8DIS:
        return 8;

      case IO4DORS:
      case IO4DORES:
        return 0;

      case IOD4DORS:
      case IOD4DORES:
        return 0;
      case XF825R:
        return 0;

      case XF824R:
        return 0;

    }
    
    return 0;
  }

  /**
   * Determine the number of digital outputs based on the controller model
   */
  public int getDigitalOutputCount()
  {
    // XF824, XF824R and XF830 give 6, both 8-output relay modules 8, and each 4-output variant 4.
    switch (getOrdinal())
    {

      case XF824:
        return 6;
      case XF821:
        return 0;
      case XF830:
        return 6;
      case XF823:
        return 0;

      case XF822:
        return 0;
      case IOD16UIOS:
      case IOD4UIOS:
      case IOD8UIOS:
        return 0;
      case XF822R:
        return 0;

      case IOD8DORS:
      case IO8DORS:
        return 8;

      // No return here, so IO8UIOS falls through to IO16DIS and yields 0.
      case IO8UIOS:

      case IO16DIS:
        return 0;

      case IO16UIOS:
      case IO16UIS:
      case IO4UIOS:
        return 0;
      case IO8DIS:
        return 0;

      case IO4DORS:
        return 4;
      case IOD4DORS:
        return 4;
      case IO4DORES:
        return 4;
      case IOD4DORES:
        return 4;
      case XF825R:
        return 0;
      case XF824R:
        return 6;

    }
    return 0;
  }

  /**
   * Determine the number of floating outputs based on the controller model
   */
  public int getFloatingOutputCount()
  {
    // Only XF825R has floating outputs (3); snap-on modules are not listed and reach the final 0.
    switch (getOrdinal())
    {

      case XF824:
      case XF823:
      case XF822:
      case XF822R:
        return 0;
      case XF821:
      case XF830:
        return 0;
        
      case XF825R:
        return 3;
      case XF824R:
        return 0;

    }
    
    return 0;
  }

  
/**
   * Determine the number of universal inputs/outputs based on the controller model
   */
  public int getUniversInputOutputCount()
  {
    // Universal points come only from the UIOS modules: 16 for both 16-point models, 8 for IO8UIOS
    // and IOD8UIOS, 4 for IO4UIOS and IOD4UIOS.
    switch (getOrdinal())
    {

      case XF824:
      case XF823:
      case XF822:
      case XF822R:
        return 0;
      case XF821:
      case XF830:
        return 0;
      case XF825R:
        return 0;
      case XF824R:
        return 0;

      // Falls through, so IOD16UIOS returns 16 like IO16UIOS.
      case IOD16UIOS:
         
      case IO16UIOS:
         return 16;
      case IO16UIS:
      case IO16DIS:
        return 0;
        
      case IO4UIOS:
        return 4;
      case IO8AOS:
        return 0;
      case IO8UIOS:
        return 8;
        
      case IOD8UIOS:
        return 8;
        
      case IOD4UIOS:
          return 4;
      // These cases fall through together to the 0 below.
      case IOD8DORS:
      case IO8DORS:
        
      case IO4DORS:
        
       case IO4DORES:
         
      case IO8DIS:
        return 0;

      // Falls through the blank lines to the IOD4DORES group and yields 0.
      case IOD8AOS:
        

      case IOD4DORES:
        case IOD4DORS:
        return 0;

    }
   
    return 0;
   
  }
  
  /**
   * Determine the number of universal inputs based on the controller model
   */
  public int getUniversalInputCount()
  {
    // Only IO16UIS reports universal inputs (16); every other listed or unlisted ordinal gives 0.
    switch (getOrdinal())
    {

      case XF824:
      case XF823:
      case XF822:
      case XF822R:
        return 0;
      case XF821:
      case XF830:
        return 0;
      case XF825R:
        return 0;
      case XF824R:
        return 0;

      case IO16UIOS:
      case IO4UIOS:
        case IO8AOS:
      case IO8UIOS:
      case IOD8UIOS:
      case IOD16UIOS:
      case IOD4UIOS:
      case IOD8DORS:
      case IO8DORS:
        return 0;
        
      case IO4DORS:
        case IO4DORES:
      case IO8DIS:
        return 0;

      case IOD8AOS:
        return 0;
       
      case IO16UIS:
        
          return 16;
        
      case IOD4DORES:
        case IOD4DORS:
        return 0;


    }
   
    return 0;
   
  }

   /**
   * Determine the module type name based on the controller model
   */
  public String getModuleType()
  {
    // Each known model maps to its own index in the decoded label table. GEN_SNAPON and any
    // unlisted ordinal get labels[15].
    switch (getOrdinal())
    {

      case XF824:
        return labels[2];
      case XF823:
        return labels[13];
        
      case XF825R:
        return labels[24];
      case XF824R:
        return labels[20];
        
      case XF822R:
        return labels[6];
      case XF822:
        return labels[5];
      case XF821:
        return labels[25];
      case XF830:
        return labels[7];
        
      case IO4DORS:
        return labels[3];
      case IO4DORES:
        return labels[12];
      case IOD4DORS:
        return labels[22];
      case IOD4DORES:
        return labels[14];

      case IO8DORS:
         return labels[16];
      case IOD8DORS:
         return labels[21];

      case IO16UIOS:
      
        return labels[27];
      case IO16UIS:
        return labels[19];
      case IO8AOS:
        return labels[10];
      case IO8UIOS:
        return labels[4];
      case IO4UIOS:
        return labels[26];
      case IOD8UIOS:
        return labels[8];
      case IOD4UIOS:
        return labels[11];

      case IO8DIS:
        return labels[23];
        
      case IOD8AOS:
        return labels[17];
        
      case IO16DIS:
        return labels[18];
       case IOD16UIOS:
        return labels[9];

    }
   
    return labels[15];
   
  }

 
  // Joins the inherited tag text, labels[0], the lexicon description and a closing parenthesis, so
  // every call also does the lexicon lookup in getDescription.
  @Override
  public String getDisplayTag(Context cx) {
    return getDisplayModel(cx)+labels[0]+getDescription(cx)+ ')';
  }

  
  // Calls the inherited tag directly, so getDisplayTag can reuse it without calling its own
  // override.
  public String getDisplayModel(Context cx)
  {
    return super.getDisplayTag(cx);
  }
  
  public String getDescription(Context cx)
  {
    // Reads the lexicon of the module that owns this type, in the locale of the given context.
    Lexicon lex = Lexicon.make(getType().getModule().getModuleName(), cx);
    String tag = getTag();
    // The lookup key is this enum's tag followed by labels[1].
    return lex.getText(tag + labels[1]);
  }

  // True for the six UIOS models, both IO and IOD forms.
  public static boolean isSnapOnUioDevice(BPanelbusDeviceModel device) {
    return(device == BPanelbusDeviceModel.io4uios)
            || (device == BPanelbusDeviceModel.iod4uios)
            ||  (device == BPanelbusDeviceModel.io8uios)
            || (device == BPanelbusDeviceModel.iod8uios)
            || (device == BPanelbusDeviceModel.io16uios)
            || (device == BPanelbusDeviceModel.iod16uios);

  }

  // True for the six digital-output relay models, both IO and IOD forms.
  public static boolean isSnapOnDoDevice(BPanelbusDeviceModel device) {
    return(device == BPanelbusDeviceModel.io8dors)
            || (device == BPanelbusDeviceModel.iod8dors)
            || (device == BPanelbusDeviceModel.io4dors)
            ||  (device == BPanelbusDeviceModel.iod4dors) 
            || (device == BPanelbusDeviceModel.io4dores)
            || (device == BPanelbusDeviceModel.iod4dores);

  }

  // True for the two analog-output models.
  public static boolean isSnapOnAoDevice(BPanelbusDeviceModel device) {
    return (device == BPanelbusDeviceModel.iod8aos) ||
            (device ==BPanelbusDeviceModel.io8aos);
  }

  // Same test as isSnaponioUiDevice; both match only io16uis.
  public static boolean isUIDevice(BPanelbusDeviceModel device) {
    return (device ==BPanelbusDeviceModel.io16uis);
  }

  // True for the seven IOD instances, the same set isSnapOnIOOverrideVariant tests by ordinal.
  public static boolean isSNapOnIODisplayModel(BPanelbusDeviceModel device)
  {
    return (device ==BPanelbusDeviceModel.iod16uios || device ==BPanelbusDeviceModel.iod8dors ||
      device ==BPanelbusDeviceModel.iod4dors || device ==BPanelbusDeviceModel.iod4dores ||
      device ==BPanelbusDeviceModel.iod8uios || device ==BPanelbusDeviceModel.iod4uios || device ==BPanelbusDeviceModel.iod8aos);
  }

  // True for the two digital-input models, io8dis and io16dis.
  public static boolean isSnaponioDiDevice(BPanelbusDeviceModel device)
  {
    return ( (device ==BPanelbusDeviceModel.io8dis ||
      device ==BPanelbusDeviceModel.io16dis ));
  }

  public static boolean isSnaponioUiDevice(BPanelbusDeviceModel device)
  {
    return ( (device ==BPanelbusDeviceModel.io16uis ));
  }
  
  // Union of the UIO, DO and AO checks, 14 models in all; the digital-input and
  // universal-input-only models give false.
  public static boolean isSnaponioOutputDeviceModel(BPanelbusDeviceModel device)
  {
    return ( (isSnapOnUioDevice(device) ||
              isSnapOnDoDevice(device) ||
             isSnapOnAoDevice(device)));
  }
  // getType returns this, and getDescription goes through it to find the module whose lexicon it
  // reads.
  public static final Type TYPE = Sys.loadType(BPanelbusDeviceModel.class);
  // 28 entries, decoded once during class initialisation, after the instances and TYPE exist.
  // Index 0 and 1 build the display text, and 2 through 27 each serve exactly one getModuleType
  // result.
  private static final String[] labels = unobfuscate(new String[]{
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
    });

  /**
   * Decodes each string by XOR-ing its characters with a repeating five-value key.
   */
  private static String[] unobfuscate(String[] encoded)
  {
    // Rewrites the given array in place and returns that same array.
    for (int i = 0; i < encoded.length; i++)
    {
      char[] chars = encoded[i].toCharArray();
      for (int j = 0; j < chars.length; j++)
      {
        int key;
        // The key position restarts at 0 for each string because j resets; for example, character
        // 7 uses position 7 % 5 = 2, key 95.
        switch (j % 5)
        {
          case 0:
            key = 95;
            break;
          case 1:
            key = 127;
            break;
          case 2:
            key = 95;
            break;
          case 3:
            key = 94;
            break;
          default:
            key = 21;
            break;
        }
        // XOR with the same key twice gives back the original character, so one routine both
        // encodes and decodes.
        chars[j] = (char) (chars[j] ^ key);
      }
      // Interning makes each decoded string the shared canonical instance for its text.
      encoded[i] = new String(chars).intern();
    }
    return encoded;
  }

}
