package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.asn.AsnOutputStream;
import com.honeywell.platHMI.enums.BCharacterSetEncoding;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.services.request.ReinitializeDeviceRequest;

public class HMIReinitializeDeviceDownloadRequestHMI extends ReinitializeDeviceRequest {
	
	private static final String[] stringTable;
	// The string table is stored XOR-obfuscated and decoded once at class load.
	static {
		String[] stringTableEncrypted = {"", "", ""};
		for (int index = 0; index < stringTableEncrypted.length; index++)
		{
			char[] data = stringTableEncrypted[index].toCharArray();
			for (int i = 0; i < data.length; i++)
			{
				int key;
				switch (i % 5)
				{
				case 0:
					key = 77;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 8;
					break;
				default:
					key = 68;
					break;
				}
				data[i] = (char) (data[i] ^ key);
			}
			stringTableEncrypted[index] = (new String(data)).intern();
		}
		stringTable = stringTableEncrypted;
	}
	
	private int stateDownload;
	private BCharacterSetEncoding encoding;
	
	/*
	 * Contants for the download state of the device
	 */
	public static final int START_FIRMWARE_DOWNLOAD = 126;
	public static final int END_FIRMWARE_DOWNLOAD = 127;
	public static final int START_LANGUAGE_DOWNLOAD = 128;
	public static final int END_LANGUAGE_DOWNLOAD = 129;
	public static final int ABORT_DOWNLOAD = 6;
	
	/**
	 * Construct an empty reinitialize device request.
	 */
	public HMIReinitializeDeviceDownloadRequestHMI() {
		super();
		stateDownload = START_FIRMWARE_DOWNLOAD;
		encoding = null;
	}
	
	/**
	 * Construct with the specified parameters.
	 * 
	 * @param download  The download state.
	 * @param pwd  An optional password.
	 * @param encoding  The character set to use.
	 */
	public HMIReinitializeDeviceDownloadRequestHMI(int download, String pwd, BCharacterSetEncoding encoding) {
		super(null, pwd, encoding);
		this.stateDownload = download;
		this.encoding = encoding;
	}

	
	/**
	 * Get the download state of this request.
	 * @return the download state.
	 */
	public int getStateDownload() {
		return stateDownload;
	}
	
	/**
	 * Get the encoding if the password is used or null.
	 * @return the encoding.
	 */
	protected BCharacterSetEncoding getEncoding() {
		return encoding;
	}

	/////////////////////////////////////////////////////////////////
	// ASN encoding
	/////////////////////////////////////////////////////////////////
	
	/**
	 * Write this object to the ASN output stream.
	 * @param out The output stream.
	 */
	@Override
	public void writeEncoded(AsnOutputStream out) {
		out.writeEnumerated(0, stateDownload);
		if (isPasswordUsed())
			out.writeCharacterString(1, getPassword(), encoding);
	}
	
	/**
	 * Read this object from the ASN input stream.
	 * @param in The input stream.
	 * @exception AsnException If an error occurs reading the object.
	 */
	@Override
	public void readEncoded(AsnInputStream in)
		throws AsnException
	{
		try
		{
			stateDownload = in.readEnumerated(0);
			if (in.peekTag() == 1)
			{
				encoding = in.peekEncoding(1);
				setPassword(in.readCharacterString(1));
			}
		}
		catch (AsnException ex)
		{
			throw ex;
		}
	}
	
	/////////////////////////////////////////////////////////////////
	// Object interface
	/////////////////////////////////////////////////////////////////

	/**
	 * Return a string representation of this object.
	 * @return a string representation of this object.
	 */
	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder(getClass().getSimpleName()).append(stringTable[0]);
		buf.append(stringTable[1]);
		buf.append(stateDownload);
		if (isPasswordUsed())
			buf.append(stringTable[2]).append(encoding.getTag());
	
		return buf.toString();
	}

}
