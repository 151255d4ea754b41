// Stand-in for the host framework's XML writer: text written to a stream in UTF-8.
package javax.baja.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class XWriter extends OutputStreamWriter {
  public XWriter(OutputStream out) { super(out, StandardCharsets.UTF_8); }
}
