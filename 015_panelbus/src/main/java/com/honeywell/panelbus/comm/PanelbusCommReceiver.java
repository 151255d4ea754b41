/*
 * Parses one Panelbus frame from a block of received serial bytes and hands it to a reader thread.
 * receiveMessage walks the bytes through a state machine: message type, device type, address and
 * length byte, then command, status and data bytes as the length requires, and finally a checksum
 * byte. That checksum is compared with PanelbusMessage.calcChecksum over every frame byte before
 * it. The fields, the raw frame and a TagObject go into a PanelbusReceivedMessage, which is marked
 * successful only when the checksum matches and no escaped start byte was seen. receiveMessage and
 * receive pass it through receivedMessage and the ready flag of receiveSignal, under that object's
 * monitor, as a one-slot producer/consumer handoff.
 */
package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusMessageType;
import com.honeywell.panelbus.messages.PanelbusMessage;
import com.honeywell.panelbus.messages.PanelbusMessage.TagObject;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusReceivedMessage;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteBuffer;

/**
 * <p>Title: PanelbusCommReceiver</p>
 * <p>Description: Reads the serial connection and translates the data into objects.</p>
 */
public class PanelbusCommReceiver
        extends CommReceiver
    implements PanelbusMessageConst
{
    // Private member variables
    private int receiveState = 0;
    /**
     * Single slot written by receiveMessage and read by receive; it is only touched while holding
     * receiveSignal's monitor.
     */
    private PanelbusReceivedMessage receivedMessage = null;
    /**
     * Both the lock and the ready flag for the handoff; ready true means receivedMessage holds a
     * frame not yet taken by receive.
     */
    private CommReceiverState receiveSignal = new CommReceiverState(this);
    /**
     * Trace and warning texts, indexed by position in the methods below, so their order must stay
     * fixed.
     */
    private static final String[] logStrings = new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    /**
     * Decodes a stored log string by XOR-ing each character with a cycling key.
     * @param encoded encoded string
     * @return decoded string
     */
    private static String decode(String encoded)
    {
        // XOR is its own inverse, so running the same loop over a decoded string gives back the
        // stored form.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key repeats every five characters: position 7 uses 7 % 5 = 2, so key 55.
            switch (i % 5)
            {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Resets the receive state.
     * @param message The message that was transmitted.
     * @see com.tridium.basicdriver.comm.CommReceiver
     **/ 
    @Override
    public void initReceiveState(Message message)
    {
        // receiveMessage sets the state to 1 itself at entry, so this reset only affects code that
        // reads receiveState between calls.
        receiveState = 0;
    }

    /**
     * Receive a message.
     * Cycle over each received byte and search for a message begin
     * @param bytes Received Bytes
     * @param availableBytes New available bytes
     * @see com.tridium.basicdriver.comm.CommReceiver
     **/ 
    public void receiveMessage ( byte[] bytes, int availableBytes )
    {
        // States: 1 type, 2 device, 3 address, 4 length, 5 command, 6 status, 7 data, 8 checksum;
        // each valid byte moves to the next state.
        this.receiveState = 1;
        // Check if finished
        boolean done = false;
        // Message bytes buffer
        ByteBuffer message = new ByteBuffer();
        // Received data buffer
        ByteBuffer data = new ByteBuffer();
        // Initialize variables
		int messageType = 0;
		int deviceType = 0;
        int address = 0;
		byte command = 0;
		byte status = 0;
		int dataLength = 0;
        // count of command, status and data bytes received
        int bodyByteCount = 0;
		boolean checksumValid = false;
        // index of message validity check
        int messageCheckedIndex = -1;
        int escapeCheckedIndex = -1;
		boolean escapeValid = false;
        // Processing byte received
        int byteReceived = 0;
        // byte counter
        int byteCounter = 0;

        // Computed once per call; when there is no network, trace is false and the null log is
        // never dereferenced.
        boolean trace = getComm().getNetwork() != null && ((BPanelbusNetwork)getComm().getNetwork()).getLog().isTraceOn();
        Log log = getComm().getNetwork() != null ? ((BPanelbusNetwork)getComm().getNetwork()).getLog() : null;

        try
        {
            // Stops after the checksum byte or when input runs out; leftover bytes after the
            // checksum are ignored.
            while (byteCounter < availableBytes  && !done)
            {
                // Mask the byte to its unsigned value
                byteReceived = bytes[byteCounter] & 0xff;

                switch (this.receiveState)
                {
                    case 1:
                        // An escaped start byte is replaced and marks the response as unsuccessful
                        if ((byte) byteReceived == 33) 
                        {
                            escapeValid = true;
                            byteReceived = 32;
                        }
        
                        // Any byte that is not a valid type ends the call without handing anything
                        // on, and the same holds for the device and address checks below.
                        if (isValidMessageType((byte) byteReceived))
                        {
                            // new message start
                            message.reset();
                            data.reset();
                            bodyByteCount = 0;
                            if (trace) log.trace(logStrings[1] + Integer.toString(byteReceived & 0xff, 16));

                            message.write((byte) byteReceived);
                            messageType = byteReceived;
                            this.receiveState = 2;
                        }
                        else
                        {
                            return;
                        }
                        break;

                    case 2:
                        if (isValidDeviceType((byte) byteReceived))
                        {
                            if (trace) log.trace(logStrings[2] + Integer.toString(byteReceived & 0xff, 16));
                            message.write((byte) byteReceived);
                            deviceType = byteReceived;
                            this.receiveState = 3;
                        }
                        else
                        {
                            return;
                        }
                        break;

                    case 3:
                        if (isValidAddress(byteReceived))
                        {
                            if (trace) log.trace(logStrings[9] + byteReceived);
                            message.write((byte) byteReceived);
                            address = byteReceived;
                            this.receiveState = 4;
                        }
                        else
                        {
                            return;
                        }
                        break;

                    case 4:
                        message.write((byte) byteReceived);
                        dataLength = byteReceived;
                        if (trace) log.trace(logStrings[4] + dataLength);
                        // A length of 0 skips command and status, so both stay 0 and the next byte
                        // is read as the checksum.
                        if (dataLength > 0) this.receiveState = 5;
                        else this.receiveState = 8;
                        break;

                    case 5:
                        message.write((byte) byteReceived);
                        command = (byte) byteReceived;
                        if (trace) log.trace(logStrings[5] + Integer.toString(byteReceived, 16));
                        bodyByteCount++;
                        this.receiveState = 6;
                        break;

                    case 6:
                        message.write((byte) byteReceived);
                        status = (byte) byteReceived;
                        if (trace) log.trace(logStrings[7] + Integer.toString(byteReceived, 16));
                        bodyByteCount++;
                        // Command and status count toward the length, so the data field holds
                        // length minus 2 bytes.
                        if (dataLength > 2) this.receiveState = 7;
                        else this.receiveState = 8;
                        break;

                        //This is the data field
                    case 7:
                        message.write((byte) byteReceived);
                        data.write((byte) byteReceived);
                        if (trace) log.trace(logStrings[0] + (bodyByteCount - 1) + logStrings[6] + Integer.toString(byteReceived, 16));
                        // Example with length 4: command makes the count 1, status 2, the first
                        // data byte 3, the second 4; 4 is not less than 4, so state 8 reads the
                        // checksum after two data bytes.
                        if (++bodyByteCount < dataLength) this.receiveState = 7;
                        else this.receiveState = 8;
                        break;

                    case 8:
                        if (trace) log.trace(logStrings[3] + Integer.toString(byteReceived, 16));

                        // check checksum validity
                        if (checkValidity(byteReceived, message)) { checksumValid = true; }
                        else { if (trace) log.trace(logStrings[8]); checksumValid = false; }

                        int receivedChecksum = byteReceived;
                        int calculatedChecksum = PanelbusMessage.calcChecksum(message.getBytes(), 0, message.available()) & 0xff;
                        message.write((byte) byteReceived);
                        // After this the frame is complete and the loop stops.
                        done = true;
                        break;

                    default:
                        break;
                }
                byteCounter++;

            }
            // Reached also when input ran out before the checksum; checksumValid is then still
            // false, so the message is marked unsuccessful.
            TagObject tag = new TagObject(deviceType, address, command);

            PanelbusReceivedMessage received = new PanelbusReceivedMessage(messageType, deviceType, address, command, status, data.toByteArray(), message.toByteArray(), tag);
            if (checksumValid && !escapeValid) received.setSuccessfulResponse(true);

            else received.setSuccessfulResponse(false);

            synchronized(receiveSignal)
            {
                // one message is handed on at a time: wait (up to 1 s) until the last one was taken
                for (int i = 0; i < 10 && CommReceiverState.getReady(receiveSignal); i++) receiveSignal.wait(100);
                this.receivedMessage = received;
                CommReceiverState.setReady(receiveSignal, true);
                // Wakes a receive call blocked waiting for the ready flag.
                receiveSignal.notifyAll();
            }
        }
        catch (Exception exception)
        {
            // Failures, including an interrupted wait, are only logged, and only when tracing is
            // on.
            if (trace) log.warning(logStrings[10] + exception.getMessage());
        }
    }

    /**
     * Call to wait for a message and then return it.
     * @throws Exception On failure
     * @return Message On success
     * @see com.tridium.basicdriver.comm.CommReceiver
     **/
    protected ReceivedMessage receive()
      throws Exception
    {
        boolean trace = getComm().getNetwork() != null && ((BPanelbusNetwork)getComm().getNetwork()).getLog().isTraceOn();
        Log log = getComm().getNetwork() != null ? ((BPanelbusNetwork)getComm().getNetwork()).getLog() : null;

        if (trace) log.trace(logStrings[12]);
        PanelbusReceivedMessage received = null;
        try
        {
            synchronized(receiveSignal)
            {
                // The loop re-checks the flag after every wakeup, since notifyAll also wakes
                // threads for other reasons.
                while(!CommReceiverState.getReady(receiveSignal))
                {
                    receiveSignal.wait();
                }
                received = receivedMessage;
                // Clearing the flag frees the slot, and notifyAll wakes a receiveMessage call
                // waiting to store the next frame.
                CommReceiverState.setReady(receiveSignal, false);
                receiveSignal.notifyAll();
            }
            if (trace) log.trace(logStrings[14]);
        }
        catch(InterruptedException e)
        {
            // An interrupt before the message is taken leaves received null, which is what the
            // method then returns.
            if (trace) log.trace(logStrings[13]);
        }
        return received;
    }

    /**
     * @return whether message type is valid
     * @param value message type
     */
    protected boolean isValidMessageType ( int value )
    {
        // get valid message array
        int msgs [] = BPanelbusMessageType.msgCmdWithResp.getRange().getOrdinals();
        // Linear search over all ordinals in the message type range of msgCmdWithResp.
        for ( int i = 0; i < msgs.length; i++ )
        {
            if ( msgs[i] == value )
                return true;
        }
        return false;
    }

    /**
     * @return whether device type is valid
     * @param value device type
     */
    protected boolean isValidDeviceType ( int value )
    {
        // get valid device ordinals into an array
        int devs [] = BPanelbusDeviceModel.xf821.getRange().getOrdinals();
        // Device model ordinals below 50 are compared with the byte directly; ordinals above 50
        // never match.
        for ( int i = 0; i < devs.length; i++ )
        {
            // ordinal 50 stands for device type 0
            if (devs[i] == 50 && value + 50 == 50) return true;
            if (devs[i] < 50 && devs[i] == value) return true;
        }
        return false;
    }

    /**
     * @return whether address is valid
     * @param value address
     */
    protected boolean isValidAddress ( int value )
    {
        // Valid addresses are 0 to 15 inclusive.
        return ((value >= 0) && (value < 16)) ? true : false;
    }

    /**
     * @return value is a expected value given reference length
     * @param expectedValue value to compare
     * @param bufferReference non-calculated values buffer
     */
    protected boolean checkValidity ( int expectedValue, ByteBuffer bufferReference )
    {
        // Only the low 8 bits of the checksum are kept, and expectedValue is cut to a byte the
        // same way, so 0x1A5 and 0xA5 compare equal.
        byte checksum = (byte) PanelbusMessage.calcChecksum( bufferReference.getBytes(), 0, bufferReference.available() );
        if (getComm().getNetwork() != null && ((BPanelbusNetwork)getComm().getNetwork()).getLog().isTraceOn())
            ((BPanelbusNetwork)getComm().getNetwork()).getLog().trace(logStrings[11] +
                                                                      Integer.toString((checksum & 0xff), 16));
        return (checksum == (byte) expectedValue );
    }
}
