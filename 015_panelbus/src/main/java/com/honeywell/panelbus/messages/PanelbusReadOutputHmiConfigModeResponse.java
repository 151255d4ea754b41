package com.honeywell.panelbus.messages;

/**
 *
 * Byte   Type  Desc
 * 0     byte     0x25 - command byte
 * 1     byte(s)  Bit 0: AnaOut Led Display Behaviour
 * - 1 = Analog Output LED displays switch off.  
 * - 0      = Analog Output LED displays switch on
 * Bit 1: AnaIn Led Display Behaviour
 * - 1 = Analog Input Indicator displays switch off                 
 * - 0 = Analog Input Indicator displays switch on (default)
 * Bit 2: Bo display behaviour
 * - 1      = Binary Output  LED displays default                
 * - 0      = Binary Output  LED displays inverted
 * Bit 3: Bi display Behaviour
 * - 1 = Binary Input  Indicator displays switch off 
 * - 0 = Binary Input  Indicator displays switch on (default)
 * Bit 4..7: reserved
 *
 */

public class PanelbusReadOutputHmiConfigModeResponse extends PanelbusResponse{

    private int analogInputLedDisplayBehavior = 0;
    
    private int analogOutputLedDisplayBehavior = 0;
    
    private int binaryInputLedDisplayBehavior = 1;
    
    private int binaryOutputLedDisplayBehavior = 1;
  
   
    /**
     * Constructor
     *
     * @param message
     */
    public PanelbusReadOutputHmiConfigModeResponse(PanelbusMessage message){
        super(message);
    }

    @Override
    public void processData(byte[] data){

        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }

        if(data.length >= 2 && data[0] == (byte) 0x25){ // make sure we have the right command byte
           int arg = data[1] & 0xFF;
           analogOutputLedDisplayBehavior = arg & 0x01;
           analogInputLedDisplayBehavior = (arg & 0x02)>>1;
           binaryOutputLedDisplayBehavior = (arg & 0x04)>>2;
           binaryInputLedDisplayBehavior = (arg & 0x08)>>3;
        }

    }
    

    
    public int getanalogInputLedDisplayBehavior(){
        return analogInputLedDisplayBehavior;
    }
    
    public int getanalogOutputLedDisplayBehavior(){
        return analogOutputLedDisplayBehavior;
    }
    
    public int getbinaryInputLedDisplayBehavior(){
        return binaryInputLedDisplayBehavior;
    }
    
    public int getbinaryOutputLedDisplayBehavior(){
        return binaryOutputLedDisplayBehavior;
    }
}
