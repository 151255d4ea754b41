/*
 * Receiver for the basic driver's comm framework whose receive method always returns null, so it
 * never yields a message.
 */
package com.honeywell.platHMI.comm;

import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.ReceivedMessage;

public class HMIComm$HMICommReceiver extends CommReceiver {
	protected ReceivedMessage receive() throws Exception {
		return null;
	}
}
