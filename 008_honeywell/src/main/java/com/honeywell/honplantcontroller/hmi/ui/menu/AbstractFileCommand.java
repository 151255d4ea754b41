/*
 * Base for file-driven commands on an HMI device's sub-menu. It takes the label, icon, accelerator
 * and description of the command it replaces, lets the user choose a file, and checks the file's
 * ident against a required prefix. Files that pass go to a subclass. Subclasses implement
 * handleFileValidationsAndStartDownload and can call copyBinaries, which reads the whole file into
 * memory and sends it to the device as Base64 chunks, one copyBinaryString call per chunk.
 * Failures during invocation are logged through the menu agent's logger and reported in a dialog.
 */
package com.honeywell.honplantcontroller.hmi.ui.menu;

import com.honeywell.honplantcontroller.hmi.utils.BHMIFirmwareDownloadConfig;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.logging.Level;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.FileUtil;
import javax.baja.sys.BString;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.util.UiLexicon;

/**
 * An abstract Command that replaces a command of the HMI device sub-menu.
 *
 * Holds the file selection and upload logic shared by the file based commands.
 */
abstract class AbstractFileCommand
  extends Command
{
  private static final String[] STRINGS = { decode(""), decode(""), decode(""), decode(""), decode("") };

  /**
   * Raw bytes per chunk before Base64. A 5000-byte chunk encodes to 6668 characters, and a
   * 12000-byte file goes out as chunks of 5000, 5000 and 2000 bytes.
   */
  private static final int CHUNK_SIZE = 5000;

  private final String fileIdentPrefix;
  private final String errorKey;
  protected final BHonHMIDevice hmiDevice;

  public AbstractFileCommand(BWidget owner, BHonHMIDevice hmiDevice,
    Command hmiSourceCmd, String fileIdentPrefix, String errorLabelKey)
  {
    super(owner, hmiSourceCmd.getLabel(), hmiSourceCmd.getIcon(),
      hmiSourceCmd.getAccelerator(), hmiSourceCmd.getDescription());
    this.hmiDevice = hmiDevice;
    this.fileIdentPrefix = fileIdentPrefix;
    this.errorKey = errorLabelKey;
  }

  @Override
  public CommandArtifact doInvoke(CommandEvent event) throws Exception
  {
    // Declared outside the try so the catch block can tell whether a file had been resolved when
    // the failure happened.
    BIFile updateFile = null;
    try
    {
      BOrd hmiFileOrd = BFileChooser.showOpen(getOwner());
      // A cancelled chooser ends the command without a message.
      if (hmiFileOrd == null) return null;
      updateFile = (BIFile) hmiFileOrd.get();
      final String ttVersion = BHonPlantControllerHMIMenuAgent.getFileIdent(updateFile);
      // The error dialog text comes from the lexicon key the subclass passed to the constructor.
      if (!ttVersion.startsWith(fileIdentPrefix))
      { // Invalid Tt version
        BDialog.message(getOwner(),
          BHonPlantControllerHMIMenuAgent.lexicon().getText(errorKey));
        return null;
      }
      handleFileValidationsAndStartDownload(updateFile, ttVersion);
    }
    catch (Exception e)
    {
      final String fName;
      BHonPlantControllerHMIMenuAgent.logger().log(Level.WARNING, e.getMessage(), e);
      // Until a file is resolved, the dialog shows a generic lexicon text in place of a file name.
      if (updateFile == null)
        fName = UiLexicon.bajaui().getText(STRINGS[3]);
      else fName = updateFile.getFileName();
      BDialog.message(getOwner(),
        BHonPlantControllerHMIMenuAgent.lexicon().getText(STRINGS[4], new Object[] {fName, e}));
    }
    return null;
  }

  protected abstract void handleFileValidationsAndStartDownload(BIFile updateFile,
    String ttVersion)
    throws IOException;

  protected String copyBinaries(BIFile updateFile, String fileName)
    throws IOException
  {
    // When alwaysUseComponent is set, only the first chunk is sent, whatever the device answers.
    boolean singleChunk = BHonPlantControllerHMIMenuAgent.alwaysUseComponent;
    try (ByteArrayOutputStream bos = new ByteArrayOutputStream())
    {

      try (InputStream isBnry = updateFile.getInputStream())
      {
        FileUtil.pipe(isBnry, bos);
      }

      byte[] fileBinAry = bos.toByteArray();
      int from = 0, to;
      BString responseMsg = BString.DEFAULT;
      // Send the file Base64 encoded in chunks while the device accepts them
      while (from < fileBinAry.length)
      {
        to = Math.min(from + CHUNK_SIZE, fileBinAry.length);
        byte[] chunk = Arrays.copyOfRange(fileBinAry, from, to);
        String chunkStr = new String(Base64.getEncoder().encode(chunk), StandardCharsets.ISO_8859_1);
        BHMIFirmwareDownloadConfig binByleAry = BHMIFirmwareDownloadConfig.make(fileName, chunkStr);
        responseMsg = hmiDevice.copyBinaryString(binByleAry);
        // Without singleChunk, the loop stops at the first response that differs from STRINGS[1]
        // and leaves that response for the check below.
        if (!BString.make(STRINGS[1]).equals(responseMsg) && !singleChunk) break;
        from += CHUNK_SIZE;
        if (singleChunk) break;
      }
      // An empty file skips the loop, so this check sees BString.DEFAULT. Any response other than
      // STRINGS[2] is returned to the caller as it stands.
      if (!STRINGS[2].equals(responseMsg.getString())) return responseMsg.getString();
      return STRINGS[0];
    }
    catch (IOException e)
    {
      throw e;
    }
  }

  // Strings are stored XOR-masked
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0: mask = 88; break;
        case 1: mask = 13; break;
        case 2: mask = 40; break;
        case 3: mask = 105; break;
        default: mask = 124; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
