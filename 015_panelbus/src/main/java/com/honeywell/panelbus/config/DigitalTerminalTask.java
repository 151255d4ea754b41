/*
 * Runnable that, for a nonzero index, registers a digital terminal on the device using the point
 * type read from terminalConfig's proxy extension, and then in every case applies the index to
 * outputConfig.
 */
package com.honeywell.panelbus.config;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.util.PanelbusToolkit;

class DigitalTerminalTask implements Runnable
{

	final BPBSnaponIOOutputConfig outputConfig;
	final int index;
	final BPanelbusDevice device;
	final BPBSnaponIOOutputConfig terminalConfig;

	DigitalTerminalTask(BPBSnaponIOOutputConfig outputConfig, int index, BPanelbusDevice device,
			BPBSnaponIOOutputConfig terminalConfig)
	{

		this.outputConfig = outputConfig;
		this.index = index;
		this.device = device;
		this.terminalConfig = terminalConfig;
	}

	@Override
	public void run()
	{
		// Index 0 skips terminal registration but still reaches applyTerminalIndex below.
		if (index != 0)
		{
			com.honeywell.panelbus.enums.BPanelbusPointType pointType = terminalConfig.getPanelbusProxyExt().getPointInfo().getPointType();
			PanelbusToolkit.addDigitalTerminal(device, terminalConfig, pointType, index);
		}

		BPBSnaponIOOutputConfig.applyTerminalIndex(outputConfig, index);
	}

}
