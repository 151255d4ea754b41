// Stand-in for the host framework's basic-driver exception.
package com.tridium.basicdriver.util;

public class BasicException extends Exception {
  public BasicException(String msg) { super(msg); }
  public BasicException(String msg, Throwable cause) { super(msg, cause); }
}
