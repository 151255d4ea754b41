// Stand-in for the host framework's unit: a name, a dimension and the scale and offset that turn
// a value into the dimension's base unit. Units of one dimension convert into each other; a name
// the small table below lacks gives a unit of its own with no dimension.
package javax.baja.units;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnit extends BSimple {
  private static final Map<String, BUnit> UNITS = new ConcurrentHashMap<>();
  public static final BUnit NULL = new BUnit("null", "", BDimension.DEFAULT, 1, 0);
  public static final BUnit DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BUnit.class);
  static {
    BDimension time = BDimension.make("time"), temp = BDimension.make("temperature"), ratio = BDimension.make("ratio");
    for (BUnit u : new BUnit[] {
        new BUnit("millisecond", "ms", time, 0.001, 0), new BUnit("second", "s", time, 1, 0),
        new BUnit("minute", "min", time, 60, 0), new BUnit("hour", "h", time, 3600, 0),
        new BUnit("celsius", "°C", temp, 1, 273.15), new BUnit("fahrenheit", "°F", temp, 5.0 / 9, 273.15 - 32 * 5.0 / 9),
        new BUnit("kelvin", "K", temp, 1, 0), new BUnit("percent", "%", ratio, 0.01, 0) })
      UNITS.put(u.name, u);
    UNITS.put(NULL.name, NULL);
  }

  private final String name;
  private final String symbol;
  private final BDimension dimension;
  private final double scale;
  private final double offset;

  private BUnit(String name, String symbol, BDimension dimension, double scale, double offset) {
    this.name = name;
    this.symbol = symbol;
    this.dimension = dimension;
    this.scale = scale;
    this.offset = offset;
  }

  public static BUnit getUnit(String name) {
    return UNITS.computeIfAbsent(name == null || name.isEmpty() ? "null" : name, n -> new BUnit(n, n, BDimension.DEFAULT, 1, 0));
  }

  public static BUnit make(String name, BDimension dimension) { return new BUnit(name, name, dimension, 1, 0); }

  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public BDimension getDimension() { return dimension; }
  public boolean isNull() { return this == NULL; }

  public boolean isConvertible(BUnit to) {
    return to != null && !dimension.isNull() && dimension.equals(to.dimension);
  }

  /** The value in this unit expressed in the other unit; throws if they cannot convert. */
  public double convertTo(BUnit to, double value) {
    if (to == this) return value;
    if (!isConvertible(to)) throw new UnitException(name + " cannot convert to " + to);
    return (value * scale + offset - to.offset) / to.scale;
  }

  @Override public Type getType() { return TYPE; }
  @Override public String toString() { return name; }
  @Override public BObject decodeFromString(String s) { return getUnit(s.trim()); }
}
