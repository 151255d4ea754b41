// Stand-in for the host framework's immutable value class with a text encoding.
package javax.baja.sys;

public abstract class BSimple extends BValue {
  public String encodeToString() { return toString(); }

  /** Gives back the value that the text stands for; each simple type reads its own form. */
  public BObject decodeFromString(String s) throws java.io.IOException {
    throw new java.io.IOException("cannot decode " + getType() + " from text");
  }
}
