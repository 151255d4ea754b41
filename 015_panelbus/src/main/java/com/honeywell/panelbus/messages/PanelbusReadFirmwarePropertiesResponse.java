package com.honeywell.panelbus.messages;

/**
 *
 *
 * Byte   Type  Desc
 *  0     byte  0x12 - command byte
 *  1     byte  Firmware Version High
 *  2     byte  Firmware Version Me
 *  3     byte  Firmware Version Low
 *  4     byte  Firmware Version Extended
 *  5     byte  Firmware Pages
 *  6     byte  Firmware Checksum (2 bytes)
 *  7     byte  ...
 *
 */

public class PanelbusReadFirmwarePropertiesResponse extends PanelbusResponse{
    private byte fwVersHi;
    private byte fwVersMe;
    private byte fwVersLo;
    private byte fwVersEx;
    private byte pages;
    private int chkSum;

    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadFirmwarePropertiesResponse(PanelbusReadFirmwarePropertiesRequest request){
        super(request);
    }

    @Override
    public void processData(byte[] data){

        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }

        if(data.length >= 8 && data[0] == (byte) 0x12){ // make sure we have the right command byte
            fwVersHi = data[1];
            fwVersMe = data[2];
            fwVersLo = data[3];
            fwVersEx = data[4];
            pages = data[5];
            // convert the 2 bytes back into usable int value
            chkSum = (data[6] << 8) & 0xFF00;
            chkSum = chkSum | (data[7] & 0xFF);
        }
    }

    public byte getFwVersHi(){ return fwVersHi; }

    public byte getFwVersMe(){ return fwVersMe; }

    public byte getFwVersLo(){ return fwVersLo; }

    public byte getFwVersEx(){ return fwVersEx; }

    public byte getPages(){ return pages; }

    public int getChkSum(){ return chkSum; }
}
