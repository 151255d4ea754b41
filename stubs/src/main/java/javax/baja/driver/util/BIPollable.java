// Stand-in for the host framework's interface of things a poll scheduler polls.
package javax.baja.driver.util;

import javax.baja.sys.BInterface;

public interface BIPollable extends BInterface {
  BPollFrequency getPollFrequency();
}
