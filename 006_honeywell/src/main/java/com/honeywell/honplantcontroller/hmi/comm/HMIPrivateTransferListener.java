/*
 * Answers BACnet private-transfer requests that arrive from an HMI device, handling only vendor id
 * 17 and choosing the work by service number. For a confirmed request, each case decodes the
 * payload (through AsnInputStream or a message class), calls the comm handler given at
 * construction, and appends the encoded reply to one buffer that becomes the return value. Many
 * service numbers are answered just by echoing the number as a single byte. Two pieces of state
 * outlive a single call: the user-permission message, which is sent in chunks over several
 * requests, and the entry and completion timestamp strings of the last alarm query. Unconfirmed
 * transfers are only logged.
 */
package com.honeywell.honplantcontroller.hmi.comm;

import com.honeywell.honbacnethelper.listener.IPrivateTransferClient;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIDynamicCommissionHandler;
import com.honeywell.honplantcontroller.hmi.messages.PointAndUserPermissionsMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryAlarmPointsMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryAlarmPointsResultMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUnackAlarmPointsResultMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUserLoginMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUserLogoutMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUserMessage;
import com.honeywell.honplantcontroller.hmi.messages.RequestAlarmAckMessage;
import com.honeywell.honplantcontroller.hmi.messages.RequestCertMessage;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILexicon;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerUserUtils;
import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.services.error.ConfirmedPrivateTransferError;

import java.security.cert.CertificateEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BString;
import javax.baja.sys.BajaException;

public class HMIPrivateTransferListener implements IPrivateTransferClient
{

	/**
	 * Formatted entry time of the last alarm query (services 70, 71 and 103), written through its
	 * setter so that each update is also time-logged.
	 */
	private String timeOfRequestEntry								= "";
	/**
	 * Formatted completion time of the last alarm query; service 71 never updates it, so after
	 * that service it still holds the value from an earlier request.
	 */
	private String timeOfRequestComplete							= "";

	/**
	 * Does the real work for nearly every service; the listener decodes payloads, delegates to
	 * this handler and encodes the reply.
	 */
	private BHMICommHandler commHandler								= null;

	public static final int VENDOR_ID_HON							= 17;

	public static final int SERVICE_ID_READ_USERS					= 65;
	public static final int SERVICE_ID_DYNAMIC_DATA_SYNC			= 90;
	public static final int SERVICE_ID_ALARM_ACK					= 91;
	public static final int SERVICE_ID_PERIODIC_DYNAMIC_DATA_SYNC	= 94;

	public static final int SERVICE_ID_PERIODIC_DYNAMIC_DATA_SYNC_COMPLETE		= 96;

	public static final int SERVICE_ID_PERIODIC_DYNAMIC_DATA_SYNC_STATUS	= 97;

	public static final int SERVICE_ID_READ_UUID					= 98;

	public static final int SERVICE_ID_WRITE_UUID_TO_HMI			= 99;
	
	public static final int SERVICE_ID_NOTIFY_UUID_TO_CONTROLLER			= 100;

	public static final int SERVICE_ID_LOGIN_USER_DATA_SYNC			= 101;
	public static final int SERVICE_ID_FAL_USER_DATA_SYNC			= 102;

	/**
	 * Carries the chunked user-permission reply across successive requests for services 101 and
	 * 102, so chunk indexes after 1 can be served from the message built by the request with index
	 * 1.
	 */
	public PointAndUserPermissionsMessage pointAndUserPermissionsMessage;

	/**
	 * Message table read by position in every log call; the static block fills all 42 slots,
	 * covering every index used (0 to 41).
	 */
	private static final String[] strings;

	public HMIPrivateTransferListener(BHMICommHandler commHandler)
	{
		this.commHandler = commHandler;
	}

