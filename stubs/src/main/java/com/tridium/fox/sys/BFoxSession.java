// Stand-in for the host framework's session to a remote station (the console has none).
package com.tridium.fox.sys;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

public abstract class BFoxSession extends BObject {
  public abstract BOrd getAbsoluteOrd();
}
