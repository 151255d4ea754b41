/*
 * Builds and drives a workbench view that edits the soft access point part of a WiFi configuration
 * XML tree held by the manager: the adapter address and netmask, the DHCP range and lease, and the
 * SSID, password, security enums, MAC whitelist and channel. doLoadValue builds the widgets on the
 * first load, then loadFields copies XML values into the editors and into the passed
 * BBeatsWifiSettings. doSaveValue runs saveFields, which checks the values and writes them back
 * into the same tree; saveError throws to stop a save. Editor events are linked to actions that
 * mark the view modified or recompute the DHCP fields, and doSetEnabledStates allows editing only
 * in wifi mode ordinal 1.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsHapdHwModeEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsHtCapabilityEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiClientListEntry;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiClientListVector;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiEncryptPassword;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiKeyManagementEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddress;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddressVector;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiModeConfigEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiSettings;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiSupportedEncryptionEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiWpaConfigEnum;
import com.tridium.nre.util.IPAddressUtil;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.tcpip.dhcpd.BDhcpdAdapterSettings;
import com.tridium.platform.ui.tcpip.BIpHostFE;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.ui.BOptionDialog;
import com.tridium.ui.awt.AwtDialogPeer;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BIntegerFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;
import com.tridium.workbench.fieldeditors.BRelTimeFE;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;
import javax.baja.util.LexiconText;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.xml.XElem;
import javax.baja.xml.XText;

/*
BHoneywellControllerWiFiAccessPointManager edits the access point settings: the SAP adapter address, the DHCP
range and the SAP configuration, plus a button for a secondary action
*/

@NiagaraType
(
  agent = @AgentOn
  (
        types = { "platform:DaemonSession",
                "HBTBeatsWifi:BeatsWifiKeyManagementEnum",
                "HBTBeatsWifi:BeatsWifiSupportedEncryptionEnum",
                "HBTBeatsWifi:BeatsWifiWpaConfigEnum",
                "HBTBeatsWifi:BeatsHapdHwModeEnum",
                "HBTBeatsWifi:BeatsHtCapabilityEnum",
                "HBTBeatsWifi:BeatsWifiFreqBandEnum",
                "HBTBeatsWifi:BeatsWifiMacAddress",
                "HBTBeatsWifi:BeatsWifiSettings",
                "HBTBeatsWifi:BeatsWifiMacAddressVector",
                "HBTBeatsWifi:BeatsWifiChannelListEntry",
                "HBTBeatsWifi:BeatsWifiChannelListVector"},
        defaultAgent = AgentOn.Preference.PREFERRED,
        requiredPermissions = "rwi"
  )
)
@NiagaraActions( { @NiagaraAction( name="whitelistEnabled"), @NiagaraAction( name="adapterAddressChanged") })

public class BHoneywellControllerWiFiAccessPointManager extends BWbComponentView
{
	// Action fired by the pluginModified, textModified and actionPerformed links set up in
	// doLoadValue. Its handler marks this view and the owning manager modified, so both know this
	// tab holds unsaved edits; clearContentModified resets both markers together.
	public static final Action contentModified=newAction(0,(BFacets)null);

  /**
   * Slot for the contentModified action.
   */
  public void contentModified() { invoke(contentModified,(BValue)null,(Context)null); }

  /**
   * Set modified indicator.
   */
  public void doContentModified() { setModified(); manager.contentModified(); }

  /**
   * Clear modified indicator.
   */
  public void clearContentModified() { clearModified(); manager.clearContentModified(); }

	// Action linked to the whitelist check box's actionPerformed event; its handler,
	// doWhitelistEnabled, runs the whitelist action only when the box has just become selected.
	public static final Action whitelistEnabled=newAction(0,(BFacets)null);

  /**
   * Slot for the whitelistEnabled action.
   */
  public void whitelistEnabled() { invoke(whitelistEnabled,(BValue)null,(Context)null); }

  // Returns the static TYPE, through which the framework resolves this view's action slots and
  // agent registration.
  public Type getType() { return TYPE; }

	// Action fired when the adapter address or netmask editor reports actionPerformed;
	// doAdapterAddressChanged then rewrites the DHCP network, netmask, start address and count
	// from the new adapter values.
	public static final Action adapterAddressChanged=newAction(0,(BFacets)null);

  /**
   * Slot for the adapterAddressChanged action.
   */
  public void adapterAddressChanged() { invoke(adapterAddressChanged,(BValue)null,(Context)null); }

  /**
   * Get the client list vector.
   * @return the client list vector
   */
  public BBeatsWifiClientListVector getClientListVector() {
    // Returns the live field rather than a new vector, so callers see entries that loadClientList
    // adds and the clearing done by trigerRefreshClientList.
    return clientList;
  }

  /**
   * Type for this class
   */
  public static final Type TYPE=Sys.loadType(BHoneywellControllerWiFiAccessPointManager.class);

  //Declarations
  Lexicon lexicon = null;
  // When true and the mode is 1, doSetEnabledStates disables the manager's commands and tabs along
  // with every editor on this view.
  boolean locked = false;
  protected BDaemonSession session = null;
  // Owner of the XML root, host ID, mode switch, country settings and tabbed panes; every read and
  // write in this class goes through its configuration tree.
  BHoneywellControllerWiFiManager manager = null;
  // Whitelist MAC entries. loadFields stores them under a lookup prefix followed by 0, 1, 2 and so
  // on, and saveFields reads them back by rebuilding the same names in order.
  BBeatsWifiMacAddressVector macAddresses = null;

  // Client entries added by loadClientList under the same prefix-plus-index naming and emptied by
  // trigerRefreshClientList.
  private BBeatsWifiClientListVector clientList = null; 

  // Adapter label and address editors, written by loadFields and read back by saveFields and
  // doAdapterAddressChanged.
  protected BLabel sapAdapterLabel = null;
  protected BIpHostFE sapAdapterIpFE = null;
  protected BIpHostFE sapAdapterNetmaskFE = null;

  // DHCP editors. The network and netmask editors are filled by doAdapterAddressChanged and are
  // never enabled for typing.
  private BRelTimeFE leaseTimeFE     = null;
  private BIpHostFE dhcpNetworkFE    = null;
  private BIpHostFE dhcpNetmaskFE    = null;
  private BIpHostFE startIpFE        = null;
  private BIntegerFE ipCountFE       = null;

  // Password and security enum editors for the access point section.
  protected BPasswordFE sapPasswordField = null;
  private BFrozenEnumFE wpaConfigFE = null;
  private BFrozenEnumFE keyManagementFE = null;
  private BFrozenEnumFE supportedEncryptionFE = null;
  
  // Read-only text that loadFields fills with the radio mode string and the channel.
  BLabel channelLabel = null;
  private BTextField ssidField = null;
  private BCheckBox ssidBroadcastCheckBox = null;

  BCheckBox whitelistCheckBox = null;

  private BRelTimeFE relTimeField = null;
  private BIntegerFE integerField = null;

  // Set by loadFields when the stored password decrypts to the default text, or is empty and
  // replaced by it. While it stays set and the mode is 1, saveFields keeps prompting for a new
  // password, and clears the flag once it leaves that loop.
  private boolean defaultPasswordInUse = false;

  // Created in doLoadValue with the first value and context. doSetEnabledStates calls setEnabled
  // on them without null checks, so it must not run before the widgets are built.
  private ab whitelistAction = null;
  private aa clientListAction = null;
  private ac secondaryAction = null;

  /*
  Constructor
  */
  public BHoneywellControllerWiFiAccessPointManager(BDaemonSession session,
                                                    BHoneywellControllerWiFiManager manager)
  {
    this.session = session;
    this.manager = manager;

    // Module lexicon held in a field; loadFields and saveFields use their own getLexicon() locals
    // instead.
    lexicon = TYPE.getModule().getLexicon();

    // Both vectors are created once here and reused for the life of the view; loadFields empties
    // macAddresses before it refills it.
    macAddresses = new BBeatsWifiMacAddressVector();

    clientList = new BBeatsWifiClientListVector();
  }
  
