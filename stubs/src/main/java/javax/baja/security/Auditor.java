// Stand-in for the host framework's auditor: it logs each audit record.
package javax.baja.security;

import java.util.logging.Logger;

public class Auditor {
  public void audit(AuditEvent event) { Logger.getLogger("audit").info(event.toString()); }
}
