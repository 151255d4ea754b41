/*
 * Keeps a controller's wireless settings in a component and copies them to and from a properties
 * file on the platform daemon. Both actions resolve the session ord to a daemon session, so
 * session and settingsFile must be set before either runs. Refresh reads the file from the
 * session's file space into the settings, and save encodes the settings into that same file. Each
 * setting is keyed by its property name: passwords go through BPassword, and other values through
 * their simple string encoding.
 */
package com.Honeywell.honAdvWirelessCfg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.tridium.platform.BPlatformService;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.DaemonFileUtil;
import com.tridium.platform.daemon.message.FileTransferMessage;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The controller's wireless platform service: it reads the wireless settings from the platform
 * daemon (refresh) and writes them back (save), through the daemon session that session names,
 * as the file settingsFile of the session's file space (one line "property=value" per setting; a
 * password as its plain text).
 */
@NiagaraType
@NiagaraProperty(name = "settings", type = "BHonWirelessSettings", defaultValue = "new BHonWirelessSettings()", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "session", type = "BOrd", defaultValue = "BOrd.NULL")
@NiagaraProperty(name = "settingsFile", type = "String", defaultValue = "")
@NiagaraAction(name = "refresh")
@NiagaraAction(name = "save")
public class BHonWirelessPlatformService
  extends BPlatformService
{
  /**
   * Read-only, so the struct itself cannot be replaced, only its children edited. Transient, so
   * the values are not kept with the station and come back from the daemon on refresh.
   */
  public static final Property settings = newProperty(Flags.READONLY | Flags.TRANSIENT, new BHonWirelessSettings(), null);
  public static final Property session = newProperty(0, BOrd.NULL, null);
  public static final Property settingsFile = newProperty(0, "", null);
  public static final Action refresh = newAction(0, null);
  public static final Action save = newAction(0, null);

  public BHonWirelessSettings getSettings() { return (BHonWirelessSettings)get(settings); }
  public BOrd getSession() { return (BOrd)get(session); }
  public void setSession(BOrd v) { set(session, v, null); }
  public String getSettingsFile() { return getString(settingsFile); }
  public void setSettingsFile(String v) { setString(settingsFile, v, null); }

  public void refresh() { invoke(refresh, null, null); }
  public void save() { invoke(save, null, null); }

  /** Reads the settings the daemon holds. */
  public void doRefresh() throws Exception
  {
    // A missing file raises IOException before any setting is touched.
    BIFile file = daemonSession().getFileSpace().findFile(new FilePath(getSettingsFile()));
    if (file == null) throw new IOException("no settings file " + getSettingsFile());
    Properties p = new Properties();
    try (InputStream in = file.getInputStream()) { p.load(in); }
    BHonWirelessSettings s = getSettings();
    // A key missing from the file leaves its property as it was; each value found is decoded
    // against the type of the value the property holds now.
    for (Property prop : s.getPropertiesArray())
    {
      String text = p.getProperty(prop.getName());
      // Passwords are rebuilt from their plain text with BPassword.make. Every other value must be
      // a BSimple and is decoded with decodeFromString on the value currently held.
      if (text != null) s.set(prop, s.get(prop) instanceof BPassword ? BPassword.make(text) : (BValue)((BSimple)s.get(prop)).decodeFromString(text));
    }
  }

  /** Writes the settings to the daemon. */
  public void doSave() throws Exception
  {
    Properties p = new Properties();
    BHonWirelessSettings s = getSettings();
    for (Property prop : s.getPropertiesArray())
    {
      BValue v = s.get(prop);
      // Passwords are written as the plain text that getValue returns. Other values use
      // encodeToString, the inverse of the decode that refresh applies.
      p.setProperty(prop.getName(), v instanceof BPassword ? ((BPassword)v).getValue() : ((BSimple)v).encodeToString());
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Properties.store escapes special characters and writes a date comment line; Properties.load
    // in refresh undoes the escapes and skips the comment.
    p.store(out, null);
    BDaemonSession daemon = daemonSession();
    FileTransferMessage msg = new FileTransferMessage(daemon.getFileSpace());
    // The whole file goes as one element, and its length is the byte count of the buffer.
    msg.addElement(new ByteArrayInputStream(out.toByteArray()), new FilePath(getSettingsFile()), out.size());
    DaemonFileUtil.transfer(daemon, msg, null);
  }

  private BDaemonSession daemonSession()
  {
    // The ord is resolved relative to this service and cast to BDaemonSession, so an ord that
    // resolves to anything else throws ClassCastException.
    return (BDaemonSession)getSession().get(this);
  }

  @Override
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonWirelessPlatformService.class);
}
