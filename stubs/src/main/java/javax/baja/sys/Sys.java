// Stand-in for the host framework's system class: the type registry and the running station.
// A type's module is found from its package (MODULES); a "module:Name" spec is found by looking for
// the class B<Name> in the packages of that module on the class path.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sys {
  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
  private static final Map<String, String> MODULES = new LinkedHashMap<>();
  static {
    String[][] m = {
      {"cl.hvac.status", "clHVACStatus"}, {"cl.hvac", "clHVAC"}, {"cl.hvac.bajabase", "clHVAC"},
      {"cl.hvac.base", "clHVAC"}, {"cl.hvac.ui", "clHVAC"},
      {"javax.baja.sys", "baja"}, {"javax.baja.status", "baja"}, {"javax.baja.util", "baja"},
      {"javax.baja.naming", "baja"}, {"javax.baja.driver", "driver"},
      {"com.honeywell.onboardio", "onboardio"}, {"com.honeywell.iocreation", "iocreation"},
      {"com.honeywell.panelbus", "clPanelBus"}, {"com.honeywell.platHMI", "honPlantControllerHMI"},
      {"com.tridium.bacnet.stack", "bacnet"},
      {"com.tridium.platform", "platform"}, {"com.Honeywell.honAdvWirelessCfg", "HBTBeatsWifi"},
    };
    for (String[] e : m) MODULES.put(e[0], e[1]);
  }
  private static volatile BStation station;

  private Sys() {}

  public static Type loadType(Class<?> cls) {
    Type t = TYPES.get(cls);
    if (t == null) {
      t = new Type(cls, moduleOf(cls));
      Type had = TYPES.putIfAbsent(cls, t);
      if (had != null) t = had;
    }
    return t;
  }

  static String moduleOf(Class<?> cls) {
    String pkg = cls.getPackageName();
    for (Map.Entry<String, String> e : MODULES.entrySet())
      if (pkg.equals(e.getKey()) || pkg.startsWith(e.getKey() + ".")) return e.getValue();
    return pkg.substring(pkg.lastIndexOf('.') + 1);
  }

  /** Finds a type by its "module:Name" spec, in the module's packages or among the loaded types. */
  public static Type getType(String spec) {
    int colon = spec.indexOf(':');
    String module = spec.substring(0, colon), name = spec.substring(colon + 1);
    for (Map.Entry<String, String> e : MODULES.entrySet()) {
      if (!e.getValue().equals(module)) continue;
      for (String cand : new String[] { "B" + name, name }) {
        try {
          return loadType(Class.forName(e.getKey() + "." + cand));
        }
        catch (ClassNotFoundException ignore) {
        }
      }
    }
    for (Type t : TYPES.values()) if (t.getModuleName().equals(module) && t.getTypeName().equals(name)) return t;
    throw new BajaRuntimeException("unknown type " + spec);
  }

  public static BModule getModuleForClass(Class<?> cls) { return new BModule(moduleOf(cls)); }
  public static BModule getModuleForName(String name) { return new BModule(name); }

  /** The service of the type in the station's Services folder (or below it). */
  public static BComponent getService(Type type) {
    BComponent s = station == null ? null : find((BComponent)station.get("Services"), type);
    if (s == null) throw new ServiceNotFoundException(type.toString());
    return s;
  }

  private static BComponent find(BComponent c, Type type) {
    if (c == null) return null;
    for (BComponent child : c.getChildComponents()) {
      if (child.getType().is(type)) return child;
      BComponent f = find(child, type);
      if (f != null) return f;
    }
    return null;
  }

  /** The home directory: the system property baja.home, by default target/station-home (below the build's output). */
  public static java.io.File getNiagaraHome() { return new java.io.File(System.getProperty("baja.home", "target/station-home")); }

  /** The registry of the types loaded so far. */
  public static javax.baja.registry.Registry getRegistry() { return new javax.baja.registry.Registry(TYPES::values); }

  /** The station's home folder: the system property station.home, by default target/station. */
  public static java.io.File getStationHome() {
    java.io.File home = new java.io.File(System.getProperty("station.home", "target/station"));
    home.mkdirs();
    return home;
  }

  private static final javax.baja.security.Auditor AUDITOR = new javax.baja.security.Auditor();
  /** The station's auditor. */
  public static javax.baja.security.Auditor getAuditor() { return AUDITOR; }

  /** The class of the name (the module is not looked at). */
  public static Class<?> loadClass(String module, String className) throws ClassNotFoundException { return Class.forName(className); }

  /** The licence manager; the stand-in's holds no licence. */
  public static javax.baja.license.LicenseManager getLicenseManager() { return javax.baja.license.LicenseManager.INSTANCE; }

  public static BStation getStation() { return station; }
  /** The address of this machine (the loopback address: the console runs on one machine). */
  public static java.net.InetAddress getLocalHost(Context cx) { return java.net.InetAddress.getLoopbackAddress(); }
  public static boolean isStation() { return station != null; }
  public static boolean isStationStarted() { return station != null && station.isRunning(); }
  public static boolean atSteadyState() { return station != null && station.isSteady(); }

  /** Called by the station when it starts and stops. */
  static void setStation(BStation s) { station = s; }
}
