// Stand-in for the host framework's daemon time helper: the daemon's time zone.
package com.tridium.platform.daemon;

import javax.baja.timezone.BTimeZone;

public final class DaemonTimeUtil {
  private DaemonTimeUtil() {}

  /** The session's time zone (its id), this machine's when it names none. */
  public static BTimeZone getLocalTimeZone(BDaemonSession session) {
    return session.getTimeZone().isEmpty() ? BTimeZone.getLocal() : BTimeZone.make(session.getTimeZone());
  }
}
