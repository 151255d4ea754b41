// Stand-in for the host framework's marker interface of typed interfaces.
package javax.baja.sys;

public interface BInterface extends BIObject {
}
