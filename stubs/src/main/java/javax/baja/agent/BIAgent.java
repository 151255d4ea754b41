// Stand-in for the host framework's interface of an agent (a view or extension of a type).
package javax.baja.agent;

import javax.baja.sys.BInterface;

public interface BIAgent extends BInterface {
}
