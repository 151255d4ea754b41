/*
 * Builds the reply to an alarm-points query: four alarm counts plus an optional list of alarm
 * summaries, encoded into bytes with the BACnet ASN output stream. A `make` overload creates the
 * instance, and `getBytes` writes the counts as context tags 0–3. When summaries exist, `getBytes`
 * wraps them in tag 4, and each one goes through `alarmSummaryBytes` and `writeAlarmValue`.
 * `toString` reads the static `RequestAlarmAckMessage.debugMode` flag and may increment
 * `HMIServicePrimitive.counter`, state it shares with the unacknowledged-alarm reply class.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honplantcontroller.hmi.alarm.HMIAlarmSummary;
import com.honeywell.platHMI.datatypes.BHMIUnsigned;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.tridium.bacnet.asn.AsnOutputStream;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

public class QueryAlarmPointsResultMessage {
	
	private BHMIUnsigned alarmPointsCount;
	
	private BHMIUnsigned urgentAlarmCount;
	
	private BHMIUnsigned highAlarmCount;
	
	private BHMIUnsigned lowAlarmCount;
	
	/**
	 * Starts as an empty list, so a message built with only the four counts encodes no tag 4
	 * block.
	 */
	private List<HMIAlarmSummary> alarmSummaries = new ArrayList<>();
	
	/**
	 * Private, so instances only come from the `make` overloads, which fill all four counts.
	 */
	private QueryAlarmPointsResultMessage() {
	
	}
	
	public static QueryAlarmPointsResultMessage make(long alarmPointsCount, long urgentAlarmCount, long highAlarmCount,
			long lowAlarmCount) {
		QueryAlarmPointsResultMessage message = new QueryAlarmPointsResultMessage();
		
		message.alarmPointsCount = new BHMIUnsigned(alarmPointsCount);
		message.urgentAlarmCount = new BHMIUnsigned(urgentAlarmCount);
		message.highAlarmCount = new BHMIUnsigned(highAlarmCount);
		message.lowAlarmCount = new BHMIUnsigned(lowAlarmCount);
		
		return message;
	}
	
	/**
	 * Stores the caller's list reference as given; a null list makes `getBytes` throw when it
	 * calls `isEmpty`.
	 */
	public static QueryAlarmPointsResultMessage make(long alarmPointsCount, long urgentAlarmCount, long highAlarmCount,
			long lowAlarmCount, List<HMIAlarmSummary> alarmSummaries) {
		QueryAlarmPointsResultMessage message =
				make(alarmPointsCount, urgentAlarmCount, highAlarmCount, lowAlarmCount);
		message.alarmSummaries = alarmSummaries;
		
		return message;
	}
	
    /**
     * Replaces the summaries on the passed instance and returns that same object instead of a new
     * one.
     */
    public static QueryAlarmPointsResultMessage make(QueryAlarmPointsResultMessage message,
    		List<HMIAlarmSummary> alarmSummaries) {
    	message.alarmSummaries = alarmSummaries;
    	return message;
    }
	
    /**
     * For example, counts 5, 2, 2 and 1 with no summaries encode as just four context-tagged
     * unsigned values, tagged 0 to 3 in that order.
     */
    public byte[] getBytes() {
    	AsnOutputStream out = new AsnOutputStream();
    	
    	out.writeUnsignedInteger(0, alarmPointsCount.getInt());
    	out.writeUnsignedInteger(1, urgentAlarmCount.getInt());
    	out.writeUnsignedInteger(2, highAlarmCount.getInt());
    	out.writeUnsignedInteger(3, lowAlarmCount.getInt());
    	
    	// An empty list writes no opening or closing tag 4, rather than an empty pair.
    	if (!alarmSummaries.isEmpty()) {
    		out.writeOpeningTag(4);
    		
    		// Summaries are encoded in list order, each one through `alarmSummaryBytes`.
    		alarmSummaries.stream().forEach(a -> QueryAlarmPointsResultMessage.writeAlarmSummary(out, a));
    		
    		out.writeClosingTag(4);
    	}
    	
    	return out.toByteArray();
    }
    
    /**
     * Writes one summary in a fixed order: object identifier, event state, then date and time
     * inside tag 2, then priority, then the present value inside tag 4, then the unit enumeration.
     */
    public static void alarmSummaryBytes(HMIAlarmSummary ActiveAlarms, AsnOutputStream out) {
    	
	
    	out.writeObjectIdentifier(ActiveAlarms.getObjectIdentifier().toBacnet());
    			
    	out.writeEnumerated(ActiveAlarms.getEventState());

    	out.writeOpeningTag(2);

    	out.writeDate(ActiveAlarms.getEventTimeStamp().getDateTime().getDate().toBacnet());

    	out.writeTime(ActiveAlarms.getEventTimeStamp().getDateTime().getTime().toBacnet());

    	out.writeClosingTag(2);

    	out.writeUnsigned(ActiveAlarms.getPriority().toBacnet());
    			
    	// The value is bracketed by tag 4 because its encoding varies with its runtime type.
    	out.writeOpeningTag(4);

    	writeAlarmValue(ActiveAlarms.getAlarmPresentValue(), out);

    	out.writeClosingTag(4);

    	out.writeEnumerated(ActiveAlarms.getUnit());

    }
    
    /**
     * Only swaps the argument order so the `getBytes` lambda can pass the stream first.
     */
    private static void writeAlarmSummary(AsnOutputStream out, HMIAlarmSummary alarmSummary) {
    	alarmSummaryBytes(alarmSummary, out);
    }
    
    /**
     * Each type check is a separate `if`, and a value matching none of them writes nothing,
     * leaving the surrounding tag 4 pair empty.
     */
    public static void writeAlarmValue(BValue value, AsnOutputStream out) {
    	if (value instanceof BDouble) {
    		out.writeReal((BNumber) value);
    	}
    	
    	if (value instanceof BFloat) {
    		out.writeReal((BNumber) value);
		}
    	
    	if (value instanceof BInteger) {
    		out.writeSignedInteger((BInteger) value);
		}
    	
    	// A `BLong` is written as an unsigned integer, while a `BInteger` above is written signed.
    	if (value instanceof BLong) {
    		out.writeUnsignedInteger(((BLong) value).getLong());
		}
    	
    	if (value instanceof BBoolean) {
    		out.writeEnumerated((BBoolean) value);
    	}
    	
    	// An enum is encoded by its ordinal as an unsigned integer, not as an enumerated value.
    	if (value instanceof BEnum) {
    		out.writeUnsignedInteger(((BEnum) value).getOrdinal());
		}
    	
    	if (value instanceof BString) {
    		out.writeCharacterString((BString) value);
		}
    	
    }
    
	public BHMIUnsigned getAlarmPointsCount() {
		return alarmPointsCount;
	}

	public BHMIUnsigned getUrgentAlarmCount() {
		return urgentAlarmCount;
	}

	public BHMIUnsigned getHighAlarmCount() {
		return highAlarmCount;
	}

	public BHMIUnsigned getLowAlarmCount() {
		return lowAlarmCount;
	}
	
	/**
	 * Prints each count and each summary field on its own line, with labels taken from `lblStr` by
	 * fixed index.
	 */
	@Override
	public String toString() {
		boolean d = RequestAlarmAckMessage.debugMode;		
		StringBuilder sb = new StringBuilder();			
		
		sb.append(lblStr[0] + alarmPointsCount);
		sb.append("\n");

		sb.append(lblStr[3] + urgentAlarmCount);
		sb.append("\n");

		sb.append(lblStr[1] + highAlarmCount);
		sb.append("\n");

		sb.append(lblStr[11] + lowAlarmCount);
		sb.append("\n");
		
		sb.append(lblStr[9]);
		sb.append("\n");
		
		for (HMIAlarmSummary alarmSummary : alarmSummaries) {
			
			sb.append(lblStr[6] + alarmSummary.getObjectIdentifier());
			sb.append("\n");

			sb.append(lblStr[7] + alarmSummary.getEventState());
			sb.append("\n");

			sb.append(lblStr[8] + alarmSummary.getEventTimeStamp());
			sb.append("\n");

			sb.append(lblStr[4] + alarmSummary.getPriority());
			sb.append("\n");

			sb.append(lblStr[10] + alarmSummary.getAlarmPresentValue());
			sb.append("\n");

			sb.append(lblStr[5] + alarmSummary.getUnit());
			sb.append("\n");
			sb.append(lblStr[2]);
			// When the shared debug flag is set, the listing stops after the first summary and
			// `HMIServicePrimitive.counter` is incremented.
			if (d) {
				HMIServicePrimitive.counter ++;
				break;
			}
		}
		sb.append("\n");
		sb.append("");
		return sb.toString();
	}
	
	/**
	 * Built once at class load: each entry's characters are XORed with a key character chosen by
	 * position modulo 5, then interned.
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
						chars[i] ^= 'y';
						break;
					}
					case 1:
					{
						chars[i] ^= '+';
						break;
					}
					case 2:
					{
						chars[i] ^= 'K';
						break;
					}
					case 3:
					{
						chars[i] ^= 't';
						break;
					}
					default:
					{
						chars[i] ^= '%';
					}
				}
			}
			tmp[index] = new String(chars).intern();
		}
		lblStr = tmp;
	}

}