	@Override
	public byte[] handleConfirmedPrivateTransfer(long vendorID, long serviceNumber, byte[] data, BBacnetAddress src) throws BajaException
	{
		byte[] ret = new byte[0];

		// Log prefix built from the comm handler's type name, this class's simple name and a table
		// entry.
		String method = BHMICommHandler.TYPE.getTypeName() + "" + this.getClass().getSimpleName() + strings[12];

		// For any other vendor id no case runs, and the empty array ret is returned.
		if (vendorID == VENDOR_ID_HON)
		{
			ByteBuffer responseBuffer = new ByteBuffer(1);
			java.nio.ByteBuffer.allocate(0);

			switch ((int) serviceNumber)
			{
				case SERVICE_ID_READ_USERS:
				{
					BBacnetOctetString userIndexOctets = AsnInputStream.make(data).readBacnetOctetString();
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[23], method, userIndexOctets));

					// the user index is packed into the octet string, 4 bits per byte position
					byte[] indexBytes = userIndexOctets.getBytes();
					// With bytes {0x02, 0x01} the loop gives 0x02 | (0x01 << 4) = 0x12, which is
					// 18. The shifts are only 4 bits apart, so neighbouring bytes overlap: {0x0F,
					// 0x0F} gives 0xFF. Bytes are signed, so a byte of 0x80 or above is
					// sign-extended before it is shifted.
					int userIndex = 0;
					for (int i = 0; i < indexBytes.length; i++)
					{
						userIndex |= indexBytes[i] << i * 4;
					}

					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[0], method, Integer.valueOf(userIndex)));

