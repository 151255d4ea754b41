package com.honeywell.panelbus.messages;

/**
 * Panelbus Read Data Response Message.
 *
 *
 */

public class PanelbusReadDataResponse extends PanelbusResponse{
    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadDataResponse(PanelbusReadDataRequest request){
        super(request);
    }

    @Override
    public void processData(byte[] data){

        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }

    }
}
