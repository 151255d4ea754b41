package com.honeywell.panelbus.messages;

/**
 * Read Display Configuration Response
 *
 * Byte   Type  Desc
 *  0     byte  0x22 - command byte
 *  1     byte  language id
 *
 */

public class PanelbusReadDisplayConfigResponse extends PanelbusResponse{
    private int language = 0;


    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadDisplayConfigResponse(PanelbusReadDisplayConfigRequest request){
        super(request);
    }

    @Override
    public void processData(byte[] data){

        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }

        if(data.length >= 2 && data[0] == (byte) 0x22){ // make sure we have the right command byte
            language = (int)data[1];
        }

    }

    public int getLanguage(){
        return language;
    }
}
