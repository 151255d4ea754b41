package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
   The Panelbus Message Type.
*/
@NiagaraType
@NiagaraEnum(range = {@Range(value = "msgCmdWithResp", ordinal = 0), @Range(value = "msgResponse", ordinal = 32),
        @Range(value = "msgCmdNoResp", ordinal = 64), @Range(value = "msgBrdcstPerDevtype", ordinal = 96),
        @Range(value = "msgBrdcstForAll", ordinal = 128), @Range(value = "msgBrdcstForAllSnapon", ordinal = 129),
        @Range(value = "msgStarToken", ordinal = 160), @Range(value = "msgStarTokenReturn", ordinal = 192),
        @Range(value = "msgRingToken", ordinal = 224)})
public final class BPanelbusMessageType
  extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int MSG_CMD_WITH_RESP = 0;
  public static final int MSG_RESPONSE = 32;
  public static final int MSG_CMD_NO_RESP = 64;
  public static final int MSG_BRDCST_PER_DEVTYPE = 96;
  public static final int MSG_BRDCST_FOR_ALL = 128;
  public static final int MSG_BRDCST_FOR_ALL_SNAPON = 129;
  public static final int MSG_STAR_TOKEN = 160;
  public static final int MSG_STAR_TOKEN_RETURN = 192;
  public static final int MSG_RING_TOKEN = 224;

  /** Msg Cmd With Resp */
  public static final BPanelbusMessageType msgCmdWithResp = new BPanelbusMessageType(MSG_CMD_WITH_RESP);

  /** Msg Response */
  public static final BPanelbusMessageType msgResponse = new BPanelbusMessageType(MSG_RESPONSE);

  /** Msg Cmd No Resp */
  public static final BPanelbusMessageType msgCmdNoResp = new BPanelbusMessageType(MSG_CMD_NO_RESP);

  /** Msg Brdcst Per Devtype */
  public static final BPanelbusMessageType msgBrdcstPerDevtype = new BPanelbusMessageType(MSG_BRDCST_PER_DEVTYPE);

  /** Msg Brdcst For All */
  public static final BPanelbusMessageType msgBrdcstForAll = new BPanelbusMessageType(MSG_BRDCST_FOR_ALL);

  /** Msg Brdcst For All Snapon */
  public static final BPanelbusMessageType msgBrdcstForAllSnapon = new BPanelbusMessageType(MSG_BRDCST_FOR_ALL_SNAPON);

  /** Msg Star Token */
  public static final BPanelbusMessageType msgStarToken = new BPanelbusMessageType(MSG_STAR_TOKEN);

  /** Msg Star Token Return */
  public static final BPanelbusMessageType msgStarTokenReturn = new BPanelbusMessageType(MSG_STAR_TOKEN_RETURN);

  /** Msg Ring Token */
  public static final BPanelbusMessageType msgRingToken = new BPanelbusMessageType(MSG_RING_TOKEN);

  /**
   * Factory method with ordinal.
   * @see #msgCmdWithResp
   * @see #msgResponse
   * @see #msgCmdNoResp
   * @see #msgBrdcstPerDevtype
   * @see #msgBrdcstForAll
   * @see #msgBrdcstForAllSnapon
   * @see #msgStarToken
   * @see #msgStarTokenReturn
   * @see #msgRingToken
   **/
  public static BPanelbusMessageType make(int ordinal)
  {
    return (BPanelbusMessageType)msgCmdWithResp.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   * @see #msgCmdWithResp
   * @see #msgResponse
   * @see #msgCmdNoResp
   * @see #msgBrdcstPerDevtype
   * @see #msgBrdcstForAll
   * @see #msgBrdcstForAllSnapon
   * @see #msgStarToken
   * @see #msgStarTokenReturn
   * @see #msgRingToken
   **/
  public static BPanelbusMessageType make(String tag)
  {
    return (BPanelbusMessageType)msgCmdWithResp.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  private BPanelbusMessageType(int ordinal)
  {
    super(ordinal);
  }

  public static final Type TYPE = Sys.loadType(BPanelbusMessageType.class);

  /**
   * @return The type for this enum instance.
   */
  public Type getType()
  {
    return TYPE;
  }

/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public static final BPanelbusMessageType DEFAULT = msgCmdWithResp;

}
