package com.honeywell.honplantcontroller.hmi.alarm;

import com.honeywell.honplantcontroller.hmi.messages.RequestAlarmAckMessage;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerUserUtils;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.tridium.alarm.BConsoleRecipient;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BAlarmSource;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.IterableCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
 This extends form existing AlarmConsoleRecipient to provide a way to
 pull alarm information from the alarm database and control point and
 output that to HMI device.
 */
public class BHMIAlarmConsoleRecipient extends BConsoleRecipient implements IAlarmResolver {

	public static final Type TYPE = Sys.loadType(BHMIAlarmConsoleRecipient.class);
	private BAlarmService alarmService;
    public static final String URGENT_ALARM_CLASS_NAME = decode("");
    public static final String HIGH_ALARM_CLASS_NAME = decode("");
    public static final String LOW_ALARM_CLASS_NAME = decode("");

    public static final int URGENT_ALARM_START_PRIORITY=0;
    public static final int URGENT_ALARM_END_PRIORITY=80;
    public static final int HIGH_ALARM_START_PRIORITY=81;
    public static final int HIGH_ALARM_END_PRIORITY=160;
    public static final int LOW_ALARM_START_PRIORITY=161;
    public static final int LOW_ALARM_END_PRIORITY=255;

    private Map<String, List<BAlarmRecord>> activeAlarms = new HashMap<>();
    private Map<String, List<BAlarmRecord>> unackedAlarms = new HashMap<>();

    private String timeBeforeGettingAlarmSources = "";
    private String timeAfterGettingAlarmSources = "";
    private String timeBeforeStartingRecurssionOfAlarmRecords = "";
    private String timeAfterCompletingRecurssionOfAlarmRecords = "";

    private static final Logger alarmLogger = Logger.getLogger(BHMIAlarmConsoleRecipient.class.getSimpleName());

    // Texts are kept in encoded form and decoded once when the class is loaded.
    private static final String[] TEXTS = new String[66];

    static {
        for (int i = 0; i < TEXTS.length; i++) {
            TEXTS[i] = decode("");
        }
    }

