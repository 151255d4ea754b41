package com.honeywell.platHMI.exceptions;

/**
 * A confirmed request got no answer in time.
 */
public class TransactionException extends HMINetworkException
{
  public TransactionException(String message) { super(message); }

  private static final long serialVersionUID = 1L;
}
