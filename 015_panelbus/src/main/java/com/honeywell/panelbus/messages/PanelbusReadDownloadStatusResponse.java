package com.honeywell.panelbus.messages;

/**
 *
 *
 * Byte   Type  Desc
 *  0     byte  0x04 - command byte
 *  1     byte  Flashed_pages
 *  2     byte  Flash_errors
 *  3     byte  Download_err
 *
 */

public class PanelbusReadDownloadStatusResponse extends PanelbusResponse{
    private byte flashedPages;
    private byte flashErrors;
    private byte downloadErr;


    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadDownloadStatusResponse(PanelbusReadDownloadStatusRequest request){
        super(request);
    }

    @Override
    public void processData(byte[] data){

        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }

        if(data.length >= 4 && data[0] == (byte) 0x04){ // make sure we have the right command byte
             flashedPages = data[1];
             flashErrors = data[2];
             downloadErr = data[3];
        }
    }

    public byte getFlashedPages(){ return flashedPages; }

    public byte getFlashErrors(){ return flashErrors; }

    public byte getDownloadErr(){ return downloadErr; }
}
