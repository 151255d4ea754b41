package com.honeywell.panelbus.messages;

/**
 * Read Signature Response
 *
 */

public class PanelbusReadSignatureResponse extends PanelbusResponse{
    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadSignatureResponse(PanelbusReadSignatureRequest request){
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
