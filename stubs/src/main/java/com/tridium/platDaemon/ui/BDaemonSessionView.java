// Stand-in for the host framework's view on a daemon session: loading the session (or a nav node
// of it) loads the session into the view (doLoadSession).
package com.tridium.platDaemon.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbView;

import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.daemon.BDaemonSession;

public abstract class BDaemonSessionView extends BWbView {
  public static final Type TYPE = Sys.loadType(BDaemonSessionView.class);

  @Override public Type getType() { return TYPE; }

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception {
    if (value instanceof BSessionNavNode) value = ((BSessionNavNode)value).getSession();
    doLoadSession((BDaemonSession)value, cx);
  }

  protected abstract void doLoadSession(BDaemonSession session, Context cx) throws Exception;

  /** The display name of the view's type. */
  public String getTypeDisplayName(Context cx) { return getType().getTypeName(); }
}
