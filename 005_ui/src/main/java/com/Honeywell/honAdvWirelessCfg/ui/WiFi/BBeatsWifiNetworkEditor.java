/*
 * Shows a network's SSID in a text field, and its key management and password in the standard
 * frozen-enum and password field editors, then builds a new network from them on save. A change in
 * any of the three marks the editor modified, except while a load fills them in.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiKeyManagementEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiNetwork;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.text.BTextEditor;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits a network of the WiFi client: its SSID (1 to 32 characters), key management and password.
 */
@NiagaraType
public class BBeatsWifiNetworkEditor
  extends BWbFieldEditor
{
  private final BTextField ssid = new BTextField("", 32);
  private final BFrozenEnumFE keyManagement = new BFrozenEnumFE();
  private final BPasswordFE password = new BPasswordFE();
  private boolean loading;

  public BBeatsWifiNetworkEditor()
  {
    add("ssid", ssid);
    add("keyManagement", keyManagement);
    add("password", password);
    linkTo(ssid, BTextEditor.textModified, setModified);
    linkTo(keyManagement, pluginModified, setModified);
    linkTo(password, pluginModified, setModified);
  }

  /** The fields' changes mark the editor modified, except those of a load. */
  @Override
  public void doSetModified() { if (!loading) super.doSetModified(); }

  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    // A null value loads the defaults of a new network: an empty SSID, wpaPsk and the default
    // password.
    BBeatsWifiNetwork network = value == null ? new BBeatsWifiNetwork() : (BBeatsWifiNetwork)value;
    // The flag covers all three fills, so none of their modified events counts as an edit.
    loading = true;
    ssid.setText(network.getSsid());
    keyManagement.loadValue(network.getKeyManagement(), cx);
    password.loadValue(network.getPassword(), cx);
    loading = false;
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    // The SSID is trimmed before the check and stored trimmed, so "  Office  " is saved as
    // "Office". Blank text, or more than 32 characters (counted as Java chars, not bytes), stops
    // the save.
    String text = ssid.getText().trim();
    if (text.isEmpty() || text.length() > 32) throw new CannotSaveException("SSID of 1 to 32 characters: " + text);
    // The result is a new network; the value passed in is left unchanged.
    BBeatsWifiNetwork network = new BBeatsWifiNetwork();
    network.setSsid(text);
    network.setKeyManagement((BBeatsWifiKeyManagementEnum)keyManagement.saveValue(cx));
    network.setPassword((BPassword)password.saveValue(cx));
    return network;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiNetworkEditor.class);
}
