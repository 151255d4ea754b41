// Stand-in for the host framework's interface of point folders.
package javax.baja.driver.point;

import javax.baja.sys.BInterface;

public interface BIPointFolder extends BInterface {
  javax.baja.driver.BDevice getDevice();
}
