/*
 * Exports a boolean writable control point as a BACnet-style object on the HMI network. Lifecycle
 * callbacks, property reads and writes and change events first go to the common* helpers of the
 * shared descriptor interface, and fall back to the inherited implementation only when those
 * helpers return null or allow it. The super* methods give other code a way to reach the inherited
 * behaviour without going back through these overrides. The pointMode property is kept in step
 * with the source point's output status and the HOA value. A conversion link from a slot of the
 * source point to this descriptor is made on start and again whenever pointOrd changes.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBinaryOutputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honbacnethelper.util.BHonBacnetHelperUtil;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.honeywell.honplantcontroller.hmi.util.HonHMIPointModeUtil;
import com.honeywell.platHMI.asn.AsnUtil;
import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;
import java.util.logging.Level;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Registered as an agent on control:BooleanWritable points, offered only to users holding write
 * permission on the point.
 */
@NiagaraType(agent = @AgentOn(types = "control:BooleanWritable", requiredPermissions = "w"))
@NiagaraProperties({
        @NiagaraProperty(name = "pointMode", type = "BHonPointMode", defaultValue = "BHonPointMode.DEFAULT",flags = 1),
        @NiagaraProperty(name = "pointInFAL", type = "BBoolean", defaultValue = "BBoolean.make(false)",flags = 1),
        @NiagaraProperty(name = "HOA", type = "BInteger", defaultValue = "BInteger.make(1)",flags = 5 ),
        @NiagaraProperty(name = "niagaraOverrideValueSave", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)" ,flags = 5),
})
public class BHonHMIBinaryOutputDescriptor extends BHMIBinaryOutputDescriptor implements BIHonCommonBinaryOutputDescriptor, BIHMIExportObject {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(4));

  public static final Property deviceType = newProperty(0, "", null);

  //region Property "pointMode"

  /**
   * Slot for the {@code pointMode} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#getPointMode
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#setPointMode
   */
  public static final Property pointMode = newProperty(1, BHonPointMode.DEFAULT, null);

  /**
   * Get the {@code pointMode} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#pointMode
   */
  public BHonPointMode getPointMode() { return (BHonPointMode)get(pointMode); }

  /**
   * Set the {@code pointMode} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#pointMode
   */
  public void setPointMode(BHonPointMode v) { set(pointMode, v, null); }

  //endregion Property "pointMode"

  //region Property "pointInFAL"

  /**
   * Slot for the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#getPointInFAL
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#setPointInFAL
   */
  public static final Property pointInFAL = newProperty(1, BBoolean.make(false).getBoolean(), null);

  /**
   * Get the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#pointInFAL
   */
  public boolean getPointInFAL() { return getBoolean(pointInFAL); }

  /**
   * Set the {@code pointInFAL} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#pointInFAL
   */
  public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }

  //endregion Property "pointInFAL"

  //region Property "HOA"

  /**
   * Slot for the {@code HOA} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#getHOA
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#setHOA
   */
  public static final Property HOA = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code HOA} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#HOA
   */
  public int getHOA() { return getInt(HOA); }

  /**
   * Set the {@code HOA} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#HOA
   */
  public void setHOA(int v) { setInt(HOA, v, null); }

  //endregion Property "HOA"

  //region Property "niagaraOverrideValueSave"

  /**
   * Slot for the {@code niagaraOverrideValueSave} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#getNiagaraOverrideValueSave
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#setNiagaraOverrideValueSave
   */
  public static final Property niagaraOverrideValueSave = newProperty(5, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code niagaraOverrideValueSave} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#niagaraOverrideValueSave
   */
  public BStatusBoolean getNiagaraOverrideValueSave() { return (BStatusBoolean)get(niagaraOverrideValueSave); }

  /**
   * Set the {@code niagaraOverrideValueSave} property.
   * @see com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor#niagaraOverrideValueSave
   */
  public void setNiagaraOverrideValueSave(BStatusBoolean v) { set(niagaraOverrideValueSave, v, null); }

  //endregion Property "niagaraOverrideValueSave"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIBinaryOutputDescriptor.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    public void superStarted() throws Exception {
        // Runs the inherited started() directly; calling started() instead would re-enter the
        // override below and loop back into commonStarted.
        super.started();
    }

    public void superDescendantsStarted() throws Exception {
        super.descendantsStarted();
    }

    public void superStationStarted() throws Exception {
        super.stationStarted();
    }

    public void superChanged ( Property prop, Context context) {
        super.changed(prop, context);
    }

    public void superStatusChanged() {
        super.statusChanged();
    }

    /**
     * Calls the inherited writeProperty, bypassing the common handling of this descriptor.
     */
    public ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] octets, int apduOffset) throws BacnetException {
        return super.writeProperty(propertyId, arrayIndex, octets, apduOffset);
    }

    @Override
    public boolean checkLicense() {
        return false;
    }

    @Override
    public BAlarmSourceExt getAlarmExt() {
        return super.getAlarmExt();
    }


    /**
     * Started.
     */
    @Override
    public void started() throws Exception {
        // When commonStarted returns false, startup stops here and the conversion link is not
        // made.
        if (!commonStarted(this, description))
            return;

        // Started links only after the common startup succeeds, so the link is built once the
        // descriptor has been set up.
        linkConversion(this);
    }

    @Override
    public void descendantsStarted() throws Exception {
        commonDescendantsStarted();
    }

    @Override
    public void stationStarted() throws Exception {
        commonStationStarted();
    }

    /**
     * Add optional prop.
     */
    @Override
    protected void addOptionalProps(Vector pNiagaraOptionalProps)
    {
        // Inherited optional properties are added first, so the two ids below are appended after
        // them.
        super.addOptionalProps(pNiagaraOptionalProps);

        // The ids added here are the same two answered in readOptionalProperty and refused in
        // writeOptionalProperty, so these three places must stay in step.
        pNiagaraOptionalProps.add(BDynamicEnum.make(1105));   // point mode
        pNiagaraOptionalProps.add(BDynamicEnum.make(713));   // point in FAL
    }

    /**
     * read optional prop.
     */
    @Override
    protected PropertyValue readOptionalProperty(int id, int arrayIndex) {
        // The common handler has first claim on every id, including 713 and 1105; a non-null
        // result from it overrides the local cases below.
        PropertyValue pv = commonReadOptionalProperty(id, arrayIndex);
        if (pv != null)
            return pv;

        switch (id) {
            case 713:
                pv = new NReadPropertyResult(id, arrayIndex, AsnUtil.toAsnBoolean(getPointInFAL()));
                break;
            case 1105:
                // Encoding of the point mode is left to the shared point-mode utility, which is
                // given the current pointMode value.
                pv = HonHMIPointModeUtil.getInstance().readPointMode(id, arrayIndex, getPointMode());
                break;
        }

        // An id that is neither handled by the common code nor matched above goes to the inherited
        // reader.
        return pv == null ? super.readOptionalProperty(id, arrayIndex) : pv;
    }

    /**
     * write optional prop.
     */
    @Override
    protected ErrorType writeOptionalProperty(int id, int arrayIndex, byte[] octets, int apduOffset) throws BacnetException {
        // A non-null error from the common write handler is returned as is, and the local rules
        // below are skipped.
        ErrorType err = commonWriteOptionalProperty(id, arrayIndex, octets, apduOffset);
        if (err != null)
            return err;

        switch (id) {
            case 713:
            case 1105:
                // Writes to the point-mode and point-in-FAL ids are always refused with this fixed
                // error, so both can be read but never set through BACnet writes.
                err = new NErrorType(2, 85);
                break;
        }

        // The inherited writer runs only for ids that neither the common handler nor the switch
        // above rejected.
        return err == null ? super.writeOptionalProperty(id, arrayIndex, octets, apduOffset) : err;
    }

    @Override
    protected ErrorType writeProperty(int id, int arrayIndex, byte[] octets, int apduOffset) throws BacnetException {
        // Every property write goes through the common handler with the HMI network's current user
        // context; the inherited writer is reached only through superWriteProperty.
        return this.commonWriteProperty(id, arrayIndex, octets, apduOffset, BHMINetwork.hmi().getCurrentUserContext());
    }

    @Override
    public void changed(Property prop, Context context){
        // When commonChanged returns false, this change needs no further handling here.
        if (!commonChanged(prop, context))
            return;

        // A change to the status flags or to HOA can change the derived point mode, so the mode is
        // checked again against the source point.
        if(prop.equals(HMIStatusFlags) || prop.equals(HOA)){
            final BControlPoint sourcePoint = getPoint();
            if(null != sourcePoint){
                // The expected mode is computed from the source output status and HOA; the update
                // is applied only when it differs from the stored pointMode, so an unchanged mode
                // causes no write.
                if(!getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(sourcePoint.getOutStatusValue(), getHOA()))){
                    HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, pointMode, sourcePoint.getOutStatusValue(), getObjectId(), getHOA());
                }
            }

            // Returns early, so a status-flag or HOA change never reaches the relinking step
            // below.
            return;
        }

        // A new, non-null point reference means the linked source point may have changed, so the
        // conversion link is built again.
        if (prop.equals(pointOrd) && getPointOrd() != null) {
            linkConversion(this);
        }
    }

    @Override
    public void statusChanged() {
        // Matches changed(): the point mode is checked again only when the common status handler
        // lets processing go on.
        if (!commonStatusChanged())
            return;

        final BControlPoint sourcePoint = getPoint();
        if(null != sourcePoint){
            if(!getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(sourcePoint.getOutStatusValue(), getHOA()))){
                HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, pointMode, sourcePoint.getOutStatusValue(), getObjectId(), getHOA());
            }
        }
    }

    @Override
    public void updateStatusValueLocalCopyAndLog(BStatusValue statusValue, BControlPoint cx) {
        // Passes this descriptor's component name as the third argument of the interface overload.
        updateStatusValueLocalCopyAndLog(statusValue, cx, this.getName());
    }

    @Override
    public BStatusValue getBacnetValueInSlot(String propName){
        // Looks the slot up on this descriptor by passing it as the component argument.
        return getBacnetValueInSlot(propName, this);
    }

    /**
     * read prop.
     */
    @Override
    protected PropertyValue readProperty(int id, int arrayIndex) {
        PropertyValue pv = commonReadProperty(id, arrayIndex);
        // Properties the common reader does not handle fall back to the inherited reader.
        return pv == null ? super.readProperty(id, arrayIndex) : pv;
    }

    @Override
    public  byte[] toAsnCharacterString(String strValue) {
        return AsnUtil.toAsnCharacterString(strValue);
    }

    @Override
    public String getDescriptorInPrefix() {
        return HonBacnetUtil.HMI_IN_PREFIX ;
    }

    /********************************************************************************************************
     * ADVANCED LINKING BELOW
     ********************************************************************************************************/
    private static final String []slotNames = new String[] {decode(";ww"), decode(";ww")};

    /**
     * Decodes an obfuscated slot name.
     */
    private static String decode(String encoded) {
        // Works on a copy of the characters, so the encoded literal passed in is left untouched.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters: index 6 gives 6 % 5 = 1 and key 56, and index
            // 10 gives 0 and key 115.
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 45;
                    break;
            }
            // XOR with the same key sequence undoes itself, so running this routine twice on a
            // string gives the original back.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance; both slotNames entries come
        // from identical literals, so the source and target slot names are the same.
        return new String(chars).intern();
    }

    private void linkConversion(final BComponent chainableParent){
        try{
            // If the point is not a BBooleanWritable, this cast throws; the outer catch then logs
            // the exception at FINE and no link is made.
            final BBooleanWritable binCtrlPt = (BBooleanWritable) getPoint();
            if (binCtrlPt == null) {
                return;
            }
            // The source slot name is looked up on the control point; if the point has no such
            // slot, linking is silently skipped.
            final Slot sourceSlot = binCtrlPt.getSlot(slotNames[1]);
            try{
                if(null != sourceSlot)
                    BHonBacnetHelperUtil.coversionLinkTo(binCtrlPt, sourceSlot, chainableParent, chainableParent.getSlot(slotNames[0]));
            }catch(Exception e){
                throw e;
            }
        }catch(Exception e){
            // Link failures are logged only when FINE logging is enabled and never reach the
            // caller, so started() and changed() go on normally.
            if(HonHMIPointModeUtil.logger.isLoggable(Level.FINE))
                HonHMIPointModeUtil.logger.log(Level.FINE, e.getMessage(), e);
        }
    }
}
