// Stand-in for the host framework's BACnet error type value: error class and error code.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.ErrorType;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BErrorType extends BSimple implements ErrorType {
  public static final BErrorType DEFAULT = new BErrorType(0, 0);
  public static final Type TYPE = Sys.loadType(BErrorType.class);

  private final int errorClass, errorCode;

  public BErrorType(int errorClass, int errorCode) {
    this.errorClass = errorClass;
    this.errorCode = errorCode;
  }

  @Override public int getErrorClass() { return errorClass; }
  @Override public int getErrorCode() { return errorCode; }

  @Override public boolean equals(Object o) { return o instanceof BErrorType && ((BErrorType)o).errorClass == errorClass && ((BErrorType)o).errorCode == errorCode; }
  @Override public int hashCode() { return errorClass * 256 + errorCode; }
  @Override public String toString() { return "error " + errorClass + ":" + errorCode; }
  @Override public Type getType() { return TYPE; }
}
