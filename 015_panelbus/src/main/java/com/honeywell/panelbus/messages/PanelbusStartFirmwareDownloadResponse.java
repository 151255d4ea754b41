package com.honeywell.panelbus.messages;

public class PanelbusStartFirmwareDownloadResponse
    extends PanelbusResponse
  {

    public PanelbusStartFirmwareDownloadResponse(PanelbusStartFirmwareDownloadRequest request)
    {
      super(request);
    }

    /**
     * Nothing is parsed; only the response status is used.
     * @param data response data
     */
    @Override
    public void processData(byte[] data)
    {
      if (!getSuccessfulResponse())
        return;
    }
  }
