package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * This class will provide the functionality to split the size messages to units of given chunk size.
 *
 */
public class HMIUserLoginDynamicDataSyncMessageSplitter {
	
	private boolean dataMerged;
	
	private byte[] data;
	
	private int totalMessages;
	
	private List<byte[]> chunks;
	
	private int chunkSize;

	private int firstChunkSize;
	
    private static final String className;
    
    private static final String[] logMessages;

	/**
	 * Constructor for this class
	 * 
	 * @param data
	 *            the data to split.
	 * @param chunkSize
	 *            required size for each chunk.
	 */
	public HMIUserLoginDynamicDataSyncMessageSplitter(byte[] data, int chunkSize) {
		this.data = data;
		this.chunkSize = chunkSize;
		this.firstChunkSize = chunkSize;
		
	}

	/**
	 * Constructor for this class
	 * 
	 * @param data
	 *            the data to split.
	 * @param chunkSize
	 *            required size for each chunk.
	 * @param referenceChunkSize
	 *            size of the first chunk
	 */
	public HMIUserLoginDynamicDataSyncMessageSplitter(byte[] data, int chunkSize, int referenceChunkSize) {
		this.data = data;
		this.chunkSize = chunkSize;
		this.firstChunkSize = referenceChunkSize;

		if(referenceChunkSize != chunkSize){
			this.dataMerged = true;
		}
	}

	/**
	 * This will give messages in given bytes size.
	 * 
	 */
	public void formMessages() {
    	
    	boolean testMode = RequestAlarmAckMessage.debugMode;
		try {
			List<byte[]> messages = new ArrayList<byte[]>();
			int chunkstart = 0;
			
			if(firstChunkSize < chunkSize) {
				// first message need to be limited
				
				byte[] chunk = Arrays.copyOfRange(data, chunkstart, Math.min(firstChunkSize, data.length));
				messages.add(chunk);
				
				chunkstart += firstChunkSize;
			}
			
			// remaining chunks use the regular chunk size
			while (chunkstart < data.length) {

				int chunkend = Math.min(chunkstart + chunkSize, data.length);
				byte[] chunk = Arrays.copyOfRange(data, chunkstart, chunkend);
				messages.add(chunk);
				chunkstart += chunkSize;
				if(testMode) {
					// break from while loop
					break;
				}
			}

			totalMessages = messages.size();
			chunks = messages;
			HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(logMessages[1], className, totalMessages));
		} catch (Exception e) {
			HonPlantControllerHMILogger.log(Level.SEVERE, MessageFormat.format(logMessages[2], className, e));
		}
	} 
	

	/**
	 * This will give a particular message of the array.
	 * 
	 * @param messageIndex
	 *            The index of the message.
	 * @return the message byte representation.
	 */
	public byte[] getMessageChunkAsPerIndex(int messageIndex) {
		return chunks.get(messageIndex);
	}

	/**
	 * @return last chunk size
	 */
	public int getLastChunkSize() {
		int lastChunkSize = chunks.get(chunks.size()-1).length;
		HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(logMessages[0], className, lastChunkSize));
		return lastChunkSize;
	}

	/**
	 * @return true if the data is merged with the previous operation
	 */
	public boolean isDataMergedWithPreviousOperation() {
		return dataMerged;
	}
	
	/**
	 * @return total no of messages.
	 */
	public int getTotalNumberOfMessages() {
		return totalMessages;
	}

    static {
        String[] decoded = new String[3];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int workPos = pos;
                    while (true) {
                        char ch = work[workPos];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 120;
                                break;
                            case 1:
                                key = 125;
                                break;
                            case 2:
                                key = 2;
                                break;
                            case 3:
                                key = 102;
                                break;
                            default:
                                key = 116;
                                break;
                        }
                        work[workPos] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        workPos = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            logMessages = decoded;
                            className = HMIUserLoginDynamicDataSyncMessageSplitter.class.getSimpleName();
                            break decode;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }
}
