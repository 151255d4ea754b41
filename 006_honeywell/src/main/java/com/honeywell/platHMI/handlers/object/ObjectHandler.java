package com.honeywell.platHMI.handlers.object;

import com.honeywell.honbacnethelper.util.BHonHMIHelperUtil;
import com.honeywell.honbacnethelper.util.BIHonHMIHelperInterface;
import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.enums.BHMIErrorClass;
import com.honeywell.platHMI.enums.BHMIErrorCode;
import com.honeywell.platHMI.enums.BHMIObjectType;
import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.export.HMIDescriptorUtil;
import com.honeywell.platHMI.handlers.ServiceHandler;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.io.HMIPropertyValue;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.services.HMIReject;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.error.CreateObjectError;
import com.honeywell.platHMI.services.error.DeleteObjectError;
import com.honeywell.platHMI.services.request.CreateObjectRequest;
import com.honeywell.platHMI.services.request.DeleteObjectRequest;
import com.honeywell.platHMI.services.response.CreateObjectAck;
import com.honeywell.platHMI.services.response.DeleteObjectAck;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.AsnException;
import javax.baja.nre.util.Array;
import javax.baja.sys.BajaException;
import javax.baja.util.BFolder;

/**
 * Handler for CreateObject and DeleteObject service requests. This class acts as a wrapper for the creator factory below.
 */
public class ObjectHandler implements ServiceHandler
{
    /**
     * Creator factory map. Maps a key to an <code> ObjectCreator</code> implementation.
     * 
     */
    private HashMap<String, ObjectCreator> creators;

    /**
     * deletor factory map. Maps a key to an <code> ObjectDeletor</code> implementation.
     * 
     */
    private HashMap<String, ObjectDeletor> deletors;

    /**
     * Encoded text used for log messages and map keys, decoded at class load.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    private static final Logger logger = Logger.getLogger(decode(""));

    /**
     * The constructor.
     * 
     */
    public ObjectHandler()
    {
        creators = new HashMap<>();
        deletors = new HashMap<>();

        registerCreator(29);
        registerDeletor(29);
    }

    /**
     * XORs every character with a repeating five value key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            chars[i] = (char) (chars[i] ^ keyAt(i % 5));
        }
        return new String(chars).intern();
    }

    private static int keyAt(int index)
    {
        switch (index)
        {
            case 0:
                return 37;
            case 1:
                return 106;
            case 2:
                return 91;
            case 3:
                return 20;
            default:
                return 81;
        }
    }

    /**
     * The interface method. Proceeds with request or returns a result.
     * 
     * @param choice   the service type
     * @param hmiObject   the request
     * @param destination   the address the request came from
     * @return  HMIServicePrimitive the HMIServicePrimitive result.
     */
    @Override
    public HMIServicePrimitive receiveRequest(int choice, HMIServicePrimitive hmiObject, BHMIAddress destination)
    {

        logger.finest(STRINGS[18]);

        HMIServicePrimitive response = null;

        if (choice == 10
                && hmiObject instanceof CreateObjectRequest)
        {

            logger.finest(STRINGS[19]);

            int objType = ((CreateObjectRequest) hmiObject).getObjectType();
            BHMIObjectIdentifier instNum = ((CreateObjectRequest) hmiObject)
                    .getObjectId();

            if (objType == -1)
            {
                if (instNum == null)
                    return error(BHMIErrorClass.object,
                            BHMIErrorCode.valueOutOfRange, 0);
                if (instNum.getObjectType() == 29)
                {
                    logger.finest(STRINGS[17]);
                    response = handleFalCreate(destination, (CreateObjectRequest) hmiObject);
                }
                else
                    response = handleCreate(destination,(CreateObjectRequest) hmiObject);
            }
            else
                response = handleCreate(destination,
                    (CreateObjectRequest) hmiObject);
        }
        else if(choice == 11
                && hmiObject instanceof DeleteObjectRequest)

            response = handleDelete(destination,(DeleteObjectRequest) hmiObject);

        return response;
    }
    /**
     * Create a fast access list using the fast access list creator
     * @param destination - Address where the request came from
     * @param request - the hmiServicePrimitive used to retrieve the import pdu
     * @return HMIServicePrimitive to be returned to the client
     */
    private HMIServicePrimitive handleFalCreate(BHMIAddress destination, CreateObjectRequest request)
    {
        logger.finest(STRINGS[16]);
        //Check to make sure we are in sync
        BIHonHMIHelperInterface iHonHMIHelper = BHonHMIHelperUtil.getHonHMIHelperInterface();
        if(null == iHonHMIHelper)
            return error(BHMIErrorClass.object, BHMIErrorCode.writeAccessDenied, 0);
        if(!iHonHMIHelper.isFALInSync())
            return error(BHMIErrorClass.object, BHMIErrorCode.writeAccessDenied, 0);
        logger.finest(STRINGS[15]);
        //Get the object type we want to create
        int objType = request.getObjectType();
        //Get the object id
        BHMIObjectIdentifier instNum = request.getObjectId();

        //Check if the object type is -1
        if (objType == -1)
        {
            if (instNum == null)
                return error(BHMIErrorClass.object,
                        BHMIErrorCode.valueOutOfRange, 0);
            objType = instNum.getObjectType();
        }
        //Check if the object id is null and the object type is valid or the instance number is 4194288
        if((null == instNum && objType > -1)
                ||(null != instNum && instNum.getInstanceNumber() == 4194288)) instNum = HMIDescriptorUtil.nextObjectIdentifier(objType);

        if (objectExists(instNum))
            return error(BHMIErrorClass.object,
                    BHMIErrorCode.objectIdentifierAlreadyExists, 0);

        //Check to see if we have a specific creator for our object
        ObjectCreator creator = creators.get(STRINGS[14]);
        Array fastAccesListInitialValues = request.getListOfInitialValues();

        BIBacnetExportObject exportObject = ((FastAccessListCreator)creator).createFalObject(instNum, fastAccesListInitialValues);

        if(exportObject instanceof BHonHMIFastAccessList && ((BHonHMIFastAccessList)exportObject).getIsDuplicate())
            return error(BHMIErrorClass.property, BHMIErrorCode.duplicateName, 0);
        else if(null == exportObject)
            return error(BHMIErrorClass.property, BHMIErrorCode.writeAccessDenied, 0);
        else
        {
            HMIErrorType exportError = creator.exportObject(BHMINetwork.network().getHmiExportTable(),exportObject);
            if(null != exportError)
                return error(exportError, 0);
        }
        if(request.getObjectId().getInstanceNumber() == 4194288)
            return new CreateObjectAck(instNum);
        else
            return new CreateObjectAck(instNum);
    }

