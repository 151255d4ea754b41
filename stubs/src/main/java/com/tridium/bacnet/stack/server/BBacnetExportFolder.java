// Stand-in for the host framework's BACnet export folder: a folder of export descriptors.
package com.tridium.bacnet.stack.server;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BBacnetExportFolder extends BFolder {
  public static final Type TYPE = Sys.loadType(BBacnetExportFolder.class);

  @Override public Type getType() { return TYPE; }
}
