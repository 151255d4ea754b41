/*
 * Transmitter that adds nothing and keeps all inherited CommTransmitter behavior unchanged.
 */
package com.honeywell.platHMI.comm;

import com.tridium.basicdriver.comm.CommTransmitter;

public class HMIComm$HMICommTransmitter extends CommTransmitter {
}
