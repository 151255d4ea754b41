/*
 * Represents a remote device's device object as a set of Niagara properties, each with a getter
 * and setter, and keeps some of them current from the device. poll sends one
 * read-property-multiple request for the properties listed by getPollProperties. It walks the
 * results in that list's order and decodes each matching value into its property, while failures
 * are logged and mostly reported through readFail and the device ping state. One reject reason
 * makes poll fall back to readPropertiesIndividually, which issues one read per property. doUpload
 * first reads a handful of device properties, may copy a file for one vendor identifier, then runs
 * the inherited upload, and both poll paths read the static BHMIObject.flowFlag once on entry to
 * decide how far their loops run.
 */
package com.honeywell.platHMI.network.object;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.asn.NHMIReadPropertyResult;
import com.honeywell.platHMI.asn.NReadAccessSpec;
import com.honeywell.platHMI.datatypes.BHMIAddressBinding;
import com.honeywell.platHMI.datatypes.BHMIArray;
import com.honeywell.platHMI.datatypes.BHMIBitString;
import com.honeywell.platHMI.datatypes.BHMIListOf;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BHMIUnsigned;
import com.honeywell.platHMI.enums.BHMIDeviceStatus;
import com.honeywell.platHMI.enums.BHMIObjectType;
import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.enums.BHMISegmentation;
import com.honeywell.platHMI.exceptions.AbortException;
import com.honeywell.platHMI.exceptions.ErrorException;
import com.honeywell.platHMI.exceptions.RejectException;
import com.honeywell.platHMI.exceptions.TransactionException;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.utils.HMIBitStringUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.DefaultFileCopy;
import javax.baja.status.BStatus;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BajaException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device object of a remote device, holding the device properties read from it.
 */
