// Stand-in for the host framework's transfer envelope: the data of a drag or paste by format.
package javax.baja.ui.transfer;

import java.util.LinkedHashMap;
import java.util.Map;

public class TransferEnvelope {
  private final Map<TransferFormat, Object> data = new LinkedHashMap<>();

  public TransferEnvelope(TransferFormat format, Object value) { data.put(format, value); }

  public Object getData(TransferFormat format) {
    if (!data.containsKey(format)) throw new IllegalArgumentException("no " + format + " in the envelope");
    return data.get(format);
  }
}
