// Stand-in for the host framework's runtime version number ("4.10.1"), ordered part by part.
package com.tridium.nre.util;

public final class Version implements Comparable<Version> {
  private final javax.baja.util.Version version;

  public Version(String s) { version = new javax.baja.util.Version(s); }

  @Override public int compareTo(Version o) { return version.compareTo(o.version); }
  @Override public String toString() { return version.toString(); }
}