    /**
     * Gets the requested values from the pdu and sends them to create and initialize. Problems with
     * creating the object are returned to the client as errors.
     * @param destination - Address the request was received from
     * @param request - the hmiServicePrimitive used to retrieve the import pdu
     * @return HMIServicePrimitive to be returned to the client
     */
    private HMIServicePrimitive handleCreate(BHMIAddress destination, CreateObjectRequest request)

    {
        //Get the object type we want to create
        int objType = request.getObjectType();
        //Get the object id
        BHMIObjectIdentifier instNum = request.getObjectId();

        //Check if the object type is -1
        if (objType == -1)
        {
            if (instNum == null)
            {
                if (logger.isLoggable(Level.FINE))
                    logger
                            .fine(STRINGS[22]);
                return error(BHMIErrorClass.object,
                        BHMIErrorCode.valueOutOfRange, 0);
            }
            objType = instNum.getObjectType();
        }

        //Check the object type and if it is supported.
        if (!isSupportedObjectType(objType))
        {

            if (logger.isLoggable(Level.FINE))
                logger.fine(STRINGS[25]
                        + BHMIObjectType.tag(objType)
                        + STRINGS[21] + instNum);
            return error(BHMIErrorClass.object,
                    BHMIErrorCode.unsupportedObjectType, 0);

        }
        // Make sure the export folder exists
        if (null == BHMINetwork.network().getHmiExportTable().get(STRINGS[26]))
            BHMINetwork.network().getHmiExportTable().add(STRINGS[27], new BFolder());

        //Check if the object id is null and the object type is valid
        if (instNum == null && objType > -1)
            instNum = HMIDescriptorUtil.nextObjectIdentifier(objType);

        //get the object creator based on the object type of the object id.
        //if it is null, return an error to the client.
        ObjectCreator creator = findCreator(instNum.getObjectType());
        if (creator == null)
        {
            if (logger.isLoggable(Level.FINE))
                logger
                        .fine(STRINGS[24]
                                + BHMIObjectType.tag(objType)
                                + STRINGS[23] + instNum);
            return error(BHMIErrorClass.object,
                    BHMIErrorCode.dynamicCreationNotSupported, 0);
        }
        else if (objectExists(instNum))
        {
            if (logger.isLoggable(Level.FINE))
                logger.fine(STRINGS[20] + instNum
                        + STRINGS[28]);
            return error(BHMIErrorClass.object,
                    BHMIErrorCode.objectIdentifierAlreadyExists, 0);
        }
        else
        {
            //Call create and initialize since everything is good to go.
            return createAndInitialize(creator, instNum, request
                    .getListOfInitialValues());
        }
    }
    /**
     * Creates and exports the object, then writes the initial values. If an
     * initial value cannot be written, the object is deleted again and an error
     * is returned. After all initial values are processed, postProcess lets the
     * creator do further work based on them.
     * @param creator - creator for the object we want to create
     * @param instNum - instance number of the object we are creating
     * @param initValues - initial values used to create the object
     * @return HMIServicePrimitive to be returned to the client
     */
    private HMIServicePrimitive createAndInitialize(ObjectCreator creator,
                                                    BHMIObjectIdentifier instNum, Array<HMIPropertyValue> initValues)
    {


        if(instNum.getInstanceNumber() > 4194302)
            return new HMIReject(6);

        BIBacnetExportObject exportObject = null;
        //Create the object; a failure is answered with a reject
        try
        {
            exportObject = creator.createObject(instNum);
        }

        catch(Exception e)
        {
            logger.log(Level.SEVERE, STRINGS[10] + instNum, e);
            return new HMIReject(7);
        }
        BHMIExportTable hmiExportTable = BHMINetwork.network().getHmiExportTable();
        HMIErrorType exportError = creator.exportObject(hmiExportTable,exportObject);

        if (null != exportError)
        {
            if (logger.isLoggable(Level.FINE))
                logger.fine(STRINGS[12] + instNum);
            return error(exportError, 0);
        }

        //initial values are optional
        if (initValues != null)
        {
            for (int i = 0; i < initValues.size(); i++)
            {
                HMIPropertyValue prop = (HMIPropertyValue) initValues.get(i);

                //Check to see if the properties are valid
                if (!creator.checkProperties(prop.getPropertyId()))
                {
                    if (logger.isLoggable(Level.FINE))
                        logger.fine(STRINGS[11] + instNum +
                                           STRINGS[8]
                                           + BHMIPropertyIdentifier.tag(prop.getPropertyId()) +
                                           STRINGS[3]);
                    //Delete the object if there was a failure
                    findDeletor(instNum.getObjectType()).deleteObject(instNum,hmiExportTable);
                    return error(BHMIErrorClass.property,
                            BHMIErrorCode.unknownProperty, i + 1);
                }

                //Is the property initial value supported
                if (!creator.isInitialValueSupported(prop.getPropertyId()))
                {
                    if (logger.isLoggable(Level.FINE))
                        logger.fine(STRINGS[13] + instNum +
                                           STRINGS[6]
                                           + BHMIPropertyIdentifier.tag(prop.getPropertyId()) +
                                           STRINGS[9]);
                    //Delete the object if there was a failure
                    findDeletor(instNum.getObjectType()).deleteObject(instNum,hmiExportTable);
                    return error(BHMIErrorClass.property,
                            BHMIErrorCode.writeAccessDenied, i + 1);
                }

                BHMIErrorCode errorCode = null;
                Exception exception = null;
                BHMIErrorClass errorClass = BHMIErrorClass.object;

                try
                {
                    HMIErrorType error = creator.writeInitialValue(exportObject, prop);

                    if (error != null)
                    {
                        if (logger.isLoggable(Level.FINE))
                            logger.fine(STRINGS[5] + instNum +
                                               STRINGS[4]
                                               + BHMIPropertyIdentifier.tag(prop
                                            .getPropertyId()) + '.');
                        //Delete the object if there was a failure
                        findDeletor(instNum.getObjectType()).deleteObject(instNum,hmiExportTable);
                        return error(error, i + 1);
                    }
                }
                catch (AsnException e)
                {
                    errorCode = BHMIErrorCode.invalidDataType;
                    exception = e;
                    errorClass = BHMIErrorClass.property;
                }
                catch (BajaException e)
                {
                    errorCode = BHMIErrorCode.inconsistentParameters;
                    exception = e;
                }

                if (errorCode != null)
                {
                    logger.log(Level.WARNING, STRINGS[7] + instNum +
                                                  STRINGS[2]
                                                  + BHMIPropertyIdentifier.tag(prop.getPropertyId()) +
                                                  '.', exception);
                    //Delete the object if there was a failure
                    findDeletor(instNum.getObjectType()).deleteObject(instNum,hmiExportTable);
                    return error(errorClass, errorCode, i + 1);
                }

            }
            creator.postProcess(exportObject);
        }
        return new CreateObjectAck(instNum);
    }

