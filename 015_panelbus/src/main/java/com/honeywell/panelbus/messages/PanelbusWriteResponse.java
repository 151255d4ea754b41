/*
 * Parses the reply to a point write into PanelbusPointValue objects. processData fills values only
 * for a successful reply whose data splits into whole 5-byte records. Otherwise getValues keeps
 * returning the empty array the field starts with, so it never returns null.
 */
package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.structs.PanelbusPointValue;

public class PanelbusWriteResponse extends PanelbusResponse
{
    //public
    //constructors
    public PanelbusWriteResponse(PanelbusWriteRequest request)
    {
        super(request);
    }

    //point processing
    public PanelbusPointValue[] getValues()
    {
        return values;
    }

    //overrides
    @Override
    public void processData(byte[] data)
    {
        if (!getSuccessfulResponse())
        {
            return;
        }

        //parse only non-empty data made of whole 5-byte point values
        if (data.length <= 0 ||
            data.length % 5 != 0)
        {
            return;
        }

        // One value per 5-byte record. index walks the data while i counts records, so index
        // equals 5i at the top of each pass.
        values = new PanelbusPointValue[data.length / 5];
        for(int i = 0, index = 0; i < values.length; i++)
        {
            int pointNumber = 0;
            int pointType = 0;
            int pointQualifier = 0;
            boolean alternate = false;
            boolean manual = false;
            int rawValue = 0;

            //get the rawData
            pointNumber = data[index++] & 0x1f;
            // Byte 0 gave the point number from its low 5 bits. Byte 1 gives the type from bits
            // 5-7, where the mask removes the sign extension of a negative byte, and the qualifier
            // from bits 0-1; bits 2-4 are not read.
            pointType = data[index] >> 5 & 0x07;
            pointQualifier = data[index++] & 0x03;
            // Byte 2 holds alternate in bit 7 and manual in bit 6. The masked int is positive even
            // when the byte is negative, so the > 0 test works.
            alternate = (data[index] & 0x80) > 0;
            manual = (data[index++] & 0x40) > 0;
            // Bytes 3 and 4 form an unsigned big-endian 16-bit value. For example, record 05 41 C0
            // 01 2C gives point 5, type 2, qualifier 1, alternate and manual set, raw value 300.
            rawValue = ( (data[index++] & 0xff) << 8 ) |
                       (data[index++] & 0xff);

            values[i] =
                new PanelbusPointValue(pointNumber,
                                       pointType,
                                       pointQualifier,
                                       alternate,
                                       manual,
                                       rawValue);
        }
    }

    //attributes
    private PanelbusPointValue[] values = new PanelbusPointValue[0];
}