  /*
  Configure the container & settings from the xml file
  */
  public final void doLoadValue(BObject value, Context cx) throws Exception
  {
    // Stays null unless this call builds the widgets, so the setContent at the end of the method
    // only happens on the first load.
    BScrollPane scrollPane = null;

    // Content is a null widget until the first load installs the scroll pane; later loads skip
    // construction and only refresh values.
    if(getContent() instanceof BNullWidget)
    {
      // The actions keep the value and context from this first load, because later loads do not
      // rebuild them.
      whitelistAction = new ab(this, value, cx);
      clientListAction = new aa(this, value, cx);
      secondaryAction = new ac(this, value, cx);

      //***** Build the GUI *****//

      //Adapter settings
      BGridPane adapterPane = new BGridPane(2);
      adapterPane.setRowAlign(BValign.top);
      adapterPane.setHalign(BHalign.left);
      adapterPane.setColumnAlign(BHalign.left);
      adapterPane.setRowGap(5d);
      adapterPane.setColumnGap(10d);
      // Column 0 holds the labels and column 1 the editors; the editor column takes the extra
      // width.
      adapterPane.setStretchColumn(1);

      // Each label and editor pair fills one grid row. The editors are kept in fields so that
      // loadFields, saveFields and doSetEnabledStates can reach them.
      LabelUtil.addLabelWidgetPair(adapterPane, LexiconText.make(TYPE, lookup(917, 32523)), sapAdapterLabel = new BLabel(""));
      LabelUtil.addLabelWidgetPair(adapterPane, LexiconText.make(TYPE, lookup(919, -299)), sapAdapterIpFE = new BIpHostFE());
      LabelUtil.addLabelWidgetPair(adapterPane, LexiconText.make(TYPE, lookup(983, -29049)), sapAdapterNetmaskFE = new BIpHostFE());

      // Each link is named by a lookup key and routes an editor event to an action on this view;
      // pluginModified on any edit marks the content modified.
      linkTo(lookup(956, -24734), sapAdapterIpFE, BIpHostFE.pluginModified, contentModified);
      linkTo(lookup(942, 29345), sapAdapterNetmaskFE, BIpHostFE.pluginModified, contentModified);
      // Only actionPerformed on the address or netmask recomputes the DHCP values; plain
      // pluginModified edits mark the view modified and leave the DHCP editors alone.
      linkTo(lookup(947, -12826), sapAdapterIpFE, BIpHostFE.actionPerformed, adapterAddressChanged);
      linkTo(lookup(951, 25499), sapAdapterNetmaskFE, BIpHostFE.actionPerformed, adapterAddressChanged);

      BBorderPane adapterBorderPane = new BBorderPane(adapterPane);
      adapterBorderPane.setBorder(BBorder.solid);
      // Bordered section with a bold lexicon title; the margins give vertical spacing between the
      // stacked sections.
      adapterBorderPane.setLabel(LabelUtil.makeLabel(LexiconText.make(TYPE, lookup(982, -24089)), true));
      adapterBorderPane.setMargin(BInsets.make(6d, 0d, 6d, 0d));

      //DHCP settings
      BGridPane dhcpPane = new BGridPane(2);
      dhcpPane.setRowAlign(BValign.top);
      dhcpPane.setHalign(BHalign.left);
      dhcpPane.setColumnAlign(BHalign.left);
      dhcpPane.setRowGap(5d);
      dhcpPane.setColumnGap(10d);
      dhcpPane.setStretchColumn(1);
      dhcpPane.setColorRows(false);

      // DHCP rows: the lease time, the derived network and netmask, the start address and the
      // address count.
      LabelUtil.addLabelWidgetPair(dhcpPane, LexiconText.make(TYPE, lookup(929, 16558)), leaseTimeFE = new BRelTimeFE());
      LabelUtil.addLabelWidgetPair(dhcpPane, LexiconText.make(TYPE, lookup(990, -2021)), dhcpNetworkFE = new BIpHostFE());
      LabelUtil.addLabelWidgetPair(dhcpPane, LexiconText.make(TYPE, lookup(988, -29772)), dhcpNetmaskFE = new BIpHostFE());
      LabelUtil.addLabelWidgetPair(dhcpPane, LexiconText.make(TYPE, lookup(912, 23683)), startIpFE = new BIpHostFE());
      LabelUtil.addLabelWidgetPair(dhcpPane, LexiconText.make(TYPE, lookup(991, 28029)), ipCountFE = new BIntegerFE());

      linkTo(lookup(993, -16080), leaseTimeFE, BRelTimeFE.pluginModified, contentModified);
      linkTo(lookup(976, 16159), dhcpNetworkFE, BIpHostFE.pluginModified, contentModified);
      linkTo(lookup(915, -15024), dhcpNetmaskFE, BIpHostFE.pluginModified, contentModified);
      linkTo(lookup(996, 30582), startIpFE, BIpHostFE.pluginModified, contentModified);
      linkTo(lookup(907, -6579), ipCountFE, BIntegerFE.pluginModified, contentModified);

      BBorderPane dhcpBorderPane = new BBorderPane(dhcpPane);
      dhcpBorderPane.setBorder(BBorder.solid);
      dhcpBorderPane.setLabel(LabelUtil.makeLabel(LexiconText.make(TYPE, lookup(1007, -2455)), true));
      dhcpBorderPane.setMargin(BInsets.make(0d, 0d, 6d, 0d));

      //SAP Settings
      BGridPane macPane = new BGridPane(2);
      macPane.setRowAlign(BValign.top);
      macPane.setHalign(BHalign.left);
      macPane.setColumnAlign(BHalign.left);
      macPane.setRowGap(5d);
      macPane.setColumnGap(10d);
      macPane.setStretchColumn(1);
      macPane.setColorRows(false);

      BFlowPane ssidFlowPane = new BFlowPane();
      // The SSID field is 32 columns wide, matching the 32 character limit that saveFields
      // enforces.
      ssidFlowPane.add(lookup(941, -3772), ssidField = new BTextField("", 32));
      ssidFlowPane.add(lookup(925, 27765), ssidBroadcastCheckBox =
        new BCheckBox(LexiconText.make(TYPE, lookup(980, -5657)).getText((Context)null), false));
      LabelUtil.addLabelWidgetPair(macPane, LexiconText.make(TYPE, lookup(1002, 27323)), ssidFlowPane);

      LabelUtil.addLabelWidgetPair(macPane, LexiconText.make(TYPE, lookup(981, 17325)), sapPasswordField = new BPasswordFE());

      LabelUtil.addLabelWidgetPair(macPane, LexiconText.make(TYPE, lookup(916, 7645)), wpaConfigFE = new BFrozenEnumFE());

      LabelUtil.addLabelWidgetPair(macPane, LexiconText.make(TYPE, lookup(973, 2554)), keyManagementFE = new BFrozenEnumFE());

      LabelUtil.addLabelWidgetPair(macPane, LexiconText.make(TYPE, lookup(998, -10345)), supportedEncryptionFE = new BFrozenEnumFE());

      BButtonPane whiteListButtonPane = new BButtonPane();
      whiteListButtonPane.setColumnCount(2);
      whiteListButtonPane.setUniformColumnWidth(false);
      whiteListButtonPane.setBandBrush(Theme.scrollPane().getControlBackground());
      // The button is bound to whitelistAction, so that action's enabled state controls the
      // button.
      whiteListButtonPane.add(lookup(913, 24603), new BButton(whitelistAction,true,true));

      BFlowPane whitelistFlowPane = new BFlowPane();
      whitelistFlowPane.add(lookup(1004, -13810), whitelistCheckBox =
        new BCheckBox(LexiconText.make(TYPE, lookup(1013, 18479)).getText((Context)null), false));
      whitelistFlowPane.add(lookup(999, 28863), whiteListButtonPane);

      LabelUtil.addLabelWidgetPair(macPane, LexiconText.make(TYPE, lookup(902, 32176)), whitelistFlowPane);

      BButtonPane clientListButtonPane = new BButtonPane();
      clientListButtonPane.setColumnCount(2);
      clientListButtonPane.setUniformColumnWidth(false);
      clientListButtonPane.setBandBrush(Theme.scrollPane().getControlBackground());
      clientListButtonPane.add(lookup(913, 24603), new BButton(clientListAction,true,true));

      BFlowPane clientListFlowPane = new BFlowPane();
      clientListFlowPane.add(lookup(999, 28863), clientListButtonPane);
      // The channel label sits beside the client list button and is only set by loadFields, never
      // edited.
      clientListFlowPane.add(lookup(1014, -24978), channelLabel = new BLabel(""));
      LabelUtil.addLabelWidgetPair(macPane, LexiconText.make(TYPE, lookup(948, 17814)), clientListFlowPane);

      linkTo(lookup(961, -26918), ssidField, BTextField.textModified, contentModified);
      linkTo(lookup(904, 12526), ssidBroadcastCheckBox, BCheckBox.actionPerformed, contentModified);

      linkTo(lookup(918, -17460), sapPasswordField, BPasswordFE.pluginModified, contentModified);
      linkTo(lookup(970, -8197), wpaConfigFE, BFrozenEnumFE.pluginModified, contentModified);
      linkTo(lookup(945, -22143), keyManagementFE, BFrozenEnumFE.pluginModified, contentModified);
      linkTo(lookup(968, -13768), supportedEncryptionFE, BFrozenEnumFE.pluginModified, contentModified);

      // The check box drives two links: every toggle marks the view modified, and whitelistEnabled
      // opens the whitelist action when the box ends up selected.
      linkTo(lookup(955, -12983), whitelistCheckBox, BCheckBox.actionPerformed, contentModified);
      linkTo(lookup(930, -6931), whitelistCheckBox, BCheckBox.actionPerformed, whitelistEnabled);

      BBorderPane macBorderPane = new BBorderPane(macPane);
      macBorderPane.setBorder(BBorder.solid);
      macBorderPane.setLabel(LabelUtil.makeLabel(LexiconText.make(TYPE, lookup(972, -16002)), true));
      macBorderPane.setMargin(BInsets.make(0d, 0d, 6d, 0d));

      //Button pane for the secondary action
      BButtonPane advancedPane = new BButtonPane();
      // The secondary action gets its own button pane at the bottom of the view.
      advancedPane.add(secondaryAction);

      //Set the enabled states of fields based on the wifi mode
      doSetEnabledStates();

      //main content pane
      BGridPane mainPane = new BGridPane();
      // A single stretching column stacks the adapter, DHCP and access point sections and the
      // button pane vertically at full width.
      mainPane.setColumnCount(1);
      mainPane.setUniformColumnWidth(true);
      mainPane.setStretchColumn(0);
      mainPane.setColumnAlign(BHalign.fill);
      mainPane.add(lookup(938, 16039), adapterBorderPane);
      mainPane.add(lookup(959, 17639), dhcpBorderPane);
      mainPane.add(lookup(1006, -28281), macBorderPane);
      mainPane.add(lookup(944, 28946), advancedPane);

      BBorderPane mainBorderPane = new BBorderPane(mainPane);
      scrollPane = new BScrollPane(mainBorderPane);
    }

    // Runs on every load, including the first one, before the scroll pane is installed, so the
    // widgets already hold values when they are shown.
    loadFields(value, cx);

    // Still true on the first load because setContent has not run yet; scrollPane is non-null only
    // when this call built it.
    if(getContent() instanceof BNullWidget && scrollPane != null)
    {
      scrollPane.setBorderPolicy(BScrollBarPolicy.asNeeded);
      setContent(scrollPane);
    }
  }
  
