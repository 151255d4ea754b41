/*
 * Provides a workbench view for editing a controller's WiFi settings, which are held as an XML
 * document in the file space of a daemon session. reload fetches that document, a country-settings
 * file and a host-id file under a shared monitor, falling back to the last good copy or a backup
 * file. doLoadValue builds the widgets on its first call and then pushes the XML values into its
 * own fields, into the shared wifiSettings object and into the network and access-point child
 * managers. doSaveValue compares the stored enabled and mode values with the edited ones, may run
 * a connection check and open dialogs, and then writes the fields back into the in-memory XML;
 * store and backup upload that document. lightRefresh and autoRefresh tie these steps together on
 * a timer or on user input, recovering from the backup file when a load reports errors.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsHapdHwModeEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsHtCapabilityEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiModeConfigEnum;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiSettings;
import com.Honeywell.honAdvWirelessCfg.ui.BHoneywellControllerWirelessConfiguration;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.DaemonFileUtil;
import com.tridium.platform.daemon.message.FileTransferMessage;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.ui.awt.AwtDialogPeer;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.file.FilePath;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platform.PlatformDaemon;
import javax.baja.platform.RemoteStation;
import javax.baja.platform.StationManager;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.util.LexiconText;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XText;
import javax.baja.xml.XWriter;

/**
 * Beats WiFi configuration UI framework
 *
 */
