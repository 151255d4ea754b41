/*
 * Encodes a list of point permissions as ASN.1 pairs (object identifier, then an unsigned
 * permission code) and serves the result as numbered response chunks. The expected order is:
 * construct, call encodeUserPermissions, then call getMessageChunkAsPerIndex with ids counting up
 * from 1, checking isAllMessagesSent after each. When splitting is requested,
 * HMIUserLoginDynamicDataSyncMessageSplitter cuts the encoded bytes into slices of the maximum
 * login message size. Each chunk carries a header of status, total count and chunk id, followed by
 * its slice as a context-tagged value. When there are no permissions, each chunk is a lone status
 * value instead.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIUserPointPermissionData;
import com.honeywell.honplantcontroller.hmi.limitations.HonHMILimitations;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.tridium.bacnet.asn.AsnOutputStream;

import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;

import javax.baja.nre.util.ByteBuffer;

/**
 * This class will create a user point permissions message chunk from the given list of objects.
 * It will chop a large sized list into smaller chunks on the request.
 *
 */
public class PointAndUserPermissionsMessage{
	
	/**
	 * User permissions
	 */
	private List<HMIUserPointPermissionData> permissions;
	
	/**
	 * Stays null unless encodeUserPermissions runs with splitting enabled;
	 * getMessageChunkAsPerIndex then sends an empty payload.
	 */
	private HMIUserLoginDynamicDataSyncMessageSplitter splitter;
	
	/**
	 * Starts at 1, so an unsplit message is sent as one chunk and isAllMessagesSent becomes true
	 * after chunk id 1.
	 */
	private int totalMessageCount = 1;
	
	/**
	 * The last chunk id requested, compared with totalMessageCount to detect completion.
	 */
	private int currentIndex;
	
	private boolean noPermissions;
	
	private boolean splitMessages;

	/**
	 * Null until encodeUserPermissions succeeds.
	 */
	byte[] encodedData;
	
    private static final String className;
    
    private static final String[] logMessages;
	
	/**
	 * constructor for this class
	 * 
	 * @param permissions
	 *            {@link HMIUserPointPermissionData} user permissions of all the points
	 * @param messageSplitRequired 
	 * 				true if complete message chunks need to be split in to multiple messages.
	 * @param noPermissions
	 * 			no permissions
	 */
	public PointAndUserPermissionsMessage(List<HMIUserPointPermissionData> permissions, boolean messageSplitRequired, boolean noPermissions) {
		this.permissions = permissions;
		this.splitMessages = messageSplitRequired;
		this.noPermissions = noPermissions;
		currentIndex = 0;
	}
	
	/**
	 * encode user permissions into bytes
	 * @return boolean true if encoding is successful
	 */
    public boolean encodeUserPermissions() {
		boolean testMode = RequestAlarmAckMessage.debugMode;
		// Returns before any encoding, so encodedData and splitter keep their earlier values (null
		// on a fresh instance).
		if(noPermissions || null == permissions || permissions.isEmpty()){
			return false;
		}
		
		
		AsnOutputStream out = new AsnOutputStream();
		for (HMIUserPointPermissionData point : permissions) {
			int permission = mapPermissionToCode(point.getUserPermission());
			// Each point adds one identifier followed by one code, so the receiver reads the
			// stream in strict pairs.
			out.writeObjectIdentifier(point.getObjId());
			out.writeUnsignedInteger(permission);
			HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(logMessages[2],
					className, point.getObjId(), point.getUserPermission()));
			
			if (testMode) {
				break;
			}
		}
        
