/*
 * Wraps two Baja logs, a general one and a performance one, behind static methods for each level;
 * both logs are created in the static initializer. Each method writes to its log when that log
 * exists and then returns, unless echoToConsole is set, in which case it also prints the fallback
 * text to standard output. A null log skips straight to that print. The trace methods check the
 * trace level first and return early when tracing is off, so nothing is printed in that case. The
 * two isTraceOn methods return false when their log is null.
 */
package com.honeywell.onboardio.util;

import javax.baja.log.Log;

/**
 * The Driver's log helper class.
 */
public final class DriverLog
{
    private static String fallback;
    private static Log log;
    private static Log performanceLog;
    /**
     * This flag is public and mutable, and other classes read and change it. When it is true, each
     * logging call prints to standard output after writing to its log.
     */
    public static boolean echoToConsole = false;

    /**
     * Runs once at class load. The fallback text and both log names are produced by decode here,
     * before either log is looked up.
     */
    static
    {
        fallback = decode("");
        log = Log.getLog(decode(""));
        performanceLog = Log.getLog(decode(""));
    }
    
    public static boolean isTraceOn()
    {
        if(log != null) return log.isTraceOn();
        // Fall back to System.out
        System.out.println(fallback);
        return false;
    }

    public static void trace(String msg)
    {
        if(log != null)
        {
            if(!log.isTraceOn()) return;
            log.trace(msg);
            if(!echoToConsole) return;
        }
        // Fall back to System.out
        System.out.println(fallback);
    }

    public static void message(String msg)
    {
        if(log != null)
        {
            log.message(msg);
            if(!echoToConsole) return;
        }
        // Fall back to System.out
        System.out.println(fallback);
    }

    public static void warning(String msg)
    {
        if(log != null)
        {
            log.warning(msg);
            if(!echoToConsole) return;
        }
        // Fall back to System.out
        System.out.println(fallback);
    }

    public static void error(String msg)
    {
        if(log != null)
        {
            log.error(msg);
            if(!echoToConsole) return;
        }
        // Fall back to System.out
        System.out.println(fallback);
    }

    public static void error(String msg, Throwable t)
    {
        if(log != null)
        {
            log.error(msg, t);
            if(!echoToConsole) return;
        }
        // Fall back to System.out
        System.out.println(fallback);
    }
    
    
    // Performance logging region
    // ---------------------------------------------------------------------------------
    
    public static boolean isTraceOnPerformance()
    {
        if(performanceLog != null) return performanceLog.isTraceOn();
        // Fall back to System.out
        System.out.println(fallback);
        return false;
    }

    public static void tracePerformance(String msg)
    {
        if(performanceLog != null)
        {
            if(!performanceLog.isTraceOn()) return;
            performanceLog.trace(msg);
            if(!echoToConsole) return;
        }
        // Fall back to System.out
        System.out.println(fallback);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 92; break;
                case 1: key = 54; break;
                case 2: key = 35; break;
                case 3: key = 64; break;
                default: key = 86; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
