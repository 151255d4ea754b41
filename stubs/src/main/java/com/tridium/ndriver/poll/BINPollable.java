// Stand-in for the host framework's interface of things the newer driver framework's poll
// scheduler polls: the scheduler calls doPoll.
package com.tridium.ndriver.poll;

import javax.baja.driver.util.BIPollable;

public interface BINPollable extends BIPollable {
  void doPoll() throws Exception;
}
