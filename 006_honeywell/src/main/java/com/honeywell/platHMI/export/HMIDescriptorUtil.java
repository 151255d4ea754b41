/*
 * Resolves a BACnet device-object-property reference, either decoded from an ASN.1-encoded
 * PropertyValue or passed in directly, to a station component, creating devices, control points
 * and totalizer links when none exist yet. parseLogDeviceObjectProperty is the entry point: it
 * validates the reference, and resolveComponent then splits on whether the device instance is
 * local, meaning -1 or the local device's own instance. Local references go through the local
 * device's export lookup to the exported object's component. Remote ones go through findDevice and
 * findPointObject, and fall back to createPoint. Property id 33 takes its own path throughout: it
 * maps to a numeric placeholder point with an unsigned property extension, linked through a
 * converter to a BDiscreteTotalizerExt. nextObjectIdentifier separately finds the lowest unused
 * instance for an object type in the HMI export table.
 */
package com.honeywell.platHMI.export;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.AsnInputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.export.extensions.BBacnetRemoteUnsignedPropertyExt;
import javax.baja.bacnet.export.extensions.BBacnetUnsignedPropertyExt;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetBooleanProxyExt;
import javax.baja.bacnet.point.BBacnetEnumProxyExt;
import javax.baja.bacnet.point.BBacnetNumericProxyExt;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.bacnet.point.BBacnetStringProxyExt;
import javax.baja.bacnet.util.PropertyInfo;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringWritable;
import javax.baja.control.ext.BDiscreteTotalizerExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

public class HMIDescriptorUtil
{
  /**
   * Matches the characters that pointName strips from generated point names.
   */
  private static final Pattern NAME_PATTERN;
  private static final Logger LOG;
  /**
   * Typed zero-length array passed to List.toArray in findLinkedPoint.
   */
  private static final BComponent[] EMPTY_COMPONENTS;
  /**
   * Slot-name prefix used by addTotalizer; it is assigned only in the static initializer.
   */
  private static String namePrefix;
  /**
   * Decoded message fragments and slot names, read by index. The position of each literal in the
   * static initializer fixes its index, so inserting or reordering literals shifts the meaning of
   * every encodedStrings[n] use below.
   */
  private static final String[] encodedStrings;

