package com.honeywell.honplantcontroller.hmi.ui.menu;

import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.io.IOException;

import javax.baja.file.BIFile;
import javax.baja.sys.BString;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

/**
 * The language file command of the HMI device's menu: the user picks a language file; its ident
 * must start with LANGUAGE_IDENT; the file is uploaded into the station and its download to the
 * panel starts.
 */
class c extends AbstractFileCommand
{
  /** The start of the ident of a language file. */
  static final String LANGUAGE_IDENT = "LNG";

  c(BWidget owner, BHonHMIDevice hmiDevice, Command hmiSourceCmd)
  {
    super(owner, hmiDevice, hmiSourceCmd, LANGUAGE_IDENT, "invalidLanguageFile");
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
    hmiDevice.getLanguageFileHMI(BString.make(updateFile.getFileName()));
  }
}
