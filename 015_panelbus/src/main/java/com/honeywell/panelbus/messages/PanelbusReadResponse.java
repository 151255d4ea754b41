package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.honeywell.panelbus.structs.PanelbusPointValueExtended;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Panelbus Read Response Message.
 *
 *
 */

public class PanelbusReadResponse extends PanelbusResponse{
    /**
     * Point values parsed from the response.
     */
    protected PanelbusPointValue[] values = new PanelbusPointValue[0]; // empty initially
    
    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadResponse(PanelbusReadRequest request){
        super(request);
    }

    @Override
    public void processData(byte[] data){

        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }

        if(data.length > 0){
            ArrayList<PanelbusPointValue> arrayValues = new ArrayList<PanelbusPointValue>();
            int index = 0; // used to keep track of where we are processing in the msg
            // break out the data bytes for each point and create PanelbusPointValue array from the bytes
             
            while (index < data.length && index != data.length-1) {
                if ((Byte.toUnsignedInt(data[index]) & 0xE0) == 0xE0){//check if it's an extended point
                    index = parseExtendedValue(data, arrayValues, index);
                } else {
                    index = parseStandardValue(data, arrayValues, index);
                }
            }
            
            // translate to array
            values = arrayValues.toArray(new PanelbusPointValue[0]);
        }
    }
    //Parse method for all the extended values 
    private int parseExtendedValue(byte[] data, ArrayList <PanelbusPointValue> arrayValues, int index){
        
        byte[] pointVal;
        
        int valSize, pointNumber, quality, type;

        boolean isAlternative, isAlarmStateEnabled;

        //handle extended point format
        //First byte:
        //Bit 0..4: point number
        pointNumber = data[index] & 0x1F;
        index++;
        //Second byte:
        //Bit 0, 1: Quality in case of read operation
        quality = data[index] & 3;
        //Bit 2..5: Reserved
        //Bit 6: Alarm State Enable
        isAlarmStateEnabled = (data[index] & 0x40) > 0;
        //Bit 7: Use Alternate Name
        isAlternative = (data[index] & 0x80) > 0;
        index++;
        //Third byte:
        //Bit 0..4: size of the value in bytes
        valSize = (data[index] & 0x1F);
        //Bit 5..7: Type of Data
        type = (int) ((data[index] >> 5) & 7);
        index++;
        //value bytes (valSize of them)
        byte[] temp = Arrays.copyOfRange(data, index, index + valSize);
        pointVal = temp;
        index += valSize;

        arrayValues.add(new PanelbusPointValueExtended(pointNumber, quality, isAlternative, isAlarmStateEnabled, type, pointVal));
        return index;
    }
    //Parse method for all the regular values
    private int parseStandardValue(byte[] data, ArrayList <PanelbusPointValue> arrayValues, int index){
        int val, type, pointNumber, quality;
        boolean isAlternative, isAlarmStateEnabled;
        pointNumber = (data[index] & 0x1F); // first index byte is just the point index
        type = (int) ((data[index] >> 5) & 7);
        index++;

        quality = (int) (data[index] & 0x003);
        isAlternative = (data[index] & 0x080) > 0;
        isAlarmStateEnabled = (data[index] & 0x040) > 0;

        index++;
        // mask the bytes so the sign is not extended
        val = ((0x000000FF & data[index]) << 8); // shift the byte to the biggest byte of the integer
        index++; //shift
        val = val | (0x000000FF & data[index]); // update the value with the contents of the byte

        index++; // move onto next piece of data

        // ADD
        arrayValues.add(new PanelbusPointValue(pointNumber, type, quality, isAlternative, isAlarmStateEnabled, val));
        return index;
    }
   

    public PanelbusPointValue[] getValues(){
        return values;
    }
}