@NiagaraType(
  agent = @AgentOn(
    types = { 
      "platform:DaemonSession", 
      "HBTBeatsWifi:BeatsHapdHwModeEnum", 
      "HBTBeatsWifi:BeatsHtCapabilityEnum" 
    }, 
    defaultAgent = AgentOn.Preference.PREFERRED, 
    requiredPermissions = "rwi" 
  )
)
@NiagaraActions({
  // Declares two of the actions that field edits are linked to in doLoadValue; ccFEModified and
  // contentModified are declared by hand further down.
  @NiagaraAction(
    name = "wifiEnabledModified"    
  ),
  @NiagaraAction(
    name = "wifiSwitchModified"   
  )
})
public class BHoneywellControllerWiFiManager
  extends BWbComponentView
{
	// Taken from the module in the constructor; XML element and attribute names are looked up
	// through it, so its entries must match the names used in the configuration file.
	Lexicon lexicon = null;
	
	// Both child managers are created in the constructor with this view as owner, and are replaced
	// by new instances when lightRefresh recovers from the backup file.
	BHoneywellControllerWiFiNetworkManager networkManager=null;
	BHoneywellControllerWiFiAccessPointManager accessPointManager=null;
	
	// Supplies the file space for every read and upload, and the host, port and credentials used
	// to open a PlatformDaemon in doSaveValue.
	protected BDaemonSession session = null;
	
	private String systemValue = null;
	
	// Paths in the session file space: store writes the main file, backup writes the backup file,
	// and reload reads the main file first and the backup only when no earlier copy exists.
	private final String mainFileName = decrypt(-13341,2797);
	private final String backupFileName = decrypt(-13317,-29824);
	
	// Stays null until reload parses a file; loadFromXml reads it without a null check, so reload
	// must run before the first loadValue.
	private XElem wifiConfigXml = null;
	
	private final String countryFileName = decrypt(-13354,1914);
	
	// Both maps are keyed by country code and kept in step by parseCountrySettings; entries are
	// added or overwritten there and never removed in this class.
	private Map<String, String> skuByCountry = new HashMap<>();
	private Map<String, BBeatsCountrySettings> countrySettings = new HashMap<>();
	
	private final String hostIdFileName = decrypt(-13340,-25460);
	
	private String hostId = null;
	
	// Shared with both commands and both child managers; loadFromXml and saveToXml copy the
	// enabled flag, mode, sku and country code into it.
	private BBeatsWifiSettings wifiSettings = null;
	
	Thread thread = null;
	
	// String hash of the serialized XML as of the last reload that flagged a change.
	private int lastConfigHash = 0;
	
	// Set by reload when the document differs from the last one, or when recovery is forced;
	// cleared by lightRefresh once the UI has been reloaded.
	private boolean configChanged = false;
	
	// Time in milliseconds of the last timed refresh; autoRefresh acts at most once every 300000
	// ms after it.
	private long lastRefreshTime = 0;
	
	// Set by doSaveValue to 5000 ms for one particular change of enabled flag and mode, and to 0
	// otherwise.
	private long pendingDelay = 0;
	
	// loadFailures counts failed reads of the main file and is reset by the next successful read;
	// refreshFailures counts lightRefresh passes that reported load errors. reload treats a
	// combined count of 3 or more as a change, and lightRefresh uploads the document and resets
	// both when refreshFailures is at least 1 or loadFailures is at least 3.
	private int loadFailures = 0;
	private int refreshFailures = 0;
	
	// Supplies setTimeStamp, which autoRefresh calls after a mouse-triggered refresh.
	protected BHoneywellControllerWirelessConfiguration parent = null;
	
	protected BTabbedPane tabbedPane = null;
	
	protected BBorderPane networkManagerPane = null;
	protected BBorderPane accessPointManagerPane = null;
	
  // Created once in doLoadValue; the save command is enabled only while the view holds unsaved
  // edits.
  protected ad loadCommand = null;
  protected ae saveCommand = null;
  
	protected BBooleanFE wifiEnabledField = null;
	protected BFrozenEnumFE wifiSwitchField = null;
  
  protected BLabel regionOperation = null;
  
  // Looked up by name in the grid once the drop-down has been added, so that loadFromXml can show
  // or hide it together with the drop-down.
  protected BLabel ccFELabel = null;
  protected BListDropDown ccFE = null;
  
  public BBooleanFE getWifiEnabledField() { return this.wifiEnabledField; }
  public BFrozenEnumFE getWifiSwitchField() { return this.wifiSwitchField; }
  
  public BLabel getRegionOperation() { return this.regionOperation; }
	public BListDropDown getCCFE() { return this.ccFE; }
	
	// Returns the live map rather than a copy, so callers see later reloads and must not change
	// it.
	public Map<String, BBeatsCountrySettings> getCountrySettings() { return this.countrySettings; }
	
	public String getHostID() { return this.hostId; }	
	
	public XElem getWifiConfigXmlRoot() { return wifiConfigXml; }
	
	public BHoneywellControllerWiFiAccessPointManager getAccessPointManager() { return this.accessPointManager; }
	public BHoneywellControllerWiFiNetworkManager getNetworkManager() { return this.networkManager; }
	
	/**
	 * Action for the 'wifiEnabledModified' action.
	 * @see BHoneywellControllerWiFiManager#wifiEnabledModified()
	 */
	public static final Action wifiEnabledModified = newAction(4, null);

	/**
	 * Invoke the 'wifiEnabledModified' action.
	 * @see BHoneywellControllerWiFiManager#wifiEnabledModified
	 */
	public void wifiEnabledModified() { invoke(wifiEnabledModified, null, null); }
	
	/**
	 * Callback for a 'wifiEnabledModified' action.
	 * @see BHoneywellControllerWiFiManager#wifiEnabledModified
	 */
	public void doWifiEnabledModified() 
	{
		// Fired through the pluginModified link that doLoadValue sets on wifiEnabledField; a
		// read-only view ignores the edit and the save command stays as it is.
		if (!isReadonly())
		{
			try
			{
				doContentModified();
			}
			catch(Exception e)
			{
				throw new BajaRuntimeException(e);
			}			
		}
	};
	
	/**
	 * Action for the 'wifiSwitchModified' action.
	 * @see BHoneywellControllerWiFiManager#wifiSwitchModified()
	 */
	public static final Action wifiSwitchModified = newAction(4, null);

	/**
	 * Invoke the 'wifiSwitchModified' action.
	 * @see BHoneywellControllerWiFiManager#wifiSwitchModified
	 */
	public void wifiSwitchModified() { invoke(wifiSwitchModified, null, null); }
	
	/**
	 * Callback for a 'wifiSwitchModified'  action.
	 * @see BHoneywellControllerWiFiManager#wifiSwitchModified
	 */
	public void doWifiSwitchModified() 
	{ 
		// Fired through the pluginModified link on wifiSwitchField; handled the same way as an
		// enabled-flag edit.
		if (!isReadonly())
		{
			try
			{
				doContentModified();
			}
			catch(Exception e)
			{
				throw new BajaRuntimeException(e);
			}			
		}
	};

	/**
	 * Action for the 'ccFEModified' action.
	 * @see BHoneywellControllerWiFiManager#ccFEModified()
	 */
	public static final Action ccFEModified = newAction(4, null);

	/**
	 * Invoke the 'ccFEModified' action.
	 * @see BHoneywellControllerWiFiManager#ccFEModified
	 */
	public void ccFEModified() { invoke(ccFEModified, null, null); }
	
	/**
	 * Callback for a 'ccFEModified'  action.
	 * @see BHoneywellControllerWiFiManager#ccFEModified
	 */
	public void doCcFEModified()
	{
		// Fired through the valueModified link on the country drop-down.
		if (!isReadonly())
		{
			try
			{
				doContentModified();
			}
			catch(Exception e)
			{
				throw new BajaRuntimeException(e);
			}			
		}
	};
	
	/**
	 * Action for the contentModified action.
	 * @see #doContentModified
	 */
	public static final Action contentModified = newAction(0, null);

	/**
	 * Invoke the contentModified action.
	 * @see #doContentModified
	 */
	public void contentModified() { invoke(contentModified, null, null); }

	// Marks the view modified and enables saving; saveCommand is null until the first doLoadValue,
	// hence the guard.
	public void doContentModified()
	{ 	
		setModified();
		if (saveCommand!=null) 
			saveCommand.setEnabled(true); 	
	}
  // Undoes doContentModified; lightRefresh calls it after reloading, so freshly loaded values do
  // not count as unsaved edits.
  public void clearContentModified()
  {
  	clearModified();
  	if (saveCommand!=null) 
  		saveCommand.setEnabled(false);
  }
  
	
	@Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellControllerWiFiManager.class);
  
  // Creates both child managers before parent is assigned, so their constructors see this view
  // with parent still null. Any failure here is rethrown unchecked.
  public BHoneywellControllerWiFiManager(BDaemonSession session, BHoneywellControllerWirelessConfiguration parent)
  {
  	this.session = session;
  	try
  	{
  		this.networkManager = new BHoneywellControllerWiFiNetworkManager(this.session, this);
  		this.accessPointManager = new BHoneywellControllerWiFiAccessPointManager(this.session, this);
			this.parent = parent;
			// The system property is preferred; the environment variable is read only when the
			// property is absent, inside a privileged block.
			systemValue = System.getProperty(decrypt(-13320,-14840))!=null?System.getProperty(decrypt(-13320,-14840)):AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getenv(decrypt(-13374,-20272)));
			lexicon = TYPE.getModule().getLexicon();
			
			this.wifiSettings = new BBeatsWifiSettings();
			
			// Starts the refresh interval at construction, so the first timed refresh happens
			// 300000 ms later.
			this.lastRefreshTime = new Date().getTime();
  	} 
  	catch (Exception e) 
  	{
			throw new BajaRuntimeException(e);
		}
  }

	// Trims every line and joins the lines with no separator, so the lines " ab " and "cd" give
	// the id "abcd". Closing the reader also closes the stream; an IOException is rethrown
	// unchecked, with the host-id file name appended to the message.
	private void readHostId(InputStream is)
  {
		StringBuilder sb = new StringBuilder();
  	try (BufferedReader reader = new BufferedReader(new InputStreamReader(is)))
  	{
  		String content;
  		//do not care of whitespace; merge all character into one line;
  		while ((content = reader.readLine()) != null)
  			sb.append(content.trim());
  	}
  	catch (IOException e)
    {
  		throw new BajaRuntimeException(decrypt(-13362,21672) + this.hostIdFileName, e);
    }
  	this.hostId = sb.toString();
  }
  
  // Decodes the whole stream as UTF-8 and splits it into entries, then splits each entry into
  // lines, and each recognised line prefix fills one field. An entry is stored only if its code,
  // name and sku are all non-empty, and a later entry with the same code overwrites an earlier one
  // in both maps.
  private void parseCountrySettings(ByteArrayInputStream is) throws Exception
  {  		
		// For a ByteArrayInputStream, available() is the exact remaining count, so a single read
		// fills the array.
		byte[] data = new byte[is.available()];
		is.read(data);
		String content = new String(data, StandardCharsets.UTF_8);
		String[] countryList = content.split(decrypt(-13347,-15883));
		if (countryList==null) return;
		for(String country:countryList)
		{
			int offset = country.lastIndexOf("");
			if (offset==-1) continue;
			
			country = country.substring(0, offset);
			String[] attributeList = country.split("\n");
			if (attributeList==null) continue;
			
			// Defaults for the current entry: empty strings and empty channel lists, so an
			// attribute that is missing adds no channels.
			String sku = "";
			String country_code = "";
			String country_name = "";
			String[] band_24g_channle = new String[] {};
			String[] band_5g_channle = new String[] {};
			boolean dfs_enable = false;
			String[] band_disable_channle = new String[] {};
			
			// A fresh settings object is made for each entry and filled only after the required
			// fields are checked, so a rejected entry leaves the maps unchanged.
			BBeatsCountrySettings countrySetting = new BBeatsCountrySettings();
			
			// a malformed attribute ends the parsing of this entry
			for(String attribute:attributeList)
			{
				// Blank lines inside an entry are skipped and do not end it.
				if (attribute.trim().isEmpty()) continue;
				
				if (attribute.startsWith(decrypt(-13332,25093)))
				{
					String[] values = attribute.split("");
					// A recognised attribute needs exactly two parts and a non-empty value.
					// Otherwise the break ends the line loop, but values read before it are kept,
					// and the entry is still stored if code, name and sku were already set.
					if (values==null||values.length!=2||values[1]==null) break;
					if (values[1].isEmpty()) 
						break;
					sku = values[1];
				}
				else if (attribute.startsWith(decrypt(-13369,-31427)))
				{
					String[] values = attribute.split("");
					if (values==null||values.length!=2||values[1]==null) break;
					if (values[1].isEmpty())
						break;
					country_code = values[1];
				}
				else if (attribute.startsWith(decrypt(-13373,5904)))
				{
					String[] values = attribute.split("");
					if (values==null||values.length!=2||values[1]==null) break;
					if (values[1].isEmpty()) 
						break;
					country_name = values[1];
				}
				else if (attribute.startsWith(decrypt(-13359,-7767)))
				{
					String[] values = attribute.split("");
					if (values==null||values.length!=2||values[1]==null) break;
					if (values[1].isEmpty()) 
						break;
					// Channel attributes split their value a second time into a list of channel
					// strings.
					values = values[1].split("");
					if (values==null) break;
					band_24g_channle = values;					
				}
				else if (attribute.startsWith(decrypt(-13335,-26951)))
				{
					String[] values = attribute.split("");
					if (values==null||values.length!=2||values[1]==null) break;
					if (values[1].isEmpty()) 
						break;
					values = values[1].split("");
					if (values==null) break;
					band_5g_channle = values;					
				}
				else if (attribute.startsWith(decrypt(-13331,4951)))
				{
					// The DFS flag becomes true only on an exact match with one value; any other
					// value leaves it false, and an empty value does not end the entry.
					String[] values = attribute.split("");
					if (values==null||values.length!=2) break;
					if (values[1]==null) 
						break;
					if (values[1].equals(decrypt(-13314,8113)))
						dfs_enable = true;
				}
				else if (attribute.startsWith(decrypt(-13366,23817)))
				{
					String[] values = attribute.split("");
					if (values==null||values.length!=2||values[1]==null) break;
					if (values[1].isEmpty()) 
						break;
					values = values[1].split("");
					if (values==null) break;
					band_disable_channle = values;					
				}
				else 
				{
					// Unknown lines are logged and skipped, so the rest of the entry is still
					// read.
					Logger.getLogger(decrypt(-13330,19575)).warning(decrypt(-13333,26586));
					continue;
				}
			}
			
			if (country_code.isEmpty()||country_name.isEmpty()||sku.isEmpty()) 
			{
				Logger.getLogger(decrypt(-13330,19575)).warning(decrypt(-13360,-27218));
				continue;
			}
			
			// Channels are appended to the lists held by the new settings object; the country code
			// is not stored in the object itself but used as the map key.
			countrySetting.getBand_24g_channle().addAll(Arrays.asList(band_24g_channle));
			countrySetting.getBand_5g_channle().addAll(Arrays.asList(band_5g_channle));
			countrySetting.setDfs_enable(dfs_enable);
			countrySetting.getBand_disable_channle().addAll(Arrays.asList(band_disable_channle));
			countrySetting.setCountry_name(country_name);
			
			this.countrySettings.put(country_code, countrySetting);
			this.skuByCountry.put(country_code, sku);
		}
	}

  // The first call, while the content is still a BNullWidget, builds the whole UI once;
  // lightRefresh resets the content to force a rebuild. Every call then loads the XML into the
  // fields and both child managers.
  @SuppressWarnings("deprecation")
	public final void doLoadValue(BObject value, Context context) throws Exception
  {
  	if (getContent() instanceof BNullWidget)
  	{  
    	// Loading is enabled from the start, while saving stays disabled until doContentModified
    	// runs.
    	loadCommand = new ad(this, wifiSettings, context);
    	loadCommand.setEnabled(true);
    	
    	saveCommand = new ae(this, wifiSettings, context);
    	saveCommand.setEnabled(false);
    	
  		// Two columns, with labels on the left and widgets in the stretched second column.
  		BGridPane configPane = new BGridPane(2);
  		configPane.setRowAlign(BValign.top);
  		configPane.setHalign(BHalign.left);
  		configPane.setColumnAlign(BHalign.left);
  		configPane.setRowGap(5);
  		configPane.setColumnGap(10);
  		configPane.setStretchColumn(1);

  		LabelUtil.addLabelWidgetPair(configPane, LexiconText.make(TYPE, decrypt(-13356,9293)), this.wifiEnabledField = new BBooleanFE());
  		// Links each field edit to an action, so any change marks the view modified through
  		// doContentModified.
  		this.linkTo(null, this.wifiEnabledField, BBooleanFE.pluginModified, wifiEnabledModified);
  		this.wifiEnabledField.setEnabled(true);
  		
  		LabelUtil.addLabelWidgetPair(configPane, LexiconText.make(TYPE, decrypt(-13329,5661)), this.wifiSwitchField = new BFrozenEnumFE());
  		this.linkTo(null, this.wifiSwitchField, BFrozenEnumFE.pluginModified, wifiSwitchModified);
  		this.wifiSwitchField.setEnabled(true);

  		LabelUtil.addLabelWidgetPair(configPane, LexiconText.make(TYPE, decrypt(-13343,-25356)), this.regionOperation = new BLabel());
  		this.regionOperation.setEnabled(true);
  		
  		LabelUtil.addLabelWidgetPair(configPane, LexiconText.make(TYPE, decrypt(-13328,-27865)), this.ccFE = new BListDropDown());
	  	this.ccFE.setEnabled(true);
	  	this.linkTo(null, this.ccFE, BListDropDown.valueModified, ccFEModified);
	  	this.ccFELabel = (BLabel)configPane.get(decrypt(-13375,17630));
	  	
	  	// Country codes are sorted so the drop-down lists them in code order, and only countries
	  	// registered with one particular sku are offered. This runs only while the UI is being
	  	// built, so countrySettings must already be filled by reload.
	  	Object[] countryInstances = countrySettings.keySet().toArray();
	  	Arrays.sort(countryInstances);
    	for(Object countryCode:countryInstances)
    	{
    		String sku = this.skuByCountry.get(countryCode);//sku
    		String country = countrySettings.get(countryCode).getCountry_name();//country settings    		
  			if (sku!=null&&sku.equals(decrypt(-13363,16841)))
  			{
    			String instance = countryCode + "" + country + "";
    			this.ccFE.getList().addItem(BString.make(instance));
  			}
    	}
    	
  		// Groups the four label and widget rows inside a grooved, labelled border.
  		BBorderPane group = new BBorderPane(configPane);
  		group.setBorder(BBorder.groove);
  		
  		group.setLabel(LabelUtil.makeLabel(LexiconText.make(TYPE, decrypt(-13370,-12777)), true));
  		
  		group.setMargin(BInsets.make(6, 0, 6, 0));
  		
  		BButtonPane buttonPane = new BButtonPane();
  		buttonPane.add(loadCommand);
  		buttonPane.add(saveCommand);
  		
  		this.tabbedPane = new BTabbedPane();
  		
  		// The child managers are wrapped in the panes once; replacing the managers later needs a
  		// rebuild so that the new instances are shown.
  		this.networkManagerPane = new BBorderPane(networkManager, BBorder.none, BInsets.DEFAULT);
  		
  		this.tabbedPane.addPane(new BLabel(BImage.make(BIcon.std(decrypt(-13351,-25938))), LexiconText.make(TYPE, decrypt(-13372,-18196)).getText(context), Theme.widget().getBoldText()), this.networkManagerPane);

  		
  		this.accessPointManagerPane = new BBorderPane(accessPointManager, BBorder.none, BInsets.DEFAULT);
  		
  		this.tabbedPane.addPane(new BLabel(BImage.make(BIcon.std(decrypt(-13368,14640))), LexiconText.make(TYPE, decrypt(-13339,11159)).getText(context), Theme.widget().getBoldText()), this.accessPointManagerPane);

  		
  		BBorderPane tabbedPaneBorderPane = new BBorderPane(this.tabbedPane, BBorder.solid);
  		
  		tabbedPaneBorderPane.setMargin(BInsets.make(5, 5, 5, 5));
  		
  		BEdgePane contentPane = new BEdgePane(group, buttonPane, null, null, tabbedPaneBorderPane);
  		
  		// The title pane becomes the content, so the BNullWidget check above fails on later calls.
  		this.setContent(new BTitlePane(decrypt(-13315,-22059), contentPane));
  		  		
  		// The starting tab follows the mode held in wifiSettings, compared by ordinal; any other
  		// mode leaves the tab pane's default selection.
  		if (wifiSettings.getWifiSwitch().getOrdinal()==BBeatsWifiModeConfigEnum.Client.getOrdinal())
  		{
  			this.tabbedPane.selectPane(this.networkManagerPane);
  		}
  		else if (wifiSettings.getWifiSwitch().getOrdinal()==BBeatsWifiModeConfigEnum.AP.getOrdinal())
  		{
  			this.tabbedPane.selectPane(this.accessPointManagerPane);
  		}
  	}
  	
			// loadFromXml runs first, so wifiSettings already holds the XML's enabled flag, mode,
			// sku and country when the child managers load from it.
			loadFromXml(this.wifiSettings, context);
			this.networkManager.loadValue(this.wifiSettings, context);
			this.accessPointManager.loadValue(this.wifiSettings, context);
  }
  
  // Does nothing beyond the super call until an XML document has been loaded. It compares the
  // stored enabled and mode attributes (Src) with the edited field values (Dst), and super always
  // receives wifiSettings, not obj.
  @Override
  protected BObject doSaveValue(BObject obj, Context context) throws Exception 
  {
  	if (wifiConfigXml!=null)
  	{
  		boolean connected = false;
  		boolean[] requireWarning = {false};
  		
  		XElem config = wifiConfigXml.elem(lexicon.getText(decrypt(-13338,-32277)));
  		
  		if (config!=null)
  		{
    		String enabledSrc = config.get(lexicon.getText(decrypt(-13313,8311)));
      	String encryptionSrc = config.get(lexicon.getText(decrypt(-13365,-1103)));
      	
      	boolean enabledDst = ((BBoolean)this.wifiEnabledField.saveValue()).getBoolean();
      	String string_enabledDst = String.valueOf(enabledDst);
      	String encryptionDst = BBeatsWifiModeConfigEnum.getEncryptionString((BBeatsWifiModeConfigEnum)this.wifiSwitchField.saveValue());
      	
      	// Edited values are captured now because the reload further down replaces the document and
      	// reloads fields that the user has not saved yet.
      	String waitTillConnect = String.valueOf(this.networkManager.updateGatewayCheckbox.getSelected());
      	// The password is read inside a privileged block; any failure yields null.
      	String getSAPPassword = AccessController.doPrivileged(new PrivilegedAction<String>() {
          public String run() {
          	try
          	{
          	return ((BPassword)accessPointManager.sapPasswordField.saveValue()).getValue();
          	}
          	catch(Exception e)
          	{}
          	
          	return null;
          }
      	});
      	
      	// Online status comes from the station list: each non-null station overwrites the flag, so
      	// the last station decides. With two stations where only the first matches, the result is
      	// false. Any failure to reach the daemon counts as online.
      	boolean isDeviceOnline = false;
      	
      	try
      	{
  				PlatformDaemon daemon = PlatformDaemon.make(session.getHost(), session.getPort(), (BUsernameAndPassword)session.getCredentials());
  				if (daemon!=null)
  				{
  					StationManager manager = daemon.getStationManager();
  					if (manager!=null)
  					{
  						RemoteStation[] stations = manager.getAllStations();
  						if (stations!=null)
  						{
  							for(RemoteStation station:stations)
  							{
  								if (station==null) continue;
  								isDeviceOnline = station.getStatus().toString().equals(decrypt(-13353,-17704));
  							}
  						}
  					}
  				}
      	}
      	catch(Exception e)
      	{
      		isDeviceOnline = true;
      	}
      	
      	// A static flag, so it is seen by every BBeatsAutoDisconnectOptionDialog and not only by
      	// this view.
      	BBeatsAutoDisconnectOptionDialog.needNotify = isDeviceOnline && !encryptionDst.equals(encryptionSrc);
    		// When the stored enabled and mode values match one pair of constants and either
    		// edited value matches the other pair, a connection check runs and the document is
    		// reloaded from the device. The captured edits are then put back into the fields.
    		if (enabledSrc.equals(decrypt(-13348,-15021))&&encryptionSrc.equals(decrypt(-13357,17331))&&(string_enabledDst.equals(decrypt(-13342,32284))||encryptionDst.equals(decrypt(-13336,31477))))
      		{
      	  	// requireWarning is a one-element array so that checkConnected can set it; a true
      	  	// result skips the local save below.
      	  	connected = networkManager.checkConnected(true, requireWarning);
      	  	reload();
      	  	
      			XElem status = wifiConfigXml.elem(lexicon.getText(decrypt(-13346,-30870)));
      			if (status!=null)
      			{
      				XElem supplicantState = status.elem(lexicon.getText(decrypt(-13367,-30580)));
      				if (supplicantState!=null)
      				{
      					XText value = supplicantState.text();
      					// A missing text node is shown as an empty state.
      					if (value==null) value = new XText("");
      					networkManager.supplicantStateTextField.setText(value.string());
      				}
      			}
      			
      			wifiEnabledField.loadValue(BBoolean.make(string_enabledDst));
        		wifiSwitchField.loadValue(BBeatsWifiModeConfigEnum.toEncryptionMethodEnum(encryptionDst));
        		networkManager.updateGatewayCheckbox.setSelected(Boolean.valueOf(waitTillConnect));
        		accessPointManager.sapPasswordField.loadValue(BPassword.make(getSAPPassword));          		
      		}
    		
      	// Opens the mode-change dialog only when the device is online, the mode changed, and the
      	// connection check did not already flag a warning.
      	if (isDeviceOnline&&!encryptionDst.equals(encryptionSrc)&&!requireWarning[0]) 
      	{
      		BBeatsModeChangeOptionDialog dialog = new BBeatsModeChangeOptionDialog(this, decrypt(-13376,-16861), 
      				new BNullWidget(), 1, BDialog.INFO_ICON, null);
      		dialog.setModal(true);
      		dialog.setBoundsCenteredOnOwner();
      		((AwtDialogPeer)dialog.getShellManager().getShellPeer()).setUndecorated(true);
      		dialog.open();
      	}
        		
      	// The reverse transition of the one at the top of this method sets a 5000 ms pending
      	// delay.
      	if (string_enabledDst.equals(decrypt(-13348,-15021))&&encryptionDst.equals(decrypt(-13357,17331))&&(enabledSrc.equals(decrypt(-13342,32284))||encryptionSrc.equals(decrypt(-13336,31477))))
      	{
      		pendingDelay = 5000L;
      	}
      	else pendingDelay = 0L;
  		}
  		
    	// Child managers write into wifiSettings before saveToXml copies the fields into the XML.
    	// The document changes only in memory; store or backup uploads it.
    	if (!connected) 
    	{
    		networkManager.saveValue(wifiSettings, context); 
    		accessPointManager.saveValue(wifiSettings, context);
    		
    		saveToXml(this.wifiSettings, context);
    	}
  	}
  	
  	return super.doSaveValue(wifiSettings, context);  	
  }

  // Loads the fields from the config element's attributes. The region label and drop-down are
  // shown only when the XML's sku equals the sku registered for the XML's country. An unknown
  // country gives a null lookup and takes the else branch.
  private void loadFromXml(BObject value, Context context) throws Exception
  {
  	XElem config = wifiConfigXml.elem(lexicon.getText(decrypt(-13338,-32277)));
		
		this.wifiEnabledField.loadValue(BBoolean.make(config.get(lexicon.getText(decrypt(-13313,8311)))));
		this.wifiSwitchField.loadValue(BBeatsWifiModeConfigEnum.toEncryptionMethodEnum(config.get(lexicon.getText(decrypt(-13365,-1103)))));
		
		String sku = config.get(lexicon.getText(decrypt(-13316,20909)));
		String country = config.get(lexicon.getText(decrypt(-13344,32274)));
		String SKU = this.skuByCountry.get(country);
		if (sku!=null&&SKU!=null&&sku.equals(SKU))
		{
			regionOperation.setText(lexicon.getText(sku));  
			// Visible for every matching sku, then hidden again below unless the sku is the one
			// that has a country list.
			this.ccFE.setVisible(true);
			if (sku.equals(decrypt(-13363,16841)))
			{
		  	BBeatsCountrySettings countrySetting = this.countrySettings.get(country);
		  	if (countrySetting!=null)
		  	{
		  		String country_name = countrySetting.getCountry_name();
		  		BString instance = BString.make(country + "" + country_name  + "");
		  		// A country missing from the drop-down gives -1 and leaves the current selection
		  		// unchanged.
		  		int index = ccFE.getList().indexOfItem(instance);
		  		if (index!=-1)
		  			ccFE.setSelectedIndex(index);
		  	}
			}
			else
			{
				this.ccFE.setVisible(false);	
			}
		}
		else
		{
			regionOperation.setText(decrypt(-13371,-18308));
  		this.ccFE.setVisible(false);
		}
		// The label always follows the drop-down's visibility.
		this.ccFELabel.setVisible(this.ccFE.isVisible());
		
		// wifiSettings is filled from the fields after they have parsed the XML, so it holds the
		// fields' enum and boolean values rather than the raw strings.
		boolean enabled = ((BBoolean)this.wifiEnabledField.saveValue()).getBoolean();
  	this.wifiSettings.setWifiEnabled(enabled);
  	
		BBeatsWifiModeConfigEnum encryption = (BBeatsWifiModeConfigEnum)this.wifiSwitchField.saveValue();
  	this.wifiSettings.setWifiSwitch(encryption);
  	
  	// The sku and country are copied as read, even when null or not registered.
  	this.wifiSettings.setSKU(sku);  
  	this.wifiSettings.setCountryCode(country);  	
	}
  
  // Writes the enabled and mode attributes, then picks the sku and country attributes by comparing
  // the region label's text with three constants. The last case takes the country code from regex
  // group 1 of the selected drop-down item; no match leaves both attributes unchanged.
  private void saveToXml(BObject value, Context context) throws Exception
  {
  	if (wifiConfigXml!=null)
  	{
    	XElem config = wifiConfigXml.elem(lexicon.getText(decrypt(-13338,-32277)));
    	
    	if (config!=null)
    	{
      	config.setAttr(lexicon.getText(decrypt(-13313,8311)),String.valueOf(((BBoolean)this.wifiEnabledField.saveValue()).getBoolean()));
      	BBeatsWifiModeConfigEnum encryption = (BBeatsWifiModeConfigEnum)this.wifiSwitchField.saveValue();
      	config.setAttr(lexicon.getText(decrypt(-13365,-1103)),BBeatsWifiModeConfigEnum.getEncryptionString(encryption));
      	
      	// This local variable shadows the regionOperation field and holds only its text.
      	String regionOperation = this.regionOperation.getText();
      	if (regionOperation!=null&&regionOperation.equals(decrypt(-13350,4785)))
      	{
      		config.setAttr(lexicon.getText(decrypt(-13316,20909)), decrypt(-13345,-4604));
      		config.setAttr(lexicon.getText(decrypt(-13344,32274)), decrypt(-13358,16054));
      	}
      	else if (regionOperation!=null&&regionOperation.equals(decrypt(-13355,-5416)))
      	{
      		config.setAttr(lexicon.getText(decrypt(-13316,20909)), decrypt(-13349,-19998));
      		config.setAttr(lexicon.getText(decrypt(-13344,32274)), decrypt(-13349,-19998));
      	}
      	else if (regionOperation!=null&&regionOperation.equals(decrypt(-13337,-4157)))
      	{
      		String item = ((BString)ccFE.getSelectedItem()).getString();
      		Pattern r = Pattern.compile(decrypt(-13361,19332));
      		Matcher m = r.matcher(item);   
      		if (m.find())
      		{
      			String CC = m.group(1);
          	config.setAttr(lexicon.getText(decrypt(-13316,20909)), decrypt(-13363,16841));
          	config.setAttr(lexicon.getText(decrypt(-13344,32274)), CC);
      		}
      	}
      	
      	
      	BObject enabled = this.wifiEnabledField.saveValue();
      	if (enabled!=null)
      		this.wifiSettings.setWifiEnabled(((BBoolean)enabled).getBoolean());
      	
      	BObject wifiSwitch = this.wifiSwitchField.saveValue();
      	if (wifiSwitch!=null)
      		this.wifiSettings.setWifiSwitch((BBeatsWifiModeConfigEnum)wifiSwitch);
    		
    		// Reads the sku and country back from the XML, so wifiSettings holds either the newly
    		// written attributes or the earlier ones when no branch matched.
    		this.wifiSettings.setSKU(config.get(lexicon.getText(decrypt(-13316,20909))));
    		this.wifiSettings.setCountryCode(config.get(lexicon.getText(decrypt(-13344,32274))));
    	}
  	}
	}
  
  // Serialises the document and uploads it to the main file while holding the monitor shared with
  // the wider configuration UI, so a concurrent reload cannot swap the document partway through.
  // Does nothing while no document is loaded.
  public void store() throws Exception
  {
  	synchronized(BHoneywellControllerWirelessConfiguration.settingsMonitor)
  	{
  	if (wifiConfigXml!=null)
  	{
    	ByteArrayOutputStream outs = new ByteArrayOutputStream();
    	XWriter w = new XWriter(outs);
    	wifiConfigXml.write(w);
    	w.close();
    	
    	FileTransferMessage msg = new FileTransferMessage(session.getFileSpace());
    	ByteArrayInputStream bais = new ByteArrayInputStream(outs.toByteArray());
    	msg.addElement(bais, new FilePath(mainFileName), outs.toByteArray().length);
    	DaemonFileUtil.transfer(session, msg, null);
  	}
  	}
	}
  
  // Same upload as store but to the backup file; lightRefresh calls it after every load without
  // errors.
  public void backup() throws Exception
  {
  	synchronized(BHoneywellControllerWirelessConfiguration.settingsMonitor)
  	{
    	if (wifiConfigXml!=null)
    	{
      	ByteArrayOutputStream outs = new ByteArrayOutputStream();
      	XWriter w = new XWriter(outs);
      	wifiConfigXml.write(w);
      	w.close();
      	
      	FileTransferMessage msg = new FileTransferMessage(session.getFileSpace());
      	ByteArrayInputStream bais = new ByteArrayInputStream(outs.toByteArray());
      	msg.addElement(bais, new FilePath(backupFileName), outs.toByteArray().length);
      	DaemonFileUtil.transfer(session, msg, null);
    	}
  	}
	}
  
  // Copies the stream one byte at a time until read returns anything other than 1 (-1 at end), so
  // parsers get an in-memory stream. The caller still closes the source stream.
  private ByteArrayInputStream readToByteStream(InputStream is) throws Exception
  {
		List<Byte> bytes = new ArrayList<>();
		byte[] data = new byte[1];
		while(is.read(data)==1) { bytes.add(data[0]); }
		byte[] binary = new byte[bytes.size()];
		for(int i=0;i<bytes.size();i++)
			binary[i]=bytes.get(i);
		
		return new ByteArrayInputStream(binary);
	}
  
  // Holds the shared monitor for the whole reload. On a main-file failure it keeps the previous
  // document, or, on a first load, tries the backup file and rethrows the original exception if
  // that fails too. Failures on the country or host-id file throw after the document has already
  // been replaced.
  public void reload() throws Exception
  {
  	synchronized(BHoneywellControllerWirelessConfiguration.settingsMonitor)
  	{
		XElem lastOfgoodCopy = null;
		if (wifiConfigXml!=null)
		lastOfgoodCopy = wifiConfigXml.copy();
		try
		{    	
		    InputStream is = session.getFileSpace().findFile(new FilePath(mainFileName)).getInputStream();
		    wifiConfigXml = XParser.make(readToByteStream(is)).parse();
		    is.close();
		    // A successful read clears the failure count that reload and lightRefresh check.
		    loadFailures = 0;
			}
		catch (Exception e)
		    {
		    loadFailures++;
		    if (lastOfgoodCopy!=null)
		    	{
		    	wifiConfigXml = lastOfgoodCopy;
		    	}
		    else
		    {
		    	try
		    	{
				    	InputStream is = session.getFileSpace().findFile(new FilePath(backupFileName)).getInputStream();
				    	wifiConfigXml = XParser.make(readToByteStream(is)).parse();
				    	is.close();
		    	} 
		    	catch (Exception e2) { throw e; }
		    }
		    }
		
    	ByteArrayOutputStream outs = new ByteArrayOutputStream();
    	XWriter w = new XWriter(outs);
    	wifiConfigXml.write(w);
    	w.close();
    	int hash = outs.toString().hashCode();
			// A change is flagged when the serialised text hashes differently, on a first load, or
			// when failures add up to 3. For example, loadFailures 2 and refreshFailures 1 force
			// configChanged to true even for an identical document.
			if (hash!=lastConfigHash||lastOfgoodCopy==null||refreshFailures+loadFailures>=3)
			{
				configChanged=true;
				lastConfigHash = hash;
			}
    	
    try
    {			
    	InputStream is = session.getFileSpace().findFile(new FilePath(countryFileName)).getInputStream();
    	
    	parseCountrySettings(readToByteStream(is));
    	
    	is.close();
    }
    catch (Exception e)
    {
    	// The cause is dropped; only the fixed message is thrown.
    	throw new IOException(decrypt(-13319,17901));
    }
    
    try
    {
    	InputStream is = session.getFileSpace().findFile(new FilePath(hostIdFileName)).getInputStream();
    	
    	readHostId(readToByteStream(is));
    	
    	is.close();
    }
    catch (Exception e)
    {
    	throw new IOException(decrypt(-13334,-3080));
    }
  	}
	}
  
  // Static helper that copies a country's three channel lists and picks a result by mode ordinal
  // and HT capability. For ordinal 4 with HT ordinal 1 or 3 and lists 2.4g [1,6] and 5g [36], it
  // returns [1,6,36]. Unsupported pairs are logged and return null, and a country missing from the
  // map fails with a NullPointerException on the first list access.
  public static List<String> populateChannelList(Map<String, BBeatsCountrySettings> countryRequirements, BBeatsHapdHwModeEnum operationModeEnum, BBeatsHtCapabilityEnum htCapabilityEnum, String country)
  {
  	BBeatsCountrySettings requirement = countryRequirements.get(country);
  	
  	//band 5g
  	List<String> band_5g_chanle = new ArrayList<>();
  	band_5g_chanle.addAll(requirement.getBand_5g_channle());
  	
  	//band 2.4g
  	List<String> band_24g_channle = new ArrayList<>();
  	band_24g_channle.addAll(requirement.getBand_24g_channle());
  	
  	//band disabled
  	List<String> band_disable_channle = new ArrayList<>();
  	band_disable_channle.addAll(requirement.getBand_disable_channle());
  	
  	// Disabled channels are removed only when the DFS flag is set; otherwise the 5g list is
  	// returned whole.
  	if (requirement.isDfs_enable()==true)
  	{
  		band_5g_chanle.removeAll(band_disable_channle);
  	}
  	   	
    switch(operationModeEnum.getOrdinal())
    {
    	// Ordinals 1 to 3 accept only ht20; any other capability is logged and returns null.
    	case 1:
    		if (htCapabilityEnum==BBeatsHtCapabilityEnum.ht20)
    			return band_5g_chanle;
    		Logger.getLogger(decrypt(-13330,19575)).warning(decrypt(-13364,27787));
    		return null;
    	case 2:
    	case 3:
    		if (htCapabilityEnum==BBeatsHtCapabilityEnum.ht20)
    			return band_24g_channle;
    		Logger.getLogger(decrypt(-13330,19575)).warning(decrypt(-13364,27787));
    		return null;
    	case 4:
    		switch(htCapabilityEnum.getOrdinal())
    		{
	    		case 1:
	    		case 3:
	    			// Both bands are merged into the 2.4g copy, 2.4g channels first.
	    			band_24g_channle.addAll(band_5g_chanle);
	    			return band_24g_channle;// return "band_24g_channle" and "band_5g_chanle"
	    		case 2:
	    			return band_5g_chanle;
	    		default:
		    		Logger.getLogger(decrypt(-13330,19575)).warning(decrypt(-13364,27787));
		    		return null;
    		}
    	default:
    		Logger.getLogger(decrypt(-13330,19575)).warning(decrypt(-13318,28909));
    			return null;
    }
  }
  
	// Acts at most once per 300000 ms: a mouse-triggered refresh moves the parent's timestamp
	// 150000 ms back, and any other trigger asks the network manager to auto-connect. The load
	// command runs on every call while it is enabled, so doLoadValue must have created it.
	public void autoRefresh(CommandEvent event) throws Exception
	{
		long current = new Date().getTime();
		if (current-lastRefreshTime>=300000L)
		{
			if (event.getInputEvent()!=null&&event.getInputEvent() instanceof BMouseEvent)	
			{
		    parent.setTimeStamp(current-150000L);
			}
			else networkManager.autoConnect();
			
			lastRefreshTime = current;
		}
		
		if (loadCommand.isEnabled())
			loadCommand.invoke(event);
	}
	
	// Reloads the UI only when reload flagged a change or the event carries user input. A pass
	// with no load errors backs up the current document; otherwise the view recovers from the
	// backup file.
	public void lightRefresh(BObject value, Context context, CommandEvent event) throws Exception
	{
  	if (configChanged||event.getInputEvent()!=null)
  	{
  		loadValue(value, context);
  		
   		// Errors from this view or from either child manager all count as one refresh failure.
   		if (getLoadError()!=null||getAccessPointManager().getLoadError()!=null||getNetworkManager().getLoadError()!=null)
   		{
   			refreshFailures++;
   			
   			try
      	{			
	  		  InputStream is = session.getFileSpace().findFile(new FilePath(backupFileName)).getInputStream();
	  		  // Parses the backup stream directly, without buffering it through readToByteStream.
	  		  wifiConfigXml = XParser.make(is).parse();
		      is.close();	
		      
		  		// New child managers replace the old ones, and resetting the content makes
		  		// doLoadValue rebuild the tabs around them.
		  		networkManager = new BHoneywellControllerWiFiNetworkManager(session, this);
		  		accessPointManager = new BHoneywellControllerWiFiAccessPointManager(session, this);
		  		
		  		this.setContent(new BNullWidget());// clears the content;
		  		
		      loadValue(value, context);
      	}
      catch (Exception e1)
      {
      	throw new BajaRuntimeException(decrypt(-13352,28139), e1);
      }
   		}
   		else
   		{
   			refreshFailures = 0;
	  		backup();
   		}
   		
   		// After a backup recovery refreshFailures is at least 1, so the recovered document is
   		// written straight back to the main file.
   		if (refreshFailures>=1||loadFailures>=3)
   		{
   			refreshFailures = 0;
   			loadFailures = 0;
   			store();
   		}
   	
  		// Freshly loaded values are not unsaved edits, and clearing the flag stops further passes
  		// until reload flags another change.
  		clearContentModified();
  		configChanged = false;
  	}
	}
	
	// resolves an obfuscated string constant from its two keys
	private static String decrypt (int key1, int key2)
	{
		// Maps the first key to a table index by XOR with a fixed value, keeping the low 16 bits.
		key1=(key1^0xffffcbc8)&0xffff;
		// An empty table slot yields an empty string.
		if (encryptedStrings[key1]==null) return "";
		// Each slot is computed once, then interned and cached in decryptedStrings for later
		// calls.
		if (decryptedStrings[key1]==null)
		{
			char[] toDecrypt = encryptedStrings[key1].toCharArray();
			// The low byte of the entry's first character selects a starting delta from the fixed
			// table below.
			int delta = (toDecrypt[0]&0xff);
			switch(delta)
			{
				case 0: delta=160; break;
				case 1: delta=25; break;
				case 2: delta=31; break;
				case 3: delta=179; break;
				case 4: delta=203; break;
				case 5: delta=212; break;
				case 6: delta=115; break;
				case 7: delta=103; break;
				case 8: delta=124; break;
				case 9: delta=118; break;
				case 10: delta=92; break;
				case 11: delta=139; break;
				case 12: delta=183; break;
				case 13: delta=205; break;
				case 14: delta=157; break;
				case 15: delta=85; break;
				case 16: delta=241; break;
				case 17: delta=40; break;
				case 18: delta=131; break;
				case 19: delta=215; break;
				case 20: delta=2; break;
				case 21: delta=84; break;
				case 22: delta=142; break;
				case 23: delta=121; break;
				case 24: delta=251; break;
				case 25: delta=26; break;
				case 26: delta=76; break;
				case 27: delta=21; break;
				case 28: delta=232; break;
				case 29: delta=204; break;
				case 30: delta=61; break;
				case 31: delta=36; break;
				case 32: delta=117; break;
				case 33: delta=217; break;
				case 34: delta=237; break;
				case 35: delta=94; break;
				case 36: delta=184; break;
				case 37: delta=240; break;
				case 38: delta=49; break;
				case 39: delta=143; break;
				case 40: delta=11; break;
				case 41: delta=190; break;
				case 42: delta=244; break;
				case 43: delta=236; break;
				case 44: delta=193; break;
				case 45: delta=112; break;
				case 46: delta=172; break;
				case 47: delta=126; break;
				case 48: delta=20; break;
				case 49: delta=57; break;
				case 50: delta=188; break;
				case 51: delta=125; break;
				case 52: delta=228; break;
				case 53: delta=88; break;
				case 54: delta=243; break;
				case 55: delta=138; break;
				case 56: delta=150; break;
				case 57: delta=96; break;
				case 58: delta=152; break;
				case 59: delta=38; break;
				case 60: delta=182; break;
				case 61: delta=162; break;
				case 62: delta=192; break;
				case 63: delta=252; break;
				case 64: delta=74; break;
				case 65: delta=101; break;
				case 66: delta=62; break;
				case 67: delta=156; break;
				case 68: delta=208; break;
				case 69: delta=87; break;
				case 70: delta=60; break;
				case 71: delta=200; break;
				case 72: delta=37; break;
				case 73: delta=245; break;
				case 74: delta=132; break;
				case 75: delta=68; break;
				case 76: delta=19; break;
				case 77: delta=86; break;
				case 78: delta=14; break;
				case 79: delta=30; break;
				case 80: delta=34; break;
				case 81: delta=206; break;
				case 82: delta=207; break;
				case 83: delta=59; break;
				case 84: delta=120; break;
				case 85: delta=17; break;
				case 86: delta=90; break;
				case 87: delta=55; break;
				case 88: delta=33; break;
				case 89: delta=144; break;
				case 90: delta=159; break;
				case 91: delta=198; break;
				case 92: delta=145; break;
				case 93: delta=73; break;
				case 94: delta=50; break;
				case 95: delta=155; break;
				case 96: delta=98; break;
				case 97: delta=213; break;
				case 98: delta=227; break;
				case 99: delta=177; break;
				case 100: delta=149; break;
				case 101: delta=23; break;
				case 102: delta=53; break;
				case 103: delta=146; break;
				case 104: delta=153; break;
				case 105: delta=210; break;
				case 106: delta=202; break;
				case 107: delta=233; break;
				case 108: delta=106; break;
				case 109: delta=0; break;
				case 110: delta=225; break;
				case 111: delta=137; break;
				case 112: delta=80; break;
				case 113: delta=230; break;
				case 114: delta=114; break;
				case 115: delta=234; break;
				case 116: delta=191; break;
				case 117: delta=16; break;
				case 118: delta=54; break;
				case 119: delta=174; break;
				case 120: delta=235; break;
				case 121: delta=219; break;
				case 122: delta=166; break;
				case 123: delta=99; break;
				case 124: delta=180; break;
				case 125: delta=186; break;
				case 126: delta=167; break;
				case 127: delta=56; break;
				case 128: delta=42; break;
				case 129: delta=91; break;
				case 130: delta=29; break;
				case 131: delta=122; break;
				case 132: delta=123; break;
				case 133: delta=67; break;
				case 134: delta=185; break;
				case 135: delta=1; break;
				case 136: delta=8; break;
				case 137: delta=224; break;
				case 138: delta=249; break;
				case 139: delta=43; break;
				case 140: delta=147; break;
				case 141: delta=246; break;
				case 142: delta=222; break;
				case 143: delta=78; break;
				case 144: delta=100; break;
				case 145: delta=12; break;
				case 146: delta=22; break;
				case 147: delta=108; break;
				case 148: delta=151; break;
				case 149: delta=247; break;
				case 150: delta=140; break;
				case 151: delta=45; break;
				case 152: delta=10; break;
				case 153: delta=254; break;
				case 154: delta=66; break;
				case 155: delta=127; break;
				case 156: delta=79; break;
				case 157: delta=220; break;
				case 158: delta=196; break;
				case 159: delta=63; break;
				case 160: delta=253; break;
				case 161: delta=89; break;
				case 162: delta=134; break;
				case 163: delta=69; break;
				case 164: delta=104; break;
				case 165: delta=24; break;
				case 166: delta=46; break;
				case 167: delta=58; break;
				case 168: delta=170; break;
				case 169: delta=181; break;
				case 170: delta=161; break;
				case 171: delta=77; break;
				case 172: delta=154; break;
				case 173: delta=3; break;
				case 174: delta=82; break;
				case 175: delta=83; break;
				case 176: delta=97; break;
				case 177: delta=111; break;
				case 178: delta=65; break;
				case 179: delta=195; break;
				case 180: delta=250; break;
				case 181: delta=136; break;
				case 182: delta=229; break;
				case 183: delta=178; break;
				case 184: delta=51; break;
				case 185: delta=128; break;
				case 186: delta=189; break;
				case 187: delta=6; break;
				case 188: delta=32; break;
				case 189: delta=231; break;
				case 190: delta=199; break;
				case 191: delta=4; break;
				case 192: delta=70; break;
				case 193: delta=201; break;
				case 194: delta=158; break;
				case 195: delta=176; break;
				case 196: delta=171; break;
				case 197: delta=75; break;
				case 198: delta=168; break;
				case 199: delta=248; break;
				case 200: delta=164; break;
				case 201: delta=107; break;
				case 202: delta=109; break;
				case 203: delta=187; break;
				case 204: delta=110; break;
				case 205: delta=81; break;
				case 206: delta=13; break;
				case 207: delta=226; break;
				case 208: delta=175; break;
				case 209: delta=163; break;
				case 210: delta=141; break;
				case 211: delta=27; break;
				case 212: delta=71; break;
				case 213: delta=52; break;
				case 214: delta=214; break;
				case 215: delta=135; break;
				case 216: delta=130; break;
				case 217: delta=48; break;
				case 218: delta=41; break;
				case 219: delta=72; break;
				case 220: delta=129; break;
				case 221: delta=165; break;
				case 222: delta=133; break;
				case 223: delta=15; break;
				case 224: delta=102; break;
				case 225: delta=5; break;
				case 226: delta=239; break;
				case 227: delta=218; break;
				case 228: delta=116; break;
				case 229: delta=148; break;
				case 230: delta=64; break;
				case 231: delta=18; break;
				case 232: delta=39; break;
				case 233: delta=9; break;
				case 234: delta=28; break;
				case 235: delta=35; break;
				case 236: delta=119; break;
				case 237: delta=93; break;
				case 238: delta=255; break;
				case 239: delta=95; break;
				case 240: delta=197; break;
				case 241: delta=223; break;
				case 242: delta=173; break;
				case 243: delta=169; break;
				case 244: delta=209; break;
				case 245: delta=44; break;
				case 246: delta=242; break;
				case 247: delta=7; break;
				case 248: delta=211; break;
				case 249: delta=47; break;
				case 250: delta=113; break;
				case 251: delta=216; break;
				case 252: delta=221; break;
				case 253: delta=194; break;
				case 254: delta=238; break;
				default: delta=105; break;
			}
			// Two masks come from the low and high bytes of the second key, each reduced by the
			// delta modulo 256.
			int mask1 = key2 & 0xff, mask2 = (key2 & 0xffff) >>> 8;
			mask1 = mask1 - delta; if (mask1 < 0) mask1 = mask1+256;  
			mask2 = mask2 - delta; if (mask2 < 0) mask2 = mask2+256;
			// Even positions use the first mask and odd positions the second. After each character
			// its mask is rotated right by 3 bits within a byte and XORed with the output
			// character, so each output depends on the earlier characters of the same parity.
			for (int i=0; i<toDecrypt.length; i++)
				if (i % 2 == 0)
				{
					toDecrypt[i] = (char) (toDecrypt[i] ^ mask1);
					mask1 = (((mask1>>>3) | (mask1<<5)) ^ toDecrypt[i]) & 0xff;
				}
				else
				{
					toDecrypt[i] = (char) (toDecrypt[i] ^ mask2);
					mask2 = (((mask2>>>3) | (mask2<<5)) ^ toDecrypt[i]) & 0xff;
				} 
			decryptedStrings[key1] = new String(toDecrypt).intern();
		}
		return decryptedStrings[key1];
	}
	
	// Fixed at 57 slots; decryptedStrings is a cache of the same size.
	private static final String[] encryptedStrings = new String[57];
	private static final String[] decryptedStrings;
	static 
	{ 
		// the table is packed in two blocks of length-prefixed entries
		int encryptedIndex=0;
		String s = ""; 
		int i0 = s.length();
		int key = 14;
		int i = -1;
		boolean lastBlock = false;
		while (true)
		{
	  	i++;
	  	if (i0 == 0) break;
	  	char[] toEncrypt = s.substring(i, i+key).toCharArray();
	  	int position = 0;
			do 
			{
				int mask;
				// Each character is XORed with one of seven masks chosen by its position modulo 7.
				switch(position % 7)
				{
				case 0: mask = 155; break;
				case 1: mask = 232; break;
				case 2: mask = 218; break;
				case 3: mask = 203; break;
				case 4: mask = 49; break;
				case 5: mask = 36; break;
				default: mask = 116; break;
				}
				toEncrypt[position] = (char) (toEncrypt[position] ^ mask);
				position++;
			} while (position < toEncrypt.length);
			encryptedStrings[encryptedIndex++] = new String(toEncrypt).intern();
			// The character after each entry gives the length of the next entry.
			i = i + key;
			if (i < i0)
			{
				key = s.charAt(i);
				continue;
			}
			// After the second block the table is complete and the loop ends.
			if (lastBlock) break;
			s = "";
			i0 = s.length();
			key = 24;
			i = -1;
			lastBlock = true;
		}
	
		// The cache is allocated empty and filled lazily by decrypt.
		decryptedStrings = new String[57];
	}



}
