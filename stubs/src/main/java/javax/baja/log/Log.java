// Stand-in for the host framework's log: a named log with a severity, written through
// java.util.logging.
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
  public static final int TRACE = 0;
  public static final int MESSAGE = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;
  private static final Map<String, Log> LOGS = new ConcurrentHashMap<>();

  private final Logger logger;
  private volatile int severity = MESSAGE;

  private Log(String name) { logger = Logger.getLogger(name); }

  public static Log getLog(String name) { return LOGS.computeIfAbsent(name, Log::new); }

  public String getLogName() { return logger.getName(); }
  public int getSeverity() { return severity; }
  public void setSeverity(int s) { severity = s; }
  public boolean isTraceOn() { return severity <= TRACE; }

  private void log(int s, Level level, String msg, Throwable t) {
    if (s >= severity) logger.log(level, msg, t);
  }

  public void trace(String msg) { log(TRACE, Level.INFO, msg, null); }
  public void trace(String msg, Throwable t) { log(TRACE, Level.INFO, msg, t); }
  public void message(String msg) { log(MESSAGE, Level.INFO, msg, null); }
  public void message(String msg, Throwable t) { log(MESSAGE, Level.INFO, msg, t); }
  public void warning(String msg) { log(WARNING, Level.WARNING, msg, null); }
  public void warning(String msg, Throwable t) { log(WARNING, Level.WARNING, msg, t); }
  public void error(String msg) { log(ERROR, Level.SEVERE, msg, null); }
  public void error(String msg, Throwable t) { log(ERROR, Level.SEVERE, msg, t); }
}
