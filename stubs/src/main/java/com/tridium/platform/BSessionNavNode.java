// Stand-in for the host framework's nav node of a session: a node of the session's nav tree that
// opens a view type on the session.
package com.tridium.platform;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSessionNavNode extends BComponent {
  public static final Type TYPE = Sys.loadType(BSessionNavNode.class);

  private BComponent session;
  private Type viewType;

  public BSessionNavNode() {}

  public BSessionNavNode(BComponent session, Type viewType) {
    this.session = session;
    this.viewType = viewType;
  }

  public BComponent getSession() { return session; }
  public Type getViewType() { return viewType; }

  @Override public Type getType() { return TYPE; }
  @Override public String toString() { return "nav node " + viewType; }
}
