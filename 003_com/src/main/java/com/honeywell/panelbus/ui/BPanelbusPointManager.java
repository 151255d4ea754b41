/*
 * Workbench point manager for Panelbus point device extensions and point folders, registered as an
 * agent on those two types. Each constructor builds the full column set, icons and default IO
 * creation config, and the make* factories plug in the Panelbus model, controller, learn and
 * state. addPoint, addPoints and editPoints drive the PanelbusPointController from code: they
 * reset entryResult to 2, run the controller, and treat the call as accepted only when the edit
 * dialog has set entryResult to 1. validateEditRows checks output terminal conflicts and analog
 * input settings before a row is accepted. The package-level static accessors give companion
 * classes in this package, such as MyMgrEdit, access to the manager's private state.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.iocreation.config.BIOCreationConfig;
import com.honeywell.iocreation.ui.BIODefaultConfigurationTool;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.config.BPBSnaponIOAnalogInputConfig;
import com.honeywell.panelbus.config.BPBSnaponIOOutputConfig;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.learn.BPanelbusPointEntry;
import com.honeywell.panelbus.point.BPanelbusPointInfo;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.point.BSnaponIOPanelbusNumericPoint;
import com.honeywell.panelbus.ui.manager.AddressProp;
import com.honeywell.panelbus.ui.manager.ConfigProp;
import com.honeywell.panelbus.ui.manager.FacetsProp;
import com.honeywell.panelbus.ui.manager.PointType;
import com.honeywell.panelbus.util.PanelbusToolkit;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.gx.BImage;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;

@NiagaraType(
   agent = {@AgentOn(
   types = {"clPanelBus:PanelbusPointDeviceExt", "clPanelBus:PanelbusPointFolder"}
)}
)

public class BPanelbusPointManager extends BPointManager {
   // Niagara type for this class, loaded once in the static block and returned by getType.
   public static final Type TYPE;
   private BWidget widget;
   private BPanelbusDevice panelbusDevice;
   // Result code of the last edit dialog. It is reset to 2 before each programmatic add or edit,
   // and MyMgrEdit treats 1 as accepted.
   private int entryResult = 2;
   // Holds the single point name from addPoint or the prefix from addPoints; companion classes
   // read it through getPointName.
   private String pointName = "";
   // Points created by the latest controller add. The list is cleared before each add, read
   // afterwards, and reached elsewhere through getAddedPoints.
   private ArrayList<BControlPoint> addedPoints = new ArrayList<>();
   // Starts as the default configuration loaded by either constructor, is replaced by addPoint's
   // argument, and is set to null by addPoints.
   private BIOCreationConfig ioConfig = null;
   // Set only by the four-argument constructor and exposed through isCreateMode; the no-argument
   // constructor leaves it false.
   private boolean createMode = false;
   private static Lexicon lexicon;
   // Entries waiting to be processed, kept here only so companion classes can pass them through
   // setPendingEntries and getPendingEntries.
   private BPanelbusPointEntry[] pendingEntries = null;
   private MgrColumn pathColumn;
   private MgrColumn nameColumn;
   private MgrColumn pointTypeColumn;
   private MgrColumn toStringColumn;
   private MgrColumn enabledColumn;
   // Declared as FacetsProp rather than MgrColumn so that ConfigProp and getFacetsProp receive the
   // concrete type.
   private FacetsProp facetsColumn;
   private MgrColumn tuningPolicyColumn;
   private MgrColumn deviceFacetsColumn;
   private MgrColumn conversionColumn;
   private MgrColumn faultCauseColumn;
   private MgrColumn readValueColumn;
   private MgrColumn writeValueColumn;
   private MgrColumn pointTypeTextColumn;
   private MgrColumn addressColumn;
   private MgrColumn configColumn;
   private MgrColumn pollFrequencyColumn;
   private MgrColumn pointInfoColumn;
   private MgrColumn descriptionColumn;
   // Column order for the table, filled in the constructor with all eighteen columns.
   private MgrColumn[] columns;
   private BImage pointIcon;
   private BImage deviceIcon;
   private BImage folderIcon;
   private static final Logger logger;
   
   public static boolean loopGuard;
   private static final String[] strings;

   public Type getType() {
      return TYPE;
   }

   // Builds the same columns and icons as the four-argument constructor but leaves panelbusDevice
   // and widget null and loads no value. addPoint dereferences panelbusDevice and MyMgrEdit uses
   // widget as the dialog owner, so both need the other constructor.
   public BPanelbusPointManager() {
      boolean loopGuard2 = loopGuard;
			this.pathColumn = new MgrColumn.Path(2);
			this.nameColumn = new MgrColumn.Name();
			this.pointTypeColumn = new PointType();
			this.toStringColumn = new MgrColumn.ToString(strings[9], 0);
			this.enabledColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.enabled}, 3);
			this.facetsColumn = new FacetsProp(new Property[]{BControlPoint.facets}, 3);
			this.tuningPolicyColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.tuningPolicyName}, 1);
			this.deviceFacetsColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.deviceFacets}, 6);
			this.conversionColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.conversion}, 2);
			this.faultCauseColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.faultCause}, 2);
			this.readValueColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.readValue}, 2);
			this.writeValueColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.writeValue}, 2);
			/*@formatter:off*/
			this.pointTypeTextColumn = new MgrColumn.PropPath(
					lexicon.getText(strings[8]),
				new Property[]{BControlPoint.proxyExt, BPanelbusProxyExt.pointInfo, BPanelbusPointInfo.pointType}, 4);
			/*@formatter:on*/
			this.addressColumn = new AddressProp(
	        new Property[] { BControlPoint.proxyExt,
	            BPanelbusProxyExt.pointInfo, BPanelbusPointInfo.address }, 3);

			// The config column gets the same facetsColumn instance that is placed in columns, so
			// the two work on the same row cells.
			this.configColumn = new ConfigProp(
					new Property[] { BControlPoint.proxyExt,
							BPanelbusProxyExt.config }, 1, facetsColumn);
			this.pollFrequencyColumn = new MgrColumn.PropPath(
					new Property[] { BControlPoint.proxyExt,
							BPanelbusProxyExt.pollFrequency }, 3);
			this.pointInfoColumn = new MgrColumn.PropPath(new Property[] {
					BControlPoint.proxyExt, BPanelbusProxyExt.pointInfo }, 4);
			this.descriptionColumn = new MgrColumn.PropPath(new Property[] {
					BControlPoint.proxyExt, BPanelbusProxyExt.description }, 1);
			// The index order here sets the table's column order; both constructors use the same
			// order.
			this.columns = new MgrColumn[] { this.pathColumn, this.nameColumn,
					this.pointTypeColumn, this.pointTypeTextColumn,
					this.addressColumn, this.enabledColumn, this.facetsColumn,
					this.pointInfoColumn, this.descriptionColumn,
					this.configColumn, this.toStringColumn,
					this.tuningPolicyColumn, this.pollFrequencyColumn,
					this.deviceFacetsColumn, this.conversionColumn,
					this.faultCauseColumn, this.readValueColumn,
					this.writeValueColumn };

			this.pointIcon = BImage.make(strings[11]);
			this.deviceIcon = BImage.make(strings[10]);
			this.folderIcon = BImage.make(strings[12]);
			// A fresh default IO creation config is loaded for every new manager.
			this.ioConfig = BIODefaultConfigurationTool.loadConfig();

		 if (loopGuard) {
			 loopGuard = !loopGuard2;
		}
	}

   // Stores the device, widget and create mode before loadValue so that anything loadValue
   // triggers already sees them.
   public BPanelbusPointManager(BPanelbusDevice panelbusDevice, BWidget widget, BObject bObject, boolean createMode) {
      boolean loopGuard2 = loopGuard;
      this.pathColumn = new MgrColumn.Path(2);
      this.nameColumn = new MgrColumn.Name();
      this.pointTypeColumn = new PointType();
      // This constructor takes the header text and icon names from different strings indexes than
      // the no-argument constructor does, so the two index sets must stay in step with the table.
      this.toStringColumn = new MgrColumn.ToString(strings[3], 0);
      this.enabledColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.enabled}, 3);
      this.facetsColumn = new FacetsProp(new Property[]{BControlPoint.facets}, 3);
      this.tuningPolicyColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.tuningPolicyName}, 1);
      this.deviceFacetsColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.deviceFacets}, 6);
      this.conversionColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.conversion}, 2);
      this.faultCauseColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.faultCause}, 2);
      this.readValueColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.readValue}, 2);
      this.writeValueColumn = new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.writeValue}, 2);
      /*@formatter:off*/
      this.pointTypeTextColumn = new MgrColumn.PropPath(
      		lexicon.getText(strings[1]),
      		new Property[]{
      				BControlPoint.proxyExt,
      				BPanelbusProxyExt.pointInfo,
      				BPanelbusPointInfo.pointType
      		}, 4);
      /*@formatter:on*/
      this.addressColumn = new AddressProp(
            new Property[] { BControlPoint.proxyExt,
                BPanelbusProxyExt.pointInfo, BPanelbusPointInfo.address }, 3);

      this.configColumn = new ConfigProp(
			 new Property[]{BControlPoint.proxyExt, BPanelbusProxyExt.config},1, this.facetsColumn);
      this.pollFrequencyColumn = new MgrColumn.PropPath(
            new Property[] { BControlPoint.proxyExt,
                BPanelbusProxyExt.pollFrequency }, 3);
      this.pointInfoColumn = new MgrColumn.PropPath(new Property[] {
			 BControlPoint.proxyExt, BPanelbusProxyExt.pointInfo }, 4);
      this.descriptionColumn = new MgrColumn.PropPath(new Property[] {
			 BControlPoint.proxyExt, BPanelbusProxyExt.description }, 1);
      this.columns = new MgrColumn[] { this.pathColumn, this.nameColumn,
            this.pointTypeColumn, this.pointTypeTextColumn,
            this.addressColumn, this.enabledColumn, this.facetsColumn,
            this.pointInfoColumn, this.descriptionColumn,
            this.configColumn, this.toStringColumn, this.tuningPolicyColumn,
            this.pollFrequencyColumn, this.deviceFacetsColumn,
            this.conversionColumn, this.faultCauseColumn, this.readValueColumn,
            this.writeValueColumn };
      this.pointIcon = BImage.make(strings[4]);
      this.deviceIcon = BImage.make(strings[0]);
      this.folderIcon = BImage.make(strings[2]);
      this.panelbusDevice = panelbusDevice;
      this.widget = widget;
      this.createMode = createMode;
      this.ioConfig = BIODefaultConfigurationTool.loadConfig();
      // Loads bObject as the manager's current value, which getPanelbusDevice and validateEditRows
      // later cast to BIPointFolder.
      this.loadValue(bObject);
      if (loopGuard2) {
         loopGuard = !loopGuard;
      }

   }

   protected MgrModel makeModel() {
      return new PanelbusPointModel(this, this);
   }

   // addPoint, addPoints and editPoints cast getController() to PanelbusPointController, so this
   // factory must keep returning that type.
   protected MgrController makeController() {
      return new PanelbusPointController(this, this);
   }

   protected MgrLearn makeLearn() {
      return new PanelbusPointLearn(this, this);
   }

   protected MgrState makeState() {
      return new PointManagerState(this);
   }

   // Creates one point of the given type and address through the controller's add path. It returns
   // that point when the dialog is accepted, and null when the dialog is cancelled or the add
   // throws.
   public BControlPoint addPoint(BPanelbusPointType pointType, int address, String pointName, BIOCreationConfig icConfig) {
      this.pointName = pointName;
      this.ioConfig = icConfig;
      BControlPoint BPoint = null;
      // This line sits outside the try, so the precondition is a non-null panelbusDevice. The
      // device model goes into the entry alongside the type and address.
      BPanelbusPointEntry[] e = new BPanelbusPointEntry[]{new BPanelbusPointEntry(pointType, address, this.panelbusDevice.getModel())};

      try {
         // Clearing the list and resetting the result first keeps a previous call's points or
         // acceptance from leaking into this one.
         this.addedPoints.clear();
         this.entryResult = 2;
         ((PanelbusPointController)this.getController()).addEntry(e);
         if (this.entryResult == 1) {
            // The first added point is returned. A single entry was submitted, so at most one
            // point is expected.
            BPoint = (BControlPoint)this.addedPoints.get(0);
         }
      } catch (Exception ex) {
         // Exceptions from the controller are logged but not rethrown, so callers see only a null
         // return.
         ModuleLog.error(strings[14]);
      }

      return BPoint;
   }

   // Adds several entries, with prefix used as the point name seed. It always returns a non-null
   // array: the added points when the dialog is accepted, otherwise an empty array, including
   // after a logged exception.
   public BControlPoint[] addPoints(BPanelbusPointEntry[] entries, String prefix) {
      this.pointName = prefix;
      // A null ioConfig replaces any config left by an earlier addPoint or the constructor.
      this.ioConfig = null;

      try {
         this.addedPoints.clear();
         this.entryResult = 2;
         ((PanelbusPointController)this.getController()).addEntry(entries);
         if (this.entryResult == 1) {
            return (BControlPoint[])this.addedPoints.toArray(new BControlPoint[this.addedPoints.size()]);
         }
      } catch (Exception ex) {
         ModuleLog.error(strings[13]);
      }

      return new BControlPoint[0];
   }
   
   // Opens the controller's edit dialog on the given points and returns true only when the dialog
   // result is 1. It returns false on cancel or when any exception is logged.
   public boolean editPoints(List<BControlPoint> points) {
   	boolean loopGuard2 = loopGuard;
		try {
			// Need to get the TableModel so it can select rows
			BMgrTable table = this.getModel().getTable();
			// The table is reloaded first so that points added since the last load can be found by
			// name.
			table.reload();
			String[] pointNames = new String[points.size()];
			for (int i = 0; i < points.size(); i++) {
				pointNames[i] = points.get(i).getName();
				if (loopGuard2) {
					break;
				}
			}
			// Select the array of pointNames
			table.selectByName(pointNames);
			// Reset so that only a result set during this editEntry call can count as accepted.
			this.entryResult = 2;
			((PanelbusPointController) this.getController()).editEntry();
			// The user made a choice
			if (this.entryResult == 1) {
				return true;
			}

		} catch (Exception e) {
			ModuleLog.error(strings[5]);
		}
		return false;
}
   
   

   // Reads the device from the current value rather than the stored panelbusDevice field, so it
   // needs a loaded BIPointFolder value.
   public BPanelbusDevice getPanelbusDevice() {
      return (BPanelbusDevice)((BIPointFolder)this.getCurrentValue()).getDevice();
   }

   // First pass over rows: collects the address of every row, including row itself, and gathers
   // close terminals from the other output rows whose config reports their own proxy as the open
   // terminal. The output config of row is then validated against the device points and these
   // lists. An analog input row is checked against its units and read multiplier and is rejected
   // with a localized message.
   void validateEditRows(MgrEditRow row, MgrEditRow[] rows) {
      boolean loopGuard2 = loopGuard;
      List<BPanelbusPointAddress> otherAddresses = new ArrayList<BPanelbusPointAddress>();
      List closeTerminalOptions = new ArrayList<>();

      for(int index = 0; index < rows.length; ++index) {
         MgrEditRow mRow = rows[index];
         // Each row target must be a BControlPoint with a BPanelbusProxyExt, or this cast throws.
         BPanelbusProxyExt ext = (BPanelbusProxyExt)((BControlPoint)mRow.getTarget()).getProxyExt();
         BPanelbusPointAddress address = (BPanelbusPointAddress)mRow.getCell(this.addressColumn);

         otherAddresses.add(address);
         
         // Close terminals claimed by the other output rows
         if(!mRow.equals(row) && mRow.getCell(this.configColumn) instanceof BPBSnaponIOOutputConfig) {
	         BPBSnaponIOOutputConfig mConfig = (BPBSnaponIOOutputConfig) mRow.getCell(this.configColumn);
	         if(mConfig.isOpenTerminal(ext)) {
	        	// A close terminal with ordinal 0 is not added as an option.
	        	if(mConfig.getCloseTerminal().getOrdinal() != 0) {
	        		closeTerminalOptions.add(mConfig.getCloseTerminal());
	        	}
	         }
         }
         if (loopGuard2) {
        	 break;
         }
      }
    
      BPanelbusDevice device = (BPanelbusDevice)((BIPointFolder)this.getCurrentValue()).getDevice();
      // Only output configs get the terminal check; other rows skip straight to the analog input
      // check.
      if(row.getCell(this.configColumn) instanceof BPBSnaponIOOutputConfig) {
	      BPBSnaponIOOutputConfig conf = (BPBSnaponIOOutputConfig)row.getCell(this.configColumn);
	      BPanelbusProxyExt ext = (BPanelbusProxyExt)((BControlPoint)row.getTarget()).getProxyExt();
	      BPanelbusPointAddress address = (BPanelbusPointAddress)row.getCell(this.addressColumn);
	      // Gets every point on the device plus the collected addresses and close terminals, so it
	      // can check row against both saved points and the other rows being edited.
	      conf.validate(device.getPoints(), address,  ext,otherAddresses,closeTerminalOptions);
	      ext.getPointInfo().validateAddressOnCloseTerminal();
      }


		 // Both instanceof checks are needed: a null or non-facets cell skips validation instead
		 // of failing a cast.
		 if ((row.getCell(configColumn) instanceof BPBSnaponIOAnalogInputConfig) && (row.getCell(facetsColumn) instanceof BFacets)) {
			 BPBSnaponIOAnalogInputConfig conf = (BPBSnaponIOAnalogInputConfig) row.getCell(configColumn);
			 BFacets facets = (BFacets) row.getCell(facetsColumn);
			 // Both facets lookups are cast directly. A missing key gives null, which the cast
			 // lets through to the validator.
			 BUnit units = (BUnit) facets.get(strings[6]);
			 BInteger readMult = (BInteger) facets.get(strings[7]);
       String validationMessage = BSnaponIOPanelbusNumericPoint
             .validateAnalogInputConfiguration(conf, units, readMult);
			 // An empty message means the configuration is valid. Any other message is thrown as a
			 // LocalizableRuntimeException under this module's name.
			 if (!validationMessage.isEmpty())
            throw new LocalizableRuntimeException (PanelbusToolkit.getModuleName(), validationMessage);
		}
   }

   // Package-level static accessors start here. They give companion classes access to private
   // fields without making those fields visible.
   static MgrColumn getConfigColumn(BPanelbusPointManager manager) {
      return manager.configColumn;
   }

   static FacetsProp getFacetsProp(BPanelbusPointManager manager) {
      return manager.facetsColumn;
   }

   static MgrColumn[] getColumns(BPanelbusPointManager manager) {
      return manager.columns;
   }

   static BIOCreationConfig getIoConfig(BPanelbusPointManager manager) {
      return manager.ioConfig;
   }

   static ArrayList getAddedPoints(BPanelbusPointManager manager) {
      return manager.addedPoints;
   }

   static BImage getFolderIcon(BPanelbusPointManager manager) {
      return manager.folderIcon;
   }

   static BImage getDeviceIcon(BPanelbusPointManager manager) {
      return manager.deviceIcon;
   }

   static BImage getPointIcon(BPanelbusPointManager manager) {
      return manager.pointIcon;
   }

   static BPanelbusDevice getDevice2(BPanelbusPointManager manager) {
      return manager.panelbusDevice;
   }

   // Setters such as this one return the value they assign.
   static BPanelbusDevice setPanelbusDevice(BPanelbusPointManager manager, BPanelbusDevice panelbusDevice) {
      manager.panelbusDevice = panelbusDevice;
      return panelbusDevice;
   }

   static String getPointName(BPanelbusPointManager manager) {
      return manager.pointName;
   }

   static String setPointName(BPanelbusPointManager manager, String pointName) {
      manager.pointName = pointName;
      return pointName;
   }

   static Lexicon getLexicon() {
      return lexicon;
   }

   static MgrColumn getPointTypeTextColumn(BPanelbusPointManager manager) {
      return manager.pointTypeTextColumn;
   }

   static MgrColumn getAddressColumn(BPanelbusPointManager manager) {
      return manager.addressColumn;
   }

   static BPanelbusPointEntry[] setPendingEntries(BPanelbusPointManager manager, BPanelbusPointEntry[] pendingEntries) {
      manager.pendingEntries = pendingEntries;
      return pendingEntries;
   }

   static BPanelbusPointEntry[] getPendingEntries(BPanelbusPointManager manager) {
      return manager.pendingEntries;
   }

   static BWidget getWidget(BPanelbusPointManager manager) {
      return manager.widget;
   }

   // Called by MyMgrEdit with the dialog result, which addPoint, addPoints and editPoints compare
   // with 1.
   static int setEntryResult(BPanelbusPointManager manager, int entryResult) {
      manager.entryResult = entryResult;
      return entryResult;
   }

   static int getEntryResult(BPanelbusPointManager manager) {
      return manager.entryResult;
   }

   static boolean isCreateMode(BPanelbusPointManager manager) {
      return manager.createMode;
   }

   // Strings are stored XOR-masked and unmasked once at class load.
   private static String unmask(String masked) {
      // Each character is XORed with one of five masks chosen by its index modulo 5, so the mask
      // pattern repeats every five characters.
      char[] chars = masked.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int mask;
         switch (index % 5) {
            case 0:
               mask = 126;
               break;
            case 1:
               mask = 60;
               break;
            case 2:
               mask = 76;
               break;
            case 3:
               mask = 110;
               break;
            default:
               mask = 91;
               break;
         }
         chars[index] = (char) (chars[index] ^ mask);
      }
      // Interning makes equal results share one String instance.
      return new String(chars).intern();
   }

   static {
	    // Fifteen entries, matching the size of obf. Code elsewhere refers to them by index, so
	    // their order must not change.
	    String[] masked = new String[] {
	        "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
	    };
	    String[] obf = new String[15];
	    for (int ob = 0; ob < obf.length; ob++) {
	       obf[ob] = unmask(masked[ob]);
	    }
	    // strings is filled before the Niagara type is loaded, and always before any constructor
	    // reads it.
	    strings = obf;

			/*@formatter:off*/
			TYPE = Sys.loadType(BPanelbusPointManager.class);
			// The lexicon is created here, in static initialization, so it exists before either
			// constructor calls lexicon.getText for a column header.
			lexicon = Lexicon.make(BPanelbusPointManager.class);
			logger = Logger.getLogger(BPanelbusPointManager.class.getSimpleName());
			/*@formatter:on*/
   }
}
