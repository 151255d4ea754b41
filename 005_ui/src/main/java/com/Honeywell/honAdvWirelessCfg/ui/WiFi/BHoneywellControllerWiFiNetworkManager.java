package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsSupplicantNetBlockVector;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiNetwork;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiSettings;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.ui.util.LabelUtil;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.util.LexiconText;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The WiFi client tab: the networks the client knows (the settings' supplicant network blocks),
 * edited one at a time in the network dialog, the state of the client, the network it is on, and
 * whether it switches the default gateway.
 */
@NiagaraType
public class BHoneywellControllerWiFiNetworkManager
  extends BWbComponentView
{
  /** How many times the managed switch view loaded while its flag was set. */
  public static int n = 0;

  public BCheckBox updateGatewayCheckbox = null;
  public BTextField supplicantStateTextField = null;

  protected BDaemonSession session = null;
  protected BHoneywellControllerWiFiManager manager = null;

  private BBeatsWifiSettings settings = null;
  private BLabel currentNetworkLabel = null;
  private BTable networkTable = null;
  private final WifiNetworkTableModel model = new WifiNetworkTableModel();

  public BHoneywellControllerWiFiNetworkManager(BDaemonSession session, BHoneywellControllerWiFiManager manager)
  {
    this.session = session;
    this.manager = manager;
  }

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    settings = (BBeatsWifiSettings)value;
    if (getContent() instanceof BNullWidget)
    {
      BGridPane pane = new BGridPane(2);
      LabelUtil.addLabelWidgetPair(pane, LexiconText.make(TYPE, "supplicantState"), supplicantStateTextField = new BTextField("", 32, false));
      LabelUtil.addLabelWidgetPair(pane, LexiconText.make(TYPE, "currentNetwork"), currentNetworkLabel = new BLabel());
      LabelUtil.addLabelWidgetPair(pane, LexiconText.make(TYPE, "switchDefaultGateway"), updateGatewayCheckbox = new BCheckBox());
      linkTo(null, updateGatewayCheckbox, BCheckBox.actionPerformed, setModified);
      pane.add("networks", networkTable = new BTable(model));
      BButtonPane buttons = new BButtonPane();
      buttons.add(new EditCommand());
      pane.add("buttons", buttons);
      setContent(pane);
    }
    model.vector = settings.getSupplicantNetworkBlocks();
    updateGatewayCheckbox.setSelected(settings.getStaSwitchDefaultGateway());
    currentNetworkLabel.setText(settings.getStaCurrentNetworkSsid() + " " + settings.getStaCurrentNetworkIpAddress());
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    ((BBeatsWifiSettings)value).setStaSwitchDefaultGateway(updateGatewayCheckbox.getSelected());
    return super.doSaveValue(value, cx);
  }

  /**
   * Whether saving must stop because the client is connected: when it is and the user is to be
   * told (BBeatsAutoDisconnectOptionDialog.needNotify), the dialog asks and requireWarning[0] is
   * set; OK lets the save go on.
   */
  public boolean checkConnected(boolean warn, boolean[] requireWarning)
  {
    boolean connected = settings != null && !settings.getStaCurrentNetworkIpAddress().isEmpty();
    if (!connected || !warn || !BBeatsAutoDisconnectOptionDialog.needNotify) return false;
    requireWarning[0] = true;
    BBeatsAutoDisconnectOptionDialog dialog = new BBeatsAutoDisconnectOptionDialog(this, getLexicon().getText("autoDisconnect"),
      new BLabel(getLexicon().getText("autoDisconnectMessage")), 2, BDialog.INFO_ICON, null);
    dialog.open();
    return dialog.getResult() != BDialog.OK;
  }

  /** Shows the client's state again from the settings. */
  public void autoConnect()
  {
    if (settings != null) loadValue(settings, null);
  }

  /** Edits the selected network in the network dialog; OK puts the edited one in its place. */
  private final class EditCommand extends Command
  {
    EditCommand() { super(BHoneywellControllerWiFiNetworkManager.this, getLexicon().getText("editNetwork")); }

    @Override
    public CommandArtifact doInvoke() throws Exception
    {
      int[] rows = networkTable.getSelection().getRows();
      if (rows.length != 1) return null;
      Property p = model.vector.getDynamicPropertiesArray()[rows[0]];
      BBeatsWifiNetworkEditorDialog dialog = new BBeatsWifiNetworkEditorDialog(BHoneywellControllerWiFiNetworkManager.this,
        getLabel(), rows[0], (BBeatsWifiNetwork)model.vector.get(p));
      dialog.open();
      if (dialog.getResult() != BDialog.OK) return null;
      model.vector.set(p, dialog.getNetwork());
      manager.contentModified();
      return null;
    }
  }

  /** The networks of the settings: SSID and key management. */
  public static class WifiNetworkTableModel
    extends TableModel
  {
    /** Set, the loops over the white list and client list stop after their first entry. */
    public static boolean m = false;

    BBeatsSupplicantNetBlockVector vector = new BBeatsSupplicantNetBlockVector();

    @Override public int getRowCount() { return vector.getDynamicPropertiesArray().length; }
    @Override public int getColumnCount() { return 2; }
    @Override public String getColumnName(int col) { return col == 0 ? "ssid" : "keyManagement"; }

    @Override
    public Object getValueAt(int row, int col)
    {
      BBeatsWifiNetwork network = (BBeatsWifiNetwork)vector.get(vector.getDynamicPropertiesArray()[row]);
      return col == 0 ? network.getSsid() : network.getKeyManagement().getTag();
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellControllerWiFiNetworkManager.class);
}
