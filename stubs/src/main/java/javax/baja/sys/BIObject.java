// Stand-in for the host framework's base object interface: only what the project's code calls.
package javax.baja.sys;

public interface BIObject {
  Type getType();
}
