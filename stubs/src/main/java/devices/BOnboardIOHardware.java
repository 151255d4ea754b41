// Stand-in for the controller's onboard IO hardware (its terminals and its status LED), which the
// onboard IO platform reaches natively on the controller. Added to the station (e.g. under
// Services), it answers from the text file its "file" property names, read again at each call:
//
//   model MODEL                                   the controller's model
//   terminal MODEL IOTYPE ADDRESS INFO CPTYPE:CHARACTERISTIC,... ...
//                                                 a terminal of the model and the control point
//                                                 types and characteristics it takes
//   raw IOTYPE ADDRESS VALUE                      the raw value the terminal reads
//
// (names are the tags of the driver's enums; a terminal without a raw line reads 0). A counter
// terminal reads the pulses counted since its last read (its raw value is the pulse total). An
// output terminal reads what was last written to it. It keeps the output writes and the LED
// status and prints each one.
package devices;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOnboardIOHardware extends BComponent {
  public static final Property file = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BOnboardIOHardware.class);

  private static volatile BOnboardIOHardware current;

  private final Map<String, Float> written = new ConcurrentHashMap<>();
  private final Map<String, Integer> counted = new ConcurrentHashMap<>();
  private volatile String led = "";

  public String getFile() { return getString(file); }
  public void setFile(String v) { setString(file, v, null); }

  /** The hardware of the running station, or null when none runs. */
  public static BOnboardIOHardware get() { return current; }

  @Override public void started() { current = this; }

  @Override
  public void stopped() {
    if (current == this) current = null;
  }

  private List<String[]> lines(String kind) throws IOException {
    List<String[]> out = new ArrayList<>();
    if (getFile().isEmpty()) throw new IOException("no terminal file");
    for (String l : Files.readAllLines(Paths.get(getFile()))) {
      String[] w = l.trim().split("\\s+");
      if (w[0].equals(kind)) out.add(w);
    }
    return out;
  }

  /** The controller's model. */
  public String getModel() throws IOException {
    for (String[] w : lines("model")) return w[1];
    throw new IOException("no model in " + getFile());
  }

  /** The terminals of the model: ioType, address, info, then control point type:characteristics. */
  public List<String[]> getTerminals(String model) throws IOException {
    List<String[]> out = new ArrayList<>();
    for (String[] w : lines("terminal")) {
      if (!w[1].equals(model)) continue;
      String[] t = new String[w.length - 2];
      System.arraycopy(w, 2, t, 0, t.length);
      out.add(t);
    }
    return out;
  }

  /** The terminal's raw value: the last write of an output, the pulses since the last read of a counter. */
  public synchronized int read(String ioType, int address, boolean counter) throws IOException {
    String key = ioType + " " + address;
    Float w = written.get(key);
    if (w != null) return (int)w.floatValue();
    int raw = 0;
    for (String[] l : lines("raw")) if (l[1].equals(ioType) && Integer.parseInt(l[2]) == address) raw = Integer.parseInt(l[3]);
    if (!counter) return raw;
    Integer last = counted.put(key, raw);
    return last == null ? raw : raw - last;
  }

  public void write(String ioType, int address, float value) {
    written.put(ioType + " " + address, value);
    System.out.println("onboard IO: write " + ioType + " " + address + " = " + value);
  }

  public void setLed(String status) {
    led = status;
    System.out.println("onboard IO: LED " + status);
  }

  /** The value last written to the output terminal, or null. */
  public Float getWritten(String ioType, int address) { return written.get(ioType + " " + address); }
  public String getLed() { return led; }

  @Override public Type getType() { return TYPE; }
}
