package com.honeywell.panelbus.enums;

import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Panelbus Frame Record Type.
 */
@NiagaraType
/*
   The Panelbus Frame Record Type.
*/
@NiagaraEnum(range = {@Range(value = "none", ordinal = 0), @Range(value = "readFrame", ordinal = 1),
        @Range(value = "writeFrame", ordinal = 2)})
public final class BPanelbusFrameRecordType
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int NONE = 0;
  public static final int READ_FRAME = 1;
  public static final int WRITE_FRAME = 2;

  /** None */
  public static final BPanelbusFrameRecordType none = new BPanelbusFrameRecordType(NONE);

  /** Read Frame */
  public static final BPanelbusFrameRecordType readFrame = new BPanelbusFrameRecordType(READ_FRAME);

  /** Write Frame */
  public static final BPanelbusFrameRecordType writeFrame = new BPanelbusFrameRecordType(WRITE_FRAME);

  /**
   * Factory method with ordinal.
   * @see #none
   * @see #readFrame
   * @see #writeFrame
   **/
  public static BPanelbusFrameRecordType make(int ordinal)
  {
    return (BPanelbusFrameRecordType)none.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   * @see #none
   * @see #readFrame
   * @see #writeFrame
   **/
  public static BPanelbusFrameRecordType make(String tag)
  {
    return (BPanelbusFrameRecordType)none.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  private BPanelbusFrameRecordType(int ordinal)
  {
    super(ordinal);
  }

  public static final Type TYPE = Sys.loadType(BPanelbusFrameRecordType.class);

  /**
   * @return The type for this enum instance.
   */
  public Type getType()
  {
    return TYPE;
  }

/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public static final BPanelbusFrameRecordType DEFAULT = none;

  /**
   * Returns the lexicon text for this tag if there is one, else the default display tag.
   */
  @Override
  public String getDisplayTag(Context cx)
  {
    boolean alternate = BPanelbusPointAddress.useAlternateAddress;
    String text = PanelbusToolkit.getText(TYPE.getTypeName() + "." + getTag());
    if (text != null)
      return text;

    String result = super.getDisplayTag(cx);
    if (alternate)
    {
      int dbugCnt = PanelbusResponse.debugCount;
      dbugCnt++;
      PanelbusResponse.debugCount = dbugCnt;
    }
    return result;
  }

}
