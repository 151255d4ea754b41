// Stand-in for the host framework's BACnet error: a request answered with an error type.
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;

public class ErrorException extends BacnetException {
  private final ErrorType errorType;

  public ErrorException(ErrorType errorType) {
    super(errorType.toString());
    this.errorType = errorType;
  }

  public ErrorType getErrorType() { return errorType; }
}
