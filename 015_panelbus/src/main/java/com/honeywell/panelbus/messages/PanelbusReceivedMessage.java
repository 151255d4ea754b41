package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * A raw message received on the Panelbus.
 */
public class PanelbusReceivedMessage
   extends ReceivedMessage
{
   /**
    * Constructor.
    *
    * @param messageType message type.
    * @param deviceType  device type.
    * @param address     address.
    * @param command     command byte.
    * @param status      status byte.
    * @param data        data block.
    * @param rawData     raw data bytes.
    * @param tag         request object tag.
    */
   public PanelbusReceivedMessage(int messageType, int deviceType, int address, byte command, byte status,
                                  byte[] data, byte[] rawData, PanelbusMessage.TagObject tag)
   {
      this.messageType = messageType;
      this.deviceType = deviceType;
      this.address = address;
      this.command = command;
      this.status = status;
      this.data = data;
      this.rawData = rawData;
      setTag(tag);
   }

   /**
    * Get message type.
    *
    * @return message type.
    */
   public int getMessageType()
   {
      return messageType;
   }

   /**
    * Set message type.
    *
    * @param messageType message type.
    */
   public void setMessageType(int messageType)
   {
      this.messageType = messageType;
   }

   /**
    * Get device type.
    *
    * @return device type.
    */
   public int getDeviceType()
   {
      return deviceType;
   }

   /**
    * Set device type.
    *
    * @param deviceType device type.
    */
   public void setDeviceType(int deviceType)
   {
      this.deviceType = deviceType;
   }

   /**
    * Get address.
    *
    * @return address.
    */
   public int getAddress()
   {
      return address;
   }

   /**
    * Set address.
    *
    * @param address address.
    */
   public void setAddress(int address)
   {
      this.address = address;
   }

   /**
    * Get command.
    *
    * @return command.
    */
   public byte getCommand()
   {
      return command;
   }

   /**
    * Set command.
    *
    * @param command command.
    */
   public void setCommand(byte command)
   {
      this.command = command;
   }

   /**
    * Get status.
    *
    * @return status.
    */
   public byte getStatus()
   {
      return status;
   }

   /**
    * Set status.
    *
    * @param status status.
    */
   public void setStatus(byte status)
   {
      this.status = status;
   }

   /**
    * Get message data.
    *
    * @return message data.
    */
   public byte[] getData()
   {
      return data;
   }

   /**
    * Set message data.
    *
    * @param data message data.
    */
   public void setData(byte[] data)
   {
      this.data = data;
   }

   /**
    * Get raw data.
    *
    * @return raw data.
    */
   public byte[] getRawData()
   {
      return rawData;
   }

   /**
    * Set raw data.
    *
    * @param rawData raw data
    */
   public void setRawData(byte[] rawData)
   {
      this.rawData = rawData;
   }

   /**
    * Get string representation.
    *
    * @return String representation.
    */
   @Override
   public String toDebugString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append(strings[1])
         .append(strings[0])
         .append(Integer.toString(messageType, 16))
         .append(strings[3])
         .append(Integer.toString(deviceType, 16))
         .append(strings[4])
         .append(address)
         .append(strings[5])
         .append(Integer.toString(command & 0xFF, 16))
         .append(strings[6])
         .append(Integer.toString(status & 0xFF, 16))
         .append(strings[7])
         .append(ByteArrayUtil.toHexString(data, 0, data.length))
         .append(strings[2]);
      return builder.toString();
   }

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
                     key = 0x1b;
                     break;

                  case 1:
                     key = 0x24;
                     break;

                  case 2:
                     key = 0x18;
                     break;

                  case 3:
                     key = 0x17;
                     break;

                  default:
                     key = 0x40;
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
         String[] table = new String[_strings.size()];
         _strings.copyInto(table);
         strings = table;
      }
   }

   /////////////////////////////////////////////////////////////////
   // Attributes
   /////////////////////////////////////////////////////////////////

   private int messageType;
   private int deviceType;
   private int address;
   private byte command;
   private byte status;
   private byte[] data;
   private byte[] rawData;

   /////////////////////////////////////////////////////////////////
   // String table
   /////////////////////////////////////////////////////////////////

   private static final String[] strings;

}
