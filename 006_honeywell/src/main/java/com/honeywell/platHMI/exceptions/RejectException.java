/*
 * An exception that carries a numeric reject reason, with the reason's tag text as its message.
 */
package com.honeywell.platHMI.exceptions;

import com.honeywell.platHMI.constants.AbortReason;

import javax.baja.sys.BajaException;

/**
 * A request was rejected, with its reject reason.
 */
public class RejectException extends BajaException
{
  public RejectException(int reason)
  {
    // The message is the tag text that AbortReason gives for the reason.
    super(AbortReason.rejectTag(reason));
    this.reason = reason;
  }

  /**
   * The raw reason code, kept apart from the message.
   */
  public int getRejectReason() { return reason; }

  private final int reason;
  private static final long serialVersionUID = 1L;
}
