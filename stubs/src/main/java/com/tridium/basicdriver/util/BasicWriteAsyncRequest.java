// Stand-in for the host framework's basic-driver asynchronous write: the network's write thread
// hands the value to the proxy's doWrite.
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.point.BBasicProxyExt;

import javax.baja.status.BStatusValue;

public class BasicWriteAsyncRequest implements Runnable {
  private final BBasicProxyExt ext;
  private final BStatusValue value;

  public BasicWriteAsyncRequest(BBasicProxyExt ext, BStatusValue value) {
    this.ext = ext;
    this.value = (BStatusValue)value.newCopy();
  }

  public BBasicProxyExt getProxyExt() { return ext; }
  public BStatusValue getValue() { return value; }

  @Override public void run() { ext.doWrite(value); }
}
