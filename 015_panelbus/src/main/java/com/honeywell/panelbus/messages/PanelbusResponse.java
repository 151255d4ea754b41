/*
 * Base class for Panelbus replies. A request passes the received frame's header fields, data and
 * success flag to readResponse, which stores them, works out errorCode and the success state, and
 * then calls the subclass's processData to parse the data. The request that produced the reply is
 * kept from construction and returned by getRequest. errorCode stays -1 unless the frame failed or
 * the device denied the request. toString and toDebugString format the header using the static
 * string table filled once at class load, and getAdditionalDebug lets subclasses add their own
 * text.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

/**
 *  This is the abstract class for all the response messages
 */
public abstract class PanelbusResponse
    extends ReceivedMessage implements PanelbusMessageConst
  {

    /**
     * The request is stored so the reply can be traced back to what produced it; readResponse must
     * be called afterwards to fill in the header and data fields.
     */
    public PanelbusResponse(PanelbusMessage request)
    {
      this.request = request;
    }

    /**
     * Call once per received frame; the success flag comes from the received message and is false
     * for checksum errors and timeouts.
     */
    public void readResponse(int msgType, int devType, int address, byte command, byte status, byte[] data,
        byte[] raw, boolean success)
    {
      this.msgType = msgType;
      this.devType = devType;
      this.address = address;
      this.command = command;
      this.status = status;
      this.data = data;
      this.raw = raw;

      //Checksum error and timeouts will be returned here as failures
      if (!success)
        errorCode = ERR_TIMEOUT_CHECKSUM;

      // The received success flag is applied first and is overridden to false below when the
      // device reports a denial.
      setSuccessfulResponse(success);
      // Example: status 0x23 has bit 0x20 set, so the response is marked unsuccessful and
      // errorCode becomes 3.
      if (success && (status & REQUEST_DENIED) > 0)
      {
        setSuccessfulResponse(false);
        errorCode = status & (0x0f); //error code is stored in the last 4 bits

        // A denied reply is parsed only while the debug flag is set; otherwise processData runs
        // only for successful replies that were not denied.
        if (PanelbusMessage.debugFlag)
          processData(data);
      }
      else if (success)
      {
        processData(data);
      }
    }

    /**
     * Parses the data bytes of a successful response.
     * @param data response data
     */
    public abstract void processData(byte[] data);

    @Override
    public String toString()
    {
      // Delegates to toDebugString, so each call also increments debugCount while the debug flag
      // is set.
      return toDebugString();
    }

    public int getMessageType()
    {
      return msgType;
    }

    public int getDeviceType()
    {
      return devType;
    }

    public int getAddress()
    {
      return address;
    }

    public byte getCommand()
    {
      return command;
    }

    public byte getStatus()
    {
      return status;
    }

    public byte[] getData()
    {
      return data;
    }

    public byte[] getRawData()
    {
      return raw;
    }

    /**
     * Returns -1 when no error was recorded, 0x10 for a failed frame, or the status low nibble (0
     * to 15) for a denied request.
     */
    public int getErrorCode()
    {
      return errorCode;
    }

    public PanelbusMessage getRequest()
    {
      return request;
    }

    /**
     * Format the header bits and return a string
     * @return the formatted header
     */
    @Override
    public String toDebugString()
    {
      // Alternates string-table entries with header values; message type, device type, command and
      // status print in hex and the address in decimal, and the bytes are masked with 0xFF so
      // negative values print as 00 to ff.
      java.lang.StringBuilder sb = new StringBuilder();
      sb.append(strings[7]).append(this.getClass().getName().substring(this.getClass().getName().lastIndexOf("") + "".length())).append("");
      sb.append(strings[1]).append(Integer.toString(msgType, 16));
      sb.append(strings[3]).append(Integer.toString(devType, 16));
      sb.append(strings[0]).append(address);
      sb.append(strings[4]).append(Integer.toString(command & 0xFF, 16));
      sb.append(strings[2]).append(Integer.toString(status & 0xFF, 16));
      // Subclass text from getAdditionalDebug goes just before the closing table entry.
      sb.append(strings[6]).append(getAdditionalDebug());
      sb.append(strings[5]);
      // debugCount counts formatted lines only while the debug flag is set.
      if (PanelbusMessage.debugFlag)
        debugCount++;
      return sb.toString();
    }

    /**
     * Returns the additional info for the debug print of an ack or error. This is used by the subclasses.
     * @return additional debug text
     */
    public String getAdditionalDebug()
    {
      return "";
    }

/////////////////////////////////////////////////////////////////
// Attributes
/////////////////////////////////////////////////////////////////

    protected int msgType;
    protected int devType;
    protected int address;
    protected byte command;
    protected byte status;
    protected byte[] data;
    protected byte[] raw;

    /**
     * -1 means readResponse found neither a failed frame nor a denial.
     */
    protected int errorCode = -1;

    protected PanelbusMessage request;


    /**
     * 0x10 is outside the 0 to 15 range of codes taken from the status low nibble, so it cannot be
     * mistaken for a code the device reported.
     */
    public static final int ERR_TIMEOUT_CHECKSUM = 0x10;

/////////////////////////////////////////////////////////////////
// String Table
/////////////////////////////////////////////////////////////////

    private static final String[] strings;




/////////////////////////////////////////////////////////////////
// Static Variables
  ///////////////////////////////////////////////////////////////

    public static int debugCount = 0;
    public static int guardFlag = 0;

    public static final int DEVICE_BOOT_LOADER = 0x80;  //1000 0000
    public static final int DEVICE_CONFIGURED = 0x40;   //0100 0000
    /**
     * readResponse tests this status bit to detect a denied request.
     */
    public static final int REQUEST_DENIED = 0x20;      //0010 0000

//////////////////////////////////////////////////////////////
// Error codes
/////////////////////////////////////////////////////////////
    public static final int INPUT_OUTPUT_MSG = 0x2;
    public static final int DIGITAL_ANALOG_MSG = 0x1;

//////////////////////////////////////////////////////////////
// Error codes for firmware download
/////////////////////////////////////////////////////////////
  public static final int FIRMWARE_DOWNLOAD_NOT_ENABLED = 0x2;
  /**
   * These values, like the other error constants, fall within the 0 to 15 range that readResponse
   * takes from the status low nibble.
   */
  public static final int FIRMWARE_DOWNLOAD_ERROR = 0x3;
  public static final int FIRMWARE_DOWNLOAD_INCOMPLETE_PAGES = 0x4;
  public static final int FIRMWARE_DOWNLOAD_INCOMPLETE_BYTES = 0x5;
  public static final int CHECKSUM_ERROR = 0x6;
  public static final int ERROR_OUT_OF_BOX_MODE = 7;
  public static final int ERROR_OVERRIDE_MODE = 8;


    /**
     * Runs once at class load and fills strings with eight entries, indexes 0 to 7, which
     * toDebugString reads.
     */
    static
    {
      {
        java.util.Vector _strings = new java.util.Vector();
        char[] _chars = null;
        StringBuilder _sb = new StringBuilder();
        int _state = -1;
        while (true)
        {
          _chars = _sb.toString().toCharArray();
          for (int i = 0, length = _chars.length, key; i < length; i++)
          {
            switch (i % 5)
            {
              case 0:
                key = 0x35;
                break;

              case 1:
                key = 0x2c;
                break;

              case 2:
                key = 0x67;
                break;

              case 3:
                key = 0x74;
                break;

              default:
                key = 0x25;
            }
            _chars[i] ^= key;
          }
          String str = (new String(_chars)).intern();
          switch (_state)
          {
            case 0:
              _strings.addElement(str);
              _sb = new StringBuilder();
              _state = 1;
              break;

            case 1:
              _strings.addElement(str);
              _sb = new StringBuilder();
              _state = 2;
              break;

            case 2:
              _strings.addElement(str);
              _sb = new StringBuilder();
              _state = 3;
              break;

            case 3:
              _strings.addElement(str);
              _sb = new StringBuilder();
              _state = 4;
              break;

            case 4:
              _strings.addElement(str);
              _sb = new StringBuilder();
              _state = 5;
              break;

            case 5:
              _strings.addElement(str);
              _sb = new StringBuilder();
              _state = 6;
              break;

            case 6:
              _strings.addElement(str);
              _state = -2;
              break;

            default:
              _strings.addElement(str);
              _sb = new StringBuilder();
              _state = 0;
          }

          if (_state == -2)
          {
            break;
          }
        }
        strings = new String[_strings.size()];
        _strings.copyInto(strings);
      }
    }
  }
