/*
 * Shows the caller's message above a 64-column text field. The caller presets the entered password
 * with setPassword and reads it back with getPassword.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.tridium.ui.BOptionDialog;

import javax.baja.gx.BImage;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

/**
 * Asks the user for a new password in place of the default one: the message over a password field.
 */
@NiagaraType
public class BBeatsDefaultPasswordOptionDialog
  extends BOptionDialog
{
  public BBeatsDefaultPasswordOptionDialog(BWidget owner, String title, BWidget content, int options, BImage icon, Object data)
  {
    super(owner, title, withPasswordField(content), options, icon, data);
  }

  /**
   * Static because it runs before the superclass constructor. The field is added under the name
   * "password", which field() looks up again, so both names must stay the same.
   */
  private static BWidget withPasswordField(BWidget content)
  {
    BGridPane pane = new BGridPane(1);
    pane.add("message", content);
    pane.add("password", new BTextField("", 64));
    return pane;
  }

  private BTextField field() { return (BTextField)find("password"); }

  /**
   * Returns the text exactly as typed, without trimming.
   */
  public String getPassword() { return field().getText(); }
  public void setPassword(String password) { field().setText(password); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsDefaultPasswordOptionDialog.class);
}
