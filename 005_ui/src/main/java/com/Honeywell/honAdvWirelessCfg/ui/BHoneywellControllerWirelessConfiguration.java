package com.Honeywell.honAdvWirelessCfg.ui;

import com.Honeywell.honAdvWirelessCfg.BHonWirelessPlatformService;
import com.Honeywell.honAdvWirelessCfg.ui.BLE.BHoneywellControllerBleManager;
import com.Honeywell.honAdvWirelessCfg.ui.WiFi.BHoneywellControllerWiFiManager;
import com.tridium.platform.daemon.BDaemonSession;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The controller's wireless configuration: a tool view of tabs, the WiFi manager and the BLE
 * manager on a daemon session (on the wireless platform service, the BLE manager alone). Loading
 * reads each manager's settings and loads it; the tool bar holds the managers' commands.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "platform:DaemonSession", "HBTBeatsWifi:HonWirelessPlatformService" },
    requiredPermissions = "rwi"
  )
)
public class BHoneywellControllerWirelessConfiguration
  extends BWbComponentView
{
  /** The lock the managers read and write the settings under. */
  public static final Object settingsMonitor = new Object();

  public BTabbedPane tabbedPane = null;

  private final List<BWbComponentView> managers = new ArrayList<>();
  private long timeStamp = 0;

  /** When the settings were last refreshed. */
  public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
  public long getTimeStamp() { return timeStamp; }

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    if (getContent() instanceof BNullWidget)
    {
      tabbedPane = new BTabbedPane();
      setContent(tabbedPane);
      if (value instanceof BDaemonSession)
      {
        BDaemonSession session = (BDaemonSession)value;
        addTab("wifi", new BHoneywellControllerWiFiManager(session, this));
        addTab("ble", new BHoneywellControllerBleManager(session, this));
      }
      else
        addTab("ble", new BHoneywellControllerBleManager((BHonWirelessPlatformService)value, this));
    }
    Exception error = null;
    for (BWbComponentView manager : managers)
    {
      try
      {
        if (manager instanceof BHoneywellControllerWiFiManager) ((BHoneywellControllerWiFiManager)manager).reload();
        else ((BHoneywellControllerBleManager)manager).reload();
      }
      catch (Exception e)
      {
        if (error == null) error = e;
      }
      manager.loadValue(value, cx);
    }
    if (error != null) throw error;
  }

  private void addTab(String key, BWbComponentView manager)
  {
    managers.add(manager);
    tabbedPane.addPane(new BLabel(getLexicon().getText(key)), manager);
  }

  /** The commands of the buttons in the tabs. */
  @Override
  public BToolBar getViewToolBar()
  {
    BToolBar bar = new BToolBar();
    addButtons(this, bar);
    return bar;
  }

  private static void addButtons(BWidget w, BToolBar bar)
  {
    for (BWidget c : w.getChildWidgets())
    {
      if (c instanceof BAbstractButton && ((BAbstractButton)c).getCommand() != null) bar.add(null, ((BAbstractButton)c).getCommand());
      addButtons(c, bar);
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellControllerWirelessConfiguration.class);
}
