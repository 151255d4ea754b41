package com.honeywell.honplantcontroller.hmi.job;

import com.honeywell.platHMI.network.device.BHonHMIDevice;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BBaseHMIJob is an abstract base class for hmi jobs */
@NiagaraType
public abstract class BBaseHMIJob extends BSimpleJob {

  /**
   * Returns the static TYPE of this class.
   */
  @Override
  public Type getType() {
    return TYPE;
  }

  /*+ -------------- END BAJADOC - DO NOT EDIT -----------------+*/

  public static final Type TYPE = Sys.loadType(BBaseHMIJob.class);

  protected BHonHMIDevice hmiDevice = null;
  public static boolean running = false;

  public BBaseHMIJob() {
    super();
  }

  public BBaseHMIJob(BHonHMIDevice HMIDevice) {
    super();
    this.hmiDevice = HMIDevice;
  }

  public abstract void run(Context context) throws Exception;

  public abstract void doCancel(Context context);
}
