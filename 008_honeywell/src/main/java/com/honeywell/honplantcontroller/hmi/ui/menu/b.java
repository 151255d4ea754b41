package com.honeywell.honplantcontroller.hmi.ui.menu;

import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.io.IOException;

import javax.baja.file.BIFile;
import javax.baja.sys.BString;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;

/**
 * The firmware command of the HMI device's menu. When the panel's firmware comes from the file
 * system, the user picks a firmware file: its ident must start with FIRMWARE_IDENT; the file is
 * uploaded into the station and its download to the panel starts. Otherwise the menu's own
 * firmware command runs.
 */
class b extends AbstractFileCommand
{
  /** The start of the ident of a firmware file. */
  static final String FIRMWARE_IDENT = "FW";

  private final Command hmiSourceCmd;
  private final boolean isFwFromFile;

  b(BWidget owner, BHonHMIDevice hmiDevice, Command hmiSourceCmd, boolean isFwFromFile)
  {
    super(owner, hmiDevice, hmiSourceCmd, FIRMWARE_IDENT, "invalidFirmwareFile");
    this.hmiSourceCmd = hmiSourceCmd;
    this.isFwFromFile = isFwFromFile;
  }

  @Override
  public CommandArtifact doInvoke(CommandEvent event) throws Exception
  {
    if (!isFwFromFile) return hmiSourceCmd.invoke(event);
    return super.doInvoke(event);
  }

  /** Uploads the file; when it is in the station, its download to the panel starts. */
  @Override
  protected void handleFileValidationsAndStartDownload(BIFile updateFile, String ttVersion)
    throws IOException
  {
    String failed = copyBinaries(updateFile, updateFile.getFileName());
    if (!failed.isEmpty())
    {
      BDialog.error(getOwner(), failed);
      return;
    }
    hmiDevice.firmwareUpdateHMI(BString.make(updateFile.getFileName()));
  }
}
