package com.honeywell.panelbus.firmware;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.baja.nre.util.ByteBuffer;

public class PanelbusFwByteBuffer extends ByteBuffer
{
   public PanelbusFwByteBuffer(byte[] bytes, int offset)
   {
      super(bytes, offset);
   }

   public PanelbusFwByteBuffer(byte[] bytes)
   {
      super(bytes);
   }

   public PanelbusFwByteBuffer(int size)
   {
      super(size);
   }

   public PanelbusFwByteBuffer()
   {
      super();
   }

   public String readAsciiString(int numBytes) throws IOException
   {
      byte[] bytes = new byte[numBytes];
      if (read(bytes) != numBytes)
         throw new EOFException();

      String s = new String(bytes, StandardCharsets.US_ASCII);
      int index = s.indexOf('\u0000');
      if (index >= 0)
      {
         s = s.substring(0, index);
      }
      return s;
   }
}
