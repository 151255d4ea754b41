// Stand-in for the host framework's interface of devices a ping monitor pings.
package javax.baja.driver.ping;

import javax.baja.status.BStatus;
import javax.baja.sys.BInterface;

public interface BIPingable extends BInterface {
  BStatus getStatus();

  void doPing() throws Exception;
}
