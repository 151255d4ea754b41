// Stand-in for the host framework's interface of objects that give a number (numeric points).
package javax.baja.sys;

public interface BINumeric extends BIObject {
}
