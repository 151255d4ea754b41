// Stand-in for the host framework's AWT window of a dialog (nothing is painted).
package com.tridium.ui.awt;

public class AwtDialogPeer {
  private boolean undecorated;

  public void setUndecorated(boolean undecorated) { this.undecorated = undecorated; }
  public boolean isUndecorated() { return undecorated; }
}
