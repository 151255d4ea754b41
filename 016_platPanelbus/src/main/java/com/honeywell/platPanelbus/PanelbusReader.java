/*
 * Runnable that reads Panelbus frames from one port until stopped, passing each frame to a
 * listener. In native mode the service reads whole frames itself. Otherwise the reader pulls raw
 * serial bytes into a 256-byte buffer, finds frames by a start byte of 32 and a length byte, and
 * moves any leftover bytes to the front. The stopped flag and the thread field are set through the
 * static accessors by the owning service.
 */
package com.honeywell.platPanelbus;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.nre.util.TextUtil;
import javax.baja.serial.BISerialPort;

class PanelbusReader implements Runnable
{

	public PanelbusReader(BPanelbusPlatformServiceNpsdk service, int port, PanelbusListener listener)
	{
		this.service = service;
		this.stopped = false;
		this.portIndex = port;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		PanelbusFrame vsecframe = new PanelbusFrame();
		BPanelbusPlatformServiceNpsdk.log.trace(messages[1]);

		InputStream inputStream = null;
		// Only non-native mode needs the serial stream: the port is taken from the service's port
		// list by portIndex, and a failure to get it ends the thread with a RuntimeException.
		if(!BPanelbusPlatformServiceNpsdk.isNativeMode())
		{
			try
			{
				BISerialPort serialport = (BISerialPort)BPanelbusPlatformServiceNpsdk.getPortList(service).get(portIndex);
				inputStream = serialport.getInputStream();
			}
			catch(IOException ioexception)
			{
				BPanelbusPlatformService.log.error(ioexception.getMessage());
				inputStream = null;
			}
			if(inputStream == null)
			{
				String errorText = messages[5];
				BPanelbusPlatformService.log.error(errorText);
				throw new RuntimeException(errorText);
			}
			try
			{
				BPanelbusPlatformService.log.message(messages[3]);
				// Bytes already waiting are thrown away so that parsing starts after stale input.
				drainStream(inputStream);
				BPanelbusPlatformService.log.message(messages[4]);
			}
			catch(IOException ex)
			{
				String errorText = messages[6] +  ex.getMessage();
				BPanelbusPlatformService.log.error(errorText);
				throw new RuntimeException(errorText);
			}
		}

		// pvtBuffer collects raw bytes across reads, and pvtOffset counts how many of them are
		// valid.
		byte[] pvtBuffer = new byte[256];
		int pvtOffset = 0;
		while(!stopped)
		{
			try
			{
				if(BPanelbusPlatformServiceNpsdk.isNativeMode())
				{
					// readFrame fills vsecframe. The reported length is the unsigned byte at
					// data[3] plus 5, matching the serial path.
					BPanelbusPlatformServiceNpsdk.readFrame(service, portIndex, vsecframe);
					if(listener != null)
					{
						listener.receiveFrame(vsecframe.getDevType(), vsecframe.getSrcAddress(), vsecframe.getData(),
								(vsecframe.getData()[3] & 0xff) + 5);
					}
					continue;
				}
				byte[] frameBuf = new byte[256];
				for(boolean semaphore = true; semaphore && !stopped;)
				{
					// A full buffer with no frame removed is dropped whole, and reading starts
					// again at offset 0.
					if(pvtOffset >= pvtBuffer.length)
					{
						BPanelbusPlatformServiceNpsdk.log.error((new StringBuilder()).append(messages[2])
								.append(pvtOffset).append(messages[9]).toString());
						pvtOffset = 0;
					}
					// New bytes are read only while fewer than 5 are held. Five is the size of a
					// frame with no payload, so a held count of 5 or more is parsed first.
					int nrOfBytesRead = pvtOffset >= 5 ? 0 : inputStream.read(pvtBuffer, pvtOffset, pvtBuffer.length - pvtOffset);
					if(nrOfBytesRead > 0 || pvtOffset >= 5)
					{
						int frameStart = 0;
						pvtOffset += nrOfBytesRead;
						for(int index = 0; index <= pvtOffset - 5; index++)
						{
							if(pvtBuffer[index] != 32)
								continue;
							frameStart = index;
							// Byte 3 after the start byte is the payload length. Five is then
							// added for the whole frame: 0x0A gives 15 bytes, and -6 becomes 250
							// and then 255.
							int frameLength = pvtBuffer[index + 3];
							if(frameLength < 0)
								frameLength += 256;
							frameLength += 5;
							// incomplete frame: read more data first
							if(index + frameLength > pvtOffset)
								break;
							for(int startIndex = 0; startIndex < frameLength; startIndex++)
							{
								frameBuf[startIndex] = pvtBuffer[index + startIndex];
							}

							semaphore = false;
							break;
						}

						// When no whole frame is found, more bytes are read, but only if this pass
						// did not already read, so each pass blocks at most once.
						if(semaphore)
						{
							// a part of a frame is held: read the rest
							int more = nrOfBytesRead == 0 ? inputStream.read(pvtBuffer, pvtOffset, pvtBuffer.length - pvtOffset) : 0;
							if(more > 0)
								pvtOffset += more;
							continue;
						}

						// keep the bytes after the frame for the next one
						int frameEnd = frameStart + (frameBuf[3] & 0xff) + 5;
						int bytesUntilNextFrame = 0;
						for(int shiftindex = frameEnd; shiftindex < pvtOffset; shiftindex++)
						{
							pvtBuffer[bytesUntilNextFrame++] = pvtBuffer[shiftindex];
						}

						pvtOffset -= frameEnd;
					}
				}
				if(listener != null)
				{
					BPanelbusPlatformService.log.message((new StringBuilder()).append(messages[8]).append(
							TextUtil.bytesToHexString(pvtBuffer)).toString());
					// frameBuf is always 256 bytes long, so the length argument marks how many of
					// its bytes belong to the frame.
					listener.receiveFrame(frameBuf[1], frameBuf[2], frameBuf, (frameBuf[3] & 0xff) + 5);
				}
			}
			catch(Exception e1)
			{
				// Any failure in a pass, including one from the listener, is followed by a 10 ms
				// pause and a warning, unless the reader is stopping, and the loop then goes on.
				try
				{
					Thread.sleep(10L);
				}
				catch(Exception ex)	{}
				if(!stopped)
					BPanelbusPlatformServiceNpsdk.log.warning(messages[7], e1);
			}
		}

		BPanelbusPlatformServiceNpsdk.log.trace(messages[0]);
	}