					responseBuffer.write(commHandler.handleReadUserRequest(userIndex));
					break;
				}
				case 67:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[21], method, Integer.valueOf(67), src));

					try
					{
						// If the handler throws, the method returns the empty array at once, so
						// the buffer is dropped and the caller gets zero bytes rather than an
						// exception.
						byte[] request = commHandler.handleRequestRand();
						responseBuffer.write(request);
					}
					catch (Exception e)
					{
						HonPlantControllerHMILogger.finest(e.getMessage(), e);
						return ret;
					}

					break;
				}
				case 68:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[6], method, src));

					// Acknowledges by echoing the service number as one byte; 68 becomes 0x44, and
					// every echoed number here is below 128, so the cast keeps its value.
					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 62:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[7], method, src));

					responseBuffer.write(commHandler.handleChangePassword(QueryUserMessage.make(data)));
					break;
				}
				case 63:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[24], method, src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 64:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[36], method, src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 77:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[8], method, src, Integer.valueOf(data.length), TextUtil.bytesToHexString(data)));

					responseBuffer.write(commHandler.handleRequestLanguageFile(data));
					break;
				}
				case 80:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[25], method, Integer.valueOf(80), src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 81:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[22], method, Integer.valueOf(81), src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 87:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[4], method, Integer.valueOf(87), src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 84:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[30], method, Integer.valueOf(84), src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 82:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[26], method, Integer.valueOf(82), src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 78:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[34], method, src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 79:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[14], method, Integer.valueOf(79), src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 83:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[35], method, Integer.valueOf(83), src));

					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 66:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[2], method, Integer.valueOf(66), src));

					try
					{
						byte[] request = commHandler.handleRequestSalt();

						responseBuffer.write(request);
					}
					catch (Exception e)
					{
						HonPlantControllerHMILogger.finest(e.getMessage(), e);
						return ret;
					}

					break;
				}
				case 70:
				{
					// Timestamps bracket the handler call so that entry and completion can be
					// compared; if the handler returns null, nothing is written and the reply is
					// empty.
					setTimeOfRequestEntry(MessageFormat.format(strings[13], Long.valueOf(BAbsTime.now().getMillis())));
					
					QueryAlarmPointsResultMessage queryAlarmPointsResultMessage = null;
					
					queryAlarmPointsResultMessage = commHandler.handleQueryAlarmPointsMessage(new QueryAlarmPointsMessage(data));

					if(queryAlarmPointsResultMessage != null)
					{
						responseBuffer.write(queryAlarmPointsResultMessage.getBytes());
					}

					setTimeOfRequestComplete(MessageFormat.format(strings[15], Long.valueOf(BAbsTime.now().getMillis())));
					break;
				}
				case 103:
				{
					setTimeOfRequestEntry(MessageFormat.format(strings[17], Long.valueOf(BAbsTime.now().getMillis())));
					
					boolean isAlarmPresent = commHandler.handleQueryIsAlarmPresent();
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[11], method, Boolean.valueOf(isAlarmPresent)));

					AsnOutputStream os = new AsnOutputStream();
					// The yes/no answer is sent as an ASN-encoded unsigned integer: 1 when an
					// alarm is present, 0 when none is.
					os.writeUnsignedInteger(isAlarmPresent ? 1L : 0L);

					responseBuffer.write(os.toByteArray());
					
					setTimeOfRequestComplete(MessageFormat.format(strings[33], Long.valueOf(BAbsTime.now().getMillis())));
					break;
				}
				
				case 71:
				{	
					// Unlike service 70, only the entry time is recorded here.
					setTimeOfRequestEntry(MessageFormat.format(strings[37], Long.valueOf(BAbsTime.now().getMillis())));
					
					QueryUnackAlarmPointsResultMessage queryUnackAlarmPointsResultMessage = null;
					
					queryUnackAlarmPointsResultMessage = commHandler.handleQueryUnackAlarmPointsMessage(new QueryAlarmPointsMessage(data));

					if(queryUnackAlarmPointsResultMessage != null)
					{
						responseBuffer.write(queryUnackAlarmPointsResultMessage.getBytes());
					}
					break;
				}
				case SERVICE_ID_PERIODIC_DYNAMIC_DATA_SYNC_COMPLETE:
				{
					
					// The payload is a single unsigned status value, which is handed to the
					// per-device dynamic commission handler before the one-byte acknowledgement.
					int hmiStatus = AsnInputStream.make(data).readUnsignedInt();
					
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[5], Integer.valueOf(hmiStatus)));
					
					HMIDynamicCommissionHandler.getInstance(commHandler.getHmiDevice()).setDynamicCommissionSyncStatusReceivedFromHMI(hmiStatus);
					
					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case SERVICE_ID_NOTIFY_UUID_TO_CONTROLLER:
					{
						String controllerUUID = commHandler.getHmiDevice().getControllerUuid().toString();
						String backupUUID = commHandler.getHmiDevice().getBackedupUuid().toString();
						String hmiReadUUID = AsnInputStream.make(data).readCharacterString();
						
						AsnOutputStream os = new AsnOutputStream();

						// A pending manual-commission flag forces a 0 reply and is cleared, so
						// that only the next request after a manual commission is affected. After
						// that, 1 is sent only when the HMI's UUID equals the controller UUID; a
						// match with the backup UUID and no match at all both give 0.
						if (commHandler.getHmiDevice().isManualComissionPerformed())
						{
							os.writeUnsignedInteger(0L);
							commHandler.getHmiDevice().setManualComissionPerformed(false);
						}
						else if (controllerUUID.equals(hmiReadUUID))
						{
							os.writeUnsignedInteger(1L);
						}
						else if (backupUUID.equals(hmiReadUUID))
						{
							os.writeUnsignedInteger(0L);
						}
						else
						{
							os.writeUnsignedInteger(0L);
						}
						
						responseBuffer.write(os.toByteArray());
						break;
					}
					
				case SERVICE_ID_READ_UUID:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[19], method));
					// The commissioning task runs before the controller UUID is read, so whatever
					// UUID it leaves in place is the one sent back as a UTF-8 character string.
					HMIDynamicCommissionHandler.getInstance(commHandler.getHmiDevice()).dynamicCommissioningTask();
					String controllerUUID = commHandler.getHmiDevice().getControllerUuid().toString();
					AsnOutputStream os = new AsnOutputStream();
					os.writeCharacterString(BString.make(controllerUUID), BCharacterSetEncoding.iso10646_UTF8);
					responseBuffer.write(os.toByteArray());
					break;
				}
				case SERVICE_ID_LOGIN_USER_DATA_SYNC:
				case SERVICE_ID_FAL_USER_DATA_SYNC:
				{
					// The payload's unsigned integer is the chunk index being asked for; a
					// sequence starts at index 1.
					int cnt = AsnInputStream.make(data).readUnsignedInt();


					if (HonPlantControllerUserUtils.isAdminUserLoggedInHMI())
					{
						HonPlantControllerHMILogger.timeLog(Level.FINEST, HonPlantControllerHMILexicon
								.getLexicon().getText(strings[3],
										new Object[] { Long.valueOf(BAbsTime.now().getMillis()), Integer.valueOf(cnt), BHMINetwork.hmi().getCurrentUser() }));

						// When an administrator is logged in, a message with an empty user list is
						// rebuilt on every request. The break that follows skips the all-sent
						// check, so the stored message is not cleared on this path.
						pointAndUserPermissionsMessage = new PointAndUserPermissionsMessage(new ArrayList<>(), true, true);

						byte[] response = pointAndUserPermissionsMessage.getMessageChunkAsPerIndex(cnt);

						responseBuffer.write(response);

						HonPlantControllerHMILogger
								.timeLog(Level.FINEST,
										HonPlantControllerHMILexicon.getLexicon().getText(strings[18],
												new Object[] { Long.valueOf(BAbsTime.now().getMillis()), Integer.valueOf(cnt) }));
						break;
					}
					else if (cnt == 1)
					{
						// Service 102 asks for the FAL variant of the permission descriptors, and
						// 101 asks for the normal one.
						boolean isFALData = (serviceNumber == 102);

						HonPlantControllerHMILogger.timeLog(Level.FINEST,
								HonPlantControllerHMILexicon.getLexicon().getText(strings[1],
										new Object[] { Long.valueOf(BAbsTime.now().getMillis()), Integer.valueOf(cnt), BHMINetwork.hmi().getCurrentUser() }));
						List userList = HonPlantControllerUserUtils.getUserPermissionFromDescriptors(isFALData);
						HonPlantControllerHMILogger
								.timeLog(Level.FINEST,
										HonPlantControllerHMILexicon.getLexicon().getText(strings[28],
												new Object[] { Long.valueOf(BAbsTime.now().getMillis()), Integer.valueOf(userList.size()), Integer.valueOf(cnt) }));

						pointAndUserPermissionsMessage = new PointAndUserPermissionsMessage(userList, true, false);

						// A failed encode is only logged, and chunk 1 is still taken from the
						// message and sent.
						if (!pointAndUserPermissionsMessage.encodeUserPermissions())
						{
							HonPlantControllerHMILogger
									.finest(strings[9]);
						}

						byte[] response = pointAndUserPermissionsMessage.getMessageChunkAsPerIndex(cnt);
						responseBuffer.write(response);
					}
					else
					{
						// Serving an index above 1 relies on a message stored by an earlier
						// request with index 1; if none is stored, this call throws
						// NullPointerException.
						responseBuffer.write(pointAndUserPermissionsMessage.getMessageChunkAsPerIndex(cnt));
					}

					if (pointAndUserPermissionsMessage.isAllMessagesSent())
					{
						// Once every chunk has gone out, the message is dropped, so the next
						// sequence must start again at index 1.
						pointAndUserPermissionsMessage = null;
					}
					break;
				}
				case 60:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[29], method, src));
					responseBuffer.write(commHandler.handleUserLogin(QueryUserLoginMessage.make(data)));
					break;
				}
				case 85:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[16], method, Integer.valueOf(85), src));
					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case 61:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[31], method, src));
					responseBuffer.write(commHandler.handleUserLogout(QueryUserLogoutMessage.make(data)));
					break;
				}
				case 86:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[27], method, Integer.valueOf(86), src));
					responseBuffer.writeByte((byte) serviceNumber);
					break;
				}
				case SERVICE_ID_ALARM_ACK:
				{
					byte[] response = processAlarmAck(data);
					// The null check covers a handler that returns no bytes; on a failure,
					// processAlarmAck returns encoded error bytes instead of throwing.
					if(response != null)
					{
						responseBuffer.write(response);
					}
					break;
				}	
				case 93:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[32], method, src));
					// Nothing is written to the buffer, so this service always returns an empty
					// array.
					commHandler.handleServiceDeviceInfo(data);
					break;
				}
				case 88:
				{
					HonPlantControllerHMILogger.finest(MessageFormat.format(strings[20], method, Integer.valueOf(88), src));
					try
					{
						RequestCertMessage request = new RequestCertMessage(data);
						responseBuffer.write(commHandler.handleCertRequestFromHMI(request));

					}
					catch (CertificateEncodingException e)
					{
						HonPlantControllerHMILogger.finest(e.getMessage(), e);
					}

					// Runs whether or not the certificate reply was built; when encoding fails, no
					// reply bytes are written but certificate verification is still sent.
					commHandler.sendVerifyDeviceCert();
					break;
				}

				default:
					{
						// Unknown service numbers from vendor 17 are logged and answered with an
						// empty array.
						HonPlantControllerHMILogger.finest(MessageFormat.format(strings[10], method, src));
						break;
					}
			}

			return responseBuffer.toByteArray();
		}

		return ret;
	}

	/**
	 * Turns an alarm acknowledgement into reply bytes. Any exception, whether from parsing the
	 * payload or from the handler, is logged with the payload in hex and replaced by an encoded
	 * ConfirmedPrivateTransferError. That error uses the fixed error type built from 7 and 101,
	 * with vendor 17 and service 91, so the HMI receives an error reply rather than nothing.
	 */
	private byte[] processAlarmAck(byte[] data) {
		byte[] response;
		try
		{
			RequestAlarmAckMessage ackMessage = RequestAlarmAckMessage.make(data);
			
			response = commHandler.handleAlarmAck(ackMessage);
		}
		catch (Exception e)
		{
			HonPlantControllerHMILogger.warning(MessageFormat.format(strings[38], ByteArrayUtil.toHexString(data), e));
			
			NErrorType errorType = new NErrorType(7, 101);
			ConfirmedPrivateTransferError errorMessage = new ConfirmedPrivateTransferError(errorType, VENDOR_ID_HON, SERVICE_ID_ALARM_ACK);
			
			response = errorMessage.toEncodedBytes();
		}
		return response;
	}

	@Override
	public void handleUnconfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameterData, BBacnetAddress src) throws BacnetException
	{
		// The method name for the log is built the same way as in the confirmed handler, using
		// another table entry.
		String method = BHMICommHandler.TYPE.getTypeName() + "" + this.getClass().getSimpleName() + strings[41];

		HonPlantControllerHMILogger.finest(MessageFormat.format(strings[39], method, Long.valueOf(vendorId), Long.valueOf(serviceNumber)));

		// we handle by just ignoring it.
		if ((vendorId == 17) && (serviceNumber == 76L))
		{
			HonPlantControllerHMILogger.finest(MessageFormat.format(strings[40], method, src));
		}

	}

	public String getTimeOfRequestEntry()
	{
		return timeOfRequestEntry;
	}

	/**
	 * Logs the formatted time at FINEST through the timing logger before storing it, so every
	 * recorded time also appears in the time log.
	 */
	public void setTimeOfRequestEntry(String timeOfRequestEntry)
	{
		HonPlantControllerHMILogger.timeLog(Level.FINEST, timeOfRequestEntry);
		this.timeOfRequestEntry = timeOfRequestEntry;
	}

	public String getTimeOfRequestComplete()
	{
		return timeOfRequestComplete;
	}

	/**
	 * Works the same way as setTimeOfRequestEntry, for the completion time.
	 */
	public void setTimeOfRequestComplete(String timeOfRequestComplete)
	{
		HonPlantControllerHMILogger.timeLog(Level.FINEST, timeOfRequestComplete);
		this.timeOfRequestComplete = timeOfRequestComplete;
	}

	/**
	 * Runs once when the class loads, so the table is complete before any handler method can index
	 * into it.
	 */
	static
	{
		String[] decoded = new String[42];
		for (int index = 0; index < decoded.length; index++)
		{
			decoded[index] = decode("");
		}
		strings = decoded;
	}

	// XOR-decodes an obfuscated string literal with a repeating 5-character key
	private static String decode(String encoded)
	{
		// Each character is XORed with a key picked by its position mod 5, cycling through 18, 18,
		// 24, 80 and 115. For example, position 7 gives 7 % 5 = 2, so its key is 24. XOR undoes
		// itself, so applying the method twice returns the input. The result is interned, so equal
		// results share one String instance.
		char[] chars = encoded.toCharArray();
		for (int position = 0; position < chars.length; position++)
		{
			int key;
			switch (position % 5)
			{
				case 0:
					key = 18;
					break;
				case 1:
					key = 18;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 115;
					break;
			}
			chars[position] = (char) (chars[position] ^ key);
		}
		return new String(chars).intern();
	}
}