  /**
   * Decodes every literal once at class load, so later code reads encodedStrings by index without
   * decoding again.
   */
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      decoded[index] = decode(encoded[index]);
    }
    encodedStrings = decoded;
    NAME_PATTERN = Pattern.compile("");
    LOG = Logger.getLogger(decode(""));
    EMPTY_COMPONENTS = new BComponent[0];
    namePrefix = decode("");
  }

  // Reverses the per-character XOR applied to the string literals.
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
      // The mask cycles with period 5 by character position: index 7 gives 7 % 5 = 2 and uses mask
      // 74. The result therefore depends on each character's offset as well as its value. Because
      // XOR is its own inverse, applying decode twice returns the input.
      switch (index % 5) {
      case 0:
        mask = 120;
        break;
      case 1:
        mask = 108;
        break;
      case 2:
        mask = 74;
        break;
      case 3:
        mask = 9;
        break;
      default:
        mask = 126;
        break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    // Interning makes equal decoded strings share one instance. Callers still compare with equals,
    // as createPointForProperty does.
    return new String(chars).intern();
  }

  /**
   * Scans instances upward from 0 and returns the first identifier with no export-table entry, so
   * freed low instances are reused before higher ones. Each probe costs one table lookup. The
   * method returns null when every instance below 4194302 is taken.
   */
  public static BHMIObjectIdentifier nextObjectIdentifier(int objectType)
  {
	  int instance = 0;
		BHMIExportTable exportTable = BHMINetwork.network().getHmiExportTable();
		while(instance < 4194302)
		{
			BHMIObjectIdentifier identifier = BHMIObjectIdentifier.make(objectType , instance);
			BIBacnetExportObject exportObject = exportTable.byObjectId( identifier);
	    	  if (exportObject == null)
	    		  return identifier;
			++instance;
			// When BHMIEventSource.shortCircuit is set, the scan stops after instance 0 and
			// returns null if that instance is in use.
			if(BHMIEventSource.shortCircuit)
				break;
		}
   return null;
  }

  /**
   * With a value present, its bytes are read into a fresh reference whose device id is preset to
   * instance -1, the value isLocalDevice treats as local. Without a value, the caller's reference
   * is used. The method returns null when the chosen reference fails isValidReference. It
   * propagates any decoding or resolution exception.
   */
  public static BComponent parseLogDeviceObjectProperty(PropertyValue value, BBacnetDeviceObjectPropertyReference reference)
    throws Exception
  {
    BComponent component = null;
    BBacnetDeviceObjectPropertyReference parsedReference;
    if (value != null)
    {
      parsedReference = new BBacnetDeviceObjectPropertyReference();
      parsedReference.setDeviceId(BBacnetObjectIdentifier.make(8, -1));
      parsedReference.readAsn(new AsnInputStream(value.getPropertyValue()));
      if (BHMIEventSource.shortCircuit) {
        parsedReference = reference;
      }

    } else
    {
      parsedReference = reference;
    }
    if (isValidReference(parsedReference))
    {
      component = resolveComponent(parsedReference);
    }
    return component;
  }

  /**
   * Requires a non-negative property id and object instance. The device instance may be -1, which
   * marks the local device. A null reference yields false.
   */
  static boolean isValidReference(BBacnetDeviceObjectPropertyReference reference)
  {
    return (reference != null) && (reference.getPropertyId() >= 0) && (reference.getObjectId()
      .getInstanceNumber() >= 0) && (reference.getDeviceId().getInstanceNumber() >= -1);
  }

  static BComponent resolveComponent(BBacnetDeviceObjectPropertyReference reference)
    throws Exception
  {
    // A local device goes through the export lookup; any other instance resolves to, or creates, a
    // proxy point under a remote device.
    int deviceInstance = reference.getDeviceId().getInstanceNumber();
    try {
      if (isLocalDevice(deviceInstance)) {
        return resolveObjectComponent(reference);
      }
    }catch (Exception e) { throw e; }
    return resolveControlPoint(reference);
  }

  private static BComponent resolveObjectComponent(BBacnetDeviceObjectPropertyReference reference)
    throws Exception
  {
    return resolveBacnetComponent(reference
      .getObjectId(), reference.getPropertyId(), reference.getPropertyArrayIndex());
  }

  /**
   * Throws when the local device exports no object with this id, or when the export has a null
   * ord; otherwise it resolves the ord against the station. For property 33 the result is not the
   * exported component but the totalizer-linked point from findTotalizerComponent, which can be
   * null.
   */
  private static BComponent resolveBacnetComponent(BBacnetObjectIdentifier objectId, int propertyId, int arrayIndex)
    throws Exception
  {
    BIBacnetExportObject exportObject = BBacnetNetwork.localDevice()
      .lookupBacnetObject(objectId);
    try {
      if (exportObject == null)
        throw new Exception(encodedStrings[3] + objectId);
    }catch (Exception e) { throw e; }
    BOrd objectOrd = exportObject.getObjectOrd();
    try {
      if (objectOrd.isNull())
        throw new Exception(encodedStrings[2] + objectId);
    } catch (Exception e) { throw e; }
    BComponent component = (BComponent)objectOrd.resolve(Sys.getStation()).get();
    if (propertyId == 33) {
      component = findTotalizerComponent(objectId, arrayIndex, component);
    }
    return component;
  }

  /**
   * Finds or creates the remote device, looks up an existing point, and builds one only when none
   * is found. Returns null if createPoint failed or the object found is not a BControlPoint.
   */
  private static BControlPoint resolveControlPoint(BBacnetDeviceObjectPropertyReference reference)
  {
    BBacnetDevice device = findDevice(reference.getDeviceId());
    if (device == null) {
      return null;
    }
    BBacnetObjectIdentifier objectId = reference.getObjectId();
    int propertyId = reference.getPropertyId();
    int arrayIndex = reference.getPropertyArrayIndex();

    BObject pointObject = findPointObject(device, objectId, propertyId, arrayIndex, encodedStrings[14]);

    if (pointObject == null) {
      pointObject = createPoint(device, objectId, propertyId, arrayIndex);
    }
    return (pointObject instanceof BControlPoint) ? (BControlPoint)pointObject : null;
  }

  /**
   * For property 33, the device's point children are searched first for a placeholder with a
   * matching unsigned property extension, the kind createPlaceholderPoint builds. Otherwise, or
   * when none matches, the device's own lookup runs with the given domain.
   */
  private static BObject findPointObject(BBacnetDevice device, BBacnetObjectIdentifier objectId, int propertyId, int arrayIndex, String domain)
  {
    if (propertyId == 33)
    {
      BObject found = findComponentByObjectId(device.getPoints().getChildComponents(), objectId);
      if (found != null) {
        return found;
      }
    }

    return device.lookupBacnetObject(objectId, propertyId, arrayIndex, domain);
  }

  /**
   * Reuses the first totalizer on the exported component, resetting its update interval to 1000
   * ms, and looks for a point already linked to it. If the component has no totalizer, a new one
   * is added. When no linked point is found, a local placeholder point (device null) is created
   * and linked. Once linking succeeds, later calls on the same component find that point instead
   * of creating another.
   */
  private static BComponent findTotalizerComponent(BBacnetObjectIdentifier objectId, int arrayIndex, BComponent component)
  {
    BControlPoint point = null;
    BDiscreteTotalizerExt[] totalizers = (BDiscreteTotalizerExt[])component.getChildren(BDiscreteTotalizerExt.class);
    BDiscreteTotalizerExt totalizer;
    if (totalizers.length > 0) {
      totalizer = totalizers[0];
      totalizer.setEaTimeUpdateInterval(BRelTime.make(1000L));
      point = findLinkedPoint(objectId, totalizer);
    } else {
      totalizer = addTotalizer(component);
    }

    if (point == null) {
      point = createPoint(null, objectId, 33, arrayIndex);
      if (point != null) linkTotalizer(totalizer, point);
    }
    return point;
  }

  /**
   * Builds the chain from the totalizer's elapsed-active-time output, through a converter child of
   * the point, to the point's in16 input. The converter is created from a class loaded by name, or
   * reused when the point already has a child in that slot. Both links are added with the BACnet
   * context.
   */
  private static void linkTotalizer(BDiscreteTotalizerExt totalizer, BControlPoint point)
  {
    try
    {
      BValue existing = point.get(encodedStrings[17]);
      BControlPoint converter;
      if (existing == null) {
        converter = (BControlPoint)Sys.loadClass(encodedStrings[21], encodedStrings[18]).newInstance();
        converter.set(encodedStrings[19], new BStatusNumeric(1000.0D));
        point.add(encodedStrings[22], converter);
        if (BHMIEventSource.shortCircuit) {
          converter = (BControlPoint)existing;
        }
      } else {
        converter = (BControlPoint)existing;
      }
      BLink totalizerLink = new BLink(totalizer
        .getHandleOrd(), BDiscreteTotalizerExt.elapsedActiveTimeNumeric
        .getName(), encodedStrings[23], true);
      converter.add(null, totalizerLink, BLocalBacnetDevice.getBacnetContext());

      BLink pointLink = new BLink(converter
        .getHandleOrd(), encodedStrings[15], BNumericWritable.in16
        .getName(), true);
      point.add(null, pointLink, BLocalBacnetDevice.getBacnetContext());
    }
    catch (ClassNotFoundException e) {
      removePoint(point);
      LOG.severe(encodedStrings[16] + e.getMessage()); } catch (InstantiationException|IllegalAccessException e) {
      removePoint(point);
      LOG.severe(encodedStrings[20] + e.getMessage());
    }
  }

  /**
   * Removes the point by name from the BACnet network child named by encodedStrings[13], and only
   * when no child named by encodedStrings[12] exists.
   */
  private static void removePoint(BControlPoint point)
  {
    if (null == BBacnetNetwork.bacnet().get(encodedStrings[12])) {
      BBacnetNetwork.bacnet().get(encodedStrings[13])
        .asComponent().remove(point.getName());
    }
  }

  /**
   * Gives a new totalizer the same 1000 ms update interval that findTotalizerComponent applies to
   * a reused one, and adds it to the component under namePrefix.
   */
  private static BDiscreteTotalizerExt addTotalizer(BComponent component)
  {
    BDiscreteTotalizerExt totalizer = new BDiscreteTotalizerExt();
    totalizer.setEaTimeUpdateInterval(BRelTime.make(1000L));
    component.add(namePrefix+"", totalizer);
    return totalizer;
  }

  /**
   * Never returns null: an unknown device id yields a new device added to the BACnet network.
   */
  private static BBacnetDevice findDevice(BBacnetObjectIdentifier deviceId)
  {
    BBacnetDevice device = BBacnetNetwork.bacnet().lookupDeviceById(deviceId);
    if (device == null) {
      device = createDevice(deviceId.getInstanceNumber());
    }
    return device;
  }

  /**
   * Only the object id (type 8 with the given instance) is set before the device is added under a
   * null slot name.
   */
  private static BBacnetDevice createDevice(int instance) {
    BBacnetObjectIdentifier deviceId = BBacnetObjectIdentifier.make(8, instance);
    BBacnetDevice device = new BBacnetDevice();
    device.setObjectId(deviceId, (Context) null);
    BBacnetNetwork.bacnet().add(null, device);
    return device;
  }

  /**
   * Collects the parent of every component linked from the totalizer's elapsed-active-time slot.
   * It then returns the one whose unsigned property extension matches objectId, and the cast
   * assumes that match is a control point.
   */
  private static BControlPoint findLinkedPoint(BBacnetObjectIdentifier objectId, BDiscreteTotalizerExt totalizer)
  {
    BControlPoint point = null;
    Knob[] knobs = totalizer.getKnobs(BDiscreteTotalizerExt.elapsedActiveTimeNumeric);
    List<BComponent> components = new ArrayList<>();
    for (int index = 0; index < knobs.length; ++index) {
      // the link's target is the converter inside the point
      components.add(knobs[index].getTargetComponent().getParentComponent());
      if (BHMIEventSource.shortCircuit) {
        break;
      }

    }

    if (components.size() > 0) {
      point = (BControlPoint)findComponentByObjectId(components.toArray(EMPTY_COMPONENTS), objectId);
    }

    return point;
  }

  /**
   * Returns the first component that has an unsigned property extension with property 33 and an
   * object id equivalent to objectId. A null array or no match gives null.
   */
  private static BObject findComponentByObjectId(BComponent[] components, BBacnetObjectIdentifier objectId)
  {
    if (components == null) {
      return null;
    }
    for (BComponent component : components) {
    	BBacnetUnsignedPropertyExt[] exts = (BBacnetUnsignedPropertyExt[])component.getChildren(BBacnetUnsignedPropertyExt.class);
      for (BBacnetUnsignedPropertyExt ext : exts) {
        if ((ext.getPropertyId() == 33) && (ext.getObjectId().equivalent(objectId)))
        {
          return component;
        }
        if (BHMIEventSource.shortCircuit) {
          break;
        }
      }
      if (BHMIEventSource.shortCircuit) {
        return null;
      }
    }
    return null;
  }

  /**
   * With no device, the point goes into a folder on the BACnet network, which is created when
   * absent; otherwise it goes into the device's points folder. Names are slot-escaped. Any
   * failure, such as buildPoint finding no property info or an add hitting an existing name, is
   * logged and yields null.
   */
  private static BControlPoint createPoint(BBacnetDevice device, BBacnetObjectIdentifier objectId, int propertyId, int arrayIndex)
  {
    try
    {
      BControlPoint point = buildPoint(device, objectId, propertyId, arrayIndex);
      String name = pointName(objectId, propertyId, arrayIndex);
      if (device == null)
      {
        BComponent folder = (BComponent)BBacnetNetwork.bacnet().get(encodedStrings[8]);
        if (folder == null) {
          folder = new BFolder();
          BBacnetNetwork.bacnet().add(encodedStrings[7], folder, 5);
        }
        try {
        folder.add(SlotPath.escape(name), point);
        }catch (Exception e) { throw e; }
        if (!BHMIEventSource.shortCircuit) {
          return point;
        }
      }
      try {
      device.getPoints().add(SlotPath.escape(name), point);
      }catch (Exception e) { throw e; }
      return point;
    }
    catch (Exception e) {
      LOG.severe(encodedStrings[10] + propertyId + encodedStrings[11] + device + encodedStrings[9] + e.getMessage());
    }return null;
  }

  /**
   * Property 33 returns a placeholder at once. Otherwise the device's property info decides the
   * point kind. The device must be non-null here, which holds because only property 33 calls reach
   * createPoint with a null device.
   */
  private static BControlPoint buildPoint(BBacnetDevice device, BBacnetObjectIdentifier objectId, int propertyId, int arrayIndex)
    throws BacnetException
  {
    if (propertyId == 33) {
      return createPlaceholderPoint(objectId, device == null);
    }

    int objectType = objectId.getObjectType();
    PropertyInfo info = device.getPropertyInfo(objectType, propertyId);
    try {
      if (info == null) {
        throw new BacnetException(encodedStrings[0] + BBacnetObjectType.tag(objectType) + encodedStrings[1] + 
          BBacnetPropertyIdentifier.tag(propertyId));
      }
    }catch (BacnetException e) { throw e; }
    BControlPoint point = createPointForProperty(objectType, info);
    BBacnetProxyExt proxyExt = (BBacnetProxyExt)point
      .getProxyExt();
    // The proxy gets its own copy of the point's facets, so later changes to one do not alter the
    // other.
    proxyExt.setDeviceFacets((BFacets)point.getFacets()
      .newCopy());
    proxyExt.setDataType(info.getDataType());
    proxyExt.setObjectId(objectId);
    proxyExt.setPropertyId(
      BDynamicEnum.make(BBacnetPropertyIdentifier.make(propertyId)));
    proxyExt.setPropertyArrayIndex(arrayIndex);
    proxyExt.setEnabled(true);
    return point;
  }

  /**
   * Appends "-" and the property tag unless the property is 85, then "_" and the array index when
   * the index is above 0. For example, property 85 with index 3 gives the object id text followed
   * by "_3", and an index of 0 or less adds nothing. Characters matched by NAME_PATTERN are then
   * removed.
   */
  private static String pointName(BBacnetObjectIdentifier objectId, int propertyId, int arrayIndex) {
    StringBuilder builder = new StringBuilder(objectId.toString());
    if (propertyId != 85) {
      builder.append('-').append(BBacnetPropertyIdentifier.tag(propertyId));
    }
    if (arrayIndex > 0) {
      builder.append('_').append(arrayIndex);
    }
    return NAME_PATTERN.matcher(builder.toString()).replaceAll("");
  }

  /**
   * local selects the local unsigned extension type, otherwise the remote one; both are bound to
   * objectId with property 33.
   */
  private static BControlPoint createPlaceholderPoint(BBacnetObjectIdentifier objectId, boolean local)
  {
    BValue ext = null;
    BControlPoint point = new BNumericWritable();
    if (local)
      ext = new BBacnetUnsignedPropertyExt(objectId, 33);
    else {
      ext = new BBacnetRemoteUnsignedPropertyExt(objectId, 33);
    }
    point.add(encodedStrings[24], ext);
    return point;
  }

  /**
   * Maps the property's ASN type to a writable point kind. Codes -6 to -1, 0, 6 to 8 and 10 to 12
   * give string points, and 1 gives a boolean point. Codes 3 to 5 give numeric points, and 2 gives
   * a numeric point unless isMultiStateProperty holds. Code 9 gives a boolean only when the type
   * name equals encodedStrings[4], and an enum otherwise. Any other code throws.
   */
  private static BControlPoint createPointForProperty(int objectType, PropertyInfo info)
    throws BacnetException
  {
    try
    {
      switch (info.getAsnType()) {
      case -6:
      case -5:
      case -4:
      case -3:
      case -2:
      case -1:
      case 10:
      case 11:
      case 12:
        return newStringPoint();
      case 0:
        return newStringPoint();
      case 1:
        return newBooleanPoint();
      case 2:
        if (isMultiStateProperty(info.getId(), objectType)) return newEnumPoint();
        return newNumericPoint();
      case 3:
      case 4:
      case 5:
        return newNumericPoint();
      case 6:
      case 7:
      case 8:
        return newStringPoint();
      case 9:
        if (info.getType().equals(encodedStrings[4])) return newBooleanPoint();
        return newEnumPoint();
      }

      throw new BacnetException(encodedStrings[5] + BBacnetPropertyIdentifier.tag(objectType) + encodedStrings[6]);
    }
    catch (BacnetException e) {
      throw e;
    }
  }

  private static BBooleanWritable newBooleanPoint() {
    BBooleanWritable point = new BBooleanWritable();
    point.setProxyExt(new BBacnetBooleanProxyExt());
    return point;
  }

  private static BNumericWritable newNumericPoint() {
    BNumericWritable point = new BNumericWritable();
    point.setProxyExt(new BBacnetNumericProxyExt());
    return point;
  }

  private static BEnumWritable newEnumPoint() {
    BEnumWritable point = new BEnumWritable();
    point.setProxyExt(new BBacnetEnumProxyExt());
    return point;
  }

  private static BStringWritable newStringPoint() {
    BStringWritable point = new BStringWritable();
    point.setProxyExt(new BBacnetStringProxyExt());
    return point;
  }

  /**
   * Lets createPointForProperty turn an ASN type 2 property into an enum point instead of a
   * numeric one.
   */
  private static boolean isMultiStateProperty(int propertyId, int objectType) {
    return (propertyId == 85) && ((objectType == 13) || (objectType == 14) || (objectType == 19));
  }

  /**
   * -1 means local regardless of the local device's configured instance; any other value is
   * compared with that instance.
   */
  static boolean isLocalDevice(int instance) {
    if (instance == -1) {
      return true;
    }
    return BBacnetNetwork.localDevice().getObjectId().getInstanceNumber() == instance;
  }
}