@NiagaraType
public class BHMIDeviceObject
        extends BHMIObject
{
    // Encoded message texts, decoded once at class load
    private static final String[] MESSAGES = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode("")
    };

    /**
     * Each property below is created with Niagara's newProperty from a flags value, a default
     * value and facets; the setters further down pass a null context to set.
     */
    public static final Property status                   = newProperty( 3, BStatus.ok, null );

    public static final Property faultCause               = newProperty( 3, "", null );

    public static final Property objectId                 = newProperty( 9, BHMIObjectIdentifier.make(8, 99), makeFacets(75, 12) );

    public static final Property objectName               = newProperty( 0, decode(""), makeFacets(77, 7) );

    /**
     * objectType and systemStatus are held as dynamic enums over the ranges of BHMIObjectType and
     * BHMIDeviceStatus, which is why getSystemStatus hands them back only as a plain BEnum.
     */
    public static final Property objectType               = newProperty( 1, BDynamicEnum.make(8, BEnumRange.make(BHMIObjectType.TYPE)),
            makeFacets(79, 9) );

    public static final Property systemStatus             = newProperty( 1, BDynamicEnum.make(0, BEnumRange.make(BHMIDeviceStatus.TYPE)),
            makeFacets(112, 9) );

    public static final Property vendorName               = newProperty( 1, "", makeFacets(121, 7) );

    /**
     * This default stays in place if doUpload's read of the vendor identifier fails, and doUpload
     * compares getVendorIdentifier().getInt() with 36 to decide whether to attempt the file copy.
     */
    public static final Property vendorIdentifier         = newProperty( 1, new BHMIUnsigned(-1L), makeFacets(120, 2) );

    public static final Property modelName                = newProperty( 1, "", makeFacets(70, 7) );

    public static final Property firmwareRevision         = newProperty( 1, "", makeFacets(44, 7) );

    public static final Property applicationSoftwareVersion = newProperty( 1, "", makeFacets(12, 7) );

    public static final Property protocolVersion          = newProperty( 1, new BHMIUnsigned(1L), makeFacets(98, 2) );

    public static final Property protocolRevision         = newProperty( 1, new BHMIUnsigned(0L), makeFacets(139, 2) );

    /**
     * Both bit-string defaults are empty bit strings whose length comes from
     * HMIBitStringUtil.getBitStringLength, and their facets carry the matching services or
     * object-types map.
     */
    public static final Property protocolServicesSupported = newProperty( 1, BHMIBitString.emptyBitString(HMIBitStringUtil.getBitStringLength(decode(""))),
            makeFacets(97, 8, HMIBitStringUtil.BACNET_SERVICES_SUPPORTED_MAP));

    public static final Property protocolObjectTypesSupported = newProperty( 1, BHMIBitString.emptyBitString(HMIBitStringUtil.getBitStringLength(decode(""))),
            makeFacets(96, 8, HMIBitStringUtil.BACNET_OBJECT_TYPES_SUPPORTED_MAP));

    /**
     * objectList holds object identifiers in an array, while deviceAddressBinding below is a list
     * of address bindings.
     */
    public static final Property objectList               = newProperty( 5, new BHMIArray(BHMIObjectIdentifier.TYPE), makeFacets(76, -2) );

    /**
     * maxAPDULengthAccepted and segmentationSupported are the first two properties doUpload
     * refreshes from the device.
     */
    public static final Property maxAPDULengthAccepted    = newProperty( 1, new BHMIUnsigned(480L), makeFacets(62, 2) );

    public static final Property segmentationSupported    = newProperty( 1, BHMISegmentation.noSegmentation, makeFacets(107, 9) );

    public static final Property apduTimeout              = newProperty( 0, new BHMIUnsigned(3000L), makeFacets(11, 2) );

    public static final Property numberOfAPDURetries      = newProperty( 0, new BHMIUnsigned(3L), makeFacets(73, 2) );

    public static final Property deviceAddressBinding     = newProperty( 0, new BHMIListOf(BHMIAddressBinding.TYPE), makeFacets(30, -3) );

    public static final Property databaseRevision         = newProperty( 1, new BHMIUnsigned(-1L), makeFacets(155, 2) );

    /**
     * Registers this class with the Niagara type system; getType returns it so the framework
     * resolves instances to this type.
     */
    public static final Type TYPE = Sys.loadType(BHMIDeviceObject.class);

    @Override
    public Type getType()                               { return TYPE; }

    /**
     * The stored value is a BDynamicEnum by default, so it is cast to BEnum; setSystemStatus
     * accepts any BEnum.
     */
    public BEnum getSystemStatus() { return (BEnum)get(systemStatus); }
    public void setSystemStatus(BEnum v) { set(systemStatus,v,null); }

    public String getVendorName(){ return getString(vendorName); }
    public void setVendorName(String v) { setString(vendorName,v,null); }

    public BHMIUnsigned getVendorIdentifier(){ return (BHMIUnsigned)get(vendorIdentifier); }
    public void setVendorIdentifier(BHMIUnsigned v) { set(vendorIdentifier,v,null); }

    public String getModelName() { return getString(modelName); }
    public void setModelName(String v) { setString(modelName,v,null); }


    public String getFirmwareRevision() { return getString(firmwareRevision); }
    public void setFirmwareRevision(String v) { setString(firmwareRevision,v,null); }

    public String getApplicationSoftwareVersion()       { return getString(applicationSoftwareVersion); }
    public void setApplicationSoftwareVersion(String v) { setString(applicationSoftwareVersion,v,null); }


    public BHMIUnsigned getProtocolVersion() { return (BHMIUnsigned)get(protocolVersion); }
    public void setProtocolVersion(BHMIUnsigned v) { set(protocolVersion,v,null); }

    public BHMIUnsigned getProtocolRevision() { return (BHMIUnsigned)get(protocolRevision); }
    public void setProtocolRevision(BHMIUnsigned v) { set(protocolRevision,v,null); }

    public BHMIBitString getProtocolServicesSupported() { return (BHMIBitString)get(protocolServicesSupported); }
    public void setProtocolServicesSupported(BHMIBitString b) { set(protocolServicesSupported,b,null); }

    public BHMIBitString getProtocolObjectTypesSupported() { return (BHMIBitString)get(protocolObjectTypesSupported); }
    public void setProtocolObjectTypesSupported(BHMIBitString b) { set(protocolObjectTypesSupported,b,null); }

    public BHMIArray getObjectList() { return (BHMIArray)get(objectList); }
    public void setObjectList(BHMIArray a) { set(objectList,a,null); }

    public BHMIUnsigned getMaxAPDULengthAccepted() { return (BHMIUnsigned)get(maxAPDULengthAccepted); }
    public void setMaxAPDULengthAccepted(BHMIUnsigned v) { set(maxAPDULengthAccepted,v,null); }

    public BHMISegmentation getSegmentationSupported() { return (BHMISegmentation)get(segmentationSupported); }
    public void setSegmentationSupported(BHMISegmentation v) { set(segmentationSupported,v,null); }

    public BHMIUnsigned getApduTimeout() { return (BHMIUnsigned)get(apduTimeout); }
    public void setApduTimeout(BHMIUnsigned v) { set(apduTimeout,v,null); }

    public BHMIUnsigned getNumberOfAPDURetries() { return (BHMIUnsigned)get(numberOfAPDURetries); }
    public void setNumberOfAPDURetries(BHMIUnsigned v) { set(numberOfAPDURetries,v,null); }

    public BHMIListOf getDeviceAddressBinding() { return (BHMIListOf)get(deviceAddressBinding); }
    public void setDeviceAddressBinding(BHMIListOf l) { set(deviceAddressBinding,l,null); }

    public BHMIUnsigned getDatabaseRevision() { return (BHMIUnsigned)get(databaseRevision); }
    public void setDatabaseRevision(BHMIUnsigned v) { set(databaseRevision,v,null); }

    ///////
    // Private property list
    ///////

    /*
    Properties that are read from the remote device on every poll.
     */
    protected List<BHMIPropertyIdentifier> getPollProperties()
    {
        // The list is static and shared by all instances; poll and readPropertiesIndividually both
        // reach it through this method, so an override changes what both request.
        return pollProperties;
    }

    /**
     * The order here is the order of references in the poll request and the order poll expects
     * results back in; with four entries, a reply carrying only three results leaves the last
     * entry, systemStatus, unread.
     */
    private static final List<BHMIPropertyIdentifier> pollProperties = Arrays.stream(new BHMIPropertyIdentifier[]{
            BHMIPropertyIdentifier.daylightSavingsStatus,
            BHMIPropertyIdentifier.localDate,
            BHMIPropertyIdentifier.localTime,
            BHMIPropertyIdentifier.systemStatus
    }).collect(Collectors.toList());



    /**
     * Poll the properties from getPollProperties() for this object from the remote device
     */
    @Override
    public void poll()
    {
        // The shared flag is read once, so a change to it during this call, including the one made
        // further down, affects only later polls.
        boolean flow = BHMIObject.flowFlag;
        if (logger.isLoggable(Level.FINEST)){
            logger.log(Level.FINEST, MESSAGES[27]);
        }


        BHMIObjectIdentifier objectId = getObjectId();

        // One access spec for this object, with one property reference added per poll property in
        // list order, which the result loop below relies on.
        NReadAccessSpec readSpec = new NReadAccessSpec(objectId);
        getPollProperties().stream().forEach( p -> addPollPropertyReference(readSpec,p));

        // The client call takes an Array of specs; here it holds only this single spec.
        Array specs = new Array(NReadAccessSpec.class);
        specs.add(readSpec);

        Iterator<NHMIReadPropertyResult> iter = null;
        try
        {
            // Sent to the device's address; iter then yields the per-property results that the
            // loop below pairs with the poll list.
            iter = client().readPropertyMultiple(device().getAddress(),specs);
        }
        catch( TransactionException e)
        {
            // At FINE level the failure is logged with its stack trace, plus the short summary
            // line when flow is set; otherwise only the summary line is logged. The same pattern
            // repeats in the three handlers below.
            if (logger.isLoggable(Level.FINE)){
                logger.log(Level.SEVERE, MESSAGES[19]+getPollProperties(), e);
                if (flow) {
                    logger.log(Level.SEVERE,MESSAGES[21]+getPollProperties()+MESSAGES[28] + e);
                }
            }else {
                logger.log(Level.SEVERE,MESSAGES[21]+getPollProperties()+MESSAGES[28] + e);
            }
            // A transaction failure is the only case in this method that pings the device, before
            // readFail records the error text and the poll ends.
            device().ping();
            readFail(e.toString() );
            return;
        }
        catch (ErrorException e)
        {
            if (logger.isLoggable(Level.FINE)){
                logger.log(Level.SEVERE, MESSAGES[26]+getPollProperties(), e);
                if (flow) {
                    logger.log(Level.SEVERE,MESSAGES[17]+getPollProperties()+MESSAGES[34] + e);
                }
            }else {
                logger.log(Level.SEVERE,MESSAGES[17]+getPollProperties()+MESSAGES[34] + e);
            }
            // An error response is recorded through readFail, but unlike a transaction failure the
            // device is not pinged.
            readFail(e.toString() );
            return;
        }
        catch(AbortException e)
        {
            if (logger.isLoggable(Level.FINE)){
                logger.log(Level.SEVERE, MESSAGES[16]+getPollProperties(), e);
                if (flow) {
                    logger.log(Level.SEVERE,MESSAGES[22]+e + MESSAGES[35] +  getPollProperties());
                }
            }else {
                logger.log(Level.SEVERE,MESSAGES[22]+e + MESSAGES[35] +  getPollProperties());
            }
            // Abort reasons 4 and 0 end the poll; any other reason leaves the handler with iter
            // still null, so control reaches the null check below.
            if ( e.getAbortReason() == 4
                    || e.getAbortReason() == 0)
            {
                return;
            }

        }
        catch( RejectException e)
        {
            if (logger.isLoggable(Level.FINE)){
                logger.log(Level.SEVERE, MESSAGES[36]+getPollProperties(), e);
                if (flow) {
                    logger.log(Level.SEVERE,MESSAGES[15]+e + MESSAGES[33] +  getPollProperties());
                }
            }else {
                logger.log(Level.SEVERE,MESSAGES[15]+e + MESSAGES[33] +  getPollProperties());
            }
            // Reject reason 9 switches to one read per property; reason 1 logs the device's
            // maximum accepted APDU length and ends the poll; any other reason falls through to
            // the null check with iter null.
            if ( e.getRejectReason() == 9)
            {
                // Fall back to reading the properties one by one
                logger.warning(MESSAGES[31]);
                readPropertiesIndividually();
                return;
            }
            if ( e.getRejectReason() == 1)
            {
                logger.severe(MESSAGES[25] + device().getMaxAPDULengthAccepted());
                return;
            }

        }
        catch( BajaException e)
        {
            // Logged with the poll list and stack trace, then the poll ends without readFail or a
            // ping.
            logger.log(Level.SEVERE, MESSAGES[23]+getPollProperties()+MESSAGES[20] + e, e );
            return;
        }

        // iter is null here either when the client returned null or when an abort or reject
        // handler fell through.
        if( iter == null)
        {
            // nothing to persist
            logger.warning(MESSAGES[18]+getPollProperties());
            // With flow clear the poll ends here; before that, a non-zero
            // HMIServicePrimitive.flowCount sets the shared BHMIObject.flowFlag to true, which
            // later polls and uploads read.
            if ( ! flow )
            {
                if (HMIServicePrimitive.flowCount != 0)
                {
                    BHMIObject.flowFlag = !flow;
                }
                return;
            }
        }

        //We were able to read from the device.  Ping ok.
        device().pingOk();

        List<BHMIPropertyIdentifier> props = getPollProperties();

        int index = 0;
        // Results are paired with poll properties by position and the loop stops when either side
        // runs out; for example two results against four poll properties update at most the first
        // two.
        while( iter.hasNext() && index < props.size())
        {
            NHMIReadPropertyResult res = iter.next();

            BHMIPropertyIdentifier id = props.get(index++);

            // A result counts only if both its object identifier and its property ordinal match
            // the expected entry; anything else drops to the warning and break below.
            if (getObjectId().equals(res.getObjectId()) && id.getOrdinal() == res.getPropertyId())
            {
                // An error result is reported through readFail; with flow clear the loop moves to
                // the next result without decoding it.
                if ( res.isError() )
                {
                    logger.warning(MESSAGES[29]+ id + MESSAGES[14] +
                            res.debug()+MESSAGES[24] + props);
                    readFail(NHMIErrorType.toString(res.getErrorClass(), res.getErrorCode()));
                    if ( ! flow )
                    {
                        continue;
                    }
                }

                // Decodes the returned bytes into the property with this ordinal; with flow clear
                // the loop continues, and with flow set control reaches the break, so at most one
                // result is handled.
                fromEncodedValue(res.getPropertyValue(),id.getOrdinal() );
                if ( ! flow )
                {
                    continue;
                }
            }

            // Result does not belong to the expected property: stop processing
            logger.warning(MESSAGES[32]+ id+MESSAGES[30] + res.debug());
            // A mismatch ends the loop, leaving this and every later poll property unchanged for
            // this cycle.
            break;
        }
    }

    /**
     * Reads each poll property with its own request. Each success marks the device ping as OK and
     * decodes the value. A transaction failure calls readFail and pings, and ends the loop once
     * the object's status is down and flow is clear. Error and other Baja exceptions are logged
     * and reported through readFail, and the loop moves on. With flow set the loop stops after the
     * first property whatever the outcome.
     */
    private void readPropertiesIndividually(){
        boolean flow = BHMIObject.flowFlag;
        BHMIObjectIdentifier objectId = getObjectId();
        List<BHMIPropertyIdentifier> props = getPollProperties();
        int size = props.size();
        for (int i = 0; i < size; i++){
            BHMIPropertyIdentifier id = props.get(i);
            try{
                byte[] data = client().readProperty(device().getAddress(), objectId, id.getOrdinal());
                //We were able to read from the device.  Ping ok.
                device().pingOk();
                fromEncodedValue(data, id.getOrdinal());
            }
            catch (TransactionException e){
                readFail(e.toString());
                device().ping();
                // Checking status after the ping means the remaining properties are not requested
                // once the object reports down.
                if (getStatus().isDown() && !flow){
                    return;
                }
            }
            catch (ErrorException e){
                logger.log(Level.SEVERE, MESSAGES[8]
                        +props+ MESSAGES[9] + id + MESSAGES[12] + e, e);
                readFail(e.toString());
            }
            catch (BajaException e){
                logger.log(Level.SEVERE, MESSAGES[10]
                        +props + MESSAGES[11] + id + MESSAGES[13] + e, e);
                readFail(e.toString());

            }
            // Runs after every outcome, including a caught exception, so flow limits this method
            // to the first poll property.
            if (flow){
                break;
            }
        }

    }
    ///////
    // Upload correction
    ///////

    /**
     * Reads the basic device properties, applies the vendor-specific file copy if needed,
     * then performs the regular upload.
     */
    @Override
    public void doUpload(BUploadParameters parameters, Context cx)
    {
        // A disabled device or a down object skips both the reads and the inherited upload,
        // logging a warning with the device name.
        if ( !device().getEnabled() || getStatus().isDown())
        {
            logger.warning(device().getName()+MESSAGES[3]);
            return;
        }
        // An invalid object identifier returns without logging and also skips the inherited
        // upload.
        if ( !getObjectId().isValid())
        {
            return;
        }

        // The reads run in order inside one try, so an exception from one skips the rest but still
        // reaches the inherited upload below; vendorIdentifier and firmwareRevision are read
        // before the vendor check uses them.
        try {
            //Read some properties from the device
            readProperty(maxAPDULengthAccepted);
            readProperty(segmentationSupported);
            readProperty(vendorIdentifier);
            readProperty(modelName);
            readProperty(firmwareRevision);
            readProperty(applicationSoftwareVersion);

            // Extra handling only for vendor identifier 36
            if(getVendorIdentifier().getInt() == 36)
            {
                if(getFirmwareRevision().startsWith("")) {
                    try {
                        // Looks up a device slot by name and casts it to BOrd; a value of another
                        // type throws ClassCastException, which the inner catch logs without
                        // stopping the upload.
                        BOrd fileOrd = (BOrd) device().get(MESSAGES[1]);
                        // Copy only when the device holds a non-null ord in that slot
                        if (fileOrd != null && !fileOrd.equals(BOrd.NULL)) {

                            // Copies the file and then points another device slot at a new ord; a
                            // failure in either step is logged by the inner catch, after the
                            // property reads have already finished.
                            DefaultFileCopy.copyFile(MESSAGES[5]);

                            device().set(MESSAGES[6], BOrd.make(MESSAGES[0]));
                        }
                    } catch (Exception ex) {
                        logger.log(Level.SEVERE, MESSAGES[4]+this+""+ex, ex);
                    }

                }
            }


        }
        catch (Exception ex){
            logger.log(Level.SEVERE, MESSAGES[7]+this+""+ex, ex);
        }


        // Runs after the reads whatever their outcome, so the upload sees any values refreshed
        // above.
        super.doUpload(parameters,cx);
        // At FINEST the device name is logged after the upload, and the warning line is added when
        // the shared flow flag is set.
        if (logger.isLoggable(Level.FINEST))
        {
            logger.finest(device().getName() + MESSAGES[2]);
            if (BHMIObject.flowFlag)
            {
                logger.warning(device().getName()+MESSAGES[3]);
            }
        }
    }


    /**
     * Add a property sequence input to the readAccessSpec
     * for a bacnet polled property.
     * @param readSpec
     * @param propId
     */
    private static void addPollPropertyReference(NReadAccessSpec readSpec, BHMIPropertyIdentifier propId)
    {
        // Only the ordinal is passed, so each reference names a property by its identifier number.
        readSpec.addPropertyReference(
                propId.getOrdinal() );
    }

    /**
     * Reverses the XOR encoding used for the message texts.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with one of five keys chosen by its position modulo 5; for
        // example index 7 gives 7 % 5 = 2 and key 36, while index 10 wraps back to key 74. Since
        // XOR with the same key undoes itself, passing text through this twice returns it
        // unchanged.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 74; break;
                case 1: key = 63; break;
                case 2: key = 36; break;
                case 3: key = 112; break;
                default: key = 81; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern makes equal decoded texts share one String instance.
        return new String(chars).intern();
    }
}
