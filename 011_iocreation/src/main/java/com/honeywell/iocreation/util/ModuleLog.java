/*
 * Routes module messages to one framework Log looked up at class load, and prints the module name
 * to standard output when consoleEcho is non-zero or log is null.
 */
package com.honeywell.iocreation.util;

import javax.baja.log.Log;

/**
 * An instance of the Log class for each module.
 * 
 */
public class ModuleLog 
{

    private static String moduleName= unmask("");
    private static Log log = Log.getLog(unmask(""));
    
    // When non-zero, log calls also print the module name to the console
    public static int consoleEcho = 0;

    /**
     * Reverses the XOR masking applied to this class's string constants.
     */
    private static String unmask(String masked)
    {
    	char[] chars = masked.toCharArray();
    	// Each char is XORed with a key picked by its position modulo 5, so index 7 (7 % 5 = 2)
    	// uses 123, and the keys repeat every five characters.
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    			case 0:
    				key = 87;
    				break;
    			case 1:
    				key = 17;
    				break;
    			case 2:
    				key = 123;
    				break;
    			case 3:
    				key = 13;
    				break;
    			default:
    				key = 54;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
       
    public static boolean isTraceOn()
    {
    	// Without a Log, trace is reported as off, after the module name is printed.
    	if(log != null){
    		return log.isTraceOn();
    	}
    	System.out.println(moduleName);
    	return false;
    }
    
    public static void trace(String message)
    {
    	if(log != null) {
    		// Only trace checks the level here; message, warning and error go straight to the Log.
    		if(!log.isTraceOn()) {
    			return;
    		}
    		
    		log.trace(message);
    		// With consoleEcho at zero the console stays quiet; otherwise control falls through to
    		// the print below.
    		if(consoleEcho == 0) {
    			return;
    		}	
    	}
    	System.out.println(moduleName);
    }
    
    public static void message(String message)
    {
    	if(log != null) {
        	log.message(message);
    		if(consoleEcho == 0) {
    			return;
    		}	
    	}
    	System.out.println(moduleName);
    }
    
    public static void warning(String message)
    {
    	if(log != null) {
        	log.warning(message);
    		if(consoleEcho == 0) {
    			return;
    		}	
    	}
    	System.out.println(moduleName);
    }
    
    public static void error(String message)
    {
    	if(log != null) {
        	log.error(message);
    		if(consoleEcho == 0) {
    			return;
    		}	
    	}
    	System.out.println(moduleName);
    }
    
    public static void error(String message, Throwable t)
    {
    	if(log != null) {
        	log.error(message,t);
    		if(consoleEcho == 0) {
    			return;
    		}	
    	}
    	System.out.println(moduleName);
    }
}
