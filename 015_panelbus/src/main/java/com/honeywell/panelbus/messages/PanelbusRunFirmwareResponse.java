/*
 * Run-firmware reply that parses no data, so only the inherited readResponse status handling sets
 * its outcome.
 */
package com.honeywell.panelbus.messages;

public class PanelbusRunFirmwareResponse
    extends PanelbusResponse
  {

    public PanelbusRunFirmwareResponse(PanelbusRunFirmwareRequest request)
    {
      super(request);
    }

    @Override
    public void processData(byte[] data)
    {
      if (!getSuccessfulResponse())
        return;
    }
  }
