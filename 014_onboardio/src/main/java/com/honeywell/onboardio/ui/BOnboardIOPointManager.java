/*
 * Provides a Workbench point manager for onboard IO devices. It builds a table of control points
 * with columns for IO type, address, config, facets and the standard proxy-extension slots, and it
 * plugs in its own model, controller, learn and state objects. addPoint, addPoints and editPoints
 * let other code drive the controller directly: each resets controllerResult to 2, runs the
 * controller and treats 1 as success. The nested column and edit classes reach private fields
 * through static accessors. OnboardIOMgrTypeInfo turns a config, or an existing point, into a new
 * point with a configured proxy extension.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.iocreation.config.BOnboardIOConfig;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.learn.BOnboardIOLearnPointEntry;
import com.honeywell.onboardio.learn.BOnboardIOLearnPointsJob;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.gx.BImage;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import com.honeywell.onboardio.config.BOnboardIOPointConfig;
import com.honeywell.onboardio.enums.BOnboardIOCharacteristicEnum;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.point.BOnboardIONumericPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BOnboardIOPointManager
        extends BPointManager
{

    public Type getType()
    {
        return TYPE;
    }

    public BOnboardIOPointManager()
    {
        // The no-argument constructor builds the same columns as the device constructor but stores
        // no device or widget and loads no value.
        toStringColumn     = new MgrColumn.ToString(strings[7], 0);
        // Each PropPath column walks its listed properties from the point, so {proxyExt, enabled}
        // shows the proxy extension's enabled slot; the trailing int goes to MgrColumn unchanged.
        enabledColumn      = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.enabled
        }, 3);
        // The facets column is a FacetsProp rather than a plain PropPath because configColumn
        // needs access to its current editor.
        facetsColumn       = new BOnboardIOPointManager$FacetsProp(new Property[] {
            BControlPoint.facets
        }, 3);
        tuningPolicyColumn = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.tuningPolicyName
        }, 1);
        deviceFacetsColumn = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.deviceFacets
        }, 3);
        conversionColumn   = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.conversion
        }, 2);
        faultCauseColumn   = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.faultCause
        }, 4);
        readValueColumn    = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.readValue
        }, 2);
        writeValueColumn   = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.writeValue
        }, 2);

        // Unlike the other columns, the IO type header comes from this class's lexicon rather than
        // from the property's display name.
        ioTypeColumn       = new MgrColumn.PropPath(lexicon.getText(strings[9]), new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.ioType
        }, 5);
        addressColumn      = new MgrColumn.PropPath(new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.address
        }, 5);
        // configColumn receives this manager and facetsColumn, so facetsColumn must be built
        // first; otherwise null would be passed.
        configColumn       = new BOnboardIOPointManager$ConfigProp(this, new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.config
        }, 3, facetsColumn);
        pollFrequencyColumn = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BOnboardIOProxyExt.pollFrequency
        }, 3);
        descriptionColumn   = new MgrColumn.PropPath(new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.description
        }, 1);
        // Table column order follows this array. pathColumn, nameColumn and typeColumn come from
        // field initializers, which run before the constructor body, so they are already set here.
        columns            = (new MgrColumn[] {
                pathColumn, nameColumn, typeColumn, ioTypeColumn, addressColumn, enabledColumn, facetsColumn, descriptionColumn, configColumn, 
                toStringColumn, tuningPolicyColumn, pollFrequencyColumn, deviceFacetsColumn, conversionColumn, faultCauseColumn, readValueColumn, writeValueColumn
        });
        largeIcon          = BImage.make(strings[6]);
        smallIcon          = BImage.make(strings[10]);
        fallbackIcon       = BImage.make(strings[8]);
        if(instanceCount != 0)
            BOnboardIODeviceManager.loopBreakEnabled = !BOnboardIODeviceManager.loopBreakEnabled;
    }

    public BOnboardIOPointManager(BOnboardIODevice device, BWidget widget, BObject value, boolean editable)
    {
        toStringColumn     = new MgrColumn.ToString(strings[4], 0);
        enabledColumn      = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.enabled
        }, 3);
        facetsColumn       = new BOnboardIOPointManager$FacetsProp(new Property[] {
            BControlPoint.facets
        }, 3);
        tuningPolicyColumn = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.tuningPolicyName
        }, 1);
        deviceFacetsColumn = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.deviceFacets
        }, 3);
        conversionColumn   = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.conversion
        }, 2);
        faultCauseColumn   = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.faultCause
        }, 4);
        readValueColumn    = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.readValue
        }, 2);
        writeValueColumn   = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BProxyExt.writeValue
        }, 2);

        ioTypeColumn       = new MgrColumn.PropPath(lexicon.getText(strings[2]), new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.ioType
        }, 5);
        addressColumn      = new MgrColumn.PropPath(new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.address
        }, 5);
        configColumn       = new BOnboardIOPointManager$ConfigProp(this, new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.config
        }, 3, facetsColumn);
        pollFrequencyColumn = new MgrColumn.PropPath(new Property[] {
                BControlPoint.proxyExt, BOnboardIOProxyExt.pollFrequency
        }, 3);
        descriptionColumn   = new MgrColumn.PropPath(new Property[] {
            BControlPoint.proxyExt, BOnboardIOProxyExt.description
        }, 1);
        columns            = (new MgrColumn[] {
                pathColumn, nameColumn, typeColumn, ioTypeColumn, addressColumn, enabledColumn, facetsColumn, descriptionColumn, configColumn, 
                toStringColumn, tuningPolicyColumn, pollFrequencyColumn, deviceFacetsColumn, conversionColumn, faultCauseColumn, readValueColumn, writeValueColumn
        });
        largeIcon          = BImage.make(strings[0]);
        smallIcon          = BImage.make(strings[1]);
        fallbackIcon       = BImage.make(strings[3]);
        // widget is the owner that MyMgrEdit passes to its dialog, and editable and device are
        // read through isEditable and getConfigDevice.
        this.device = device;
        this.widget = widget;
        this.editable = editable;
        loadValue(value);
        if(BOnboardIODeviceManager.loopBreakEnabled)
            instanceCount++;
    }

    void loadLearnedPoints()
    {
        // Reads the learn job's learned entries, has each entry load its slots and gives them to
        // the learn pane as its roots. When there is no job, learnedPoints keeps its previous
        // value.
        BOnboardIOLearnPointsJob job = (BOnboardIOLearnPointsJob)getLearn().getJob();
        if(job != null)
        {
            // getChildren with the entry class returns only children of that type, which lets the
            // result be cast to a learn-entry array.
            learnedPoints = (BOnboardIOLearnPointEntry[])job.getLearnedPoints().getChildren(com.honeywell.onboardio.learn.BOnboardIOLearnPointEntry.class);
            for(int i = 0; i < learnedPoints.length; i++)
            {
                learnedPoints[i].loadSlots();
                if(BOnboardIODeviceManager.loopBreakEnabled)
                    break;
            }

            getLearn().updateRoots(learnedPoints);
        }
    }

    private BOnboardIODevice findCurrentDevice()
    {
        // Returns the device that owns the folder being viewed, or null when the current value is
        // not a point folder; the cast assumes that device is an onboard IO device.
        BObject currentValue = getCurrentValue();
        if(currentValue instanceof BIPointFolder)
            return (BOnboardIODevice)((BIPointFolder)currentValue).getDevice();
        else
            return null;
    }

    protected MgrModel makeModel()
    {
        return new OnboardIOPointModel(this, this);
    }

    protected MgrController makeController()
    {
        // addPoint, addPoints and editPoints cast getController() to OnboardIOPointController, so
        // that cast only holds while this factory returns that class.
        return new OnboardIOPointController(this, this);
    }

    protected MgrLearn makeLearn()
    {
        return new PointLearnMgr(this, this);
    }

    protected MgrState makeState()
    {
        return new PointMgrState(this);
    }

    public BControlPoint addPoint(BOnboardIOHwIOType ioType, int address, String newPointName, BOnboardIOConfig config)
    {
        // newPointName and config are stored before add runs, so code inside add can read them
        // through getNewPointName and getConfig.
        this.newPointName = newPointName;
        this.config = config;
        BControlPoint point = null;
        // One learn entry carries the requested IO type and address, so a single point is added.
        BOnboardIOLearnPointEntry points[] = {
            new BOnboardIOLearnPointEntry(ioType, address, "")
        };
        try
        {
            addedPoints.clear();
            // 2 means not confirmed; the call counts as a success only if something, such as the
            // dialog result stored by MyMgrEdit.prompt, sets it to 1 during add.
            controllerResult = 2;
            ((OnboardIOPointController)getController()).add(points);
            // addedPoints was cleared just before add, so a confirmed add that left it empty
            // throws IndexOutOfBounds here; the catch then logs the error and the method returns
            // null.
            if(controllerResult == 1)
                point = addedPoints.get(0);
        }
        catch(Exception e)
        {
            // A failure is logged and gives null, the same result as an unconfirmed add.
            ModuleLog.error(strings[12]);
        }
        return point;
    }

    public BControlPoint[] addPoints(BOnboardIOLearnPointEntry points[], String newPointName)
    {
        BControlPoint point[] = null;
        this.newPointName = newPointName;
        // Follows the same flow as addPoint for several entries, but clears config so that
        // getConfig returns null during this add.
        config = null;
        try
        {
            addedPoints.clear();
            controllerResult = 2;
            ((OnboardIOPointController)getController()).add(points);
            point = null;
            if(controllerResult == 1)
                point = (BControlPoint[])addedPoints.toArray(new BControlPoint[addedPoints.size()]);
        }
        catch(Exception e)
        {
            ModuleLog.error(strings[11]);
        }
        return point;
    }

    public boolean editPoints(ArrayList<BControlPoint> pointList)
    {
        BMgrTable refresh = null;
        int counter = 0;
        try
        {
            // The table is reloaded before selection so that it can contain rows for points added
            // just before this call.
            refresh = getModel().getTable();
            refresh.reload();
            String slotPaths[] = new String[pointList.size()];
            for(counter = 0; counter < pointList.size(); counter++)
            {
                // Points are matched by name only, so the selection holds the table rows whose
                // names match.
                slotPaths[counter] = ((BControlPoint)pointList.get(counter)).getName();
                if(BOnboardIODeviceManager.loopBreakEnabled)
                    break;
            }

            refresh.selectByName(slotPaths);
            controllerResult = 2;
            ((OnboardIOPointController)getController()).edit();
            // Returns true only when controllerResult was set to 1 during edit.
            if(controllerResult == 1)
                return true;
        }
        catch(Exception e)
        {
            // An error is logged and reported as false, the same result as a cancelled edit.
            ModuleLog.error(strings[5]);
            return false;
        }
        return false;
    }

    static BOnboardIOLearnPointEntry[] getLearnedPoints(BOnboardIOPointManager manager)
    {
        // These static accessors give the nested column and edit classes access to private fields;
        // each setter returns the value it stores.
        return manager.learnedPoints;
    }

    static BOnboardIOLearnPointEntry[] setLearnedPoints(BOnboardIOPointManager manager, BOnboardIOLearnPointEntry learnedPoints[])
    {
        manager.learnedPoints = learnedPoints;
        return learnedPoints;
    }

    static MgrColumn getConfigColumn(BOnboardIOPointManager manager)
    {
        return manager.configColumn;
    }

    static BOnboardIOPointManager$FacetsProp getFacetsColumn(BOnboardIOPointManager manager)
    {
        return manager.facetsColumn;
    }

    static Lexicon getLexicon()
    {
        return lexicon;
    }

    static BOnboardIODevice getCurrentDevice(BOnboardIOPointManager manager)
    {
        // Unlike getConfigDevice, which returns the device passed to the constructor, this looks
        // up the device of the folder being viewed and can return null.
        return manager.findCurrentDevice();
    }

    static BImage getFallbackIcon(BOnboardIOPointManager manager)
    {
        return manager.fallbackIcon;
    }

    static BImage getSmallIcon(BOnboardIOPointManager manager)
    {
        return manager.smallIcon;
    }

    static BImage getLargeIcon(BOnboardIOPointManager manager)
    {
        return manager.largeIcon;
    }

    static BOnboardIODevice getConfigDevice(BOnboardIOPointManager manager)
    {
        return manager.device;
    }

    static BOnboardIODevice setDevice(BOnboardIOPointManager manager, BOnboardIODevice device)
    {
        manager.device = device;
        return device;
    }

    static String getNewPointName(BOnboardIOPointManager manager)
    {
        return manager.newPointName;
    }

    static String setNewPointName(BOnboardIOPointManager manager, String newPointName)
    {
        manager.newPointName = newPointName;
        return newPointName;
    }

    static MgrColumn getIoTypeColumn(BOnboardIOPointManager manager)
    {
        return manager.ioTypeColumn;
    }

    static MgrColumn getAddressColumn(BOnboardIOPointManager manager)
    {
        return manager.addressColumn;
    }

    static MgrColumn[] getColumns(BOnboardIOPointManager manager)
    {
        return manager.columns;
    }

    static BOnboardIOConfig getConfig(BOnboardIOPointManager manager)
    {
        return manager.config;
    }

    static ArrayList getAddedPoints(BOnboardIOPointManager manager)
    {
        // Returns the live list rather than a copy, so entries added through it are what addPoint
        // and addPoints return.
        return manager.addedPoints;
    }

    static boolean isEditable(BOnboardIOPointManager manager)
    {
        return manager.editable;
    }

    static BWidget getWidget(BOnboardIOPointManager manager)
    {
        return manager.widget;
    }

    static int setControllerResult(BOnboardIOPointManager manager, int controllerResult)
    {
        // controllerResult is the handshake between the edit dialog and addPoint, addPoints and
        // editPoints: 1 means confirmed.
        manager.controllerResult = controllerResult;
        return controllerResult;
    }

    static int getControllerResult(BOnboardIOPointManager manager)
    {
        return manager.controllerResult;
    }

    // Reverses the XOR encoding of the string table entries.
    private static String decode(String s)
    {
        // Each character is XORed with a key chosen by its index mod 5 from a five-value cycle, so
        // index 5 reuses the key of index 0. The result is interned.
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 46;
                break;
            case 1:
                key = 4;
                break;
            case 2:
                key = 22;
                break;
            case 3:
                key = 32;
                break;
            default:
                key = 12;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
        }
        return new String(ac).intern();
    }

    private BOnboardIODevice device;
    private BWidget widget;
    /**
     * Starts at 2, the not-confirmed value, so it reads 1 only after the dialog or the controller
     * stores it.
     */
    private int controllerResult = 2;
    private String newPointName = "";
    /**
     * This class only clears and reads the list; other code reaches it through getAddedPoints.
     */
    private ArrayList<BControlPoint> addedPoints = new ArrayList<BControlPoint>();
    private boolean editable = false;
    /**
     * Set by addPoint and cleared by addPoints; read through getConfig.
     */
    private BOnboardIOConfig config = null;
    private static Lexicon proxyExtLexicon;
    private static Lexicon lexicon;
    /**
     * Null until loadLearnedPoints finds a learn job.
     */
    private BOnboardIOLearnPointEntry learnedPoints[] = null;
    /**
     * Field initializers run before either constructor body, so these three columns exist when the
     * columns array is built.
     */
    private MgrColumn pathColumn = new MgrColumn.Path(2);
    private MgrColumn nameColumn = new MgrColumn.Name();
    private MgrColumn typeColumn = new BOnboardIOPointManager$PointType();
    private BOnboardIOPointManager$FacetsProp facetsColumn;
    private MgrColumn ioTypeColumn;
    private MgrColumn addressColumn;
    private MgrColumn descriptionColumn;
    private MgrColumn toStringColumn;
    private MgrColumn configColumn;
    private MgrColumn enabledColumn;
    private MgrColumn tuningPolicyColumn;
    private MgrColumn deviceFacetsColumn;
    private MgrColumn pollFrequencyColumn;
    private MgrColumn readValueColumn;
    private MgrColumn writeValueColumn;
    private MgrColumn faultCauseColumn;
    private MgrColumn conversionColumn;
    private MgrColumn columns[];
    private BImage largeIcon;
    private BImage smallIcon;
    private BImage fallbackIcon;
    public static final Type TYPE;
    public static int instanceCount;
    /**
     * The constructors index entries up to 12, so the table must hold 13 entries.
     */
    private static final String strings[];

    static 
    {
        // Entries are decoded once at class load, before any constructor runs, so later uses cost
        // only an array lookup.
        String as[] = new String[13];
        as[0] = decode("");
        as[1] = decode("");
        as[2] = decode("");
        as[3] = decode("");
        as[4] = decode("");
        as[5] = decode("");
        as[6] = decode("");
        as[7] = decode("");
        as[8] = decode("");
        as[9] = decode("");
        as[10] = decode("");
        as[11] = decode("");
        as[12] = decode("");
        strings = as;
        TYPE = Sys.loadType(com.honeywell.onboardio.ui.BOnboardIOPointManager.class);
        proxyExtLexicon = Lexicon.make(BOnboardIOProxyExt.class);
        lexicon = Lexicon.make(com.honeywell.onboardio.ui.BOnboardIOPointManager.class);
    }

    /**
     * Describes one kind of point the manager can create. It is either taken from an existing
     * point's proxy extension or built from an IO type and a control point type, and it can make a
     * fresh point from that description.
     */
    public static class OnboardIOMgrTypeInfo extends MgrTypeInfo
    {

        public String getDisplayName()
        {
            return displayName;
        }

        public BOnboardIOPointConfig getConfig()
        {
            return config;
        }

        public BOnboardIOHwIOType getHwIOType()
        {
            return ioType;
        }

        public BImage getIcon()
        {
            // The icon is read from a fresh instance of the control point type, so each call
            // creates a new instance that is then discarded.
            return BImage.make(config.getControlPointType().toOnboardIOPointTypeInfo().getInstance().getIcon());
        }

        public BComponent newInstance()
        {
            // Creates the point for the config's control point type and gives a boolean writable
            // false, or a numeric writable 0.0, as its starting value.
            BControlPoint point = (BControlPoint)config.getControlPointType().toOnboardIOPointTypeInfo().getInstance();
            if(point instanceof BBooleanWritable)
                ((BBooleanWritable)point).set(BBoolean.FALSE);
            if(point instanceof BNumericWritable)
                ((BNumericWritable)point).set(BDouble.make(0.0D));
            BOnboardIOProxyExt ext = new BOnboardIOProxyExt();
            ext.setIoType(ioType);
            // A deep copy keeps each new point's config separate from the template config, which
            // later calls reuse; dynamic properties are then added to the copy for the chosen IO
            // type.
            ext.setConfig((BOnboardIOPointConfig)config.newCopy(true));
            ext.getConfig().createDynamicProperties(ext.getIoType());
            ext.setConversion(conversion);
            point.setProxyExt(ext);
            // A counter input is cast to BOnboardIONumericPoint, so that type must produce that
            // class; its set action is then unhidden.
            if(config.getControlPointType().equals(BOnboardIOControlPointType.counterInput))
                ((BOnboardIONumericPoint)point).unhideSetActionForCounterInput();
            // Facets come from the copied config after its dynamic properties were added.
            point.setFacets(ext.getConfig().makeDefaultFacets());
            return point;
        }

        public boolean isMatchable(BComponent component)
        {
            // Returning false means no existing component is ever treated as matching this type.
            return false;
        }

        private BOnboardIOHwIOType ioType;
        private BOnboardIOPointConfig config;
        private BProxyConversion conversion;
        private String displayName;

    	public OnboardIOMgrTypeInfo(BComponent proxy)
        {        
    		super();
		
            // ioType, config and conversion are taken from the point's proxy extension, and
            // newInstance copies config before it is used; the cast requires a control point with
            // an onboard IO proxy extension.
            BOnboardIOProxyExt sourceExt = (BOnboardIOProxyExt)((BControlPoint)proxy).getProxyExt();
            ioType = sourceExt.getIoType();
            config = sourceExt.getConfig();
            conversion = sourceExt.getConversion();
            displayName = config.getControlPointType().getDisplayTag(null);
        }

        public OnboardIOMgrTypeInfo(BOnboardIOHwIOType ioType, BOnboardIOControlPointType controlPointType, BOnboardIOCharacteristicEnum characteristics[], BOnboardIOCharacteristicEnum defaultCharacteristic)
        {    	   
        	super();
		
            this.ioType = ioType;
            // Builds a config from the control point type and its characteristics, uses the
            // default proxy conversion, and names the type with the control point type's display
            // tag.
            config = new BOnboardIOPointConfig(controlPointType, characteristics, defaultCharacteristic);
            conversion = BDefaultProxyConversion.DEFAULT;
            displayName = controlPointType.getDisplayTag(null);
        }
    }
}
