/*
 * Polls HMI objects: the base poll scheduler hands each subscribed pollable to doPoll, which calls
 * that object's own poll.
 */
package com.honeywell.platHMI.network;

import com.honeywell.platHMI.network.object.BHMIObject;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Polls the HMI objects subscribed to it.
 */
@NiagaraType
public class BHMIPollScheduler extends BPollScheduler
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIPollScheduler.class);

  @Override
  protected void doPoll(BIPollable p) throws Exception
  {
    // Pollables of other types are skipped silently, so their subscriptions never read anything.
    if (p instanceof BHMIObject) ((BHMIObject)p).poll();
  }
}
