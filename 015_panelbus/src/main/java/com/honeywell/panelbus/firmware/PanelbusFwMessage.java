package com.honeywell.panelbus.firmware;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.messages.PanelbusMessage;
import com.honeywell.panelbus.messages.PanelbusReadDownloadStatusRequest;
import com.honeywell.panelbus.messages.PanelbusReadFirmwarePropertiesRequest;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.messages.PanelbusRunBootloaderRequest;
import com.honeywell.panelbus.messages.PanelbusRunFirmwareRequest;
import com.honeywell.panelbus.messages.PanelbusStartFirmwareDownloadRequest;
import com.honeywell.panelbus.messages.PanelbusWriteFirmwareRequest;

/**
 * The firmware messages of an update, sent through the network. Requests that the modules
 * answer give back the response (null when none came); the others (bootloader, blocks, run
 * firmware) are sent without waiting. Firmware properties are read with the network's discovery
 * timeout, as they also probe for modules that may be absent.
 */
public class PanelbusFwMessage
{
  public PanelbusFwMessage(BPanelbusNetwork network)
  {
    this.network = network;
  }

  public BPanelbusNetwork getNetwork() { return network; }

  /** Reads the firmware properties (version, pages, checksum) of the module. */
  public PanelbusResponse readFwProps(int deviceType, byte address)
  {
    return (PanelbusResponse) network.sendSync(new PanelbusReadFirmwarePropertiesRequest(deviceType & 0xff, address),
      network.getDiscoveryTimeout(), 0);
  }

  /** Tells the module to run its bootloader. */
  public void runBootloader(byte deviceType, byte address)
  {
    send(new PanelbusRunBootloaderRequest(deviceType & 0xff, address));
  }

  /** Tells all modules of the device type to run the firmware they hold. */
  public void runFirmware(byte deviceType)
  {
    send(new PanelbusRunFirmwareRequest(deviceType & 0xff));
  }

  /** Starts the download of the firmware of the header on the module (in its bootloader). */
  public PanelbusResponse startFirmwareDownload(byte deviceType, byte address, PanelbusFwHead fwHead)
  {
    return (PanelbusResponse) network.sendSync(new PanelbusStartFirmwareDownloadRequest(deviceType & 0xff, address, fwHead));
  }

  /** Reads the download status (flashed pages, errors) of the module. */
  public PanelbusResponse readDownloadStatus(byte deviceType, byte address)
  {
    return (PanelbusResponse) network.sendSync(new PanelbusReadDownloadStatusRequest(deviceType & 0xff, address));
  }

  /** Sends a block of firmware at the offset to all modules of the device type. */
  public void writeFirmware(byte deviceType, byte[] data, int offset)
  {
    send(new PanelbusWriteFirmwareRequest(deviceType & 0xff, data, offset));
  }

  /** Sends a block of firmware at the offset to all Snap-on IO modules. */
  public void writeFirmwareSnapon(byte[] data, int offset)
  {
    send(new PanelbusWriteFirmwareRequest(data, offset));
  }

  /** Ends the download on the modules of the device type: an empty block. */
  public void finishFirmwareDownload(byte deviceType)
  {
    writeFirmware(deviceType, new byte[0], 0);
  }

  /** Ends the download on all Snap-on IO modules: an empty block. */
  public void finishFirmwareDownloadSnapon()
  {
    writeFirmwareSnapon(new byte[0], 0);
  }

  /** Waits the given time; an interrupt ends the wait early and stays set. */
  public void sleepMilliSeconds(int millis)
  {
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  private void send(PanelbusMessage message)
  {
    network.sendSync(message);
  }

  private final BPanelbusNetwork network;
}
