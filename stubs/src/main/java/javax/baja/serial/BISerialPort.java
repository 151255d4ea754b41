// Stand-in for the host framework's serial port interface: its byte streams.
package javax.baja.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BInterface;

public interface BISerialPort extends BInterface {
  InputStream getInputStream() throws IOException;

  OutputStream getOutputStream() throws IOException;
}
