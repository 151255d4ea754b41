// Stand-in for the host framework's runtime profiles (a module's parts by where they run).
package javax.baja.nre.platform;

public enum RuntimeProfile { rt, wb, ux }
