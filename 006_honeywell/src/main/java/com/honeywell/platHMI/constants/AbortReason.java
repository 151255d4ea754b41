/*
 * Names abort and reject reason numbers for display. Each table is indexed by reason number, and
 * the abort constants equal their positions in the abort table.
 */
package com.honeywell.platHMI.constants;

/**
 * The abort and reject reasons and their tags.
 */
public final class AbortReason
{
  private AbortReason() {}

  public static final int OTHER = 0;
  public static final int BUFFER_OVERFLOW = 1;
  public static final int INVALID_APDU_IN_THIS_STATE = 2;
  public static final int PREEMPTED_BY_HIGHER_PRIORITY_TASK = 3;
  public static final int SEGMENTATION_NOT_SUPPORTED = 4;

  /**
   * Negative or out-of-range reasons fall back to the number itself. tag(7) gives "7", since there
   * are five abort tags, while rejectTag(7) gives "tooManyArguments" from the ten reject tags.
   */
  private static final String[] ABORT_TAGS = { "other", "bufferOverflow", "invalidApduInThisState", "preemptedByHigherPriorityTask", "segmentationNotSupported" };

  private static final String[] REJECT_TAGS = { "other", "bufferOverflow", "inconsistentParameters", "invalidParameterDataType", "invalidTag",
    "missingRequiredParameter", "parameterOutOfRange", "tooManyArguments", "undefinedEnumeration", "unrecognizedService" };

  /** The tag of an abort reason. */
  public static String tag(int reason) { return reason >= 0 && reason < ABORT_TAGS.length ? ABORT_TAGS[reason] : String.valueOf(reason); }

  /** The tag of a reject reason. */
  public static String rejectTag(int reason) { return reason >= 0 && reason < REJECT_TAGS.length ? REJECT_TAGS[reason] : String.valueOf(reason); }
}
