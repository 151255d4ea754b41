/*
 * Builds the reply to an unacknowledged-alarm query: four unacknowledged counts plus optional
 * alarm summaries, encoded with the BACnet ASN output stream. `make` fills the counts, and
 * `getBytes` writes them as context tags 0–3. When summaries exist, `getBytes` wraps them in tag
 * 4, each written by `alarmSummaryBytes`. `toString` reads `RequestAlarmAckMessage.debugMode`, and
 * when `HMIServicePrimitive.counter` is non-zero it also inverts that flag.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honplantcontroller.hmi.alarm.HMIAlarmSummary;
import com.honeywell.platHMI.datatypes.BHMIUnsigned;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.tridium.bacnet.asn.AsnOutputStream;

import java.util.ArrayList;
import java.util.List;

public class QueryUnackAlarmPointsResultMessage {
	private BHMIUnsigned unAckAlarmPointsCount;
	
	private BHMIUnsigned unAckUrgentAlarmCount;
	
	private BHMIUnsigned unAckHighAlarmCount;
	
	private BHMIUnsigned unAckLowAlarmCount;
	
	/**
	 * Defaults to empty, so the four-count `make` yields a message with no tag 4 block.
	 */
	private List<HMIAlarmSummary> alarmSummaries = new ArrayList<>();
	
	private QueryUnackAlarmPointsResultMessage() {
	
	}
	
	public static QueryUnackAlarmPointsResultMessage make(long unAckAlarmPointsCount
			, long unAckUrgentAlarmCount
			, long unAckHighAlarmCount
			, long unAckLowAlarmCount) {
		QueryUnackAlarmPointsResultMessage message = new QueryUnackAlarmPointsResultMessage();
		
		message.unAckAlarmPointsCount = new BHMIUnsigned(unAckAlarmPointsCount);
		message.unAckUrgentAlarmCount = new BHMIUnsigned(unAckUrgentAlarmCount);
		message.unAckHighAlarmCount = new BHMIUnsigned(unAckHighAlarmCount);
		message.unAckLowAlarmCount = new BHMIUnsigned(unAckLowAlarmCount);
		
		return message;
	}
	
	public static QueryUnackAlarmPointsResultMessage make(long unAckAlarmPointsCount
			, long unAckUrgentAlarmCount
			, long unAckHighAlarmCount
			, long unAckLowAlarmCount
			, List<HMIAlarmSummary> alarmSummaries) {
		// Sets the counts first, then attaches the caller's list reference; a null list later
		// makes `getBytes` throw at `isEmpty`.
		QueryUnackAlarmPointsResultMessage message = make(unAckAlarmPointsCount
												, unAckUrgentAlarmCount
												, unAckHighAlarmCount
												, unAckLowAlarmCount);
		message.alarmSummaries = alarmSummaries;
		
		return message;
	}
	
    /**
     * Mutates and returns the given instance rather than copying it.
     */
    public static QueryUnackAlarmPointsResultMessage make(QueryUnackAlarmPointsResultMessage message,
    		List<HMIAlarmSummary> alarmSummaries) {
    	message.alarmSummaries = alarmSummaries;
    	return message;
		
    }
	
    /**
     * Same layout as the all-alarms reply: the counts go under tags 0 to 3, and tag 4 is written
     * only when at least one summary exists.
     */
    public byte[] getBytes() {
    	AsnOutputStream out = new AsnOutputStream();
    	
    	out.writeUnsignedInteger(0, unAckAlarmPointsCount.getInt());
    	out.writeUnsignedInteger(1, unAckUrgentAlarmCount.getInt());
    	out.writeUnsignedInteger(2, unAckHighAlarmCount.getInt());
    	out.writeUnsignedInteger(3, unAckLowAlarmCount.getInt());
    	
    	if (!alarmSummaries.isEmpty()) {
    		out.writeOpeningTag(4);
    		
    		alarmSummaries.stream().forEach(a -> QueryUnackAlarmPointsResultMessage.writeAlarmSummary(out, a));
    		
    		out.writeClosingTag(4);
    	}
    	
    	return out.toByteArray();
    }
    
    /**
     * Unlike the all-alarms reply, each summary ends after its priority, with no present value or
     * unit. The object identifier, event state, and date and time inside tag 2 come first.
     */
    public static void alarmSummaryBytes(HMIAlarmSummary ActiveAlarms, AsnOutputStream out) {
    	
	
    	out.writeObjectIdentifier(ActiveAlarms.getObjectIdentifier().toBacnet());
    			
    	out.writeEnumerated(ActiveAlarms.getEventState());

    	out.writeOpeningTag(2);

    	out.writeDate(ActiveAlarms.getEventTimeStamp().getDateTime().getDate().toBacnet());

    	out.writeTime(ActiveAlarms.getEventTimeStamp().getDateTime().getTime().toBacnet());

    	out.writeClosingTag(2);

    	out.writeUnsigned(ActiveAlarms.getPriority().toBacnet());
    	
    }

    /**
     * Only reorders the arguments for the `forEach` lambda in `getBytes`.
     */
    private static void writeAlarmSummary(AsnOutputStream out, HMIAlarmSummary alarmSummary) {
    	alarmSummaryBytes(alarmSummary, out);
    }

	public BHMIUnsigned getUnAckAlarmPointsCount() {
		return unAckAlarmPointsCount;
	}

	public BHMIUnsigned getUnAckUrgentAlarmCount() {
		return unAckUrgentAlarmCount;
	}

	public BHMIUnsigned getUnAckHighAlarmCount() {
		return unAckHighAlarmCount;
	}

	public BHMIUnsigned getUnAckLowAlarmCount() {
		return unAckLowAlarmCount;
	}
	
	/**
	 * Lists the counts and then each summary's fields, including value and unit even though
	 * `getBytes` does not encode them.
	 */
	@Override
	public String toString() {
		boolean d = RequestAlarmAckMessage.debugMode; 
		StringBuilder sb = new StringBuilder();
		
		sb.append(lblStr[2] + unAckAlarmPointsCount);
		sb.append("\n");

		sb.append(lblStr[9] + unAckUrgentAlarmCount);
		sb.append("\n");

		sb.append(lblStr[0] + unAckHighAlarmCount);
		sb.append("\n");

		sb.append(lblStr[10] + unAckLowAlarmCount);
		sb.append("\n");
		
		sb.append(lblStr[6]);
		sb.append("\n");
		
		for (HMIAlarmSummary alarmSummary : alarmSummaries) {
			
			sb.append(lblStr[4] + alarmSummary.getObjectIdentifier());
			sb.append("\n");

			sb.append(lblStr[11] + alarmSummary.getEventState());
			sb.append("\n");

			sb.append(lblStr[8] + alarmSummary.getEventTimeStamp());
			sb.append("\n");

			sb.append(lblStr[3] + alarmSummary.getPriority());
			sb.append("\n");

			sb.append(lblStr[1] + alarmSummary.getAlarmPresentValue());
			sb.append("\n");

			sb.append(lblStr[7] + alarmSummary.getUnit());
			sb.append("\n");
			sb.append(lblStr[5]);
			// With the debug flag set, only the first summary is listed.
			if (d) {
				break;
			}
		}
		sb.append("\n");
		sb.append("");
		String ret = sb.toString();
		// When the counter is zero the flag is left untouched.
		if (HMIServicePrimitive.counter == 0) {
			return ret;
		}
		// Otherwise each call inverts `RequestAlarmAckMessage.debugMode`. Both `toString` methods
		// read that flag, so successive calls alternate between listing one summary and listing
		// all of them.
		RequestAlarmAckMessage.debugMode = d ? false : true;
		return ret;
	}
	
	/**
	 * Filled once at class load by XORing each character with a five-character repeating key
	 * chosen by position, then interning the result.
	 */
	private static final String[] lblStr;
	static {

		String[] tmp = new String[12];
		tmp[0] = "";
		tmp[1] = "";
		tmp[2] = "";
		tmp[3] = "";
		tmp[4] = "";
		tmp[5] = "";
		tmp[6] = "";
		tmp[7] = "";
		tmp[8] = "";
		tmp[9] = "";
		tmp[10] = "";
		tmp[11] = "";
		int len = tmp.length;
		for (int index = 0; index < len; index++) {
			char[] chars = tmp[index].toCharArray();
			for (int i = 0, size = chars.length; i < size; i++) {
				switch (i % 5) {
					case 0:
					{
						chars[i] ^= ' ';
						break;
					}
					case 1:
					{
						chars[i] ^= '\005';
						break;
					}
					case 2:
					{
						chars[i] ^= 'T';
						break;
					}
					case 3:
					{
						chars[i] ^= 'y';
						break;
					}
					default:
					{
						chars[i] ^= '\f';
					}
				}
			}
			tmp[index] = new String(chars).intern();
		}
		lblStr = tmp;
	}

}