        encodedData = out.toByteArray();
        HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(logMessages[3], className, encodedData.length));
        // A splitter made by an earlier call to this method supplies the count before any new
        // split replaces it.
        if(splitter != null) {
			totalMessageCount = splitter.getTotalNumberOfMessages();
		}
		
		// split into chunks of the maximum login message size
		if(splitMessages) {
			// Uses the two-argument constructor, so every slice has the same maximum size. For
			// example, 250 bytes with a maximum of 100 gives slices of 100, 100 and 50, and a
			// count of 3.
			splitter = new HMIUserLoginDynamicDataSyncMessageSplitter(encodedData, HonHMILimitations.getMaxBytesPerLoginMsg());
			splitter.formMessages();
			totalMessageCount = splitter.getTotalNumberOfMessages();
		}
        
        return true;
    }
    
    /**
     * @param chunkid current chunk
     * @return byte chunk
     */
    public byte[] getMessageChunkAsPerIndex(int chunkid) {
		boolean testMode = RequestAlarmAckMessage.debugMode;
    	currentIndex = chunkid;
		AsnOutputStream out = new AsnOutputStream();
		byte[] chunk;
		// The response is just an unsigned 1 with no count, id or payload.
		if(noPermissions){
			out.writeUnsignedInteger(1);
			chunk = out.toByteArray();
			if (!testMode) {
				HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(logMessages[1],
						className, chunkid, noPermissions, chunk));
				return chunk;
			}
		}
		
		ByteBuffer buffer = new ByteBuffer();
		// The header is status 0, then the total count, then this chunk's id.
		out.writeUnsignedInteger(0); // success
		out.writeUnsignedInteger(totalMessageCount); // total message count
		out.writeUnsignedInteger(chunkid); // split message count
		
		if(null != splitter) {
			// Chunk ids are 1-based while the splitter's list is 0-based. With 3 chunks, ids 1, 2
			// and 3 read slices 0, 1 and 2, and id 0 would ask for index -1.
			out.writeEncodedValue(4, splitter.getMessageChunkAsPerIndex(chunkid-1));
			if (testMode) {
				out.writeEncodedValue(4, new byte[0]);
			}
		} else {
			// Without a splitter the encoded permissions are not included here;
			// getCompleteMessageWithoutSplit returns them instead.
			out.writeEncodedValue(4, new byte[0]);
		}
		
		buffer.write(out.toByteArray());
		chunk = buffer.toByteArray();
		HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(logMessages[0], className, chunk.length));
		HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(logMessages[1],
				className, chunkid, noPermissions, chunk));
        return chunk;
			
    }
    
    /**
     * get complete message without split.
     * @return the byte array
     */
    public byte[] getCompleteMessageWithoutSplit() {
    	// Returns the unchunked encoding, or null if encodeUserPermissions never succeeded.
    	return encodedData;
    }
    
    /**
     * @return	true if all messages has been sent.
     */
    public boolean isAllMessagesSent() {
    	// Checks for exact equality, so this is true only once the last requested id equals the
    	// total. With 3 chunks it turns true only after id 3 is requested.
    	return (currentIndex == totalMessageCount);
    }
    
    /**
     * @param permission permission-type
     * @return incremental int value 
     */
    private int mapPermissionToCode(String permission) {
    	// Cases are tested in order and the first match wins. Text equal to logMessages[4] maps to
    	// 3, anything unmatched maps to 0, and a null permission throws from equals.
    	if(permission.equals("")) {
    		return 1;
    	} else if(permission.equals("")) {
    		return 2;
    	} else if(permission.equals(logMessages[4])) {
    		return 3;
    	} else {
    		return 0;
    	}
    }
    
    static {
        // Runs once when the class loads. It fills logMessages with the five strings used above
        // (the log formats and the permission text compared in mapPermissionToCode) and sets
        // className to the simple class name. Both static finals are assigned only in the final
        // step, just before the loop exits.
        String[] decoded = new String[5];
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
                                key = 23;
                                break;
                            case 1:
                                key = 110;
                                break;
                            case 2:
                                key = 117;
                                break;
                            case 3:
                                key = 55;
                                break;
                            default:
                                key = 22;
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
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            logMessages = decoded;
                            className = PointAndUserPermissionsMessage.class.getSimpleName();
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
