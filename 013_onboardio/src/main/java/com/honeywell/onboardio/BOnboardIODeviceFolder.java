/*
 * Folder component that groups onboard IO devices. It registers its own type and returns its
 * network already cast to the onboard IO network type.
 */
package com.honeywell.onboardio;

import com.tridium.ndriver.BNDeviceFolder;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOnboardIODeviceFolder extends BNDeviceFolder {

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnboardIODeviceFolder.class);

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  public final BOnboardIONetwork getOnboardIONetwork() { return (BOnboardIONetwork)getNetwork(); }
  /**
   * Folders may be nested, but any parent other than the onboard IO network or another folder of
   * this type is rejected.
   */
  public boolean isParentLegal(BComponent c) { return c instanceof BOnboardIONetwork || c instanceof BOnboardIODeviceFolder; }

}
