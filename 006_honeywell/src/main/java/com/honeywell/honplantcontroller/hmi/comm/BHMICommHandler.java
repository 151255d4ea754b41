package com.honeywell.honplantcontroller.hmi.comm;

import com.honeywell.honplantcontroller.hmi.alarm.BHMIAlarmConsoleRecipient;
import com.honeywell.honplantcontroller.hmi.alarm.HMIAlarmSummary;
import com.honeywell.honplantcontroller.hmi.alarm.IAlarmResolver;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIDynamicCommissionHandler;
import com.honeywell.honplantcontroller.hmi.enums.BHMIAlarmLevelEnum;
import com.honeywell.honplantcontroller.hmi.enums.BHMIAlarmResultError;
import com.honeywell.honplantcontroller.hmi.enums.KeyExchangeState;
import com.honeywell.honplantcontroller.hmi.messages.QueryAlarmPointsMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryAlarmPointsResultMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUnackAlarmPointsResultMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUserLoginMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUserLogoutMessage;
import com.honeywell.honplantcontroller.hmi.messages.QueryUserMessage;
import com.honeywell.honplantcontroller.hmi.messages.RequestAlarmAckMessage;
import com.honeywell.honplantcontroller.hmi.messages.RequestCertAckMessage;
import com.honeywell.honplantcontroller.hmi.messages.RequestCertMessage;
import com.honeywell.honplantcontroller.hmi.utils.BHonPlantControllerHMIInitializationHandler;
import com.honeywell.honplantcontroller.hmi.utils.BPasswordHelper;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMIErrorFactory;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerUserUtils;
import com.honeywell.honplantcontroller.hmi.utils.TypeConversionUtils;
import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.enums.BHMIErrorClass;
import com.honeywell.platHMI.enums.BHMIErrorCode;
import com.honeywell.platHMI.exceptions.ErrorException;
import com.honeywell.platHMI.io.PrivateTransferListener;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.BHMIServerLayer;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.honeywell.platHMI.services.request.ConfirmedPrivateTransferRequest;
import com.honeywell.platHMI.services.request.UnconfirmedPrivateTransferRequest;
import com.honeywell.platHMI.services.request.WritePropertyRequest;
import com.honeywell.platHMI.services.response.ConfirmedPrivateTransferAck;
import com.tridium.bacnet.asn.AsnOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.security.StationKeyStore;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

/**
 * The HMI device's side of the panel's private transfers (vendor 17). It takes the confirmed and
 * unconfirmed private transfers and the I-Am of the panel from the HMI server layer and hands the
 * private transfers to the {@link HMIPrivateTransferListener}, which calls back the handle methods
 * here: users (login, logout, change of password, the user list by index, salt and random
 * numbers), alarms (the alarms, the unacknowledged alarms and whether there are any, through the
 * alarm service's {@link BHMIAlarmConsoleRecipient}, and their acknowledgement), the station's
 * certificate, and the panel's device info.
 * <p>
 * It sends the station's private transfers to the panel; so it runs the key exchange with the
 * initialization handler (after the panel's I-Am): the panel's certificate (in frames), ECDH, the
 * master secret, the shared key, each step started on the ack of the step before. It sends the
 * dynamic commissioning's data sync chunks (the ack of one tells the commissioning that the panel
 * has processed it), asks for the panel's sync status and writes the controller's UUID; the HMI
 * device's point mode handler sends the point modes through it (unconfirmed).
 */
