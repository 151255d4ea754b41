// Part of the host stand-in: reports failures of hooks and posted actions through java.util.logging.
package javax.baja.sys;

import java.util.logging.Level;
import java.util.logging.Logger;

final class Log {
  private static final Logger LOG = Logger.getLogger("sys");

  static void log(String what, Object where, Throwable t) {
    LOG.log(Level.WARNING, what + " failed in " + where, t);
  }

  private Log() {}
}
