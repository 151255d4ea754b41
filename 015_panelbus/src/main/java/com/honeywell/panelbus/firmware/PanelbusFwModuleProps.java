package com.honeywell.panelbus.firmware;

/**
 * What a firmware update knows of one module: its bus address (-1 while none was found), the
 * mode it is in for the update (PanelbusFwDeviceType's modes 0..7, 7 = verified), its firmware
 * version and the download status it reported.
 */
public class PanelbusFwModuleProps
{
  public byte getAddress() { return address; }
  public void setAddress(byte address) { this.address = address; }
  public byte getMode() { return mode; }
  public void setMode(byte mode) { this.mode = mode; }
  public byte getFwVersionHi() { return fwVersionHi; }
  public void setFwVersionHi(byte v) { fwVersionHi = v; }
  public byte getFwVersionMe() { return fwVersionMe; }
  public void setFwVersionMe(byte v) { fwVersionMe = v; }
  public byte getFwVersionLo() { return fwVersionLo; }
  public void setFwVersionLo(byte v) { fwVersionLo = v; }
  public byte getFwVersionEx() { return fwVersionEx; }
  public void setFwVersionEx(byte v) { fwVersionEx = v; }
  public void setDownloadStatus(byte status) { downloadStatus = status; }
  public void setDownloadError(byte error) { downloadError = error; }
  public void setFlashedPages(byte pages) { flashedPages = pages; }

  /** The tag of the module's mode. */
  public String modeString() { return getModeTag(mode); }

  /** The tag of a mode (0..7); an unknown mode gives its number. */
  public static String getModeTag(int mode)
  {
    return mode >= 0 && mode < MODE_TAGS.length ? MODE_TAGS[mode] : Integer.toString(mode);
  }

  @Override
  public String toString()
  {
    return "address " + address + " mode " + modeString() + " version " + (fwVersionHi & 0xff) + "." + (fwVersionMe & 0xff) + "."
      + (fwVersionLo & 0xff) + "." + (fwVersionEx & 0xff) + " download " + (downloadStatus & 0xff) + "/" + (flashedPages & 0xff)
      + "/" + (downloadError & 0xff);
  }

  private static final String[] MODE_TAGS = {
    "notDefined", "incumbent", "current", "needsUpdate", "bootloader", "downloading", "waitingVerify", "verified" };

  private byte address = -1;
  private byte mode;
  private byte fwVersionHi;
  private byte fwVersionMe;
  private byte fwVersionLo;
  private byte fwVersionEx;
  private byte downloadStatus;
  private byte downloadError;
  private byte flashedPages;
}
