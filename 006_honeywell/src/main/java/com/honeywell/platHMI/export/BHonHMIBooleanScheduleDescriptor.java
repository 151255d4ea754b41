package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBooleanScheduleDescriptor;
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
 * The agent applies to BooleanSchedule components and needs write permission.
 */
@NiagaraType(agent = @AgentOn(types = "schedule:BooleanSchedule", requiredPermissions = "w"))
@NiagaraProperties({
        // The scheduleType default marks this descriptor as a boolean schedule. The enum variant
        // uses enumSchedule.
        @NiagaraProperty(name = "scheduleType", type = "BHonScheduleType",defaultValue ="BHonScheduleType.booleanSchedule" , flags = 1),
        @NiagaraProperty(name = "scheduleStateText", type = "BBacnetArray", defaultValue = "new BBacnetArray()" ,flags = 1),
        @NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)" ,flags = 1),
})
public class BHonHMIBooleanScheduleDescriptor extends BHMIBooleanScheduleDescriptor implements BIHonCommonBooleanScheduleDescriptor, BIHMIExportObject {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "scheduleType"

  /**
   * Slot for the {@code scheduleType} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#getScheduleType
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#setScheduleType
   */
  public static final Property scheduleType = newProperty(1, BHonScheduleType.booleanSchedule, null);

  /**
   * Get the {@code scheduleType} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#scheduleType
   */
  public BHonScheduleType getScheduleType() { return (BHonScheduleType)get(scheduleType); }

  /**
   * Set the {@code scheduleType} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#scheduleType
   */
  public void setScheduleType(BHonScheduleType v) { set(scheduleType, v, null); }

  //endregion Property "scheduleType"

  //region Property "scheduleStateText"

  /**
   * Slot for the {@code scheduleStateText} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#getScheduleStateText
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#setScheduleStateText
   */
  public static final Property scheduleStateText = newProperty(1, new BBacnetArray(), null);

  /**
   * Get the {@code scheduleStateText} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#scheduleStateText
   */
  public BBacnetArray getScheduleStateText() { return (BBacnetArray)get(scheduleStateText); }

  /**
   * Set the {@code scheduleStateText} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#scheduleStateText
   */
  public void setScheduleStateText(BBacnetArray v) { set(scheduleStateText, v, null); }

  //endregion Property "scheduleStateText"

  //region Property "pointInFAL"

  /**
   * Slot for the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#getPointInFAL
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#setPointInFAL
   */
  public static final Property pointInFAL = newProperty(1, BBoolean.make(false).getBoolean(), null);

  /**
   * Get the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#pointInFAL
   */
  public boolean getPointInFAL() { return getBoolean(pointInFAL); }

  /**
   * Set the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor#pointInFAL
   */
  public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }

  //endregion Property "pointInFAL"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIBooleanScheduleDescriptor.class);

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

    /**
     * read prop.
     */
    @Override
    protected PropertyValue readProperty(int id, int arrayIndex) {
        // One static stream is shared by every instance of this class and passed to the common
        // read. A null result falls back to the parent.
        PropertyValue pv = commonReadProperty(id, arrayIndex, asnOutput);
        return pv == null ? super.readProperty(id, arrayIndex) : pv;
    }
    
    /**
     * write prop.
     */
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
		// A new instance of this same class, so descriptors made by the common code match this
		// schedule kind.
		return new BHonHMIBooleanScheduleDescriptor();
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