  /*
  Save the slot values to the xml file
  */
  protected final BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    // saveFields must succeed before the superclass save. Its checks and writes are interleaved,
    // so a check that fails late leaves the earlier XML edits in the tree while saveError's
    // exception skips super.doSaveValue.
    saveFields(value, cx);
    return super.doSaveValue(value, cx);
  }
  
  /*
  Read the xml file, gather all the configuration settings & values, and load them into the containers
  */
  private void loadFields(BObject value, Context cx) throws Exception
  {
    // The value must be a BBeatsWifiSettings. This method stores the hardware mode, HT capability
    // and channel into it, and saveFields later reads them back from it.
    BBeatsWifiSettings content = (BBeatsWifiSettings) value;

    // Static flag read from another class's table model. In this method, when it is true, the
    // whitelist loop stops after the first MAC.
    boolean preModified = BHoneywellControllerWiFiNetworkManager.WifiNetworkTableModel.m;
    // Locks the modified state so the loadValue and setText calls below do not mark the view
    // dirty; it is paired with unlockModifiedState at the end of the method.
    lockModifiedState();

    int i;
      // Captured before any editor changes, so a view that was already modified stays modified and
      // only a clean view is cleared afterwards.
      boolean wasModified = isModified();
      // Supplies a base context when none is given, because the BasicContext wrappers below need
      // one.
      Context context = (cx == null) ? new BasicContext() : cx;
      Lexicon lexicon = getLexicon();

      // The elem calls below are chained without null checks, so every expected element and
      // attribute must exist in the tree or the load ends with an exception.
      XElem rootElem = manager.getWifiConfigXmlRoot();

      XElem ssElem = null;
      XElem currElem = null;
      BasicContext ctx2 = null;

      // In the adapter section an attribute holds the label text, and child elements hold the
      // address and netmask text.
      ssElem = rootElem.elem(lexicon.getText(lookup(1015, 28824)));
      sapAdapterLabel.setText(ssElem.get(lexicon.getText(lookup(986, 16062))));

      currElem = ssElem.elem(lexicon.getText(lookup(903, 1171)));
      sapAdapterIpFE.loadValue(BString.make(currElem.text().toString()));

      currElem = ssElem.elem(lexicon.getText(lookup(954, -7269)));
      sapAdapterNetmaskFE.loadValue(BString.make(currElem.text().toString()));

      // In the DHCP section the network and netmask are attributes, while the lease, start address
      // and count are child element text.
      ssElem = rootElem.elem(lexicon.getText(lookup(909, -10692)));
      dhcpNetworkFE.loadValue(BString.make(ssElem.get(lexicon.getText(lookup(964, -3848)))));
      dhcpNetmaskFE.loadValue(BString.make(ssElem.get(lexicon.getText(lookup(1001, -7139)))));

      // The lease editor gets the facets of the platform's default lease time slot, so it shows
      // the same units and limits as that setting.
      BasicContext ctx = new BasicContext(context, BDhcpdAdapterSettings.defaultLeaseTime.getFacets());
      currElem = ssElem.elem(lexicon.getText(lookup(994, 29271)));
      leaseTimeFE.loadValue(BRelTime.make(currElem.text().toString()), ctx);

      currElem = ssElem.elem(lexicon.getText(lookup(1000, -4808)));
      startIpFE.loadValue(BString.make(currElem.text().toString()));
      
      currElem = ssElem.elem(lexicon.getText(lookup(906, 2014)));
      // The count editor gets two facets with the values 1 and 16, which are the same bounds that
      // saveFields enforces.
      ctx2 = new BasicContext(context,
        BFacets.make(BFacets.make(lookup(997, 11745), 1), BFacets.make(lookup(921, 7991), 16)));
      ipCountFE.loadValue(BInteger.make(currElem.text().toString()), ctx2);

      ssElem = rootElem.elem(lexicon.getText(lookup(910, 22647)));

      currElem = ssElem.elem(lexicon.getText(lookup(927, 4920)));
      ssidField.setText(currElem.text().toString());

      currElem = ssElem.elem(lexicon.getText(lookup(962, 2248)));
      ssidBroadcastCheckBox.setSelected(BBoolean.make(currElem.text().toString()).getBoolean());

      currElem = ssElem.elem(lexicon.getText(lookup(1003, -17525)));
      String hpass = "";
      // The stored password is decrypted with the manager's host ID; saveFields encrypts with the
      // same ID, so values round-trip only on that host.
      hpass = BBeatsWifiEncryptPassword.decryptPassword(manager.getHostID(), currElem.text().toString());                                                            

      // A null or empty result becomes the default password text, so the editor is never blank and
      // the default-password rules below apply.
      if((hpass==null)||(hpass.isEmpty()))
        hpass = lookup(922, -27015); 

      sapPasswordField.loadValue(BPassword.make(hpass));

      // This only ever sets the flag to true; only saveFields clears it.
      if((hpass!=null)&&(hpass.equals(lookup(922, -27015)))) 
        this.defaultPasswordInUse = true;

      currElem = ssElem.elem(lexicon.getText(lookup(1012, -10467)));
      // Static converters map the stored text to enum values, and saveFields writes them back with
      // getEncryptionString.
      wpaConfigFE.loadValue(BBeatsWifiWpaConfigEnum.toEncryptionMethodEnum(currElem.text().toString()));

      String vmText = ssElem.elem(lexicon.getText(lookup (934, -24422))).text().toString(); 
      keyManagementFE.loadValue(BBeatsWifiKeyManagementEnum.toEncryptionMethodEnum(vmText));

      currElem = ssElem.elem(lexicon.getText(lookup(967, -4203)));
      supportedEncryptionFE.loadValue(BBeatsWifiSupportedEncryptionEnum.toEncryptionMethodEnum(currElem.text().toString()));

      // Emptied first so that reloading replaces the entries rather than appending to them.
      macAddresses.removeAll();
      XElem whitelistElem = ssElem.elem(lexicon.getText(lookup(969, 21654)));
      // The whitelist element carries the enabled flag as an attribute and one child element per
      // MAC address.
      whitelistCheckBox.setSelected(BBoolean.make(whitelistElem.get(lexicon.getText(lookup(899, -1268)))).getBoolean());

      XElem[] macElems = whitelistElem.elems(lexicon.getText(lookup(931, 6541)));
      int s = 0;
      for(i = 0; i < macElems.length; i++)
      {
        // MACs are trimmed and uppercased for display; saveFields lowercases them again before
        // writing.
        BBeatsWifiMacAddress mac = new
          BBeatsWifiMacAddress(macElems[i].text().toString().trim().toUpperCase());
        macAddresses.add(lookup(950, -16823)+s, mac);
        s++;
        if(preModified) break;
      }

      // Descends into a child of the access point section. The hardware mode, HT capability and
      // channel go into the settings object rather than into any editor.
      ssElem = ssElem.elem(lexicon.getText(lookup(920, 3194)));
      content.setSapHwMode(BBeatsHapdHwModeEnum.toEncryptionMethodEnum(ssElem.elem(lexicon.getText(lookup(936, -3793)))
        .text().toString()));
      content.setSapHtCapab(BBeatsHtCapabilityEnum.toEncryptionMethodEnum(ssElem.elem(lexicon.getText(lookup(960, -16602)))
        .text().toString()));
      content.setSapChannel(ssElem.elem(lexicon.getText(lookup(924, -29307))).text().toString());

      // The label is built from fixed lookup pieces, the hardware mode's radio string and the
      // channel text.
      channelLabel.setText(lookup(914, 19364) + content.getSapHwMode().getRadioString() + lookup(905, 6778) + content.getSapChannel());

      // Unlocks first, then clears modified only if the view was clean before, then recomputes
      // enabled states for the current mode.
      unlockModifiedState();
      if(!wasModified) clearModified();
      doSetEnabledStates();
  }
  
  /*
  Save the current values for the settings to the xml file
  */
  private void saveFields(BObject value, Context cx) throws Exception
  {
    Lexicon lexicon = getLexicon();
    // Same static flag as in loadFields. Here it makes several otherwise passing branches fail,
    // and it shortens the whitelist and password loops.
    boolean preModified = BHoneywellControllerWiFiNetworkManager.WifiNetworkTableModel.m;

      XElem rootElem = manager.getWifiConfigXmlRoot();
      XElem ssElem = null;
      XElem currElem = null;

      // When the manager has no XML root, nothing is checked or written and the save continues
      // normally.
      if(rootElem != null)
      {
        //Validate & save the adapter address
        String adapterIpValue = ((BString) sapAdapterIpFE.saveValue()).getString().trim();
        // Trimmed so that stray spaces do not fail the IPv4 checks, and so the written text has
        // none.
        String adapterNetmaskValue = ((BString) sapAdapterNetmaskFE.saveValue()).getString().trim();

        // The prefix derived from the adapter address and mask is kept for the range check further
        // down. An empty result counts as a failure a few lines below.
        String networkPrefix = IPAddressUtil.getIPv4NetworkPrefix(adapterIpValue, adapterNetmaskValue);
        // Each failure goes through saveError, which throws, so the first failing check ends the
        // save and the order of checks decides which message is shown.
        if(adapterIpValue.length() == 0)
          saveError(lookup(937, -8542));
        if(networkPrefix.length() == 0)
          saveError(lookup(896, -31326));
        if(!IPAddressUtil.isIpv4Address(adapterIpValue))
          saveError(lookup(928, 23869));

        if(!IPAddressUtil.isIpv4SubnetMask(adapterNetmaskValue))
          saveError(lookup(974, -14150));

        //Find and update the SAP address
        ssElem = rootElem.elem(lexicon.getText(lookup(1015, 28824)));
        // The address and netmask elements are written only when they are present; missing ones
        // are skipped without an error.
        if(ssElem != null)
        {
          currElem = ssElem.elem(lexicon.getText(lookup(903, 1171)));
          if(currElem != null)
            currElem.replaceContent(0, new XText(adapterIpValue));
          currElem = ssElem.elem(lexicon.getText(lookup(954, -7269)));
          if(currElem != null)
            currElem.replaceContent(0, new XText(adapterNetmaskValue));
        }
        
        // The DHCP network and mask use toString on the editor values rather than getString plus
        // trim.
        String dhcpdNetworkValue = dhcpNetworkFE.saveValue().toString();
        String networkMaskValue = dhcpNetmaskFE.saveValue().toString();

        //Find and update the Dhcpd values, checking them against the adapter values
        ssElem = rootElem.elem(lexicon.getText(lookup(909, -10692)));
        if(ssElem != null)
        {
          // The network attribute is written before the mask is checked, so it stays changed even
          // when the mask check fails.
          ssElem.setAttr(lexicon.getText(lookup(964, -3848)), dhcpdNetworkValue);

          // The DHCP mask must be a valid IPv4 mask and equal to the adapter netmask; otherwise
          // the save fails.
          if(IPAddressUtil.isIpv4SubnetMask(networkMaskValue) 
            && networkMaskValue.equals(adapterNetmaskValue))
          {
            ssElem.setAttr(lexicon.getText(lookup(1001, -7139)), networkMaskValue);
            if(preModified)
              saveError(lookup(995, 3720));
          }
          else
            saveError(lookup(995, 3720));

          // The lease is stored in milliseconds, and the division drops the sub-second part; for
          // example, 90500 ms becomes 90000.
          long leaseValue = ((BRelTime)leaseTimeFE.saveValue()).getMillis();
          leaseValue = (leaseValue / 1000) * 1000; //truncate to whole seconds
          String leaseTimeValue = ((Long)leaseValue).toString();

          currElem = ssElem.elem(lexicon.getText(lookup(994, 29271)));
          if(currElem != null)
            currElem.replaceContent(0, new XText(leaseTimeValue));
        }

        String startIpValue = (String)startIpFE.saveValue().toString();
        // Uses ssElem from the DHCP section found above; unlike its neighbours, this element is
        // written without a null check, so it must exist.
        currElem = ssElem.elem(lexicon.getText(lookup(1000, -4808)));
        currElem.replaceContent(0, new XText(startIpValue));

        //range is from 1 to 16
        int ipCount = ((BInteger)ipCountFE.saveValue()).getInt();
        // The count must lie in 1 to 16; any value outside that range ends the save through
        // saveError.
        if(ipCount > 16)
        {
          ipCount = 16;
          saveError(lookup(958, -8264));
        }
        else if(ipCount < 1)
        {
          ipCount = 1;
          saveError(lookup(978, 23390));
        }
        BasicContext ctx = new BasicContext(cx,
          BFacets.make(BFacets.make(lookup(997, 11745), 1), BFacets.make(lookup(921, 7991), 16)));
        // Reloads the count with the same 1 to 16 facets that loadFields uses.
        ipCountFE.loadValue(BInteger.make(ipCount), ctx);

        byte[] bytes = IPAddressUtil.numericStringToByteArray(startIpValue);
        // The last octet of the start address plus count minus 1 must not pass 254 (0xFE). For
        // example, start .250 with count 5 ends at .254 and passes, while count 6 would reach .255
        // and fails.
        if(((bytes[3] & 0xFF) + ipCount - 1) > 0xFE)
          saveError(lookup(901, 3251));

        ssElem = rootElem.elem(lexicon.getText(lookup(909, -10692)));
        if(ssElem != null)
        {
          currElem = ssElem.elem(lexicon.getText(lookup(906, 2014)));
          if(currElem != null)
          {
            // The count is rewritten as decimal text in place of the element's first content node.
            currElem.removeContent(0);
            currElem.addText("" + ipCount);
          }
        }

        // The end address comes from getEndIpAddress. Both ends of the range must share the
        // adapter's network prefix under the DHCP mask, and compare returns 0 only when they are
        // equal.
        String endIpValue = getEndIpAddress(ipCount, startIpValue);
        String startIpSubnet = IPAddressUtil.getIPv4NetworkPrefix(startIpValue, networkMaskValue);
        String endIpSubnet = IPAddressUtil.getIPv4NetworkPrefix(endIpValue, networkMaskValue);
        if((IPAddressUtil.compare(startIpSubnet, networkPrefix) != 0) ||
          (IPAddressUtil.compare(endIpSubnet, networkPrefix) != 0))
          saveError(lookup(992, 11347));

        //the adapter address must not fall within the DHCP range
        if((IPAddressUtil.compare(adapterIpValue, startIpValue) != -1) &&
          (IPAddressUtil.compare(adapterIpValue, endIpValue) != 1))
          saveError(lookup(985, 9118));

        BPassword bpass = (BPassword) sapPasswordField.saveValue();
        // The plain text password is read inside a privileged block.
        String stringpass  = AccessController.doPrivileged((PrivilegedAction<String>)() -> bpass.getValue());

        // A null password or value becomes an empty string, which then fails the length check
        // below.
        String pass = bpass==null?"":(stringpass==null)?"":stringpass;

        //In mode 1, prompt for a new password as long as the default password is still in use
        if(((BBeatsWifiModeConfigEnum)manager.getWifiSwitchField().saveValue()).getOrdinal() == 1)
        {
          // Repeats while the entered password is still the default text and the flag is set. Each
          // pass brings this view's tab forward and opens a modal, undecorated prompt.
          while((lookup(922, -27015).equals(pass)) && (this.defaultPasswordInUse == true))
          {
            manager.tabbedPane.selectPane(manager.accessPointManagerPane);

            BBeatsDefaultPasswordOptionDialog dlg = new BBeatsDefaultPasswordOptionDialog(
              this, lookup(1005, -16764), new BNullWidget(), 1, BDialog.INFO_ICON, null);
            dlg.setModal(true);
            dlg.setBoundsCenteredOnOwner();
            ((AwtDialogPeer) dlg.getShellManager().getShellPeer()).setUndecorated(true);
            dlg.open();

            // The prompt's result replaces pass. Entries shorter than 8 or longer than 64
            // characters, or containing a space, show an error and are reset to the default, so
            // the loop asks again; for example, a 7 character entry is rejected.
            pass = dlg.getPassword();

            if((pass.length() < 8) || (pass.length() > 64))
            {
              BDialog.error(dlg, lookup(977, -12753), lexicon.getText(lookup(987, 19389)));
              pass = lookup(922, -27015);
            }
            else if(pass.contains(" "))
            {
              BDialog.error(dlg, lookup(977, -12753), lexicon.getText(lookup(979, 21517)));
              pass = lookup(922, -27015);
            }
            else if(lookup(922, -27015).equals(pass))
              BDialog.error(dlg, lookup(977, -12753), lexicon.getText(lookup(957, -23283)));
            // When the static flag is set, the loop ends after a single prompt.
            if(preModified)
              break;
          }
          // Clearing the flag stops later saves from prompting again; the checks below still
          // reject the default password in mode 1.
          this.defaultPasswordInUse = false;
        }

        // The same length, space and default rules are applied again, so a password typed straight
        // into the editor is also checked. The default text is rejected only in mode 1.
        if((pass.length() < 8) || (pass.length() > 64))
          saveError(lookup(987, 19389));
        if(pass.contains(" "))
          saveError(lookup(979, 21517));
        if(lookup(922, -27015).equals(pass))
          if(((BBeatsWifiModeConfigEnum)manager.getWifiSwitchField().saveValue()).getOrdinal() == 1)
            saveError(lookup(957, -23283));

        // The SSID must be 1 to 32 characters long, must not start with '-' or '_', must match one
        // pattern and must not match another; every failure shows the same message. The empty
        // check throws first, so charAt(0) never runs on an empty string.
        String ssid = ssidField.getText();
        String regex = lookup(898, -14864);
        if((ssid.isEmpty())||(ssid.length()>32))
        {
          saveError(lookup(911, 599)); 
        }
        if((ssid.charAt(0)=='-')||(ssid.charAt(0)=='_'))
        {
          saveError(lookup(911, 599));
        }
        if(!ssid.matches(lookup(923, -4732)))
        {
          saveError(lookup(911, 599));
        }
        if(ssid.matches(lookup(949, 14956)))
        {
          saveError(lookup(911, 599));
        }

        // Access point section: each element below is written only when it exists.
        ssElem = rootElem.elem(lexicon.getText(lookup(910, 22647)));
        if(ssElem != null)
        {
          currElem = ssElem.elem(lexicon.getText(lookup(927, 4920)));
          if(currElem != null)
          {
            currElem.removeContent(0);
            currElem.addText(ssid);
          }

          currElem = ssElem.elem(lexicon.getText(lookup(1003, -17525)));
          if(currElem != null)
          {
            String encryptPass = null;
            // Encrypts with the same host ID that loadFields uses to decrypt.
            encryptPass = BBeatsWifiEncryptPassword.encryptedPassword(manager.getHostID(), pass);         

            currElem.removeContent(0);
            currElem.addText(encryptPass);
          }

          // The broadcast flag is written as the text "true" or "false".
          currElem = ssElem.elem(lexicon.getText(lookup(962, 2248)));
          if(currElem != null)
          {
            currElem.removeContent(0);
            currElem.addText(String.valueOf(ssidBroadcastCheckBox.getSelected()));
          }

          // Enums are written back as strings with getEncryptionString, the reverse of
          // toEncryptionMethodEnum in loadFields.
          currElem = ssElem.elem(lexicon.getText(lookup(1012, -10467)));
          if(currElem != null)
          {
            currElem.clearContent();
            String vmText = BBeatsWifiWpaConfigEnum.getEncryptionString
              ((BBeatsWifiWpaConfigEnum)wpaConfigFE.saveValue());                                                                           
            currElem.addText(vmText); 
          }

          currElem = ssElem.elem(lexicon.getText(lookup(934, -24422))); 
          if(currElem != null)
          {
            currElem.removeContent(0);
            String vmText = BBeatsWifiKeyManagementEnum.getEncryptionString
              ((BBeatsWifiKeyManagementEnum)keyManagementFE.saveValue()); 
            currElem.addText(vmText); 
          }

          currElem = ssElem.elem(lexicon.getText(lookup(967, -4203)));
          if(currElem != null)
          {
            currElem.clearContent();
            String vmText = BBeatsWifiSupportedEncryptionEnum.getEncryptionString
              ((BBeatsWifiSupportedEncryptionEnum)supportedEncryptionFE.saveValue());
            currElem.addText(vmText);
          }

          // The whitelist is rebuilt from scratch: the content is cleared, the enabled attribute
          // is set, then one child element is added per MAC in vector order. An empty vector
          // writes no children.
          currElem = ssElem.elem(lexicon.getText(lookup(969, 21654)));
          if(currElem != null)
          {
            currElem.clearContent();
            currElem.setAttr(lexicon.getText(lookup(899, -1268)), String.valueOf(whitelistCheckBox.getSelected()));

            int length = macAddresses.getLength();

            for(int m = 0; m < length; m++)
            {
              String macString;
              BBeatsWifiMacAddress mac = (BBeatsWifiMacAddress)macAddresses.get(lookup(950, -16823)+m);
              XElem mElem = new XElem();
              mElem.setName(lexicon.getText(lookup(931, 6541)));
              macString = mac.getMac();
              // MACs are written lowercase, although loadFields keeps them uppercase in the
              // vector.
              macString = macString.toLowerCase();
              mElem.addText(macString);
              currElem.addContent(mElem);
              if(preModified) break;
            }
          }

          // The channel, hardware mode and HT capability come from the settings object filled by
          // loadFields, not from any editor on this view.
          BBeatsWifiSettings ui = (BBeatsWifiSettings)value;
          String channel = ui.getSapChannel();
          BBeatsHapdHwModeEnum hwMode = ui.getSapHwMode();
          BBeatsHtCapabilityEnum htCap = ui.getSapHtCapab();
          // The operation value starts at a default and is replaced according to which of three
          // lexicon texts the region operation shows. For the third text it is taken from group 1
          // of a pattern matched against the selected country item, and a failed match keeps the
          // default.
          String operation = lookup(946, -2387);
          String opText = manager.getRegionOperation().getText();
          if((opText!=null)&&(opText.equals(lexicon.getText(lookup(966, 26405)))))
          {
            operation = lookup(984, 8758);
          }
          else
            if((opText!=null)&&(opText.equals(lexicon.getText(lookup(908, -32113)))))
          {
            operation = lookup(908, -32113);
          }
            else
              if((opText!=null)&&(opText.equals(lexicon.getText(lookup(971, 28507)))))
            {
              String cc = ((BString)manager.getCCFE().getSelectedItem()).getString();
              Pattern pattern = Pattern.compile(lookup(952, 18999)); 
              Matcher matcher = pattern.matcher(cc);
              if(matcher.find())
              {
                operation = matcher.group(1);
              }
            }

          List<String> channelList = null;
          // Supported channels for the country settings, hardware mode, HT capability and
          // operation; a null or empty list fails the save.
          channelList = BHoneywellControllerWiFiManager.populateChannelList(manager.getCountrySettings(), hwMode, htCap, operation);
          if((channelList==null)||(channelList.isEmpty()))
          {
            saveError(lookup(897, -8226));
          }
          // When the channel is not supported, mode 2 switches to a fallback and any other mode
          // fails the save. In mode 2, a channel of 13 or less becomes 1 and a channel of 36 or
          // more becomes 36, each only when the list holds the entry tested for it. For example,
          // channel 40 becomes 36 when that entry is present.
          if(channelList.contains(channel) == false)
          {
            //In mode 2, fall back to a default channel (1 or 36) when the current one is not supported
            if(((BBeatsWifiModeConfigEnum)manager.getWifiSwitchField().saveValue()).getOrdinal() == 2)
            {
              // Non-numeric channel text makes parseInt throw, which also ends the save.
              int iChannel = Integer.parseInt(channel);
              String temp = lookup(932, 28009);
              if((iChannel <= 13) && (channelList.contains("")))
              {
                iChannel = 1;
                temp = lookup(953, -16022);
              }
              else if((iChannel >= 36) && (channelList.contains(lookup(963, 31871))))
              {
                iChannel = 36;
                temp = lookup(965, 31225);
                if(preModified)
                  saveError(lookup(897, -8226));
              }
              else
                saveError(lookup(897, -8226));

              // The message is formatted with the label text and the new channel number and shown
              // as an info dialog before the save continues.
              String chMsg = String.format(lookup(935, 7215),
      									temp, iChannel);
              BDialog.info(this,
                getLexicon().getText(lookup(975, 25571)),
                chMsg);
              // Only the local copy changes; it is written to the XML below, and the settings
              // object keeps the old channel.
              channel = String.valueOf(iChannel);
              if(preModified)
                saveError(lookup(897, -8226));
            }
            else
              saveError(lookup(897, -8226));      
          }

          // Descends from the access point section into the same child that loadFields read the
          // radio settings from.
          ssElem = ssElem.elem(lexicon.getText(lookup(920, 3194)));
          if(ssElem != null)
          {
            currElem = ssElem.elem(lexicon.getText(lookup(936, -3793)));
            if(currElem != null)
            {
              currElem.removeContent(0);
              // The hardware mode is stored as its radio string, the same form that loadFields
              // converts back into the enum.
              currElem.addText(ui.getSapHwMode().getRadioString());
            }

            currElem = ssElem.elem(lexicon.getText(lookup(960, -16602)));
            if(currElem != null)
            {
              currElem.removeContent(0);
              currElem.addText(ui.getSapHtCapab().toString());
            }

            currElem = ssElem.elem(lexicon.getText(lookup(924, -29307)));
            if(currElem != null)
            {
              currElem.removeContent(0);
              currElem.addText(channel);
            }
          }
        }
      }
  }
  
  /*
  Check each of the fields and set/update them based on the current fields
  */
  public final void doSetEnabledStates()
  {
    // Mode ordinal 1 enables editing, subject to locked; any other mode falls through and disables
    // everything except possibly the password editor.
    boolean preModified = BHoneywellControllerWiFiNetworkManager.WifiNetworkTableModel.m;
    try
    {
      // Reading the mode through saveValue can throw; the catch at the end rethrows it unchecked.
      if(((BBeatsWifiModeConfigEnum)manager.getWifiSwitchField().saveValue()).getOrdinal() == 1)
      {
        // The manager's commands, mode fields and tab panes follow the locked state together with
        // this view.
        if((manager != null) && (manager.loadCommand != null))
          manager.loadCommand.setEnabled(!locked);
        if((manager != null) && (manager.saveCommand != null))
          manager.saveCommand.setEnabled(!locked);
        if((manager != null) && (manager.wifiEnabledField != null))
          manager.wifiEnabledField.setEnabled(!locked);
        if((manager != null) && (manager.wifiSwitchField != null))
          manager.wifiSwitchField.setEnabled(!locked);
        if((manager != null) && (manager.ccFE != null))
          manager.ccFE.setEnabled(!locked);
        if((manager != null) && (manager.tabbedPane != null))
          manager.tabbedPane.setEnabled(!locked);
        if((manager != null) && (manager.parent != null) && (manager.parent.tabbedPane != null))
          manager.parent.tabbedPane.setEnabled(!locked);

        whitelistAction.setEnabled(!locked);
        clientListAction.setEnabled(!locked);
        secondaryAction.setEnabled(!locked);

        sapAdapterLabel.setEnabled(!locked);
        sapAdapterIpFE.setEnabled(!locked);
        sapAdapterNetmaskFE.setEnabled(!locked);

        // The DHCP network and netmask are always read-only because doAdapterAddressChanged
        // derives them from the adapter values.
        dhcpNetworkFE.setEnabled(false);
        dhcpNetmaskFE.setEnabled(false);
        leaseTimeFE.setEnabled(!locked);
        startIpFE.setEnabled(!locked);
        ipCountFE.setEnabled(!locked);

        ssidField.setEnabled(!locked);
        ssidBroadcastCheckBox.setEnabled(!locked);

        sapPasswordField.setEnabled(!locked);
        wpaConfigFE.setEnabled(!locked);
        keyManagementFE.setEnabled(!locked); 
        supportedEncryptionFE.setEnabled(!locked);
        whitelistCheckBox.setEnabled(!locked);

        channelLabel.setEnabled(!locked);

      	// Mode 1 normally stops here; with the static flag set it continues into the disabling
      	// steps below.
      	if(!preModified)
      		 return;
      }
      // Outside mode 1 the actions and editors below are all disabled.
      whitelistAction.setEnabled(false);
      clientListAction.setEnabled(false);
      secondaryAction.setEnabled(false);

      sapAdapterLabel.setEnabled(false);
      sapAdapterIpFE.setEnabled(false);
      sapAdapterNetmaskFE.setEnabled(false);

      //value from the adapter address is used
      dhcpNetworkFE.setEnabled(false);
      dhcpNetmaskFE.setEnabled(false);
      leaseTimeFE.setEnabled(false);
      startIpFE.setEnabled(false);
      ipCountFE.setEnabled(false);

      ssidField.setEnabled(false);
      ssidBroadcastCheckBox.setEnabled(false);

      // Outside mode 1 the password editor stays enabled only while it holds the default text, so
      // that value can still be replaced; the static flag disables it in every case.
      if(sapPasswordField != null)
      {
        if(sapPasswordField.saveValue() != null)
        {
          // Reads the password in a privileged block; any exception yields null, and the editor is
          // then disabled.
          String sFPassword = AccessController.doPrivileged(new PrivilegedAction<String>()
          {
            @Override
            public String run()
            {
              try
              {
                return ((BPassword) sapPasswordField.saveValue()).getValue();
              }
              catch(Exception e)
              {
                return null;
              }
            }
          });
          if((sFPassword != null) && (sFPassword.equals(lookup(922, -27015))))
          {
            sapPasswordField.setEnabled(true);
            if(preModified)
              sapPasswordField.setEnabled(false);
          }
          else
            sapPasswordField.setEnabled(false);
          if(preModified)
            sapPasswordField.setEnabled(false);
        }
        else
          sapPasswordField.setEnabled(false);
      }
      else
        sapPasswordField.setEnabled(false);

      wpaConfigFE.setEnabled(false);
      keyManagementFE.setEnabled(false);
      supportedEncryptionFE.setEnabled(false);
      whitelistCheckBox.setEnabled(false);

      channelLabel.setEnabled(false);
    }
    catch(Exception e)
    {
      // Checked exceptions are wrapped so that callers of this method need no throws clause.
      throw new RuntimeException(e);
    }
  }

  /*
  Invoke the whitelist action when the whitelist check box gets selected
  */
  public final void doWhitelistEnabled()
  {
    // Only selecting the box runs the whitelist action; clearing it does nothing here, and the
    // separate contentModified link still marks the view modified.
    if(whitelistCheckBox.getSelected())
    {
      try
      {
        whitelistAction.doInvoke();
      }
      catch(Exception ex)
      {
        // Failures from the action are rethrown unchecked.
        throw new BajaRuntimeException(ex);
      }
    }
  }

  /*
  Update the DHCP fields when the adapter address or netmask changes
  */
  public final void doAdapterAddressChanged()
  {
    BString sapAddress;
    BString sapNetmask;
    BString startIp;
    String sapNetworkId;
    String s;
    int ipCount;
    byte[] addrBytes, maskBytes, netBytes;
    // Static flag; here it cuts the start address loop after the first octet.
    boolean preModified = BHoneywellControllerWiFiNetworkManager.WifiNetworkTableModel.m;
    try
    {
      // If any editor cannot produce a value, the method returns and leaves the DHCP editors
      // unchanged.
      sapAddress = (BString)sapAdapterIpFE.saveValue();
      sapNetmask = (BString)sapAdapterNetmaskFE.saveValue();
      startIp = (BString)startIpFE.saveValue();
      ipCount = ((BInteger)ipCountFE.saveValue()).getInt();
    }
    catch(Exception ex)
    {
      return;
    }

      // The adapter's network id and netmask are copied into the DHCP editors, and the network
      // editor is marked modified.
      sapNetworkId = IPAddressUtil.getIPv4NetworkPrefix(sapAddress.toString(), sapNetmask.toString());
      dhcpNetworkFE.loadValue(BString.make(sapNetworkId));
      dhcpNetmaskFE.loadValue(sapNetmask);
      dhcpNetworkFE.setModified();

      // Byte arrays of the old start address, the adapter mask and the new network id; each is
      // indexed 0 to 3 below.
      addrBytes = IPAddressUtil.numericStringToByteArray(startIp.toString());
      maskBytes = IPAddressUtil.numericStringToByteArray(sapNetmask.toString());
      netBytes = IPAddressUtil.numericStringToByteArray(sapNetworkId);

      StringBuilder sb = new StringBuilder();
      for(int i = 0; i < 4; i++)
      {
        int value = ((addrBytes[i] & (~maskBytes[i])) | netBytes[i]) & 0xFF;
        // A last octet of 0 or 1 is raised to 2, and an info dialog is shown; for example, host
        // part .1 becomes .2.
        if((i == 3) && (value < 2))
        {
          value = 2;

          String disabled = lookup(943, 15974);

          BOptionDialog dlg = new BOptionDialog(this, lookup(1005, -16764), new BLabel(disabled), 1, BDialog.INFO_ICON, null);
          dlg.setModal(true);
          dlg.setBoundsCenteredOnOwner();
          dlg.open();
        }
        // Octets are joined with dots, with none after the fourth.
        sb = sb.append(value);
        if(i != 3)
          sb = sb.append('.');
        if(preModified)
      		 break;
      }
      s = sb.toString();
      // The rebuilt start address replaces the editor value.
      startIpFE.loadValue(BString.make(s));

      // When the network's last byte plus the count exceeds 254, the count is reduced to 254 minus
      // that byte.
      if(netBytes[3]+ipCount>254)
        ipCount = 254 - netBytes[3];
      // Reloaded without the 1 to 16 facets that loadFields and saveFields attach.
      ipCountFE.loadValue(BInteger.make(ipCount));
  }  

  /*
  Parse the information from the xml file and load the data into the client list structure
  */
  public boolean loadClientList() throws Exception
  {
  	// Static flag; here it stops after the first client entry.
  	boolean b_preModified = BHoneywellControllerWiFiNetworkManager.WifiNetworkTableModel.m;

    try
    {
      // Reloads the manager's configuration first, so the client section is read from current
      // data.
      manager.reload();
      XElem rootElem = manager.getWifiConfigXmlRoot();
      Lexicon lexicon = getLexicon();
      XElem currElem = null;
      XElem[] clientElems;
      String clMac = "";
      String clName = "";
      String clValue = "";

      if(rootElem != null)
      {
        // Returns true once the client section exists and its refresh attribute does not read
        // true, even with zero entries; it returns false when the root or section is missing or
        // the refresh is still flagged.
        currElem = rootElem.elem(lexicon.getText(lookup(940, -23958)));
        if(currElem != null)
        {
          // trigerRefreshClientList sets this attribute to true; entries are read only once it no
          // longer reads true.
          clValue = currElem.get(lexicon.getText(lookup(939, -23460)));
          if(!BBoolean.make(clValue).getBoolean())
          {
            clientElems = currElem.elems(lexicon.getText(lookup(900, -16785)));
            int c = 0;
            for(int i = 0; i < clientElems.length; i++)
            {
              // Each client element supplies its MAC and name as attributes.
              clMac = clientElems[i].get(lookup(950, -16823));
              clName = clientElems[i].get(lookup(926, -19739));
              BBeatsWifiClientListEntry client = new BBeatsWifiClientListEntry(clMac, clName);
              // Entries are named with the lookup prefix plus a running index; this method does
              // not empty clientList, trigerRefreshClientList does.
              clientList.add(lookup(950, -16823)+c, client);
              c++;
              if(b_preModified)
      		 								break;
            }
            return true;
          }
        }
      }
    }
    catch(Exception ex)
    {
      // Any failure, including from the reload, is rethrown unchecked.
      throw new BajaRuntimeException(ex);
    }
    return false;
  }

  /*
  Clear the client list, set the refresh attribute to true and store the configuration
  */
  public void trigerRefreshClientList() throws Exception
  {
    try
    {
      // The in-memory list is emptied before the refresh is requested.
      clientList.removeAll();
      XElem rootElem = manager.getWifiConfigXmlRoot();
      Lexicon lexicon = getLexicon();
      XElem currElem = null;

      if(rootElem != null)
      {
        currElem = rootElem.elem(lexicon.getText(lookup(940, -23958)));
        // Sets the refresh attribute to true without a null check, so the client section must
        // exist.
        currElem.setAttr(lexicon.getText(lookup(939, -23460)), String.valueOf(true));
      }
      // Stores the modified tree through the manager.
      manager.store();
    }
    catch(Exception ex)
    {
      throw new BajaRuntimeException(ex);
    }
    return;
  }

  /*
  If there is an error in the data, set a silent error
  */
  protected void saveError(String msg)
  {
    // The message is a lexicon key and is resolved to text here.
    Lexicon lexicon = getLexicon();
    CannotSaveException cse = new CannotSaveException(lexicon.getText(msg));
    // Marked silent and wrapped in an unchecked exception. This method never returns normally, so
    // callers rely on it to stop the save at the failing check.
    cse.setSilent(true);
    throw new BajaRuntimeException(cse);
  }

  /*
  Determine what the end IP address is based on the start address and the IP count
  */
  public static String getEndIpAddress(int ipCount, String startIP) 
  {
    try
    {
      // The class and method are named by lookup entries and called reflectively as a static
      // method with a null target.
      Class c = Class.forName(lookup(933, -8968));
      try
      {
        // Tries the (int, String) signature first and falls back to (String, int), so either
        // parameter order works.
        Method m = c.getMethod(lookup(989, -9971), int.class, String.class);
        return ((String)m.invoke(null, ipCount, startIP));
      }
      catch(NoSuchMethodException e)
      {
        Method m = c.getMethod(lookup(989, -9971), String.class, int.class);
        return ((String)m.invoke(null, startIP, ipCount));
      }
    }
    catch(Exception ex)
    {
      // Any reflective failure, such as a missing class or an exception from the invoked method,
      // is rethrown unchecked.
      throw new BajaRuntimeException(ex);
    }
  }


  //// LOOKUP ////
  private static String lookup(int key, int salt)
  {
    // XOR with 902 maps the key to an index in strings; for example, key 903 gives index 1, and
    // the salt then drives the decoding.
    final int mask = 65535;
    key = (key ^ 902) & mask;
    // A missing entry returns an empty string without filling the cache.
    if (strings[key] == null) return "";
    // Each entry is decoded once on its first use and then served from the cache, so later salts
    // for the same key have no effect.
    if(cache[key] == null)
    {
      char[] c = strings[key].toCharArray();
      int shift;
      // The low byte of the first character selects a shift from a fixed 256-way table, with 5 for
      // the last value.
      switch(c[0] & 255)
      {
        case 0: shift = 139; break;
        case 1: shift = 53; break;
        case 2: shift = 105; break;
        case 3: shift = 201; break;
        case 4: shift = 20; break;
        case 5: shift = 40; break;
        case 6: shift = 151; break;
        case 7: shift = 88; break;
        case 8: shift = 66; break;
        case 9: shift = 182; break;
        case 10: shift = 19; break;
        case 11: shift = 92; break;
        case 12: shift = 176; break;
        case 13: shift = 7; break;
        case 14: shift = 249; break;
        case 15: shift = 60; break;
        case 16: shift = 75; break;
        case 17: shift = 42; break;
        case 18: shift = 107; break;
        case 19: shift = 216; break;
        case 20: shift = 91; break;
        case 21: shift = 49; break;
        case 22: shift = 128; break;
        case 23: shift = 252; break;
        case 24: shift = 226; break;
        case 25: shift = 112; break;
        case 26: shift = 140; break;
        case 27: shift = 127; break;
        case 28: shift = 180; break;
        case 29: shift = 13; break;
        case 30: shift = 113; break;
        case 31: shift = 241; break;
        case 32: shift = 50; break;
        case 33: shift = 110; break;
        case 34: shift = 1; break;
        case 35: shift = 154; break;
        case 36: shift = 111; break;
        case 37: shift = 129; break;
        case 38: shift = 177; break;
        case 39: shift = 205; break;
        case 40: shift = 148; break;
        case 41: shift = 87; break;
        case 42: shift = 61; break;
        case 43: shift = 82; break;
        case 44: shift = 164; break;
        case 45: shift = 246; break;
        case 46: shift = 211; break;
        case 47: shift = 170; break;
        case 48: shift = 48; break;
        case 49: shift = 228; break;
        case 50: shift = 72; break;
        case 51: shift = 68; break;
        case 52: shift = 163; break;
        case 53: shift = 240; break;
        case 54: shift = 78; break;
        case 55: shift = 99; break;
        case 56: shift = 24; break;
        case 57: shift = 100; break;
        case 58: shift = 227; break;
        case 59: shift = 0; break;
        case 60: shift = 64; break;
        case 61: shift = 57; break;
        case 62: shift = 244; break;
        case 63: shift = 225; break;
        case 64: shift = 165; break;
        case 65: shift = 95; break;
        case 66: shift = 189; break;
        case 67: shift = 79; break;
        case 68: shift = 137; break;
        case 69: shift = 103; break;
        case 70: shift = 150; break;
        case 71: shift = 167; break;
        case 72: shift = 242; break;
        case 73: shift = 71; break;
        case 74: shift = 197; break;
        case 75: shift = 123; break;
        case 76: shift = 131; break;
        case 77: shift = 255; break;
        case 78: shift = 155; break;
        case 79: shift = 161; break;
        case 80: shift = 204; break;
        case 81: shift = 172; break;
        case 82: shift = 194; break;
        case 83: shift = 144; break;
        case 84: shift = 231; break;
        case 85: shift = 67; break;
        case 86: shift = 198; break;
        case 87: shift = 202; break;
        case 88: shift = 86; break;
        case 89: shift = 209; break;
        case 90: shift = 115; break;
        case 91: shift = 17; break;
        case 92: shift = 94; break;
        case 93: shift = 90; break;
        case 94: shift = 70; break;
        case 95: shift = 186; break;
        case 96: shift = 33; break;
        case 97: shift = 74; break;
        case 98: shift = 38; break;
        case 99: shift = 215; break;
        case 100: shift = 47; break;
        case 101: shift = 101; break;
        case 102: shift = 250; break;
        case 103: shift = 106; break;
        case 104: shift = 10; break;
        case 105: shift = 236; break;
        case 106: shift = 18; break;
        case 107: shift = 34; break;
        case 108: shift = 221; break;
        case 109: shift = 108; break;
        case 110: shift = 141; break;
        case 111: shift = 69; break;
        case 112: shift = 32; break;
        case 113: shift = 222; break;
        case 114: shift = 199; break;
        case 115: shift = 6; break;
        case 116: shift = 157; break;
        case 117: shift = 35; break;
        case 118: shift = 93; break;
        case 119: shift = 97; break;
        case 120: shift = 73; break;
        case 121: shift = 54; break;
        case 122: shift = 136; break;
        case 123: shift = 46; break;
        case 124: shift = 27; break;
        case 125: shift = 218; break;
        case 126: shift = 58; break;
        case 127: shift = 133; break;
        case 128: shift = 181; break;
        case 129: shift = 116; break;
        case 130: shift = 89; break;
        case 131: shift = 37; break;
        case 132: shift = 184; break;
        case 133: shift = 39; break;
        case 134: shift = 63; break;
        case 135: shift = 102; break;
        case 136: shift = 230; break;
        case 137: shift = 232; break;
        case 138: shift = 41; break;
        case 139: shift = 229; break;
        case 140: shift = 85; break;
        case 141: shift = 187; break;
        case 142: shift = 254; break;
        case 143: shift = 251; break;
        case 144: shift = 3; break;
        case 145: shift = 11; break;
        case 146: shift = 119; break;
        case 147: shift = 84; break;
        case 148: shift = 135; break;
        case 149: shift = 62; break;
        case 150: shift = 25; break;
        case 151: shift = 29; break;
        case 152: shift = 237; break;
        case 153: shift = 23; break;
        case 154: shift = 171; break;
        case 155: shift = 80; break;
        case 156: shift = 248; break;
        case 157: shift = 51; break;
        case 158: shift = 98; break;
        case 159: shift = 21; break;
        case 160: shift = 160; break;
        case 161: shift = 104; break;
        case 162: shift = 114; break;
        case 163: shift = 122; break;
        case 164: shift = 31; break;
        case 165: shift = 146; break;
        case 166: shift = 196; break;
        case 167: shift = 9; break;
        case 168: shift = 16; break;
        case 169: shift = 190; break;
        case 170: shift = 253; break;
        case 171: shift = 188; break;
        case 172: shift = 22; break;
        case 173: shift = 166; break;
        case 174: shift = 178; break;
        case 175: shift = 142; break;
        case 176: shift = 96; break;
        case 177: shift = 217; break;
        case 178: shift = 169; break;
        case 179: shift = 159; break;
        case 180: shift = 224; break;
        case 181: shift = 109; break;
        case 182: shift = 134; break;
        case 183: shift = 174; break;
        case 184: shift = 173; break;
        case 185: shift = 219; break;
        case 186: shift = 206; break;
        case 187: shift = 183; break;
        case 188: shift = 149; break;
        case 189: shift = 195; break;
        case 190: shift = 44; break;
        case 191: shift = 243; break;
        case 192: shift = 168; break;
        case 193: shift = 28; break;
        case 194: shift = 120; break;
        case 195: shift = 2; break;
        case 196: shift = 234; break;
        case 197: shift = 26; break;
        case 198: shift = 143; break;
        case 199: shift = 233; break;
        case 200: shift = 65; break;
        case 201: shift = 153; break;
        case 202: shift = 191; break;
        case 203: shift = 145; break;
        case 204: shift = 210; break;
        case 205: shift = 132; break;
        case 206: shift = 117; break;
        case 207: shift = 147; break;
        case 208: shift = 203; break;
        case 209: shift = 4; break;
        case 210: shift = 238; break;
        case 211: shift = 179; break;
        case 212: shift = 36; break;
        case 213: shift = 45; break;
        case 214: shift = 124; break;
        case 215: shift = 152; break;
        case 216: shift = 12; break;
        case 217: shift = 81; break;
        case 218: shift = 126; break;
        case 219: shift = 239; break;
        case 220: shift = 207; break;
        case 221: shift = 212; break;
        case 222: shift = 130; break;
        case 223: shift = 214; break;
        case 224: shift = 208; break;
        case 225: shift = 118; break;
        case 226: shift = 14; break;
        case 227: shift = 77; break;
        case 228: shift = 59; break;
        case 229: shift = 56; break;
        case 230: shift = 52; break;
        case 231: shift = 76; break;
        case 232: shift = 247; break;
        case 233: shift = 175; break;
        case 234: shift = 15; break;
        case 235: shift = 43; break;
        case 236: shift = 200; break;
        case 237: shift = 192; break;
        case 238: shift = 223; break;
        case 239: shift = 30; break;
        case 240: shift = 185; break;
        case 241: shift = 8; break;
        case 242: shift = 138; break;
        case 243: shift = 245; break;
        case 244: shift = 220; break;
        case 245: shift = 121; break;
        case 246: shift = 235; break;
        case 247: shift = 55; break;
        case 248: shift = 83; break;
        case 249: shift = 213; break;
        case 250: shift = 162; break;
        case 251: shift = 158; break;
        case 252: shift = 193; break;
        case 253: shift = 125; break;
        case 254: shift = 156; break;
        default: shift = 5; break;
      }
      // The salt's low byte and its next byte, each reduced by the shift modulo 256, seed two
      // running keys: even positions use delta and odd positions use seed.
      int delta = salt & 255;
      int seed = (salt & mask) >>> 8;
      delta = delta - shift;
      if(delta < 0)
        delta += 256;
      seed = seed - shift;
      if(seed < 0)
        seed += 256;
      for(int i = 0; i < c.length; i++)
      {
        int key2;
        switch(i%2)
        {
          case 0:
            key2 = delta;
            c[i] = (char)(c[i] ^ key2);
            // After each XOR the key is rotated right by 3 within 8 bits and mixed with the
            // resulting character, so every output character depends on the ones before it at the
            // same parity.
            delta = ((delta >>> 3) | (delta << 5)) ^ c[i];
            delta = delta & 255;
            break;
          default:
            key2 = seed;
            c[i] = (char)(c[i] ^ key2);
            seed = ((seed >>> 3) | (seed << 5)) ^ c[i];
            seed = seed & 255;
            break;
        }
      }
      // Interned, so repeated lookups return the same String instance.
      cache[key] = new String(c).intern();
    }
    return cache[key];
  }

  // Encoded entries filled by the static block and indexed by the key mapping in lookup.
  private static final String[] strings;
  // Decoded entries, filled lazily by lookup and the same size as strings.
  private static final String[] cache;
  static
  {
    // 116 slots; the index mapping in lookup must stay below this size.
    String[] s = new String[116];
    int z = 0;

    //Each block holds length-prefixed chunks; the first chunk length of each block is given here
    String data = "";
    int dataLength = data.length();
    // a is the length of the current chunk and p the read position; a holds the first chunk length
    // of the first block.
    int a = 50;
    int p = -1;
    boolean secondBlock = false;

    while(true)
    {
      p++;
      if (dataLength == 0) break;
      // p has just stepped past the length character, so the chunk is the a characters that follow
      // it.
      char[] b = data.substring(p, p + a).toCharArray();

      int i = 0;
      do
      {
        int k;
        // Each character is XORed with a repeating key of 7 values chosen by position.
        switch(i % 7)
        {
          case 0: k = 254; break;
          case 1: k = 148; break;
          case 2: k = 126; break;
          case 3: k = 212; break;
          case 4: k = 107; break;
          case 5: k = 252; break;
          default: k = 114; break;
        }
        b[i] = (char)(b[i] ^ k);
        i++;
      }
      while(i < b.length);

      // Chunks fill s in order, which fixes the index each lookup key maps to.
      s[z++] = new String(b).intern();

      // After the chunk, the next character gives the length of the following chunk, and the loop
      // continues while one remains.
      p += a;
      if(p < dataLength)
      {
        a = data.charAt(p);
        continue;
      }
      // Exactly two blocks are read; the second starts with a chunk length of 24.
      if(secondBlock)
        break;

      data = "";
      dataLength = data.length();
      a = 24;
      p = -1;
      secondBlock = true;
    }

    strings = s;
    // The cache is allocated empty and filled on demand by lookup.
    cache = new String[116];
  }
}
