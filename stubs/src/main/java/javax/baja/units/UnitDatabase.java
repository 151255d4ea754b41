// Stand-in for the host framework's unit database: finds units by name.
package javax.baja.units;

public final class UnitDatabase {
  private UnitDatabase() {}

  public static BUnit getUnit(String name) { return BUnit.getUnit(name); }
}
