/*
 * Turns the reply to a raw-values read into PanelbusPointValueExtended records. processData stops
 * if the reply failed. Otherwise it traces the data in hex, computes a record count and walks the
 * bytes. Each record is a point byte, a flags byte and a size/type byte, followed by that many
 * value bytes. The inherited values array is filled with the results. The strings array, built
 * once when the class loads, supplies the trace and error text.
 */
package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.structs.PanelbusPointValueExtended;
import com.honeywell.panelbus.util.PanelbusToolkit;

import java.util.Arrays;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * Extends PanelbusReadResponse to reuse its values field and getValues accessor.
 */
public class PanelbusReadRawValuesResponse extends PanelbusReadResponse{
    /**
     * Constructor
     *
     * @param request
     */
    public PanelbusReadRawValuesResponse(PanelbusReadRawValuesRequest request){
        super(request);
    }

    @Override
    public void processData(byte[] data){
        // return out early if we don't have a successful response
        if(!getSuccessfulResponse()){
            return;
        }
        // The hex trace is written before the length check, so even an empty payload is logged.
        PanelbusToolkit.trace(strings[0] + ByteArrayUtil.toHexString(data, 0, data.length));
        if(data.length > 0){
            // find the number of values returned.
            int responseSize = 7; // size Of a point in the message
            // The record count is the length divided by 7 and rounded down, so 21 bytes give 3
            // records and 23 bytes also give 3.
            int numberOfValues = data.length / responseSize;

            PanelbusToolkit.trace(strings[3] + data.length + strings[2] + numberOfValues + strings[5]);

            // This replaces the inherited empty array; on an empty payload the old array stays in
            // place.
            values = new PanelbusPointValueExtended[numberOfValues];

            // break out the data bytes for each point and create PanelbusPointValue array from the bytes
            int valSize;
            int valType;
            byte[] pointVal;
            boolean isAlternative;
            int index = 0;
            boolean isAlarmStateEnabled;
            int quality;
            int pointNumber;
            // index runs across all records and moves 3 header bytes plus valSize per record, so
            // records must be parsed in order.
            for(int i = 0; i < values.length; i++){
                //First byte:
                //Bit 0..4: point number
                pointNumber = ((data[index] & 0x1F));
                index++;
                //Second byte:
                //Bit 0, 1: Quality in case of read operation
                quality = (data[index] & 3);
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
                valType = (int)((data[index] & 0xFF) >> 5);
                index++;
                //value bytes (valSize of them)
                byte[] temp = Arrays.copyOfRange(data, index, index + valSize);
                pointVal = temp;
                index += valSize;

                values[i] =  new PanelbusPointValueExtended(pointNumber, quality, isAlternative, isAlarmStateEnabled, valType, pointVal);

                PanelbusToolkit.trace(strings[4] + values[i].toString());
            }
            // The early return keeps the error log below for the empty case.
            return;
        }
        // Reached only when a successful reply carried no data bytes.
        PanelbusToolkit.error(strings[1]);
    }
    /**
     * Holds six entries, assigned once by the static block below.
     */
    private static final String[] strings;
   static {
       String[] rv = new String[6];
       String[] strings2=rv;
       int index=0;
       String buffer= "";
       int state=(-1);
   // The labelled loop works as a state machine. state starts at -1, then goes 0 through 4. Each
   // pass transforms buffer, stores the result in the next rv slot and loads the next buffer.
   // State 4 publishes rv as strings and exits.
   a:while (true) {
         char[] chars = buffer.toCharArray();
         int length = chars.length;
         for(int charsIndex = 0; charsIndex < length; charsIndex++) {
          // Each character is XORed with one of five keys chosen by its position mod 5, so the
          // same transform applies to every buffer.
          switch(charsIndex%5) {
            case 0 : {
              chars[charsIndex] ^= 62;
              break; }
            case 1 : {
              chars[charsIndex] ^= 96;
              break; }
            case 2 : {
              chars[charsIndex] ^= 22;
              break; }
            case 3 : {
              chars[charsIndex] ^= 52;
              break; }
            default : {
              chars[charsIndex] ^= 45;
            }
          }
         }
       String intern;
       switch(state) {
         case 0  : {
           intern = new String(chars).intern();
           strings2[index++] = intern;
           strings2=(rv);
           index=(2);
           buffer="皾䱎ⲯ㑷뫅袌犳僵裵와㛑矞꼱陑坜祓콧큝焦忰간咦捚搱ז词䱓ⲏ?";
           state=(1);
           continue a;
         } case 1  : {
           intern = new String(chars).intern();
           strings2[index++] = intern;
           strings2=(rv);
           index=(3);
           buffer="ᒂ賉㐁ᗆ㐏֙늉庿敓妗洟㎽灐봐㚄䝠阏沝禍㰄㐐㾞餵⩆";
           state=(2);
           continue a;
         } case 2  : {
           intern = new String(chars).intern();
           strings2[index++] = intern;
           strings2=(rv);
           index=(4);
           buffer="缢胺③ᵿ㜀伜佭ε灻ᙇ侚츟艞裸拫癈婉ᵐ뙨";
           state=(3);
           continue a;
         } case 3  : {
           intern = new String(chars).intern();
           strings2[index++] = intern;
           strings2=(rv);
           index=(5);
           buffer="猍撙⒅ﵠ㖨䆁⽓쉽钳Ⴗ塴粶釾ꆢ@缢䎧ꩊ姼潍弧쌾ཀྵࢆ絏ꗶ?";
           state=(4);
           continue a;
         } case 4  : {
           intern = new String(chars).intern();
           strings2[index++] = intern;
           strings= (rv);
           break a;
         }
         // This branch runs first because state starts at -1; it fills slot 0 and then loads the
         // buffer for slot 1.
         default :
           intern = new String(chars).intern();
           strings2[index++] = intern;
           strings2=(rv);
           index=(1);
           buffer="氎茶ⱎ丆伔妰꺮e㏫꼎偺鰫鳣駁瓃괾ཽἊறὅ㶲ഺ爳ⶪ";
           state=(0);
           continue a;
         }
       }
    }
}
