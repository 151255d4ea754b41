// Stand-in for the host framework's interface of objects that give a boolean (boolean points).
package javax.baja.sys;

public interface BIBoolean extends BIObject {
}
