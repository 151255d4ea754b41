package com.honeywell.panelbus.messages;

/**
 * Lost Communication configuration
 *
 * Byte   Type  Desc
 *  0     byte  0x23 - command byte 
 *  1     byte  pba communication time out high Byte 
 *  2     byte  pba comunication time out low Byte 
 *  3     byte  Minimum time in safety position  High Byte
 *  4     byte  Minimum time in safety position  Low Byte
 *                
 */

public class PanelbusReadLostCommConfigResponse extends PanelbusResponse{
    private int controllerCommunicationTiemout = 0;
    private int minTimeInSafetyPosition = 0;

    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadLostCommConfigResponse(PanelbusReadLostCommConfigRequest request){
        super(request);
    }

    @Override
    public void processData(byte[] data){

        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }

        if(data.length >= 5 && data[0] == (byte) 0x23){ // make sure we have the right command byte
            controllerCommunicationTiemout = (((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
            minTimeInSafetyPosition = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
        }

    }

    public int getControllerCommunicationTiemout(){
        return controllerCommunicationTiemout;
    }
    public int getMinTimeInSafetyPosition(){
        return minTimeInSafetyPosition;
    }
}