    /**
     * Attempts to delete the requested object from the station.
     * @param destination - Address request came from
     * @param request - Object to delete
     * @return HMIServicePrimitive which acks that it deleted the object
     */
    private HMIServicePrimitive handleDelete(BHMIAddress destination, DeleteObjectRequest request)
    {
        // Device objects cannot be deleted
        HMIErrorType err = null;
        if (request.getObjectId().getObjectType() == 8)
            return error(new NHMIErrorType(1, 23));

        if(!objectExists(request.getObjectId()))
            return error(new NHMIErrorType(1, 31));

        ObjectDeletor deletor = findDeletor(request.getObjectId().getObjectType());

        if (deletor == null)
            return error(new NHMIErrorType(1, 23));


        err = deletor.deleteObject(request.getObjectId(), BHMINetwork.network().getHmiExportTable());

        return err != null ? error( err) : new DeleteObjectAck(request
                .getObjectId());
    }
    /**
     * Checks if an object already exists in the export table
     *
     * @param instanceId - id of the object we want to check the export table for
     *
     * @return boolean - True if the object exists in the table, false if it is not
     */
    private boolean objectExists(BHMIObjectIdentifier instanceId)
    {
        return (BHMINetwork.network().getHmiExportTable().byObjectId(instanceId) != null);
    }
    /**
     * Tries to locate a registered instance of an object creator for the given object type
     *
     * @param objectType The object type we want to find the object creator for.
     *
     * @return Returns an object creator for the object type passed in.
     */
    private ObjectCreator findCreator(int objectType)
    {
        ObjectCreator k = null;
        ObjectCreator[] creators_ary = (ObjectCreator[])creators.values().toArray(
                new ObjectCreator[0]);

        for (int i = 0; i < creators_ary.length; i++)
        {
            ObjectCreator creator = creators_ary[i];

            if (creator.isObjectTypeSupported(objectType))
            {
                k = creator;
            }
        }

        if (k == null)
        {
            k = registerCreator(objectType);
        }

        return k;
    }
    /**
     * Tries to locate a registered instance of an object deletor for the given object type
     *
     * @param objectType The object type we want to find the object deletor for.
     *
     * @return Returns an object deletor for the object type passed in.
     */
    private ObjectDeletor findDeletor(int objectType)
    {
        ObjectDeletor k = null;
        ObjectDeletor[] deletors_ary = (ObjectDeletor[])deletors.values().toArray(
                new ObjectDeletor[0]);

        for (int i = 0; i < deletors_ary.length; i++)
        {
            ObjectDeletor deletor = deletors_ary[i];

            if (deletor.isObjectTypeSupported(objectType))
            {
                k = deletor;
            }
        }

        if (k == null)
        {
            k = registerDeletor(objectType);
        }

        return k;
    }

