package com.honeywell.platHMI.network.object;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BHMIUnsigned;
import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.HMIClientLayer;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object of a device on the HMI link, mirrored in the station. Each property that mirrors a
 * property of the device carries the facets "pid" (its property identifier) and "asn" (the
 * application tag of its value; -2 an array, -3 a list). The object is polled by the network's
 * poll scheduler and read whole by its upload action. A value read of a property the object has
 * no slot for lands in a dynamic property named after the property identifier.
 */
@NiagaraType
@NiagaraAction(name = "upload", parameterType = "BUploadParameters", defaultValue = "new BUploadParameters()")
public abstract class BHMIObject extends BComponent implements BIPollable
{
  public static final Action upload = newAction(0, new BUploadParameters(), null);
  public void upload(BUploadParameters parameters) { invoke(upload, parameters, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIObject.class);

  /** Shared flag; when set, it changes the control flow where it is read. */
  public static boolean flowFlag;

  protected static final Logger logger = Logger.getLogger("hmi.object");

  /** The facets of a property that mirrors a device property. */
  protected static BFacets makeFacets(int propertyId, int asnType)
  {
    return BFacets.make("pid", BInteger.make(propertyId), "asn", BInteger.make(asnType));
  }

  /** The facets of a bit string property with the names of its bits. */
  protected static BFacets makeFacets(int propertyId, int asnType, String[] bitNames)
  {
    return BFacets.make("pid", BInteger.make(propertyId), "asn", BInteger.make(asnType), "bits", BString.make(String.join(",", bitNames)));
  }

  public BHMIObjectIdentifier getObjectId() { return (BHMIObjectIdentifier)get("objectId"); }

  public BStatus getStatus() { BValue s = get("status"); return s instanceof BStatus ? (BStatus)s : BStatus.ok; }

  @Override
  public BPollFrequency getPollFrequency() { return BPollFrequency.normal; }

  /** Reads the properties the object polls. */
  public void poll() {}

  protected HMIClientLayer client() { return BHMINetwork.network().getClientLayer(); }

  protected BHonHMIDevice device() { return (BHonHMIDevice)getParent(); }

  /** Marks the object faulty with the cause. */
  protected void readFail(String cause)
  {
    if (getProperty("status") != null) set("status", BStatus.fault);
    if (getProperty("faultCause") != null) set("faultCause", BString.make(cause));
  }

  private static int pid(Property p) { return p.getFacets() == null ? -1 : p.getFacets().geti("pid", -1); }

  /** Reads the property from the device. */
  protected void readProperty(Property p) throws BajaException
  {
    int pid = pid(p);
    fromEncodedValue(client().readProperty(device().getAddress(), getObjectId(), pid), pid);
  }

  /** Sets the property of the identifier from its encoded value. */
  protected void fromEncodedValue(byte[] encoded, int propertyId)
  {
    try
    {
      Property target = null;
      for (Property p : getPropertiesArray())
        if (!p.isDynamic() && pid(p) == propertyId) target = p;
      BValue v = decode(new AsnInputStream(encoded), target == null ? null : get(target));
      if (target != null) set(target, v);
      else
      {
        String name = BHMIPropertyIdentifier.tag(propertyId);
        if (getProperty(name) == null) add(name, v);
        else set(name, v);
      }
      if (getStatus().isFault())
      {
        set("status", BStatus.ok);
        if (getProperty("faultCause") != null) set("faultCause", BString.make(""));
      }
    }
    catch (AsnException e)
    {
      logger.log(Level.WARNING, "value of " + BHMIPropertyIdentifier.tag(propertyId) + " not readable: " + e);
      readFail(e.toString());
    }
  }

  /** The value of the next application-tagged value, in the form of the current value. */
  static BValue decode(AsnInput in, BValue current) throws AsnException
  {
    switch (in.peekTag())
    {
      case 1: return BBoolean.make(in.readBoolean());
      case 2: return new BHMIUnsigned(in.readUnsigned());
      case 3: return BInteger.make(in.readSignedInteger());
      case 4: return BFloat.make(in.readReal());
      case 7: return BString.make(in.readCharacterString());
      case 8: return in.readBitString();
      case 9:
        int ordinal = in.readEnumerated();
        if (current instanceof BEnum && ((BEnum)current).getRange().isOrdinal(ordinal))
          return ((BEnum)current).getRange().get(ordinal);
        return BDynamicEnum.make(ordinal);
      case 10: return in.readDate();
      case 11: return in.readTime();
      case 12: return in.readObjectIdentifier();
      default: throw new AsnException("application tag " + in.peekTag() + " not read");
    }
  }

  public void doUpload(BUploadParameters parameters, Context cx)
  {
    logger.fine(getName() + " uploaded");
  }
}
