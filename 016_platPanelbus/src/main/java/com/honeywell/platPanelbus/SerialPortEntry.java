/*
 * Package-level record that pairs a platform serial port with its name and the service that owns
 * it. Its static getters return the name and the port.
 */
package com.honeywell.platPanelbus;

import com.tridium.platSerial.BSerialPort;

class SerialPortEntry
{
	public SerialPortEntry(BPanelbusPlatformServiceNpsdk service, BSerialPort port, String portName)
	{
		this.service = service;
		this.serialPort = port;
		this.portName = portName;
	}

	static String getPortName(SerialPortEntry entry)
	{
		return entry.portName;
	}

	static BSerialPort getSerialPort(SerialPortEntry entry)
	{
		return entry.serialPort;
	}

	/**
	 * The service field has no accessor and is read directly within the package.
	 */
	final BPanelbusPlatformServiceNpsdk service;

	private BSerialPort serialPort;

	private String portName;

}