    /**
     * Decode a text kept in encoded form.
     *
     * @param encoded encoded text
     * @return decoded text
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

	@Override
	public Type getType() {
		return TYPE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getUnAckAlarmCount
	 * ()
	 */
	@Override
	public Optional<Integer> getUnAckAlarmCount() {
		return alarmCount(getUnAckAllAlarms());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#
	 * getUrgentUnAckAlarmCount()
	 */
	@Override
	public Optional<Integer> getUrgentUnAckAlarmCount() {
		return alarmCount(getUrgentUnAckAlarms());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#
	 * getHighUnAckAlarmCount()
	 */
	@Override
	public Optional<Integer> getHighUnAckAlarmCount() {
		return alarmCount(getHighUnAckAlarms());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#
	 * getLowUnAckAlarmCount()
	 */
	@Override
	public Optional<Integer> getLowUnAckAlarmCount() {
		return alarmCount(getLowUnAckAlarms());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getAlarmCount()
	 */
	@Override
	public Optional<Integer> getAlarmCount() {
		return alarmCount(getAlarms());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getUrgentAlarmCount()
	 */
	@Override
	public Optional<Integer> getUrgentAlarmCount() {
		return alarmCount(getUrgentAlarms());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getHighAlarmCount()
	 */
	@Override
	public Optional<Integer> getHighAlarmCount() {
		return alarmCount(getHighAlarms());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getLowAlarmCount()
	 */
	@Override
	public Optional<Integer> getLowAlarmCount() {
		return alarmCount(getLowAlarms());
	}

	/**
	 * Get the count of alarms in the alarm list
	 * 
	 * @param alarms
	 * @return
	 */
	protected Optional<Integer> alarmCount(Optional<List<BAlarmRecord>> alarms) {
		Optional<Integer> quantity = Optional.empty();
		if (alarms.isPresent()) {
			quantity = Optional.of(alarms.get().size());
		}

		return quantity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#
	 * getUrgentUnAckAlarms()
	 */
	@Override
	public Optional<List<BAlarmRecord>> getUrgentUnAckAlarms() {
		return Optional.of(unackedAlarms.get(TEXTS[19]).stream()
				.filter(BHMIAlarmConsoleRecipient::isUrgentUnackedVisible).collect(Collectors.toList()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getHighUnAckAlarms()
	 */
	@Override
	public Optional<List<BAlarmRecord>> getHighUnAckAlarms() {
		return Optional.of(unackedAlarms.get(TEXTS[24]).stream()
				.filter(BHMIAlarmConsoleRecipient::isHighUnackedVisible).collect(Collectors.toList()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getLowUnAckAlarms()
	 */
	@Override
	public Optional<List<BAlarmRecord>> getLowUnAckAlarms() {
		return Optional.of(unackedAlarms.get(TEXTS[1]).stream()
				.filter(BHMIAlarmConsoleRecipient::isLowUnackedVisible).collect(Collectors.toList()));
	}

	@Override
	public Optional<List<BAlarmRecord>> getUnAckAllAlarms() {
		return Optional.of(unackedAlarms.get(TEXTS[11]).stream()
				.filter(BHMIAlarmConsoleRecipient::isUnackedVisible).collect(Collectors.toList()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getUrgentAlarms()
	 */
	@Override
	public Optional<List<BAlarmRecord>> getUrgentAlarms() {
		return Optional.of(activeAlarms.get(TEXTS[57]).stream()
				.filter(BHMIAlarmConsoleRecipient::isUrgentAlarmVisible).collect(Collectors.toList()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getHighAlarms()
	 */
	@Override
	public Optional<List<BAlarmRecord>> getHighAlarms() {
		return Optional.of(activeAlarms.get(TEXTS[30]).stream()
				.filter(BHMIAlarmConsoleRecipient::isHighAlarmVisible).collect(Collectors.toList()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver#getLowAlarms()
	 */
	@Override
	public Optional<List<BAlarmRecord>> getLowAlarms() {
		return Optional.of(activeAlarms.get(TEXTS[2]).stream()
				.filter(BHMIAlarmConsoleRecipient::isLowAlarmVisible).collect(Collectors.toList()));
	}

	@Override
	public Optional<List<BAlarmRecord>> getAlarms() {
		return Optional.of(activeAlarms.get(TEXTS[23]).stream()
				.filter(BHMIAlarmConsoleRecipient::isAlarmVisible).collect(Collectors.toList()));
	}

	/**
	 * This will collect all the active alarms which can be retrieved for the HMI.
	 * The query to get all active alarm records will be limited to the query limit
	 * defined in the connected HMI device. Once the active alarms are collected it
	 * will be categorized based on URGENT, HIGH and LOW priority associated to it
	 * along with another ALL category which includes all global active alarms.
	 * 
	 * @param device must not be {@code null}
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Deprecated
	public void collectActiveAlarms(BHonHMIDevice device) {
		List<BAlarmSource> sources;

		if (null == device) {
			return;
		}

		Optional<AlarmDbConnection> con = getAlarmDbConnection();
		if (!con.isPresent()) {
			return;
		}

		AlarmDbConnection conn = con.get();
		try {
			final List<BAlarmRecord> urgentAlarms = new ArrayList<>();
			final List<BAlarmRecord> highAlarms = new ArrayList<>();
			final List<BAlarmRecord> lowAlarms = new ArrayList<>();
			final List<BAlarmRecord> allAlarms = new ArrayList<>();

			setTimeBeforeGettingAlarmSources(MessageFormat.format(TEXTS[7],
					BAbsTime.now().getMillis()));
			sources = getSortedAlarmSources();

			sources.forEach(BHMIAlarmConsoleRecipient::refreshAlarmSource);
			setTimeAfterGettingAlarmSources(MessageFormat.format(TEXTS[8],
					BAbsTime.now().getMillis()));

			collectActiveAlarmRecords(device, conn, urgentAlarms, highAlarms, lowAlarms, allAlarms, sources);

			activeAlarms.put(TEXTS[6], urgentAlarms);
			activeAlarms.put(TEXTS[9], highAlarms);
			activeAlarms.put(TEXTS[3], lowAlarms);
			activeAlarms.put(TEXTS[4], allAlarms);
		} catch (Exception ex) {
			alarmLogger.log(Level.SEVERE, TEXTS[5], ex);
		} finally {
			conn.close();
		}
	}

	private void collectActiveAlarmRecords(BHonHMIDevice device, AlarmDbConnection alarmDbConnection,
                                           List<BAlarmRecord> urgentAlarms, List<BAlarmRecord> highAlarms,
                                           List<BAlarmRecord> lowAlarms, List<BAlarmRecord> allAlarms,
                                           List<BAlarmSource> sources) throws IOException {
		BAlarmRecord alarmRecord;
		int processedRecords = 0;
		int numRecords = 0;

		setTimeBeforeStartingRecurssionOfAlarmRecords(
				MessageFormat.format(TEXTS[15], BAbsTime.now().getMillis()));

		for (BAlarmSource source : sources) {
			Cursor<BAlarmRecord> alarmCursor = alarmDbConnection.getAlarmsForSource(source.getSourceOrdList());
			while ((alarmCursor.next()) && (processedRecords < device.getHmiAlarmDbLimit())) {
				alarmRecord = alarmCursor.get();
				if (null != getEventObjectId(alarmRecord) && !alarmRecord.isNormal()) {
					logger.finest(TEXTS[14] + alarmRecord.getSource().encodeToString());

					BAlarmRecord copyAlarmRecord = (BAlarmRecord) alarmRecord.newCopy();
					allAlarms.add(copyAlarmRecord);
					categorizeAlarmRecord(urgentAlarms, highAlarms, lowAlarms, copyAlarmRecord);

					++processedRecords;
				}

				logger.finest(TEXTS[12] + alarmRecord.getSource().encodeToString());
				numRecords++;
				if (BAlarmPriorityConfig.checkFlag != 0) {
					break;
				}
			}
			alarmCursor.close();

			if (BAlarmPriorityConfig.checkFlag != 0) {
				break;
			}
		}

		setTimeAfterCompletingRecurssionOfAlarmRecords(MessageFormat.format(TEXTS[13], numRecords,
				processedRecords, BAbsTime.now().getMillis()));
	}

	/**
	 * This will collect all the active unacked alarms which can be retrieved for
	 * the HMI. The query to get all active alarm records will be limited to the
	 * query limit defined in the connected HMI device. Once the active unacked
	 * alarms are collected it will be categorized based on URGENT, HIGH and LOW
	 * priority associated to it along with another ALL category which includes all
	 * global active unacked alarms.
	 *
	 * @param device must not be {@code null}
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Deprecated
	public void collectUnackedAlarms(BHonHMIDevice device) {
		List<BAlarmSource> sources;
		if (null == device) {
			return;
		}

		Optional<AlarmDbConnection> con = getAlarmDbConnection();
		if (!con.isPresent()) {
			return;
		}

		AlarmDbConnection conn = con.get();

		try {
			final List<BAlarmRecord> urgentUnackedAlarms = new ArrayList<>();
			final List<BAlarmRecord> highUnackedAlarms = new ArrayList<>();
			final List<BAlarmRecord> lowUnackedAlarms = new ArrayList<>();
			final List<BAlarmRecord> allUnackedAlarms = new ArrayList<>();

			setTimeBeforeGettingAlarmSources(MessageFormat.format(TEXTS[62],
					BAbsTime.now().getMillis()));
			sources = getSortedAlarmSources();
			setTimeAfterGettingAlarmSources(MessageFormat.format(TEXTS[63],
					BAbsTime.now().getMillis()));

			collectUnackedAlarmRecords(device, conn, urgentUnackedAlarms, highUnackedAlarms, lowUnackedAlarms,
					allUnackedAlarms, sources);

			unackedAlarms.put(TEXTS[64], urgentUnackedAlarms);
			unackedAlarms.put(TEXTS[59], highUnackedAlarms);
			unackedAlarms.put(TEXTS[61], lowUnackedAlarms);
			unackedAlarms.put(TEXTS[60], allUnackedAlarms);
		} catch (Exception ex) {
			alarmLogger.warning(TEXTS[58] + ex.getMessage());
		} finally {
			conn.close();
		}
	}

	@Override
	public void clearActiveAlarms() {

		activeAlarms.values().forEach(List::clear);
		activeAlarms.clear();
	}

	/**
	 * Clear all unacked alarms from list.
	 */
	@Override
	public void clearUnackedAlarms() {

		unackedAlarms.values().forEach(List::clear);
		unackedAlarms.clear();
	}

	/**
	 * This will collect copies of the open alarm records whose source resolves to
	 * a control point.
	 *
	 * @return {@link LinkedList} of {@link BAlarmRecord}
	 */
	private LinkedList<BAlarmRecord> getOpenAlarmRecords() {
		LinkedList<BAlarmRecord> records = new LinkedList<>();
		BAlarmRecord alarmRecord;

		Cursor<BAlarmRecord> alarms = getOpenAlarms(null);

		while (alarms.next()) {
			alarmRecord = alarms.get();
			if (null != getEventObjectId(alarmRecord)) {
				records.add((BAlarmRecord) alarmRecord.newCopy());
			}

			if (BAlarmPriorityConfig.checkFlag != 0) {
				break;
			}
		}
		alarms.close();

		return records;
	}

	/**
	 * This will collect all the active alarms which can be retrieved for the HMI.
	 * The number of collected active alarm records will be limited to the given
	 * limit. Once the active alarms are collected it
	 * will be categorized based on URGENT, HIGH and LOW priority associated to it
	 * along with another ALL category which includes all global active alarms.
	 *
	 * @param limit maximum number of alarms to collect
	 */
	@Override
	public void collectActiveAlarms(int limit) {
		try {
			setTimeBeforeGettingAlarmSources(MessageFormat.format(
					TEXTS[50], BAbsTime.now().getMillis()));
			Iterator<BAlarmRecord> iterator = getOpenAlarmRecords().descendingIterator();
			setTimeAfterGettingAlarmSources(
					MessageFormat.format(TEXTS[45], BAbsTime.now().getMillis()));

			int processedRecords = 0;
			int numRecords = 0;

			final List<BAlarmRecord> urgentAlarms = new ArrayList<>();
			final List<BAlarmRecord> highAlarms = new ArrayList<>();
			final List<BAlarmRecord> lowAlarms = new ArrayList<>();
			final List<BAlarmRecord> allAlarms = new ArrayList<>();

			BAlarmRecord alarmRecord;

			while (iterator.hasNext() && processedRecords < limit) {
				alarmRecord = iterator.next();

				if (!alarmRecord.isNormal()) {
					logger.finest(TEXTS[48] + alarmRecord.getSource().encodeToString());
					allAlarms.add(alarmRecord);
					categorizeAlarmRecord(urgentAlarms, highAlarms, lowAlarms, alarmRecord);
					processedRecords++;
				} else {
					logger.finest(
							TEXTS[51] + alarmRecord.getSource().encodeToString());
				}
				numRecords++;

				if (BAlarmPriorityConfig.checkFlag != 0) {
					break;
				}
			}

			setTimeAfterCompletingRecurssionOfAlarmRecords(MessageFormat.format(
					TEXTS[54], numRecords, processedRecords, BAbsTime.now().getMillis()));
			activeAlarms.put(TEXTS[46], urgentAlarms);
			activeAlarms.put(TEXTS[47], highAlarms);
			activeAlarms.put(TEXTS[52], lowAlarms);
			activeAlarms.put(TEXTS[49], allAlarms);
		} catch (Exception ex) {
			alarmLogger.log(Level.SEVERE, TEXTS[53], ex);
		}
	}

	/**
	 * This will collect all the active unacked alarms which can be retrieved for
	 * the HMI. The number of collected alarm records will be limited to the
	 * given limit. Once the active unacked
	 * alarms are collected it will be categorized based on URGENT, HIGH and LOW
	 * priority associated to it along with another ALL category which includes all
	 * global active unacked alarms.
	 *
	 * @param limit maximum number of alarms to collect
	 */
	@Override
	public void collectUnackedAlarms(int limit) {
		try {
			setTimeBeforeGettingAlarmSources(MessageFormat.format(
					TEXTS[42],
					BAbsTime.now().getMillis()));
			Iterator<BAlarmRecord> iterator = getOpenAlarmRecords().descendingIterator();
			setTimeAfterGettingAlarmSources(MessageFormat.format(
					TEXTS[36], BAbsTime.now().getMillis()));

			int processedRecords = 0;
			int numRecords = 0;

			final List<BAlarmRecord> urgentUnackedAlarms = new ArrayList<>();
			final List<BAlarmRecord> highUnackedAlarms = new ArrayList<>();
			final List<BAlarmRecord> lowUnackedAlarms = new ArrayList<>();
			final List<BAlarmRecord> allUnackedAlarms = new ArrayList<>();

			BAlarmRecord alarmRecord;

			while (iterator.hasNext() && processedRecords < limit) {
				alarmRecord = iterator.next();

				if (!alarmRecord.isAcknowledged()) {
					logger.finest(TEXTS[39] + alarmRecord.getSource().encodeToString());
					allUnackedAlarms.add(alarmRecord);
					categorizeAlarmRecord(urgentUnackedAlarms, highUnackedAlarms, lowUnackedAlarms, alarmRecord);
					processedRecords++;
				} else {
					logger.finest(
							TEXTS[35] + alarmRecord.getSource().encodeToString());
				}
				numRecords++;

				if (BAlarmPriorityConfig.checkFlag != 0) {
					break;
				}
			}

			setTimeAfterCompletingRecurssionOfAlarmRecords(MessageFormat.format(
					TEXTS[41], numRecords, processedRecords, BAbsTime.now().getMillis()));

			unackedAlarms.put(TEXTS[40], urgentUnackedAlarms);
			unackedAlarms.put(TEXTS[37], highUnackedAlarms);
			unackedAlarms.put(TEXTS[38], lowUnackedAlarms);
			unackedAlarms.put(TEXTS[43], allUnackedAlarms);
		} catch (Exception ex) {
			alarmLogger.log(Level.SEVERE, TEXTS[44], ex);
		}
	}

	private void collectUnackedAlarmRecords(BHonHMIDevice device, AlarmDbConnection conn,
                                            List<BAlarmRecord> urgentUnackedAlarms, List<BAlarmRecord> highUnackedAlarms, List<BAlarmRecord> lowUnackedAlarms,
                                            List<BAlarmRecord> allUnackedAlarms, List<BAlarmSource> sources) throws IOException {
		BAlarmRecord alarmRecord;
		int processedRecords = 0;
		int numRecords=0;

		setTimeBeforeStartingRecurssionOfAlarmRecords(
				MessageFormat.format(TEXTS[31], BAbsTime.now().getMillis()));
		for (BAlarmSource source : sources) {
			Cursor<BAlarmRecord> alarms = conn.getAlarmsForSource(source.getSourceOrdList());
			while ((alarms.next()) && (numRecords < device.getHmiAlarmDbLimit())) {
				alarmRecord = alarms.get();
				if (null != getEventObjectId(alarmRecord) && !alarmRecord.isAcknowledged()) {

					final BAlarmRecord unackAlarmRecord = (BAlarmRecord) alarmRecord.newCopy();
					allUnackedAlarms.add(unackAlarmRecord);
					categorizeAlarmRecord(urgentUnackedAlarms, highUnackedAlarms, lowUnackedAlarms, unackAlarmRecord);
					++numRecords;
				}

				++processedRecords;
				if (BAlarmPriorityConfig.checkFlag != 0) {
					break;
				}
			}
			alarms.close();
			if (BAlarmPriorityConfig.checkFlag != 0) {
				break;
			}
		}
		setTimeAfterCompletingRecurssionOfAlarmRecords(
				MessageFormat.format(TEXTS[32], processedRecords, numRecords, BAbsTime.now().getMillis()));

	}

	/**
	 * This will add the alarm records into different lists based on the priority of
	 * the respective alarm.
	 *
	 * @param urgentAlarms {@link List} of {@link BAlarmRecord}
	 * @param highAlarms   {@link List} of {@link BAlarmRecord}
	 * @param lowAlarms    {@link List} of {@link BAlarmRecord}
	 * @param alarmRecord  {@link BAlarmRecord}
	 */
	private void categorizeAlarmRecord(List<BAlarmRecord> urgentAlarms, List<BAlarmRecord> highAlarms,
                                       List<BAlarmRecord> lowAlarms, BAlarmRecord alarmRecord) {
		Optional<BAlarmPriorityConfig> config = getAlarmPriorityConfig();
		if (config.isPresent()) {
			BAlarmPriorityConfig alarmConfig = config.get();
			int priority = alarmRecord.getPriority();
			if ((priority >= alarmConfig.getUrgentAlarmPriority().getLowRange())
					&& (priority <= alarmConfig.getUrgentAlarmPriority().getHighRange())) {
				urgentAlarms.add(alarmRecord);
			} else if ((priority >= alarmConfig.getHighAlarmPriority().getLowRange())
					&& (priority <= alarmConfig.getHighAlarmPriority().getHighRange())) {
				highAlarms.add(alarmRecord);
			} else if ((priority >= alarmConfig.getLowAlarmPriority().getLowRange())
					&& (priority <= alarmConfig.getLowAlarmPriority().getHighRange())) {
				lowAlarms.add(alarmRecord);
			}
		}
	}

	/**
	 * Get the open alarm sources as a sorted list.
	 *
	 * @return list of alarm sources
	 */
	@Deprecated
	public List<BAlarmSource> getSortedAlarmSources() {
		List<BAlarmSource> sources = new ArrayList<>();
		Cursor<BAlarmSource> alarmSources;

		alarmSources = getOpenAlarmSources(null);

		logger.finest(TEXTS[29] + getInitialAlarmQuery(null));

		while (alarmSources.next()) {
			sources.add(alarmSources.get());
			if (BAlarmPriorityConfig.checkFlag != 0) {
				break;
			}
		}
		alarmSources.close();

		sources.sort(new AlarmTimestampComparator(this));
		if (HMIServicePrimitive.checkFlag != 0) {
			BAlarmPriorityConfig.checkFlag++;
		}
		return sources;
	}

	/**
	 * This will acknowledge the specific alarm based on the
	 * {@link RequestAlarmAckMessage} provided.
	 *
	 * @param source         must not be {@code null}
	 * @param ackRequest     must not be {@code null}
	 * @return {@code true} if successful or {@code false}
	 */
	@Override
	public boolean acknowledgeAlarm(BIAlarmSource source, RequestAlarmAckMessage ackRequest) {
		String label = TEXTS[10];
		if (null == source || null == ackRequest) {
			alarmLogger.warning(() -> ackRequestText(source, ackRequest));
			return false;
		}

		Optional<BAlarmService> alarmService = getAlarmService();
		if (!alarmService.isPresent()) {
			alarmLogger.warning(BHMIAlarmConsoleRecipient::serviceMessage);
			return false;
		}

		Optional<AlarmDbConnection> con = getAlarmDbConnection();
		if (!con.isPresent()) {
			alarmLogger.warning(BHMIAlarmConsoleRecipient::dbConnectionMessage);
			return false;
		}

		BAlarmService alarmService1 = alarmService.get();
		AlarmDbConnection conn = con.get();
		Cursor<BAlarmSource> openAlarmSources;

		Optional<BAlarmSource> recordToAck = Optional.empty();

		final BOrd slotPathOrd = ((BComponent) source).getSlotPathOrd();
		final BOrd navOrd = ((BComponent) source).getNavOrd();

		try {
			openAlarmSources = getOpenAlarmSources(null);

			recordToAck = ((IterableCursor<BAlarmSource>) openAlarmSources).stream()
					.filter(record -> matchesAlarmSource(navOrd, slotPathOrd, record)).findAny();
			openAlarmSources.close();

			if (!recordToAck.isPresent()) {
				return false;
			}

			Cursor<BAlarmRecord> records = conn.getAlarmsForSource(recordToAck.get().getSourceOrdList());

			while (records.next()) {
				final BAlarmRecord abstime = (BAlarmRecord) records.get();

				if (abstime.getTimestamp().toNormalizedTime().toString()
						.equals(ackRequest.getTimeStamp().toNormalizedTime().toString())) {
					// We have our record
					alarmLogger.finest(() -> alarmRecordText(abstime));
					alarmLogger.finest(() -> ackMessageText(ackRequest));

					if (!abstime.isAcknowledged()) {
						abstime.setUser(ackRequest.getAcknowledgementSource());
						abstime.setAckTime(ackRequest.getTimeOfAcknowledgement());
						abstime.setAckState(BAckState.ackPending);
						conn.update(abstime);
						records.close();
						alarmService1.doAckAlarm(abstime);
						return true;
					}
				}

				if (BAlarmPriorityConfig.checkFlag != 0) {
					return false;
				}
			}
			records.close();
		} catch (Exception e) {
			alarmLogger.warning(() -> exceptionMessage(e));
			return false;
		} finally {
			conn.close();
		}

		return false;
	}

    /**
	 * Get the alarm database connection for use (open DB session).
	 *
	 * @return {@link Optional} instance of {@link AlarmDbConnection}
	 */
	protected Optional<AlarmDbConnection> getAlarmDbConnection() {

		Optional<AlarmDbConnection> result = Optional.empty();
		BAlarmService alarmService = (BAlarmService) Sys.getService(BAlarmService.TYPE);
        try { AlarmDbConnection alarmDb = alarmService.getAlarmDb().getDbConnection(Context.NULL);
			result = Optional.of(alarmDb);
		} catch (Exception ex) {
			alarmLogger.warning(TEXTS[16] + ex.getMessage());
		}

		return result;
	}

	/**
	 * This will translate the alarm record source into control point object.
	 *
	 * @param record {@link BAlarmRecord}
	 * @return {@link BComponent} object
	 */
	protected static BComponent getEventObject(BAlarmRecord record) {
		BComponent controlPoint = null;
		BAlarmService as = (BAlarmService) Sys.getService(BAlarmService.TYPE);
		try {
            BObject eventObject = record.getSource().get(0).get(as);

			if (!(eventObject instanceof BControlPoint)) {
				if (eventObject instanceof BComponent) {
                    BComponent eventComponent = eventObject.asComplex().getParent().asComponent();
					if (eventComponent instanceof BControlPoint) {
						controlPoint = (BControlPoint) eventComponent;
					}
				}
			} else {
				controlPoint = (BControlPoint) eventObject;
			}
		} catch (Exception ex) {
			alarmLogger.warning(TEXTS[26] + ex);
		}

		return controlPoint;
	}

	/**
	 * This will translate the alarm record into BHMIObjectIdentifier.
	 *
	 * @param record {@link BAlarmRecord}
	 * @return {@link BBacnetObjectIdentifier} object
	 */
	protected static BBacnetObjectIdentifier getEventObjectId(BAlarmRecord record) {
        BHMIObjectIdentifier eventObjectIdentifier = null;
        BComponent eventObject = getEventObject(record);

		if (eventObject instanceof BControlPoint) {

            BOrd eventOrd = eventObject.getOrdInSession();
			eventObjectIdentifier = BHMINetwork.network().lookupBacnetObjectId(eventOrd);
		}
		alarmLogger.finest(TEXTS[27] + eventObjectIdentifier);
		return (null != eventObjectIdentifier) ? eventObjectIdentifier.toBacnet() : null;
	}

    /**
	 * Get the alarm priority configuration of the connected HMI device.
	 *
	 * @return {@link Optional} alarm priority configuration
	 */
	protected Optional<BAlarmPriorityConfig> getAlarmPriorityConfig() {

		Optional<BAlarmPriorityConfig> result = Optional.empty();
        BHonHMIDevice device = BHMINetwork.hmi();

		if (null != device) {
			return Optional.of(device.getAlarmPriorityConfiguration());
		}

		return result;
	}

	/**
	 * Get a handle to the alarm service instance, cached after the first look up.
	 *
	 * @return {@link Optional} alarm service
	 */
	protected Optional<BAlarmService> getAlarmService() {
		if (null == alarmService) {
			alarmService = (BAlarmService) Sys.getService(BAlarmService.TYPE);
		}

		return Optional.of(alarmService);
	}

	@Override
	public boolean isAnyAlarmPresent(int limit) {
		// Assume nothing is established
		boolean isAlarmPresent = false;

		alarmLogger.finest(TEXTS[22]);
		clearActiveAlarms();
		clearUnackedAlarms();

		// Examine whether an alarm is present.
		collectActiveAlarms(limit);
		collectUnackedAlarms(limit);

		isAlarmPresent = (!activeAlarms.get(TEXTS[20]).isEmpty())
				|| (!unackedAlarms.get(TEXTS[21]).isEmpty());
		
		return isAlarmPresent;
	}

    /**
	 * @return the timeBeforeGettingAlarmSources
	 */
	@Override
	public String getTimeBeforeGettingAlarmSources() {
		return timeBeforeGettingAlarmSources;
	}

	/**
	 * @param timeBeforeGettingAlarmSources the timeBeforeGettingAlarmSources to set
	 */
	public void setTimeBeforeGettingAlarmSources(String timeBeforeGettingAlarmSources) {
		HonPlantControllerHMILogger.timeLog(Level.FINEST,timeBeforeGettingAlarmSources);
		this.timeBeforeGettingAlarmSources = timeBeforeGettingAlarmSources;
	}

	/**
	 * @return the timeAfterGettingAlarmSources
	 */
	@Override
	public String getTimeAfterGettingAlarmSources() {
		return timeAfterGettingAlarmSources;
	}

	/**
	 * @param timeAfterGettingAlarmSources the timeAfterGettingAlarmSources to set
	 */
	public void setTimeAfterGettingAlarmSources(String timeAfterGettingAlarmSources) {
		HonPlantControllerHMILogger.timeLog(Level.FINEST,timeAfterGettingAlarmSources);
		this.timeAfterGettingAlarmSources = timeAfterGettingAlarmSources;
	}

	/**
	 * @return the timeBeforeStartingRecurssionOfAlarmRecords
	 */
	@Override
	public String getTimeBeforeStartingRecurssionOfAlarmRecords() {
		return timeBeforeStartingRecurssionOfAlarmRecords;
	}

	/**
	 * @param timeBeforeStartingRecurssionOfAlarmRecords the
	 *                                                   timeBeforeStartingRecurssionOfAlarmRecords
	 *                                                   to set
	 */
	public void setTimeBeforeStartingRecurssionOfAlarmRecords(String timeBeforeStartingRecurssionOfAlarmRecords) {
		HonPlantControllerHMILogger.timeLog(Level.FINEST,timeBeforeStartingRecurssionOfAlarmRecords);
		this.timeBeforeStartingRecurssionOfAlarmRecords = timeBeforeStartingRecurssionOfAlarmRecords;
	}

	/**
	 * @return the timeAfterCompletingRecurssionOfAlarmRecords
	 */
	@Override
	public String getTimeAfterCompletingRecurssionOfAlarmRecords() {
		return timeAfterCompletingRecurssionOfAlarmRecords;
	}

	/**
	 * @param timeAfterCompletingRecurssionOfAlarmRecords the
	 *                                                    timeAfterCompletingRecurssionOfAlarmRecords to
	 *                                                    set
	 */
	public void setTimeAfterCompletingRecurssionOfAlarmRecords(String timeAfterCompletingRecurssionOfAlarmRecords) {
		HonPlantControllerHMILogger.timeLog(Level.FINEST,timeAfterCompletingRecurssionOfAlarmRecords);
		this.timeAfterCompletingRecurssionOfAlarmRecords = timeAfterCompletingRecurssionOfAlarmRecords;
	}

	// ----- supporting lambdas

	private static String exceptionMessage(Exception e) {
		return MessageFormat.format(TEXTS[65], e);
	}

	private static String ackMessageText(RequestAlarmAckMessage ackRequest) {
		return MessageFormat.format(TEXTS[0], ackRequest.toDebugString());
	}

	private static String alarmRecordText(BAlarmRecord abstime) {
		return MessageFormat.format(TEXTS[25], abstime.toString(), abstime.isAcknowledged());
	}

	private static boolean matchesAlarmSource(final BOrd navOrd, final BOrd slotPathOrd, BAlarmSource record) {
		return Arrays.stream(record.getSourceOrdList().toArray()).anyMatch(ord -> matchesOrd(navOrd, slotPathOrd, (BOrd)ord));
	}

	private static boolean matchesOrd(final BOrd navOrd, final BOrd slotPathOrd, BOrd ord) {
		return ord.equals(navOrd) || ord.equals(slotPathOrd);
	}

	private static String dbConnectionMessage() {
		return MessageFormat.format(TEXTS[56], TEXTS[55]);
	}

	private static String serviceMessage() {
		return MessageFormat.format(TEXTS[33], TEXTS[34]);
	}

	private static String ackRequestText(BIAlarmSource source, RequestAlarmAckMessage ackRequest) {
		return MessageFormat.format(TEXTS[17], TEXTS[18], source, ackRequest);
	}
	
    private static void refreshAlarmSource(BAlarmSource source) {
    	source.getCurrentAlarm().getSource().forEach(BHMIAlarmConsoleRecipient::logOrd);
    }
    
    private static void logOrd(BOrd ord) {
		logger.finest(TEXTS[28] + ord);
    }

	private static boolean isAlarmVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}

	private static boolean isLowAlarmVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}

	private static boolean isHighAlarmVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}

	private static boolean isUrgentAlarmVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}

	private static boolean isUnackedVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}

	private static boolean isLowUnackedVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}

	private static boolean isHighUnackedVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}

	private static boolean isUrgentUnackedVisible(BAlarmRecord alarm) {
		return !HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils
				.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
				.isPresent()
						? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser())
								.get()
						: null,
				HMIAlarmSummary.getAlarmSourceControlPointOrd(alarm)).isEmpty();
	}
}
