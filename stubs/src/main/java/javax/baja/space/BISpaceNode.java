// Stand-in for the host framework's space node: an object of a component space reached through a
// session. The console's components are no such nodes (no remote session serves them).
package javax.baja.space;

import com.tridium.fox.sys.BFoxSession;

public interface BISpaceNode {
  BFoxSession getSession();
}
