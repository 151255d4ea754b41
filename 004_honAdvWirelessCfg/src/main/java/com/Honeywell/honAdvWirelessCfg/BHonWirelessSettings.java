package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.security.BPassword;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

@NiagaraProperty(name = "bleEnable", type = "boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "bleMode", type = "BBeatsBleModeConfigEnum", defaultValue = "BBeatsBleModeConfigEnum.permanentON", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "timedActivated", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "passcode", type = "BPassword", defaultValue = "BPassword.DEFAULT", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "validityDateStart", type = "BAbsTime", defaultValue = "BAbsTime.now()", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "validityDateEnd", type = "BAbsTime", defaultValue = "BAbsTime.now().nextDay()", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "adapterOnOff", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "adapterRemainingTime", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "adapterConnected", type = "boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "adapterName", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "adapterMac", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "adapterCurrentState", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "adapterModelName", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)

@NiagaraProperty(name="serialNumber", type="String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name="bootloaderVersion", type="String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN)
@NiagaraProperty(name="applicationVersion", type="String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name="bleVersion", type="String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name="firmwareVersion", type="String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name="timeZone", type="BTimeZone", defaultValue = "BTimeZone.DEFAULT", flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN)
@NiagaraProperty(name="wirelessSupported", type="boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN)
public class BHonWirelessSettings extends BComponent {

   public static final int flag1 = 0;

   public static int count = 0;

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "bleEnable"

  /**
   * Slot for the {@code bleEnable} property.
   * @see #getBleEnable
   * @see #setBleEnable
   */
  public static final Property bleEnable = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);

  /**
   * Get the {@code bleEnable} property.
   * @see #bleEnable
   */
  public boolean getBleEnable() { return getBoolean(bleEnable); }

  /**
   * Set the {@code bleEnable} property.
   * @see #bleEnable
   */
  public void setBleEnable(boolean v) { setBoolean(bleEnable, v, null); }

  //endregion Property "bleEnable"

  //region Property "bleMode"

  /**
   * Slot for the {@code bleMode} property.
   * @see #getBleMode
   * @see #setBleMode
   */
  public static final Property bleMode = newProperty(Flags.READONLY | Flags.TRANSIENT, BBeatsBleModeConfigEnum.permanentON, null);

  /**
   * Get the {@code bleMode} property.
   * @see #bleMode
   */
  public BBeatsBleModeConfigEnum getBleMode() { return (BBeatsBleModeConfigEnum)get(bleMode); }

  /**
   * Set the {@code bleMode} property.
   * @see #bleMode
   */
  public void setBleMode(BBeatsBleModeConfigEnum v) { set(bleMode, v, null); }

  //endregion Property "bleMode"

  //region Property "timedActivated"

  /**
   * Slot for the {@code timedActivated} property.
   * @see #getTimedActivated
   * @see #setTimedActivated
   */
  public static final Property timedActivated = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);

  /**
   * Get the {@code timedActivated} property.
   * @see #timedActivated
   */
  public int getTimedActivated() { return getInt(timedActivated); }

  /**
   * Set the {@code timedActivated} property.
   * @see #timedActivated
   */
  public void setTimedActivated(int v) { setInt(timedActivated, v, null); }

  //endregion Property "timedActivated"

  //region Property "passcode"

  /**
   * Slot for the {@code passcode} property.
   * @see #getPasscode
   * @see #setPasscode
   */
  public static final Property passcode = newProperty(Flags.READONLY | Flags.TRANSIENT, BPassword.DEFAULT, null);

  /**
   * Get the {@code passcode} property.
   * @see #passcode
   */
  public BPassword getPasscode() { return (BPassword)get(passcode); }

  /**
   * Set the {@code passcode} property.
   * @see #passcode
   */
  public void setPasscode(BPassword v) { set(passcode, v, null); }

  //endregion Property "passcode"

  //region Property "validityDateStart"

  /**
   * Slot for the {@code validityDateStart} property.
   * @see #getValidityDateStart
   * @see #setValidityDateStart
   */
  public static final Property validityDateStart = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.now(), null);

  /**
   * Get the {@code validityDateStart} property.
   * @see #validityDateStart
   */
  public BAbsTime getValidityDateStart() { return (BAbsTime)get(validityDateStart); }

  /**
   * Set the {@code validityDateStart} property.
   * @see #validityDateStart
   */
  public void setValidityDateStart(BAbsTime v) { set(validityDateStart, v, null); }

  //endregion Property "validityDateStart"

  //region Property "validityDateEnd"

  /**
   * Slot for the {@code validityDateEnd} property.
   * @see #getValidityDateEnd
   * @see #setValidityDateEnd
   */
  public static final Property validityDateEnd = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.now().nextDay(), null);

  /**
   * Get the {@code validityDateEnd} property.
   * @see #validityDateEnd
   */
  public BAbsTime getValidityDateEnd() { return (BAbsTime)get(validityDateEnd); }

  /**
   * Set the {@code validityDateEnd} property.
   * @see #validityDateEnd
   */
  public void setValidityDateEnd(BAbsTime v) { set(validityDateEnd, v, null); }

  //endregion Property "validityDateEnd"

  //region Property "adapterOnOff"

  /**
   * Slot for the {@code adapterOnOff} property.
   * @see #getAdapterOnOff
   * @see #setAdapterOnOff
   */
  public static final Property adapterOnOff = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code adapterOnOff} property.
   * @see #adapterOnOff
   */
  public String getAdapterOnOff() { return getString(adapterOnOff); }

  /**
   * Set the {@code adapterOnOff} property.
   * @see #adapterOnOff
   */
  public void setAdapterOnOff(String v) { setString(adapterOnOff, v, null); }

  //endregion Property "adapterOnOff"

  //region Property "adapterRemainingTime"

  /**
   * Slot for the {@code adapterRemainingTime} property.
   * @see #getAdapterRemainingTime
   * @see #setAdapterRemainingTime
   */
  public static final Property adapterRemainingTime = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code adapterRemainingTime} property.
   * @see #adapterRemainingTime
   */
  public String getAdapterRemainingTime() { return getString(adapterRemainingTime); }

  /**
   * Set the {@code adapterRemainingTime} property.
   * @see #adapterRemainingTime
   */
  public void setAdapterRemainingTime(String v) { setString(adapterRemainingTime, v, null); }

  //endregion Property "adapterRemainingTime"

  //region Property "adapterConnected"

  /**
   * Slot for the {@code adapterConnected} property.
   * @see #getAdapterConnected
   * @see #setAdapterConnected
   */
  public static final Property adapterConnected = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);

  /**
   * Get the {@code adapterConnected} property.
   * @see #adapterConnected
   */
  public boolean getAdapterConnected() { return getBoolean(adapterConnected); }

  /**
   * Set the {@code adapterConnected} property.
   * @see #adapterConnected
   */
  public void setAdapterConnected(boolean v) { setBoolean(adapterConnected, v, null); }

  //endregion Property "adapterConnected"

  //region Property "adapterName"

  /**
   * Slot for the {@code adapterName} property.
   * @see #getAdapterName
   * @see #setAdapterName
   */
  public static final Property adapterName = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code adapterName} property.
   * @see #adapterName
   */
  public String getAdapterName() { return getString(adapterName); }

  /**
   * Set the {@code adapterName} property.
   * @see #adapterName
   */
  public void setAdapterName(String v) { setString(adapterName, v, null); }

  //endregion Property "adapterName"

  //region Property "adapterMac"

  /**
   * Slot for the {@code adapterMac} property.
   * @see #getAdapterMac
   * @see #setAdapterMac
   */
  public static final Property adapterMac = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code adapterMac} property.
   * @see #adapterMac
   */
  public String getAdapterMac() { return getString(adapterMac); }

  /**
   * Set the {@code adapterMac} property.
   * @see #adapterMac
   */
  public void setAdapterMac(String v) { setString(adapterMac, v, null); }

  //endregion Property "adapterMac"

  //region Property "adapterCurrentState"

  /**
   * Slot for the {@code adapterCurrentState} property.
   * @see #getAdapterCurrentState
   * @see #setAdapterCurrentState
   */
  public static final Property adapterCurrentState = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code adapterCurrentState} property.
   * @see #adapterCurrentState
   */
  public String getAdapterCurrentState() { return getString(adapterCurrentState); }

  /**
   * Set the {@code adapterCurrentState} property.
   * @see #adapterCurrentState
   */
  public void setAdapterCurrentState(String v) { setString(adapterCurrentState, v, null); }

  //endregion Property "adapterCurrentState"

  //region Property "adapterModelName"

  /**
   * Slot for the {@code adapterModelName} property.
   * @see #getAdapterModelName
   * @see #setAdapterModelName
   */
  public static final Property adapterModelName = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code adapterModelName} property.
   * @see #adapterModelName
   */
  public String getAdapterModelName() { return getString(adapterModelName); }

  /**
   * Set the {@code adapterModelName} property.
   * @see #adapterModelName
   */
  public void setAdapterModelName(String v) { setString(adapterModelName, v, null); }

  //endregion Property "adapterModelName"

  //region Property "serialNumber"

  /**
   * Slot for the {@code serialNumber} property.
   * @see #getSerialNumber
   * @see #setSerialNumber
   */
  public static final Property serialNumber = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code serialNumber} property.
   * @see #serialNumber
   */
  public String getSerialNumber() { return getString(serialNumber); }

  /**
   * Set the {@code serialNumber} property.
   * @see #serialNumber
   */
  public void setSerialNumber(String v) { setString(serialNumber, v, null); }

  //endregion Property "serialNumber"

  //region Property "bootloaderVersion"

  /**
   * Slot for the {@code bootloaderVersion} property.
   * @see #getBootloaderVersion
   * @see #setBootloaderVersion
   */
  public static final Property bootloaderVersion = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, "", null);

  /**
   * Get the {@code bootloaderVersion} property.
   * @see #bootloaderVersion
   */
  public String getBootloaderVersion() { return getString(bootloaderVersion); }

  /**
   * Set the {@code bootloaderVersion} property.
   * @see #bootloaderVersion
   */
  public void setBootloaderVersion(String v) { setString(bootloaderVersion, v, null); }

  //endregion Property "bootloaderVersion"

  //region Property "applicationVersion"

  /**
   * Slot for the {@code applicationVersion} property.
   * @see #getApplicationVersion
   * @see #setApplicationVersion
   */
  public static final Property applicationVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code applicationVersion} property.
   * @see #applicationVersion
   */
  public String getApplicationVersion() { return getString(applicationVersion); }

  /**
   * Set the {@code applicationVersion} property.
   * @see #applicationVersion
   */
  public void setApplicationVersion(String v) { setString(applicationVersion, v, null); }

  //endregion Property "applicationVersion"

  //region Property "bleVersion"

  /**
   * Slot for the {@code bleVersion} property.
   * @see #getBleVersion
   * @see #setBleVersion
   */
  public static final Property bleVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code bleVersion} property.
   * @see #bleVersion
   */
  public String getBleVersion() { return getString(bleVersion); }

  /**
   * Set the {@code bleVersion} property.
   * @see #bleVersion
   */
  public void setBleVersion(String v) { setString(bleVersion, v, null); }

  //endregion Property "bleVersion"

  //region Property "firmwareVersion"

  /**
   * Slot for the {@code firmwareVersion} property.
   * @see #getFirmwareVersion
   * @see #setFirmwareVersion
   */
  public static final Property firmwareVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code firmwareVersion} property.
   * @see #firmwareVersion
   */
  public String getFirmwareVersion() { return getString(firmwareVersion); }

  /**
   * Set the {@code firmwareVersion} property.
   * @see #firmwareVersion
   */
  public void setFirmwareVersion(String v) { setString(firmwareVersion, v, null); }

  //endregion Property "firmwareVersion"

  //region Property "timeZone"

  /**
   * Slot for the {@code timeZone} property.
   * @see #getTimeZone
   * @see #setTimeZone
   */
  public static final Property timeZone = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BTimeZone.DEFAULT, null);

  /**
   * Get the {@code timeZone} property.
   * @see #timeZone
   */
  public BTimeZone getTimeZone() { return (BTimeZone)get(timeZone); }

  /**
   * Set the {@code timeZone} property.
   * @see #timeZone
   */
  public void setTimeZone(BTimeZone v) { set(timeZone, v, null); }

  //endregion Property "timeZone"

  //region Property "wirelessSupported"

  /**
   * Slot for the {@code wirelessSupported} property.
   * @see #getWirelessSupported
   * @see #setWirelessSupported
   */
  public static final Property wirelessSupported = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, false, null);

  /**
   * Get the {@code wirelessSupported} property.
   * @see #wirelessSupported
   */
  public boolean getWirelessSupported() { return getBoolean(wirelessSupported); }

  /**
   * Set the {@code wirelessSupported} property.
   * @see #wirelessSupported
   */
  public void setWirelessSupported(boolean v) { setBoolean(wirelessSupported, v, null); }

  //endregion Property "wirelessSupported"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonWirelessSettings.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