@NiagaraType
@NiagaraProperty(name = "deviceCertificate", type = "String", defaultValue = "hmi")
public class BHMICommHandler extends BComponent implements PrivateTransferListener, IConfirmedPrivateTransferSender, IUnconfirmedPrivateTransferSender
{
  /** The alias of the station's certificate (and key) the panel gets. */
  public static final Property deviceCertificate = newProperty(0, "hmi", null);
  public String getDeviceCertificate() { return getString(deviceCertificate); }
  public void setDeviceCertificate(String v) { setString(deviceCertificate, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMICommHandler.class);

  /** Certificate bytes in one frame of a certificate transfer, at most. */
  private static final int CERT_FRAME = 450;

  private HMIPrivateTransferListener privateTransferListener;
  private HMIIAmListener iAmListener;
  private final BPasswordHelper passwordHelper = new BPasswordHelper();
  private final SecureRandom random = new SecureRandom();
  private final ByteArrayOutputStream hmiCertificate = new ByteArrayOutputStream();
  private volatile boolean certificateSent;

  /** The HMI device the handler is in. */
  public BHonHMIDevice getHmiDevice() { return (BHonHMIDevice)getParent(); }

  private BHonPlantControllerHMIInitializationHandler initHandler() { return getHmiDevice().getHmiInitializationListener(); }

  @Override
  public void started() throws Exception
  {
    super.started();
    privateTransferListener = new HMIPrivateTransferListener(this);
    iAmListener = new HMIIAmListener(getHmiDevice());
    initHandler().setConfirmedPrivateTransferSender(this);
    initHandler().setKeyExchangeState(KeyExchangeState.NONE);
    getHmiDevice().getHmiPointModeListener().setUnconfirmedPrivateTransferSender(this);
    getHmiDevice().getHmiPointModeListener().startCollect();
    BHMIServerLayer server = BHMINetwork.network().getServerLayer();
    server.registerHMIServiceListener(this, 18);
    server.registerHMIServiceListener(this, 30);
    server.registerHMIServiceListener(iAmListener, 26);
  }

  @Override
  public void stopped() throws Exception
  {
    getHmiDevice().getHmiPointModeListener().stopRunning();
    BHMINetwork network = BHMINetwork.network();
    if (network != null && network.getServerLayer().isRunning())
    {
      BHMIServerLayer server = network.getServerLayer();
      server.unregisterHMIServiceListener(this, 18);
      server.unregisterHMIServiceListener(this, 30);
      server.unregisterHMIServiceListener(iAmListener, 26);
    }
    super.stopped();
  }

  ////////////////////////////////////////////////////////////////
  // Private transfers from the panel
  ////////////////////////////////////////////////////////////////

  @Override
  public int getVendorId() { return HMIPrivateTransferListener.VENDOR_ID_HON; }

  @Override
  public byte[] receiveConfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] serviceParameters, BHMIAddress sourceAddress)
    throws BajaException
  {
    try
    {
      return privateTransferListener.handleConfirmedPrivateTransfer(vendorId, serviceNumber,
        serviceParameters == null ? new byte[0] : serviceParameters, TypeConversionUtils.convertBacnetAddress(sourceAddress));
    }
    catch (javax.baja.bacnet.io.ErrorException e)
    {
      throw new ErrorException(new NHMIErrorType(e.getErrorType().getErrorClass(), e.getErrorType().getErrorCode()), new Object[0]);
    }
    catch (RuntimeException e)
    {
      HonPlantControllerHMILogger.warning("private transfer " + serviceNumber + " failed: " + e);
      throw new BajaException(e.toString(), e);
    }
  }

  @Override
  public void receiveUnconfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] serviceParameters, BHMIAddress sourceAddress)
    throws BajaException
  {
    privateTransferListener.handleUnconfirmedPrivateTransfer(vendorId, serviceNumber, serviceParameters, TypeConversionUtils.convertBacnetAddress(sourceAddress));
  }

  ////////////////////////////////////////////////////////////////
  // Users
  ////////////////////////////////////////////////////////////////

  /** The station's user of the name, or null. */
  private static BUser user(String name)
  {
    return ((BUserService)Sys.getService(BUserService.TYPE)).getUser(name);
  }

  /** Throws the login error (vendor 17, service 60) unless the user may log in with the password. */
  private static BUser checkLogin(String name, byte[] password) throws ErrorException
  {
    BUser user = user(name);
    if (user == null || !user.getAuthenticator().canLogin(user)
        || !user.getAuthenticator().getPassword().validate(new String(password, StandardCharsets.UTF_8)))
    {
      AsnOutputStream out = new AsnOutputStream();
      out.writeCharacterString(name);
      throw new ErrorException(new NHMIErrorType(BHMIErrorClass.services.getOrdinal(), BHMIErrorCode.inconsistentParameters.getOrdinal()),
                               new Object[] { out.toByteArray() });
    }
    return user;
  }

  private static byte[] unsigned(long value)
  {
    AsnOutputStream out = new AsnOutputStream();
    out.writeUnsignedInteger(value);
    return out.toByteArray();
  }

  private static byte[] octetString(byte[] value)
  {
    AsnOutputStream out = new AsnOutputStream();
    out.writeOctetString(value);
    return out.toByteArray();
  }

  /** Logs the user in on the panel: the user becomes the panel's current user; answers 1. */
  public byte[] handleUserLogin(QueryUserLoginMessage message) throws ErrorException
  {
    BUser user = checkLogin(message.getUserName(), message.getPassword());
    getHmiDevice().setCurrentUser(user.getName());
    return unsigned(1);
  }

  /** Logs the user out: answers 1 when the user was the panel's current user, else 0. */
  public byte[] handleUserLogout(QueryUserLogoutMessage message)
  {
    if (!message.getUserName().equals(getHmiDevice().getCurrentUser())) return unsigned(0);
    getHmiDevice().setCurrentUser("");
    return unsigned(1);
  }

  /**
   * Changes the user's password once the password now is right: the password helper's check of the
   * new password gives the answer, its error code and values, or 0 when the new password is set.
   */
  public byte[] handleChangePassword(QueryUserMessage message) throws ErrorException
  {
    BUser user = checkLogin(message.getUserName(), message.getPassword());
    BPassword password = BPassword.make(new String(message.getNewPassword(), StandardCharsets.UTF_8));
    Object[] result = passwordHelper.checkPassword(password, new BasicContext(user), user);
    AsnOutputStream out = new AsnOutputStream();
    if (result == null || result.length == 0)
    {
      user.getAuthenticator().setPassword(password);
      user.getAuthenticator().getPasswordConfig().setLastPasswordChange(javax.baja.sys.BAbsTime.now());
      out.writeUnsignedInteger(0);
    }
    else
      for (Object o : result) out.writeUnsignedInteger(((Number)o).longValue());
    return out.toByteArray();
  }

  /** The name of the user at the index of the station's user list (as the panel shows it). */
  public byte[] handleReadUserRequest(int userIndex) throws javax.baja.bacnet.io.ErrorException
  {
    List<String> users = HonPlantControllerUserUtils.getUnescapedNiagaraUserList();
    if (userIndex < 0 || userIndex >= users.size()) throw HonPlantControllerHMIErrorFactory.makeInvalidIndicesError();
    AsnOutputStream out = new AsnOutputStream();
    out.writeCharacterString(users.get(userIndex));
    return out.toByteArray();
  }

  /** A new salt, encrypted with the shared key. */
  public byte[] handleRequestSalt() throws Exception
  {
    byte[] salt = new byte[32];
    random.nextBytes(salt);
    return octetString(initHandler().GenerateEncryptedSalt(salt));
  }

  /** 32 new random bytes. */
  public byte[] handleRequestRand()
  {
    byte[] rand = new byte[32];
    random.nextBytes(rand);
    return octetString(rand);
  }

  /** The language file is sent by the file download job; the request gets no content here. */
  public byte[] handleRequestLanguageFile(byte[] data)
  {
    return new byte[0];
  }

  /** The panel's device info changed: reads it again (the panel's device object). */
  public void handleServiceDeviceInfo(byte[] data)
  {
    getHmiDevice().getDeviceObject().doUpload(null, null);
  }

  ////////////////////////////////////////////////////////////////
  // Alarms
  ////////////////////////////////////////////////////////////////

  /** The HMI alarm console recipient of the alarm service, or null. */
  private static IAlarmResolver alarmResolver()
  {
    BHMIAlarmConsoleRecipient[] r = Sys.getService(BAlarmService.TYPE).getChildren(BHMIAlarmConsoleRecipient.class);
    return r.length == 0 ? null : r[0];
  }

  private static int count(Optional<Integer> n) { return n.orElse(0); }

  /** The summaries of the records from the start to the stop index (from 0, both included). */
  private static List<HMIAlarmSummary> summaries(List<BAlarmRecord> records, QueryAlarmPointsMessage query)
    throws javax.baja.bacnet.io.ErrorException
  {
    List<HMIAlarmSummary> list = new ArrayList<>();
    if (records.isEmpty()) return list;
    if (query.getStartIndex() > query.getStopIndex() || query.getStartIndex() >= records.size())
      throw HonPlantControllerHMIErrorFactory.makeInvalidIndicesError();
    for (int i = query.getStartIndex(); i <= Math.min(query.getStopIndex(), records.size() - 1); i++)
    {
      HMIAlarmSummary s = HMIAlarmSummary.make(records.get(i), BHMINetwork.network().getHmiExportTable());
      if (s != null) list.add(s);
    }
    return list;
  }

  private static List<BAlarmRecord> level(BHMIAlarmLevelEnum level, Optional<List<BAlarmRecord>> all, Optional<List<BAlarmRecord>> urgent,
                                          Optional<List<BAlarmRecord>> high, Optional<List<BAlarmRecord>> low)
  {
    Optional<List<BAlarmRecord>> l = level == BHMIAlarmLevelEnum.urgentAlarm ? urgent : level == BHMIAlarmLevelEnum.highAlarm ? high
      : level == BHMIAlarmLevelEnum.lowAlarm ? low : all;
    return l.orElse(new ArrayList<>());
  }

  /** The counts of the active alarms (all, urgent, high, low) and the summaries of those of the level asked for. */
  public QueryAlarmPointsResultMessage handleQueryAlarmPointsMessage(QueryAlarmPointsMessage query) throws javax.baja.bacnet.io.ErrorException
  {
    IAlarmResolver r = alarmResolver();
    if (r == null) throw HonPlantControllerHMIErrorFactory.makeAlarmDbError();
    r.clearActiveAlarms();
    r.collectActiveAlarms(getHmiDevice().getHmiAlarmDbLimit());
    List<BAlarmRecord> records = level(query.getHmiAlarmLevel(), r.getAlarms(), r.getUrgentAlarms(), r.getHighAlarms(), r.getLowAlarms());
    return QueryAlarmPointsResultMessage.make(count(r.getAlarmCount()), count(r.getUrgentAlarmCount()), count(r.getHighAlarmCount()),
                                              count(r.getLowAlarmCount()), summaries(records, query));
  }

  /** The counts of the unacknowledged alarms (all, urgent, high, low) and the summaries of those of the level asked for. */
  public QueryUnackAlarmPointsResultMessage handleQueryUnackAlarmPointsMessage(QueryAlarmPointsMessage query) throws javax.baja.bacnet.io.ErrorException
  {
    IAlarmResolver r = alarmResolver();
    if (r == null) throw HonPlantControllerHMIErrorFactory.makeAlarmDbError();
    r.clearUnackedAlarms();
    r.collectUnackedAlarms(getHmiDevice().getHmiAlarmDbLimit());
    List<BAlarmRecord> records = level(query.getHmiAlarmLevel(), r.getUnAckAllAlarms(), r.getUrgentUnAckAlarms(), r.getHighUnAckAlarms(), r.getLowUnAckAlarms());
    return QueryUnackAlarmPointsResultMessage.make(count(r.getUnAckAlarmCount()), count(r.getUrgentUnAckAlarmCount()), count(r.getHighUnAckAlarmCount()),
                                                   count(r.getLowUnAckAlarmCount()), summaries(records, query));
  }

  /** Whether there is an active or an unacknowledged alarm of an exported point. */
  public boolean handleQueryIsAlarmPresent()
  {
    IAlarmResolver r = alarmResolver();
    return r != null && r.isAnyAlarmPresent(getHmiDevice().getHmiAlarmDbLimit());
  }

  /**
   * Acknowledges the alarm of the exported object the message names (its alarm source): answers ok,
   * or no alarms found when there is no open alarm of that time to acknowledge.
   */
  public byte[] handleAlarmAck(RequestAlarmAckMessage message) throws BajaException
  {
    IAlarmResolver r = alarmResolver();
    BIBacnetExportObject exported = BHMINetwork.network().lookupBacnetObject(TypeConversionUtils.convertBacnetObjectIdentifier(message.getEventObjectId()));
    BObject source = null;
    if (exported != null && !exported.getObjectOrd().isNull()) source = exported.getObjectOrd().get(Sys.getStation());
    boolean acked = r != null && source instanceof BIAlarmSource && r.acknowledgeAlarm((BIAlarmSource)source, message);
    AsnOutputStream out = new AsnOutputStream();
    out.writeEnumerated(acked ? BHMIAlarmResultError.ok : BHMIAlarmResultError.noAlarmsFound);
    return out.toByteArray();
  }

  ////////////////////////////////////////////////////////////////
  // Certificates and the key exchange
  ////////////////////////////////////////////////////////////////

  private KeyStore.PrivateKeyEntry stationEntry() throws Exception { return StationKeyStore.getEntry(getDeviceCertificate()); }

  /** The frame of the station's certificate the panel asks for (by index). */
  public byte[] handleCertRequestFromHMI(RequestCertMessage request) throws CertificateEncodingException
  {
    byte[] cert;
    try
    {
      cert = stationEntry().getCertificate().getEncoded();
    }
    catch (CertificateEncodingException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CertificateEncodingException(e);
    }
    int frames = (cert.length + CERT_FRAME - 1) / CERT_FRAME;
    int size = (cert.length + frames - 1) / frames;
    int from = Math.min(request.getIndex() * size, cert.length);
    int to = Math.min(from + size, cert.length);
    byte[] frame = new byte[to - from];
    System.arraycopy(cert, from, frame, 0, frame.length);
    certificateSent = to == cert.length;
    return new RequestCertAckMessage(request.getIndex(), certificateSent, frame).getBytes();
  }

  /** Once the panel has the station's certificate, asks it to verify the certificate. */
  public void sendVerifyDeviceCert()
  {
    if (!certificateSent) return;
    certificateSent = false;
    try
    {
      sendConfirmedPrivateTransferMessage(BHonPlantControllerHMIInitializationHandler.SERVICE_ID_VERIFY_DEVICE_CERT, new byte[0]);
    }
    catch (Exception e)
    {
      HonPlantControllerHMILogger.warning("verify device certificate: " + e);
    }
  }

  /** Runs the key exchange with the panel: its state ends at the last step done, or failed. */
  public void startKeyExchange()
  {
    BHonPlantControllerHMIInitializationHandler init = initHandler();
    try
    {
      KeyStore.PrivateKeyEntry entry = stationEntry();
      init.setConfirmedPrivateTransferSender(this);
      init.setPrivKeyController((ECPrivateKey)entry.getPrivateKey());
      init.setPubKeyController((ECPublicKey)entry.getCertificate().getPublicKey());
      init.setCertVerified(false);
      hmiCertificate.reset();
      init.setKeyExchangeState(KeyExchangeState.CERT_REQUESTED);
      init.keyExchange();
    }
    catch (Exception e)
    {
      HonPlantControllerHMILogger.warning("key exchange stopped after " + init.getKeyExchangeState() + ": " + e);
      init.setKeyExchangeState(KeyExchangeState.FAILED);
    }
  }

  /** The state of the key exchange with the panel. */
  public KeyExchangeState getKeyExchangeState() { return initHandler().getKeyExchangeState(); }

  /** Sends the private transfer to the panel; its ack starts the next step of the key exchange. */
  @Override
  public void sendConfirmedPrivateTransferMessage(int serviceNumber, byte[] payload) throws BajaException
  {
    BHonHMIDevice device = getHmiDevice();
    ConfirmedPrivateTransferAck ack = (ConfirmedPrivateTransferAck)BHMINetwork.network().getNpduProcessor()
      .sendConfirmedRequestComplex(new ConfirmedPrivateTransferRequest(getVendorId(), serviceNumber, payload), device.getAddress());
    byte[] result = ack.getResultBlock() == null ? new byte[0] : ack.getResultBlock();
    try
    {
      keyExchangeStep(serviceNumber, payload, result);
    }
    catch (BajaException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new BajaException(e.toString(), e);
    }
  }

  private void keyExchangeStep(int serviceNumber, byte[] sent, byte[] result) throws Exception
  {
    BHonPlantControllerHMIInitializationHandler init = initHandler();
    switch (serviceNumber)
    {
      case BHonPlantControllerHMIInitializationHandler.SERVICE_ID_REQUEST_CERT_EXCHANGE:
      {
        RequestCertAckMessage frame = new RequestCertAckMessage(result);
        hmiCertificate.write(frame.getCertBytes());
        if (!frame.getIsLastFrame())
        {
          sendConfirmedPrivateTransferMessage(serviceNumber, new byte[] { (byte)(0x80 | (frame.getIndex() + 1)) });
          return;
        }
        X509Certificate cert = (X509Certificate)CertificateFactory.getInstance("X.509")
          .generateCertificate(new ByteArrayInputStream(hmiCertificate.toByteArray()));
        cert.checkValidity();
        cert.verify(cert.getPublicKey());
        init.setPubKeyHMI((ECPublicKey)cert.getPublicKey());
        init.setCertVerified(true);
        init.setKeyExchangeState(KeyExchangeState.CERT_VERIFIED);
        init.setKeyExchangeState(KeyExchangeState.ECDH_STARTED);
        init.startECDH();
        return;
      }
      case BHonPlantControllerHMIInitializationHandler.SERVICE_ID_START_ECDH:
        init.sendVerifyMstSecret();
        return;
      case BHonPlantControllerHMIInitializationHandler.SERVICE_ID_VERIFY_MST_SECRET:
        if (!init.handleVerifyMstSecretAck(sent, result)) throw new BajaException("master secret not verified");
        init.setKeyExchangeState(KeyExchangeState.MST_SECRET_VERIFIED);
        init.sendChangeCipherMstSecret();
        return;
      case BHonPlantControllerHMIInitializationHandler.SERVICE_ID_CHANGE_CIPHER_MST_SECRET:
        init.setKeyExchangeState(KeyExchangeState.MST_SECRET_CHANGED);
        init.sendDeriveSharedKey();
        return;
      case BHonPlantControllerHMIInitializationHandler.SERVICE_ID_DERIVE_SHARED_KEY:
        init.setKeyExchangeState(KeyExchangeState.SHARED_KEY_DERIVED);
        init.sendVerifySharedKey();
        return;
      case BHonPlantControllerHMIInitializationHandler.SERVICE_ID_VERIFY_SHARED_KEY:
        if (!init.handleVerifySharedKeyAck(result)) throw new BajaException("shared key not verified");
        init.setKeyExchangeState(KeyExchangeState.SHARED_KEY_VERIFIED);
        init.sendChangeCipherSharedKey();
        return;
      case BHonPlantControllerHMIInitializationHandler.SERVICE_ID_CHANGE_CIPHER_SHARED_KEY:
        init.setKeyExchangeState(KeyExchangeState.SHARED_KEY_CHANGED);
        return;
      case HMIPrivateTransferListener.SERVICE_ID_PERIODIC_DYNAMIC_DATA_SYNC:
        HMIDynamicCommissionHandler.getInstance(getHmiDevice()).setDynamicCommissionDataChunkProcessed(true);
        return;
      default:
        HonPlantControllerHMILogger.log(Level.FINEST, "private transfer " + serviceNumber + " acknowledged");
    }
  }

  ////////////////////////////////////////////////////////////////
  // Dynamic commissioning
  ////////////////////////////////////////////////////////////////

  /** Sends a chunk of the dynamic data sync. */
  public void sendPeriodicDynamicDataSyncRequest(byte[] chunk) throws BajaException
  {
    sendConfirmedPrivateTransferMessage(HMIPrivateTransferListener.SERVICE_ID_PERIODIC_DYNAMIC_DATA_SYNC, chunk);
  }

  /** Asks the panel for the status of the dynamic data sync. */
  public void readDynamicCommissioningSyncStatus() throws BajaException
  {
    sendConfirmedPrivateTransferMessage(HMIPrivateTransferListener.SERVICE_ID_PERIODIC_DYNAMIC_DATA_SYNC_STATUS, new byte[0]);
  }

  /** Sends an unconfirmed private transfer to the panel. */
  @Override
  public void sendUnconfirmedPrivateTransferMessage(int serviceNumber, byte[] payload)
  {
    try
    {
      BHMINetwork.network().getNpduProcessor().sendUnconfirmedRequest(new UnconfirmedPrivateTransferRequest(getVendorId(), serviceNumber, payload), getHmiDevice().getAddress());
    }
    catch (BajaException e)
    {
      HonPlantControllerHMILogger.warning("private transfer " + serviceNumber + ": " + e);
    }
  }

  /**
   * Writes the object identifier to the panel's device object (a new instance for the panel);
   * whether the panel's identifier counts as taken from its I-Am afterwards.
   */
  public void sendInstanceidToHMI(BHMIObjectIdentifier id, BHonHMIDevice device, boolean instSet)
  {
    try
    {
      AsnOutputStream out = new AsnOutputStream();
      out.writeObjectIdentifier(id.toBacnet());
      BHMINetwork.network().getNpduProcessor().sendConfirmedRequestSimple(new WritePropertyRequest(device.getDeviceObject().getObjectId(), 75, -1, out.toByteArray(), -1), device.getAddress());
      device.setHMIInstSet(instSet);
    }
    catch (BajaException e)
    {
      HonPlantControllerHMILogger.warning("instance " + id + " not written to the panel: " + e);
    }
  }

  /** Writes the controller's UUID to the panel. */
  public void writeGuidToHMI(String uuid) throws BajaException
  {
    AsnOutputStream out = new AsnOutputStream();
    out.writeCharacterString(uuid);
    sendConfirmedPrivateTransferMessage(HMIPrivateTransferListener.SERVICE_ID_WRITE_UUID_TO_HMI, out.toByteArray());
  }
}
