package com.honeywell.honplantcontroller.hmi.job;

import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILexicon;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.text.MessageFormat;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLog;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHMIFileDownloadJob downloads file to the hmi.
 *
 */
@NiagaraType
@NiagaraProperty(name = "nameOfJob", type = "String", defaultValue = "")
public class BHMIFileDownloadJob extends BSimpleJob {

    /**
     * BHMIFileDownloadJob  filename received in constructor.
     */
    protected BString filename;

    /**
     * HMI Device reference obtained in the constructor
     */
    protected BHonHMIDevice hmiDevice;


    /**
     * If true, file contains firmware update
     * otherwise, regular file download
     */
    protected boolean isFwUpdate;


    /**
     * downloadComplete - Denotes whether the downloading of
     * file to the hmi is completed or not.
     */
    private  boolean downloadComplete = false;

    /**
     * Encoded texts, decoded once when the class is loaded.
     */
    private static final String[] STRINGS;

    static
    {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            decoded[index] = decode(encoded[index]);
        }
        STRINGS = decoded;
    }

    /**
     * XORs every character with a five-value rotating mask.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 45;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 19;
                    break;
                default:
                    mask = 64;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }



      /**
       * Empty constructor
       */
    public BHMIFileDownloadJob()
    {

    }

    public BHMIFileDownloadJob(BHonHMIDevice device, BString filename)
    {
          super();
          this.hmiDevice = device;
          this.filename = filename;
          isFwUpdate = BHonHMIDevice.isFwUpdate(this.filename);
          String jobNameKey = isFwUpdate ? STRINGS[0] : STRINGS[2];
          String displayName = HonPlantControllerHMILexicon.getLexicon().get(jobNameKey);

              if (displayName == null) {
                  if (isFwUpdate) {
                      displayName = STRINGS[3];
                  } else {
                      displayName = STRINGS[1];
                  }
              }

              setNameOfJob(displayName);
    }

    /**
     * Starts the HMI file download.  The NRE calls this method when a Job is going to a start.
     * This implementation checks the HMI device and calls runFileDownloadHMI in BHonHMIDevice
     * with the filename and this job.
     *
     * A missing or disabled device is reported by throwing a LocalizableRuntimeException.
     * A CancellationException marks the job as canceled; any other exception marks the
     * download as not complete.
     *
     * @param  cx - Context of where this job executes, which is passed from station container.
     * @throws  Exception -  Exceptions may be trapped and handled by the BWorker that executes all
     *                       Jobs, causing the Job to fail.
     */
    @Override
    public void run(Context cx) throws Exception
    {
        String jobAlarm = new StringBuilder().append(STRINGS[17]).append(isFwUpdate? STRINGS[14] : STRINGS[18]).
                append(STRINGS[15]).toString();
        progress(0);

        HonPlantControllerHMILogger.info(MessageFormat.format(STRINGS[6], jobAlarm));

        JobLog jobLog = log();
        String msg = isFwUpdate ? STRINGS[21] : STRINGS[11];
        jobLog.message(getText(msg));

        if (null == hmiDevice)
        {
            HonPlantControllerHMILogger.error(MessageFormat.format(STRINGS[20], jobAlarm));
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), STRINGS[13]);
        }

        if (!(hmiDevice.getEnabled()))
        {
            HonPlantControllerHMILogger.error(MessageFormat.format(STRINGS[16], jobAlarm));
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), STRINGS[19]);
        }

        // logged at the end; kept when the download ends with an uncaught throwable
        String endMessage = STRINGS[5];

        try
        {
            boolean downloadResult = hmiDevice.runFileDownloadHMI(this.filename, this);

            if (!downloadResult)
            {
                downloadComplete = false;
                endMessage = STRINGS[4];
            }

            else
            {
                if(isFwUpdate)
                {
                    hmiDevice.setFirmwareDownloadCancelled(false);
                }
                msg = isFwUpdate ? STRINGS[8] : STRINGS[7];
                log().message(getText(msg));
                downloadComplete = true;
                endMessage = STRINGS[9];
            }

        }

        catch (CancellationException ce)
        {
            log().message(ce.getMessage());
            HonPlantControllerHMILogger.log(Level.SEVERE, ce.getMessage(), ce);
            super.canceled();
            endMessage = STRINGS[10];
        }

        catch (Exception e)
        {
            downloadComplete = false;
            endMessage = STRINGS[12];
        }

        finally
        {
            HonPlantControllerHMILogger.info(MessageFormat.format(endMessage, jobAlarm));
        }
    }

    @Override
    public void doCancel(Context cx)
    {
        setJobState(BJobState.canceling);
    }

    /**
     * This gets called on success of the job
     */
    @Override
    public void success()
    {
        if ((getJobState()==BJobState.canceling)||(getJobState()==BJobState.canceled))
        {
            complete(BJobState.canceled);
        }
        else
        {
            if(downloadComplete)
            {
                super.success();
            }
            else
            {
                if(isFwUpdate)
                {
                    hmiDevice.notifyChangesToHMI();
                }
                complete(BJobState.failed);
            }
        }
    }

    /**
     * Returns the job name, or the default text when no name is set.
     */
    @Override
    public String toString(Context cx)
    {
        String retStr = getNameOfJob();
        if (retStr.isEmpty())
        {
            retStr = super.toString(cx);
        }
        return retStr;
    }


      /**
       * Utility to retrieve text from the lexicon.
       */
      protected String getText(String key)
      {
            return HonPlantControllerHMILexicon.getLexicon().getText(key);
      }

/*+------------------------------------------------------------+ 
  | BEGIN nameOfJob - aspect and property accessors/mutators   |
  +------------------------------------------------------------+*/

  /**
   * Slot for the nameOfJob.
   */
  public static final Property nameOfJob = newProperty(0, "", null);

  /**
   * Get the nameOfJob.
   */
  public String getNameOfJob() { return getString(nameOfJob); }
  
  /**
   * Set the nameOfJob.
   */
  public void setNameOfJob(String val) { setString(nameOfJob, val, null); }
  
/*+------------------------------------------------------------+ 
  | END nameOfJob - aspect and property accessors/mutators     |
  +------------------------------------------------------------+*/

  /**
   * Return an instance of the BType for this bajaComponent
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * The BType for this bajaComponent
   */
  public static final Type TYPE = Sys.loadType(BHMIFileDownloadJob.class);

}
