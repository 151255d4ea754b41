package com.honeywell.honplantcontroller.hmi.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HonPlantControllerHMILogger {
	private static final Logger logger;
	private static final Logger timeLogger;
	/**
	 * Control flag read by the export code; zero in normal operation.
	 */
	public static int debugEnabled = 0;
	
	// The logger names are stored XOR-obfuscated and decoded once at class load.
	static {
		String[] stringTable = {"", ""};
		for (int index = 0; index < stringTable.length; index++)
		{
			char[] data = stringTable[index].toCharArray();
			for (int i = 0; i < data.length; i++)
			{
				int key;
				switch (i % 5)
				{
				case 0:
					key = 78;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 7;
					break;
				}
				data[i] = (char) (data[i] ^ key);
			}
			stringTable[index] = (new String(data)).intern();
		}
		logger = Logger.getLogger(stringTable[0]);
		timeLogger = Logger.getLogger(stringTable[1]);
	}
	
	private HonPlantControllerHMILogger() {}

	/**
	 * Log a message at the FINE logging level.
	 * @param msg the message.
	 */
	public static void fine(String msg) {
		log(Level.FINE, msg);
	}
	
	/**
	 * Log a message with a formated object parameter at the FINE logging level.
	 * @param msg the message.
	 * @param obj the formated object parameter.
	 */
	public static void fine(String msg, Object obj) {
		log(Level.FINE, msg, obj);
	}
	
	/**
	 * Log a message with a formated object array parameter at the FINE logging level.
	 * @param msg the message.
	 * @param objs the formated object array parameter.
	 */
	public static void fine(String msg, Object[] objs) {
		log(Level.FINE, msg, objs);
	}

	/**
	 * Log a message with a throwable parameter at the FINE logging level.
	 * @param msg the message.
	 */
	public static void fine(String msg, Throwable throwable) {
		log(Level.FINE, msg, throwable);
	}
	
	/**
	 * Log a message at the FINER logging level.
	 * @param msg the message.
	 */
	public static void finer(String msg) {
		log(Level.FINER, msg);
	}
	
	/**
	 * Log a message with a formated object parameter at the FINER logging level.
	 * @param msg the message.
	 * @param obj the formated object parameter.
	 */
	public static void finer(String msg, Object obj) {
		log(Level.FINER, msg, obj);
	}

	/**
	 * Log a message with a formated object array parameter at the FINER logging level.
	 * @param msg the message.
	 * @param objs the formated object array parameter.
	 */
	public static void finer(String msg, Object[] objs) {
		log(Level.FINER, msg, objs);
	}
	
	/**
	 * Log a message with a throwable parameter at the FINER logging level.
	 * @param msg the message.
	 */
	public static void finer(String msg, Throwable throwable) {
		log(Level.FINER, msg, throwable);
	}

	/**
	 * Log a message at the FINEST logging level.
	 * @param msg the message.
	 */
	public static void finest(String msg) {
		log(Level.FINEST, msg);
	}
	
	/**
	 * Log a message with a formated object parameter at the FINEST logging level.
	 * @param msg the message.
	 * @param obj the formated object parameter.
	 */
	public static void finest(String msg, Object obj) {
		log(Level.FINEST, msg, obj);
	}

	/**
	 * Log a message with a formated object array parameter at the FINEST logging level.
	 * @param msg the message.
	 * @param objs the formated object array parameter.
	 */
	public static void finest(String msg, Object[] objs) {
		log(Level.FINEST, msg, objs);
	}

	
	/**
	 * Log a message with a throwable parameter at the FINEST logging level.
	 * @param msg the message.
	 * @param throwable the throwable parameter.
	 */
	public static void finest(String msg, Throwable throwable) {
		log(Level.FINEST, msg, throwable);
	}

	/**
	 * Log a message at the INFO logging level.
	 * @param msg the message.
	 */
	public static void info(String msg) {
		log(Level.INFO, msg);

	}
	
	/**
	 * Log a message with a formated object parameter at the INFO logging level.
	 * @param msg the message.
	 * @param obj the formated object parameter.
	 */
	public static void info(String msg, Object obj) {
		log(Level.INFO, msg, obj);

	}

	/**
	 * Log a message with a formated object array parameter at the INFO logging level.
	 * @param msg the message.
	 * @param objs the formated object array parameter.
	 */
	public static void info(String msg, Object[] objs) {
		log(Level.INFO, msg, objs);

	}

	/**
	 * Log a message with a throwable parameter at the INFO logging level.
	 * @param msg the message.
	 */
	public static void info(String msg, Throwable throwable) {
		log(Level.INFO, msg, throwable);

	}
	
	/**
	 * Log a message at the WARNING logging level.
	 * @param msg the message.
	 */
	public static void warning(String msg) {
		log(Level.WARNING, msg);
	}

	/**
	 * Log a message with a formated object parameter at the WARNING logging level.
	 * @param msg the message.
	 * @param obj the formated object parameter.
	 */

	public static void warning(String msg, Object obj) {
		log(Level.WARNING, msg, obj);
	}
	/**
	 * Log a message with a formated object array parameter at the WARNING logging level.
	 * @param msg the message.
	 * @param objs the formated object array parameter.
	 */
	public static void warning(String msg, Object[] objs) {
		log(Level.WARNING, msg, objs);
	}
	
	
	/**
	 * Log a message with a throwable parameter at the WARNING logging level.
	 * @param msg the message.
	 * @param throwable the throwable parameter.
	 */
	public static void warning(String msg, Throwable throwable) {
		log(Level.WARNING, msg, throwable);
	}


	/**
	 * Log a message at the SEVERE logging level.
	 * @param msg the message.
	 */
	public static void error(String msg) {
		log(Level.SEVERE, msg);

	}
	
	/**
	 * Log a message with a formated object parameter at the SEVERE logging level.
	 * @param msg the message.
	 * @param obj the formated object parameter.
	 */
	public static void error(String msg, Object obj) {
		log(Level.SEVERE, msg, obj);
	}

	/**
	 * Log a message with a formated object array parameter at the SEVERE logging level.
	 * @param msg the message.
	 * @param objs the formated object array parameter.
	 */
	public static void error(String msg, Object[] objs) {
		log(Level.SEVERE, msg, objs);

	}

	/**
	 * Log a message with a throwable parameter at the SEVERE logging level.
	 * @param msg the message.
	 * @param throwable the throwable parameter.
	 */
	public static void error(String msg, Throwable throwable) {
		log(Level.SEVERE, msg, throwable);

	}

	/**
	 * Log a message without parameter at the given logging level.
	 * @param level the logging level.
	 * @param msg the message.
	 */
	public static void log(Level level, String msg) {
		logger.log(level, msg);
	}
	
	/**
	 * Log a message without parameter at the given logging level to the time logger.
	 * @param level the logging level.
	 * @param msg the message.
	 */
	public static void timeLog(Level level, String msg) {
		timeLogger.log(level, msg);
	}
	
	/**
	 * Log a message with a formated object parameter at the given logging level.
	 * @param level the logging level.
	 * @param msg the message.
	 * @param obj the formated object parameter.
	 */
	public static void log(Level level, String msg, Object obj) {
		logger.log(level, msg, obj);
	}

	/**
	 * Log a message with a formated object array parameter at the given logging level.
	 * @param level the logging level.
	 * @param msg the message.
	 * @param objs the formated object array parameter.
	 */
	public static void log(Level level, String msg, Object[] objs) {
		logger.log(level, msg, objs);
	}
	
	/**
	 * Log a message with a throwable parameter at the given logging level.
	 * @param level the logging level.
	 * @param msg the message.
	 * @param throwable the throwable parameter.
	 */
	public static void log(Level level, String msg, Throwable throwable) {
		logger.log(level, msg, throwable);
	}

	/**
	 * Log a message at the given logging level if that level is enable. 
	 * @param level the logging level.
	 * @param msg the message.
	 */
	public static void checkAndLog(Level level, String msg) {
		if (logger.isLoggable(level)) {
			logger.log(level, msg);
		}
	}

	public static void checkAndLog(Level level, String msg, Throwable t) {
		if (logger.isLoggable(level)) {
			logger.log(level, msg, t);
		}
	}


	/**
	 * This is a simple optimization method to avoid generate strings when logging is disable.
	 * @param level
	 * @return true is the given level is loggable.
	 */
	public static boolean isLoggable(Level level) {
		return logger.isLoggable(level);
	}

	
}