    private ObjectCreator registerCreator(int objectType)
    {
        ObjectCreator k = null;
        String key = "";

        switch (objectType)
        {
            case 29:
                k = new FastAccessListCreator();
                key = STRINGS[1];
                break;
        }

        if (k != null)
        {
            creators.put(key, k);
        }

        return k;
    }

    private ObjectDeletor registerDeletor(int objectType)
    {
        ObjectDeletor k = null;

        switch (objectType)
        {
            case 29:
                k = new FastAccessListDeletor();
                deletors.put(STRINGS[0], k);
                break;
        }

        return k;

    }

    private static boolean isSupportedObjectType(int objectType)
    {
        switch (objectType)
        {
            case 29:
                return true;
        }
        return false;
    }

    protected static HMIServicePrimitive error(BHMIErrorClass errorClass,
            BHMIErrorCode errorCode, int firstFailedElement)
    {
        return new CreateObjectError(new NHMIErrorType(errorClass
                .getOrdinal(), errorCode.getOrdinal()), firstFailedElement);
    }

    protected static HMIServicePrimitive error(HMIErrorType error,
            int firstFailedElement)
    {
        return new CreateObjectError(new NHMIErrorType(error.getErrorClass(),
                error.getErrorCode()), firstFailedElement);
    }

    protected static HMIServicePrimitive error(HMIErrorType error)
    {
        return new DeleteObjectError(new NHMIErrorType(error.getErrorClass(),
                error.getErrorCode()));
    }
}
