package com.honeywell.platHMI;

import com.tridium.nre.platform.OperatingSystemEnum;
import com.tridium.nre.platform.PlatformUtil;
import com.tridium.platSerial.BSerialPort;
import com.tridium.platSerial.BSerialPortPlatformService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.TextUtil;
import javax.baja.serial.PortDeniedException;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * The SerialPortFileLocker class provides utility methods to do exclusive
 * access serial port locking by means of lock files.
 */
public class SerialPortFileLocker
{
    /*
     * This value is stored in the lock file as a means of providing uniqueness
     * to the lock file contents.
     */
    private static String lockContent;

    private static final String[] strings;

    static
    {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            strings[i] = decode(encoded[i]);
        }
        lockContent = decode("");
    }

    private static final Logger log = BHMIPlatformServiceNpsdk.log;
    private static final Lexicon lex = BHMIPlatformServiceNpsdk.lex;

    /**
     * Restores a string from its stored form.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Locks the given serial port by setting the corresponding lock file.
     *
     * @param osPortName
     *            String containing the operating system serial port name.
     * @throws PortDeniedException
     *             if failed to lock the port.
     */
    static synchronized void lock(String osPortName) throws PortDeniedException
    {
        if (log.isLoggable(Level.INFO))
            log.info(lex.getText(strings[34], new Object[] { osPortName }));

        String lockFilePathStr = findLockFile(osPortName);

        log.info(lex.getText(strings[25], new Object[] { lockFilePathStr }));

        if (lockFilePathStr == null)
        {
            if (log.isLoggable(Level.SEVERE))
                log.severe(lex.getText(strings[29], new Object[] { osPortName }));

            throw new BajaRuntimeException(lex.getText(strings[32]));
        }

        // Read the existing lock file
        String lockStatus = readLockFile(lockFilePathStr);

        log.info(lex.getText(strings[35], new Object[] { lockStatus }));

        if (!strings[26].equalsIgnoreCase(lockStatus))
        {
            // Port is already locked.
            if (log.isLoggable(Level.SEVERE))
                log.severe(lex.getText(strings[27], new Object[] { osPortName, lockStatus }));

            setPortOwner(osPortName, strings[24]);
            throw new PortDeniedException(lex.getText(strings[27], new Object[] { osPortName, lockStatus }));
        }

        try
        {
            FileOutputStream lockFileOutputStream = AccessController.doPrivileged((PrivilegedAction<FileOutputStream>) ()->openLockFileOutput(lockFilePathStr));

            lockFileOutputStream.write((lockContent + strings[30]).getBytes(StandardCharsets.UTF_8));

            lockFileOutputStream.close();
        }
        catch (Exception e)
        {
            // Could not lock the port
            String msg = lex.getText(strings[28], new Object[] { osPortName, e.getMessage() });

            log.severe(msg);
            throw new PortDeniedException(msg);
        }

        setPortOwner(osPortName, strings[31]);
        if (log.isLoggable(Level.INFO))
            log.info(lex.getText(strings[33], new Object[] { osPortName }));
    }

    /**
     * Unlocks the serial port by deleting the lock file.
     *
     * Lock file will be deleted only if the content in the lock file equals
     * the content that is written by the current application.
     *
     * @param osPortName
     *            String containing the operating system serial port name.
     * @throws PortDeniedException
     *             if failed to unlock the port.
     */
    static synchronized void unlock(String osPortName) throws PortDeniedException
    {
        if (log.isLoggable(Level.INFO))
            log.info(lex.getText(strings[8], new Object[] { osPortName }));

        String lockFilePathStr = findLockFile(osPortName);

        if (lockFilePathStr == null)
        {
            // Could not find lock file path.
            if(log.isLoggable(Level.SEVERE))
            {
                log.severe(lex.getText(strings[9], new Object[] { osPortName }));
            }
            return;
        }

        // Read the existing lock file
        String lockStatus = readLockFile(lockFilePathStr);

        // Check to make sure that the lock file content equals to the string
        // value that we had written.
        if (!lockStatus.equalsIgnoreCase(lockContent + strings[10]))
        {
            throw new PortDeniedException(String.format(lex.getText(strings[6]),
                    osPortName, lockStatus));
        }

        boolean success = AccessController.doPrivileged((PrivilegedAction<Boolean>) new File(lockFilePathStr)::delete);

        if (!success)
        {
            throw new PortDeniedException(
                    lex.getText(strings[7], new Object[] { osPortName, lockFilePathStr }));
        }

        setPortOwner(osPortName, strings[12]);

        if (log.isLoggable(Level.INFO))
            log.info(lex.getText(strings[11], new Object[] { osPortName }));
    }

    /**
     * This function would read the lock file and return the file content.
     */
    private static String readLockFile(String filePath)
    {
        String status = null;

        String msg = strings[4];
        try (FileInputStream lockFileInputStream = AccessController.doPrivileged((PrivilegedAction<FileInputStream>) ()->openLockFileInput(filePath)))
        {
            if (lockFileInputStream == null) // File does not exist.
            {
                log.info(strings[1]);
                return strings[2];
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                int ch = lockFileInputStream.read();

                while (ch != -1)
                {
                    sb.append((char) ch);
                    ch = lockFileInputStream.read();
                }

                status = sb.toString();
                status = status.trim();

                status = TextUtil.replace(status, "\n", ""); //$NON-NLS-1$
                status = TextUtil.replace(status, "\r", ""); //$NON-NLS-1$
            }

            return status;
        }
        catch (FileNotFoundException e)
        {
            if (log.isLoggable(Level.SEVERE))
                log.severe(lex.getText(strings[3], new Object[] { filePath, status }));
        }
        catch (Exception e)
        {
            if (log.isLoggable(Level.SEVERE))
                log.severe(lex.getText(strings[5], new Object[] { filePath, status }));
        }

        return msg;
    }

    /**
     * This function would try to set the serial port owner by looking up the
     * serial port service
     */
    private static void setPortOwner(String osPortName, String portOwnerName)
    {
        BSerialPortPlatformService serialService = BHMIPlatformServiceNpsdk.getSerialService();
        if (serialService == null)
        {
            if (log.isLoggable(Level.SEVERE))
            {
                log.severe(lex.getText(strings[0]));
            }
        }
        else
        {
            String[] portNames = serialService.getPortNames();
            for (String name : portNames)
            {
                BSerialPort port = (BSerialPort) serialService.get(name);

                if (port.getOsPortName().equalsIgnoreCase(osPortName))
                {
                    port.setOwner(portOwnerName);
                    break;
                }
            }
        }
    }

    /**
     * This function would get the file path that is used to lock the serial
     * port.
     *
     * @param osPortName
     *            String containing the operating system serial port name.
     * @return String containing the path value to the expected lock file.
     */
    private static String findLockFile(String osPortName)
    {
        BSerialPortPlatformService serialService = BHMIPlatformServiceNpsdk.getSerialService();

        if (serialService == null)
        {
            log.severe(lex.getText(strings[14]));
            return null;
        }

        serialService.checkPropertiesLoaded();

        String[] portNames = serialService.getPortNames();
        int osPortNum = -1;
        for (String portId : portNames)
        {
            BSerialPort port = (BSerialPort) serialService.get(portId);

            if (port.getOsPortName().equalsIgnoreCase(osPortName))
            {
                osPortNum = port.getPortIndex();
            }
        }

        if (osPortNum == -1)
        {
            // Failed to get the port index.
            log.severe(lex.getText(strings[23]));
            return null;
        }

        if (PlatformUtil.isTridiumPlatform())
        {
            if (OperatingSystemEnum.isOS(OperatingSystemEnum.qnx))
            {
                if (osPortName.contains(strings[15]))
                {
                    String lockFile = strings[19] + File.separatorChar + strings[20]
                            + osPortNum + strings[18];
                    return lockFile;
                }
                else
                {
                    String lockFile = strings[22] + File.separatorChar + strings[21]
                            + osPortNum + strings[13];
                    return lockFile;
                }
            }
        }

        // Other platforms keep the lock file under the station home.
        String lockFile = Sys.getStationHome().getAbsolutePath() + File.separatorChar
                + strings[16]
                + osPortNum + strings[17];
        return lockFile;
    }

    /**
     * This function would return File InputStream when file path is provided.
     *
     * @param lockFileInputStream
     *            String containing the file path
     * @return FileInputStream for the given file.
     */
    private static FileInputStream openLockFileInput(String lockFileInputStream)
    {
        FileInputStream inputStream = null;

        try
        {
            inputStream = new FileInputStream(lockFileInputStream);
        }
        catch (FileNotFoundException e)
        {
            if (log.isLoggable(Level.FINE))
                log.log(Level.FINE, strings[36]);
        }

        return inputStream;
    }

    /**
     * This function would return File OutputStream when file path is provided.
     *
     * @param lockFileOutputStream
     *            String containing the file path
     * @return FileOutputStream for the given file.
     */
    private static FileOutputStream openLockFileOutput(String lockFileOutputStream)
    {
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(lockFileOutputStream, false);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return outputStream;
    }
}
