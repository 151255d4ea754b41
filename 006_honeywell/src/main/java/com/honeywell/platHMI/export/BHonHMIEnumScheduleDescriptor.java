package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonEnumScheduleDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonScheduleDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The agent applies to EnumSchedule components and needs write permission.
 */
@NiagaraType(agent = @AgentOn(types = "schedule:EnumSchedule", requiredPermissions = "w"))
@NiagaraProperties({
		// The scheduleType default marks this descriptor as an enum schedule. The boolean variant
		// uses booleanSchedule.
		@NiagaraProperty(name = "scheduleType", type = "BHonScheduleType",defaultValue ="BHonScheduleType.enumSchedule" , flags = 1),
        @NiagaraProperty(name = "scheduleStateText", type = "BBacnetArray", defaultValue = "new BBacnetArray()" ,flags = 1),
		@NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)" ,flags = 1),
})
public class BHonHMIEnumScheduleDescriptor extends BHMIEnumScheduleDescriptor implements BIHonCommonEnumScheduleDescriptor, BIHMIExportObject {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "scheduleType"

  /**
   * Slot for the {@code scheduleType} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#getScheduleType
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#setScheduleType
   */
  public static final Property scheduleType = newProperty(1, BHonScheduleType.enumSchedule, null);

  /**
   * Get the {@code scheduleType} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#scheduleType
   */
  public BHonScheduleType getScheduleType() { return (BHonScheduleType)get(scheduleType); }

  /**
   * Set the {@code scheduleType} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#scheduleType
   */
  public void setScheduleType(BHonScheduleType v) { set(scheduleType, v, null); }

  //endregion Property "scheduleType"

  //region Property "scheduleStateText"

  /**
   * Slot for the {@code scheduleStateText} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#getScheduleStateText
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#setScheduleStateText
   */
  public static final Property scheduleStateText = newProperty(1, new BBacnetArray(), null);

  /**
   * Get the {@code scheduleStateText} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#scheduleStateText
   */
  public BBacnetArray getScheduleStateText() { return (BBacnetArray)get(scheduleStateText); }

  /**
   * Set the {@code scheduleStateText} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#scheduleStateText
   */
  public void setScheduleStateText(BBacnetArray v) { set(scheduleStateText, v, null); }

  //endregion Property "scheduleStateText"

  //region Property "pointInFAL"

  /**
   * Slot for the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#getPointInFAL
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#setPointInFAL
   */
  public static final Property pointInFAL = newProperty(1, BBoolean.make(false).getBoolean(), null);

  /**
   * Get the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#pointInFAL
   */
  public boolean getPointInFAL() { return getBoolean(pointInFAL); }

  /**
   * Set the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor#pointInFAL
   */
  public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }

  //endregion Property "pointInFAL"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIEnumScheduleDescriptor.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    static final AsnOutputStream asnOutput = new AsnOutputStream();

    /**
     * Returns the schedule of the inherited implementation.
     */
    public BWeeklySchedule superGetSchedule(){
        // Gives outside code the inherited getSchedule() without any override in between.
        return super.getSchedule();
    }

    /**
     * Calls the inherited writeProperty, bypassing the common handling of this descriptor.
     */
    public ErrorType superWriteProperty(int id, int arrayIndex, byte[] octets,
                                        int apduOffset) throws BacnetException {
        // Bypasses commonWriteProperty and writes through the inherited implementation.
        return super.writeProperty(id, arrayIndex, octets, apduOffset);
    }

    /********************************************************************************************************
     * BEGIN BACnet PROPERTIES
     ********************************************************************************************************/

    @Override
    protected PropertyValue readProperty(int id, int arrayIndex) {
        // The common handler answers first, using the stream shared by all instances. The parent
        // is used only when it returns null.
        PropertyValue pv = commonReadProperty(id, arrayIndex, asnOutput);
        return pv == null ? super.readProperty(id, arrayIndex) : pv;
    }
    

    @Override
    protected ErrorType writeProperty(int id, int arrayIndex, byte[] octets, int apduOffset)
            throws BacnetException {
        // All BACnet writes go through the common handler, without a user context.
        return this.commonWriteProperty(id, arrayIndex, octets, apduOffset);
    }

    @Override
    public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(final BOrd ord, final BObject pointHandle) {
        // pointHandle must be a BHMIExportTable, otherwise this throws ClassCastException. If the
        // ord has no entry, the result is null.
        final BHMIObjectIdentifier objectId = ((BHMIExportTable)pointHandle).byObjectOrd(ord);
        return objectId != null ? objectId.toBacnet() : null;
    }

	@Override
	public BIHonCommonScheduleDescriptor makeScheduleDescriptor() {
		// A new instance of this same class, so descriptors made by the common code stay enum
		// schedules.
		return new BHonHMIEnumScheduleDescriptor();
	}

	@Override
	public BObject getNetwork() {
		// Network used by getDeviceId and getExportTable below, which cast it to BHMINetwork.
		return BHMINetwork.network();
	}

	@Override
	public BBacnetObjectIdentifier getDeviceId(BObject component) {
		// component must be a BHMINetwork, otherwise this throws ClassCastException.
		return ((BHMINetwork)component).getObjectId();
	}

	@Override
	public BObject getExportTable(BObject component) {
		// Same cast rule as getDeviceId.
		return ((BHMINetwork)component).getHmiExportTable();
	}
}
