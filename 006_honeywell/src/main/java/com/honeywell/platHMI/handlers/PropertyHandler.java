/*
 * Answers the panel's property requests: receiveRequest picks the service by its choice, and both
 * read paths share read, which serves the station's device object from readLocalDevice and any
 * other identifier from the HMI export table. A failed read comes back as a PropertyValue marked
 * as an error rather than as an exception, and its class and code are copied into the answer.
 * Writes go to the exported object with the request's priority. All paths reach the running
 * network through BHMINetwork.network().
 */
package com.honeywell.platHMI.handlers;

import com.honeywell.platHMI.asn.AsnOutputStream;
import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.asn.NHMIReadPropertyResult;
import com.honeywell.platHMI.asn.NReadAccessResult;
import com.honeywell.platHMI.asn.NReadAccessSpec;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.services.HMIReject;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.error.SimpleError;
import com.honeywell.platHMI.services.request.ReadPropertyMultipleRequest;
import com.honeywell.platHMI.services.request.ReadPropertyRequest;
import com.honeywell.platHMI.services.request.WritePropertyRequest;
import com.honeywell.platHMI.services.response.HMISimpleAck;
import com.honeywell.platHMI.services.response.ReadPropertyAck;
import com.honeywell.platHMI.services.response.ReadPropertyMultipleAck;
import com.tridium.bacnet.asn.NBacnetPropertyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;

/**
 * The property services on the objects the station exports to the panel: ReadProperty (12),
 * ReadPropertyMultiple (14) and WriteProperty (15) go to the object of the export table, or to the
 * station's device object; an object not there gives object / unknown object. The list and
 * range services (8, 9, 16, 26) are rejected: unrecognized service.
 */
public class PropertyHandler implements ServiceHandler
{
  @Override
  public HMIServicePrimitive receiveRequest(int serviceChoice, HMIServicePrimitive request, BHMIAddress sourceAddress)
  {
    switch (serviceChoice)
    {
      case 12:
      {
        ReadPropertyRequest r = (ReadPropertyRequest)request;
        PropertyValue v = read(r.getObjectId(), r.getPropertyId(), r.getPropertyArrayIndex());
        // A failed read gives a SimpleError carrying the read's own error class and code, and no
        // ack.
        if (v.isError())
          return new SimpleError(12, new NHMIErrorType(v.getPropertyAccessError().getErrorClass(), v.getPropertyAccessError().getErrorCode()));
        return new ReadPropertyAck(r.getObjectId(), r.getPropertyId(), r.getPropertyArrayIndex(), v.getPropertyValue());
      }
      case 14:
      {
        List<NReadAccessResult> results = new ArrayList<>();
        // Every property of every spec is read. An error on one property fills only that entry, so
        // the ack still carries the rest.
        for (NReadAccessSpec spec : ((ReadPropertyMultipleRequest)request).getSpecs())
        {
          NReadAccessResult result = new NReadAccessResult(spec.getObjectId());
          // Each reference is a pair: index 0 is the property id and index 1 is the array index.
          for (int[] ref : spec.getPropertyReferences())
          {
            PropertyValue v = read(spec.getObjectId(), ref[0], ref[1]);
            // isError decides which one of value and error is set; the other is null. The
            // enclosing result is passed in as well.
            result.addResult(new NHMIReadPropertyResult(ref[0], ref[1], v.isError() ? null : v.getPropertyValue(),
              v.isError() ? new NHMIErrorType(v.getPropertyAccessError().getErrorClass(), v.getPropertyAccessError().getErrorCode()) : null, result));
          }
          results.add(result);
        }
        return new ReadPropertyMultipleAck(results);
      }
      case 15:
      {
        WritePropertyRequest w = (WritePropertyRequest)request;
        // Unlike reads, writes don't go through readLocalDevice; only objects that the export
        // table holds can be written.
        BIBacnetExportObject o = BHMINetwork.network().getHmiExportTable().byObjectId(w.getObjectId());
        if (o == null)
          return new SimpleError(15, new NHMIErrorType(1, isLocalDevice(w.getObjectId()) ? 40 : 31));
        try
        {
          // The export object returns null on success, or else the error to send back.
          ErrorType e = o.writeProperty(new NBacnetPropertyValue(w.getPropertyId(), w.getPropertyArrayIndex(), w.getPropertyValue(), w.getPriority()));
          return e == null ? new HMISimpleAck(15) : new SimpleError(15, new NHMIErrorType(e.getErrorClass(), e.getErrorCode()));
        }
        catch (Exception ex)
        {
          // An exception from the write is logged with its stack trace and answered with error
          // class 2, code 9, instead of reaching the caller.
          log.log(Level.WARNING, "write to " + w.getObjectId() + " failed", ex);
          return new SimpleError(15, new NHMIErrorType(2, 9));
        }
      }
      default:
        // Any other choice, the list and range services included, is rejected with reason 9.
        return new HMIReject(9);
    }
  }

  private static boolean isLocalDevice(BHMIObjectIdentifier id) { return id.equals(BHMINetwork.network().getLocalDeviceObjectId()); }

  /** The value of the property of the object, or the error reading it gives. */
  private static PropertyValue read(BHMIObjectIdentifier id, int propertyId, int arrayIndex)
  {
    BHMINetwork network = BHMINetwork.network();
    // The local device is checked first, so its identifier never reaches the export table lookup.
    if (isLocalDevice(id)) return readLocalDevice(network, propertyId, arrayIndex);
    BIBacnetExportObject o = network.getHmiExportTable().byObjectId(id);
    if (o == null) return error(propertyId, arrayIndex, 1, 31);
    return o.readProperty(new PropertyReference()
    {
      @Override public int getPropertyId() { return propertyId; }
      @Override public int getPropertyArrayIndex() { return arrayIndex; }
    });
  }

  /** The station's own device object: identifier, name, type, vendor, max APDU, system status. */
  private static PropertyValue readLocalDevice(BHMINetwork network, int propertyId, int arrayIndex)
  {
    AsnOutputStream out = new AsnOutputStream();
    switch (propertyId)
    {
      case 75: out.writeObjectIdentifier(network.getLocalDeviceObjectId()); break;
      case 77: out.writeCharacterString(network.getName()); break;
      case 79: out.writeEnumerated(8); break;
      case 62: out.writeUnsignedInteger(network.getMaxApduLengthAccepted()); break;
      case 112: out.writeEnumerated(0); break;
      case 120: out.writeUnsignedInteger(network.getVendorId()); break;
      // Any property outside the six cases gives error class 2, code 32. The array index is echoed
      // back but never used to pick an element.
      default: return error(propertyId, arrayIndex, 2, 32);
    }
    // The value is the encoded bytes of the single write made above.
    return new NBacnetPropertyValue(propertyId, arrayIndex, out.toByteArray(), -1);
  }

  private static PropertyValue error(int propertyId, int arrayIndex, int errorClass, int errorCode)
  {
    // Callers test isError on this result to tell it apart from a value.
    return new com.tridium.bacnet.asn.NReadPropertyResult(propertyId, arrayIndex, new com.tridium.bacnet.asn.NErrorType(errorClass, errorCode));
  }

  private static final Logger log = Logger.getLogger("hmi.server");
}
