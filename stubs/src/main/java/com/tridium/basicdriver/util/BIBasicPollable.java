// Stand-in for the host framework's basic-driver pollable: polled by the basic poll scheduler.
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BIPollable;

public interface BIBasicPollable extends BIPollable {
  void poll();
}
