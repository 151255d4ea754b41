package com.honeywell.platHMI.exceptions;

/**
 * A confirmed request got an answer of another type than it waits for.
 */
public class InvalidApduTypeException extends HMINetworkException
{
  public InvalidApduTypeException(String message, int expectedType, int receivedType)
  {
    super(message + expectedType + "/" + receivedType);
    this.expectedType = expectedType;
    this.receivedType = receivedType;
  }

  public int getExpectedType() { return expectedType; }
  public int getReceivedType() { return receivedType; }

  private final int expectedType;
  private final int receivedType;
  private static final long serialVersionUID = 1L;
}
