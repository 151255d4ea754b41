// Stand-in for the host framework's factory of a session's nav nodes: it sits under its session,
// which has it connect; setNavNodes puts the nodes under the session (named after their view types).
package com.tridium.platform;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSessionNavNodeFactory extends BComponent {
  public static final Type TYPE = Sys.loadType(BSessionNavNodeFactory.class);

  @Override public Type getType() { return TYPE; }

  /** The session the factory makes nodes for: its parent. */
  public BComponent getNavSession() { return getParentComponent(); }

  /** Adds the factory's nodes under the session, in place of those of the same name. */
  public void setNavNodes(BSessionNavNode[] nodes) {
    BComponent session = getNavSession();
    for (BSessionNavNode n : nodes) {
      String name = n.getViewType().getTypeName();
      if (session.get(name) != null) session.remove(name);
      session.add(name, n);
    }
  }

  public abstract void connect();
}
