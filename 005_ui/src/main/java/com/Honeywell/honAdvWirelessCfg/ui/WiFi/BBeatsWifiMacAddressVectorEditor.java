/*
 * Loads the white list vector into one text field, joining the MAC of each dynamic property with
 * commas, and on save builds a new vector from that text. Text edits mark the editor modified
 * through the link made in the constructor, and the loading flag stops the load's own setText from
 * doing the same.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddress;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddressVector;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.text.BTextEditor;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits the white list of MAC addresses as one line, the addresses separated by commas; saving
 * refuses an address that is not six hexadecimal pairs separated by colons.
 */
@NiagaraType
public class BBeatsWifiMacAddressVectorEditor
  extends BWbFieldEditor
{
  /**
   * Kept only to be handed back through getDialog.
   */
  private final BBeatsWifiWhiteListEditorDialog dialog;
  private final BTextField addresses = new BTextField("", 64);
  private boolean loading;

  public BBeatsWifiMacAddressVectorEditor(BBeatsWifiWhiteListEditorDialog dialog)
  {
    this.dialog = dialog;
    add("addresses", addresses);
    linkTo(addresses, BTextEditor.textModified, setModified);
  }

  public BBeatsWifiWhiteListEditorDialog getDialog() { return dialog; }

  /** The text changes mark the editor modified, except those of a load. */
  @Override
  public void doSetModified() { if (!loading) super.doSetModified(); }

  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    List<String> macs = new ArrayList<>();
    BBeatsWifiMacAddressVector vector = (BBeatsWifiMacAddressVector)value;
    for (Property p : vector.getDynamicPropertiesArray())
      macs.add(((BBeatsWifiMacAddress)vector.get(p)).getMac());
    // Set around setText so that the textModified link does not count a fresh load as an edit.
    loading = true;
    addresses.setText(String.join(",", macs));
    loading = false;
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BBeatsWifiMacAddressVector vector = new BBeatsWifiMacAddressVector();
    // Blank pieces are skipped, so empty text gives an empty vector and a trailing comma does no
    // harm. Duplicates are kept.
    for (String mac : addresses.getText().split(","))
    {
      if (mac.trim().isEmpty()) continue;
      // For example, "aa:bb:cc:dd:ee:0f" passes and is stored as "AA:BB:CC:DD:EE:0F", while
      // "aabbccddeeff" or "aa-bb-cc-dd-ee-0f" stops the save with CannotSaveException.
      if (!mac.trim().matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) throw new CannotSaveException("not a MAC address: " + mac.trim());
      vector.add(null, (BValue)new BBeatsWifiMacAddress(mac.trim().toUpperCase()));
    }
    // The vector passed in is left unchanged; the result is a fresh vector.
    return vector;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiMacAddressVectorEditor.class);
}
