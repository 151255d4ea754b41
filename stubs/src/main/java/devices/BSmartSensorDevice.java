// Stand-in for a smart sensor device (the smart-edge driver's device is not part of the modules):
// the parent of smart sensors that takes the configuration parameters they write. It keeps the
// last value written under each parameter id and prints each write on the console.
package devices;

import java.util.Map;
import java.util.TreeMap;

import com.honeywell.smartedgedevices.sensors.ISmartSensorDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSmartSensorDevice extends BComponent implements ISmartSensorDevice {
  public static final Type TYPE = Sys.loadType(BSmartSensorDevice.class);

  private final Map<Integer, BValue> parameters = new TreeMap<>();

  @Override
  public synchronized void writePointConfig(BComponent source, Property prop, int propId, Type type, BValue value) {
    parameters.put(propId, value);
    System.out.println("device " + getName() + ": write " + type + " parameter " + propId + " (" + prop.getName() + ") = " + value);
  }

  /** The last value written under the parameter id, or null. */
  public synchronized BValue getParameter(int propId) { return parameters.get(propId); }

  @Override public Type getType() { return TYPE; }
}
