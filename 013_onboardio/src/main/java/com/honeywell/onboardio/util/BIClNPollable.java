package com.honeywell.onboardio.util;

import javax.baja.driver.util.BIPollable;

/**
 * A pollable that a {@link BClNPollScheduler} polls, telling it which scheduler polls.
 */
public interface BIClNPollable extends BIPollable
{
    void doPoll(int pollSchedulerId);
}