	private void drainStream(InputStream inputstream)
		throws IOException
	{
		while(inputstream.available() > 0)
		{
			inputstream.read();
		}
	}

	/**
	 * Package-level static accessors let the owning service keep the thread and stop the loop from
	 * outside.
	 */
	static Thread setThread(PanelbusReader reader, Thread thread)
	{
		reader.thread = thread;
		return thread;
	}

	static boolean setStopped(PanelbusReader reader, boolean stopped)
	{
		reader.stopped = stopped;
		return stopped;
	}

	static Thread getThread(PanelbusReader reader)
	{
		return reader.thread;
	}

	// Decodes an obfuscated string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		if (chars.length == 0) return "";
		int index = 0;
		do
		{
			int key;
			switch(index % 5)
			{
				case 0:
					key = 72;
					break;

				case 1:
					key = 16;
					break;

				case 2:
					key = 117;
					break;

				case 3:
					key = 11;
					break;

				default:
					key = 36;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while(index < chars.length);
		return new String(chars).intern();
	}

	private PanelbusListener listener;
	private int portIndex;
	private final BPanelbusPlatformServiceNpsdk service;
	private Thread thread;
	private boolean stopped;
	/**
	 * The array holds the log and error texts used by run, chosen by index.
	 */
	private static final String[] messages;

	static 
	{
		messages = new String[] {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
		};
	}
	
}
