/*
 * Shows and edits the export descriptors of an HMI export folder as a workbench manager table.
 * doLoadValue keeps the folder's export table and registers for component events of each exported
 * component. The nested column classes read descriptor fields into cells and write edited values
 * back into descriptor properties. The generic Column reads learn-row cells by position, and
 * resolveComponents turns such rows into leased components. Factory methods supply the model,
 * learn, controller and state the base folder manager drives.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.honeywell.HMINetwork.hmi.ui.col.PropName;
import com.honeywell.platHMI.datatypes.BNextInstArgs;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHonHMIAnalogInputDescriptor;
import com.honeywell.platHMI.export.BHonHMIAnalogOutputDescriptor;
import com.honeywell.platHMI.export.BHonHMIAnalogValueDescriptor;
import com.honeywell.platHMI.export.BHonHMIAnalogValuePrioritizedDescriptor;
import com.honeywell.platHMI.export.BHonHMIBinaryInputDescriptor;
import com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor;
import com.honeywell.platHMI.export.BHonHMIBinaryValueDescriptor;
import com.honeywell.platHMI.export.BHonHMIBinaryValuePrioritizedDescriptor;
import com.honeywell.platHMI.export.BHonHMIMultiStateInputDescriptor;
import com.honeywell.platHMI.export.BHonHMIMultiStateOutputDescriptor;
import com.honeywell.platHMI.export.BHonHMIMultiStateValueDescriptor;
import com.honeywell.platHMI.export.BHonHMIMultiStateValuePrioritizedDescriptor;
import com.honeywell.platHMI.export.BIHMIExportFolder;
import com.tridium.bacnet.stack.server.BBacnetExportFolder;
import com.tridium.workbench.fieldeditors.BStringMgrColFE;
import com.tridium.workbench.util.WbViewEventWorker;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.file.BIFile;
import javax.baja.history.BIHistory;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.BFolderManager;

/**
 * The agent annotation offers this view on the HMI export table type, only to users with write
 * permission; folder navigation and row handling come from the base folder manager.
 */
@NiagaraType(
        agent = @AgentOn(
                types = {"honPlantControllerHMI:HMIExportTable"},
                requiredPermissions = "W"
        )
)
public class BPlatExportTableManager
        extends BFolderManager {

    // The index constants ORD_PREFIX through STATE_PROJECTION pick entries by position, so this
    // array's order must match those seven constants; the entries feed the ord prefix in
    // resolveComponents and the paths and projections given to the columns.
    private static final String[] texts = {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
    };

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatExportTableManager.class);

    // These lookups run once at class initialization, so the headings are fixed for the class's
    // lifetime and already set when the instance column fields below are built.
    static Lexicon lexicon =
            UiLexicon.makeUiLexicon(BPlatExportTableManager.class);
    static String descriptionText = lexicon.getText(unmask(""));
    static String tooltipText = lexicon.getText(unmask(""));
    static String targetNameHeading = lexicon.getText(unmask(""));
    static String objectNameHeading = lexicon.getText(unmask(""));
    static String objectTypeHeading = lexicon.getText(unmask(""));
    static String instanceNumberHeading = lexicon.getText(unmask(""));
    static String targetOutputHeading = lexicon.getText(unmask(""));
    static String pathText = lexicon.getText(unmask(""));
    static String firstPropHeading = lexicon.getText(unmask(""));
    static String secondPropHeading = lexicon.getText(unmask(""));
    static String thirdPropHeading = lexicon.getText(unmask(""));
    // These three headings come from the shared bajaui lexicon rather than this module's lexicon
    // and title the three learn-row columns.
    static String stateHeading = UiLexicon.bajaui().getText(unmask(""));
    static String valueHeading = UiLexicon.bajaui().getText(unmask(""));
    static String unitsHeading = UiLexicon.bajaui().getText(unmask(""));

    static String unknownValue = lexicon.getText(unmask(""));

    // Controller text and tooltip are read from the lexicon of the standard manager controller
    // class.
    static Lexicon controllerLexicon = Lexicon.make(MgrController.class);

    static String controllerText = controllerLexicon.getText(unmask(""));
    static String controllerTooltip = controllerLexicon.getText(unmask(""));


    // Column objects belong to one manager instance; the generic Column instances cache their
    // position in that manager's learn, so sharing them between managers would give wrong cells.
    MgrColumn nameColumn = new MgrColumn.Name(7);
    MgrColumn targetNameColumn = new TargetName();
    MgrColumn objectNameColumn = new ObjectName();
    MgrColumn objectTypeColumn = new ObjectType();
    MgrColumn typeColumn = new MgrColumn.Type(3);
    MgrColumn instanceColumn = new InstanceNumber();
    MgrColumn targetOutputColumn = new TargetOutput();
    MgrColumn exportOrdColumn = new ExportOrd();
    // The property-name columns take their paths from texts; the second and third pass an extra
    // number through to PropName.
    MgrColumn firstPropColumn = new PropName(firstPropHeading, texts[FIRST_PROP_PATH]);
    MgrColumn secondPropColumn = new PropName(secondPropHeading, texts[SECOND_PROP_PATH],2);
    MgrColumn thirdPropColumn = new PropName(thirdPropHeading, texts[THIRD_PROP_PATH],3);
    MgrColumn writableColumn = new BPlatExportWritable();
    // These columns read learn-row cells by position; extraColumnB also feeds resolveComponents,
    // where its text becomes the tail of the ord to resolve.
    MgrColumn extraColumnA = new Column(stateHeading, texts[STATE_PROJECTION]);
    MgrColumn extraColumnB = new Column(valueHeading, texts[VALUE_PROJECTION], 2);
    MgrColumn extraColumnC = new Column(unitsHeading, texts[UNITS_PROJECTION]);

    // Groups just the three columns whose cells come from learn rows.
    MgrColumn[] columns = {
            extraColumnA,
            extraColumnB,
            extraColumnC
    };

    // Being static, one context instance is shared by all managers of this class.
    static final Context exportContext = new PlatExportContext();

    public static boolean toggled;

    /**
     * Constructor.
     */
    public BPlatExportTableManager() {
        super();
        if (Column.guard != 0)
            toggled = !toggled;
    }

    /**
     * Loads the export table of the given folder and registers for the
     * component events of the exported components.
     */
    @Override
    public void doLoadValue(final BObject object, Context cx) {
        // The base folder manager loads first so its own state is in place before the export table
        // is read.
        super.doLoadValue(object, cx);

        // The loaded value must be both an export folder and a component, since it is cast to
        // each; anything else throws ClassCastException here or at the slot cursor.
        final BIHMIExportFolder folder = (BIHMIExportFolder)object;
        // Kept for InstanceNumber.load, which asks it for the next free instance; the field stays
        // null until this method runs.
        exportTable = folder.getExports();

        // now register to receive updates from our contained points
        SlotCursor c = ((BComponent)object).getSlots();
        // The cursor visits only slots holding export descriptors; other children of the folder
        // are skipped.
        while (c.next(BIBacnetExportObject.class))
        {
            BIBacnetExportObject export = (BIBacnetExportObject)c.get();
            BObject o = export.getObject();
            // Descriptors whose target is null or not a component are skipped, so only component
            // targets get event registration for this view.
            if ((o != null) && o.isComponent())
            {
                BComponent comp = o.asComponent();
                if (comp != null)
                {
                    WbViewEventWorker.getInstance().registerForComponentEventsLater(this, comp, 0);
                }
            }
            if (Column.guard != 0)
                break;
        }
    }

    // Returns null until doLoadValue has run.
    BHMIExportTable getExportTable() {
        return exportTable;
    }

    /**
     * Create the Model to use.
     */
    protected MgrModel makeModel() {
        return new PlatExportFolderModel(this, this);
    }

    /**
     * Create the specific MgrLearn implementation.
     */
    protected MgrLearn makeLearn() {
        return new h(this, this);
    }

    protected MgrController makeController(){
        return new PlatExportFolderController(this, this);
    }

    /**
     * Create the specific MgrState implementation.
     */
    protected MgrState makeState() {
        return new PlatExportFolderState();
    }

    /**
     * Resolves the component of every row that has none yet and leases
     * the newly resolved components.
     */
    void resolveComponents(PlatExportRow[] rows) {
        // The Array is typed with BComponent.class so trim() yields a BComponent[] for the lease
        // call.
        Array resolved = new Array(BComponent.class);
        boolean somethingResolved = false;
        for (int i = 0; i < rows.length; i++) {
            PlatExportRow row = rows[i];
            // Rows that already hold a component are left as they are, so calling this twice on
            // the same rows resolves each row once.
            if (row.value == null) {
                somethingResolved = true;

                // The value column's cell text is appended to the prefix text to build the ord,
                // resolved in the row's session. If resolution fails, or yields a non-component,
                // the exception ends the loop; rows handled before it keep their values but are
                // not leased.
                String projectionText  = row.get(extraColumnB).toString();
                BComponent resolvedComponent = (BComponent) (BOrd.make(texts[ORD_PREFIX] + projectionText)).get(row.session);
                row.value = resolvedComponent;
                // The row takes the component's name and the body of its slot path.
                row.name = resolvedComponent.getName();
                row.path = resolvedComponent.getSlotPath().getBody();
                resolved.add(resolvedComponent);
            }
            if (Column.guard != 0)
                break;
        }
        // Leasing is done once for the whole batch and skipped when no row needed resolving, so
        // empty or already resolved input makes no lease call.
        if (somethingResolved) {
            BComponent.lease((BComponent[]) resolved.trim(), 0);
        }
    }

    /*--------------------------------------*\
       Debug
    \*--------------------------------------*/

    static Logger logger()
    {
        // Gives the nested column classes access to the private logger.
        return logger;
    }

    /*--------------------------------------*\
       Fields
    \*--------------------------------------*/

    private static final Logger logger = Logger.getLogger(unmask(""));
    // Export table of the loaded folder, set in doLoadValue and read directly by
    // InstanceNumber.load.
    BHMIExportTable exportTable;

      // Decodes a masked string literal.
      private static String unmask(String str)
      {
        // Decoding runs in two passes: a one-character adjustment, then the positional XOR.
        return unmaskString(unmaskChars(str));
      }

      private static char [] unmaskChars (String str) 
      {
        char [] chars = str.toCharArray();

        // Only a string of exactly one character gets this extra XOR; since the next pass XORs
        // position 0 with 0x29, that character ends up XORed with 0x3a ^ 0x29 = 0x13 overall.
        // Other lengths pass this step unchanged.
        if (chars.length == 1) {
          chars [0] = (char) (chars [0] ^ 0x3a);
        }

        return chars;
      }

      private static String unmaskString(char [] chars) 
      {
        int    cx = 0, limit = chars.length, key;

        // Each character is XORed with a key chosen by its position modulo 5, so keys repeat every
        // five characters: positions 0 and 5 both use 0x29, position 4 uses 0x3a. XOR with the
        // same key undoes itself, so running this pass twice restores the input.
        for ( ; cx < limit; cx++)  {
          switch (cx % 5) {
            case 0 :
              key = 0x29;
              break;
            case 1 :
              key = 0x56;
              break;
            case 2 :
              key = 0x19;
              break;
            case 3 :
              key = 0x7d;
              break;
            default:
              key = 0x3a;
              break;
          }
          chars [cx] = (char) (chars [cx] ^ key);
        }

        // Interning makes equal decoded texts share one String instance.
        return new String(chars).intern();
      }

      // Positions in texts; each must stay within its seven entries.
      private static final int ORD_PREFIX = 0;
      private static final int UNITS_PROJECTION = 1;
      private static final int FIRST_PROP_PATH = 2;
      private static final int SECOND_PROP_PATH = 3;
      private static final int THIRD_PROP_PATH = 4;
      private static final int VALUE_PROJECTION = 5;
      private static final int STATE_PROJECTION = 6;

    // Twelve descriptor types offered to the manager: input, output, value and prioritized value
    // variants of each of the analog, binary and multi-state families.
    static MgrTypeInfo[] typeInfos = new MgrTypeInfo[] {
            // Analog
            MgrTypeInfo.make(BHonHMIAnalogInputDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIAnalogOutputDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIAnalogValueDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIAnalogValuePrioritizedDescriptor.TYPE),

            // Binary
            MgrTypeInfo.make(BHonHMIBinaryInputDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIBinaryOutputDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIBinaryValueDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIBinaryValuePrioritizedDescriptor.TYPE),

            // MultiState
            MgrTypeInfo.make(BHonHMIMultiStateInputDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIMultiStateOutputDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIMultiStateValueDescriptor.TYPE),
            MgrTypeInfo.make(BHonHMIMultiStateValuePrioritizedDescriptor.TYPE)


    };

    /**
     * Column.  A generic column whose cell values are read out of the
     * cells of the learn rows, at the index this column has among the
     * learn's columns.
     */
    public static class Column
    		extends MgrColumn {

    	/**
    	 * Property name handed to the constructor; get() does not use it and reads cells by
    	 * position instead.
    	 */
    	public final String projection;
    	/**
    	 * -1 means the position is not yet known; once found it is never recomputed, so the column
    	 * must keep its place in the learn's column list.
    	 */
    	int columnIndex = -1;

    	public static int guard;

    	/**
    	 * Message for the IllegalStateException thrown when this column is not among the learn's
    	 * columns.
    	 */
    	private static final String columnNotFoundMessage = decode("".toCharArray());

    	/**
    	 * Constructor.
    	 */
    	public Column(final String title, final String propertyName) {
    		this(title, propertyName, 0);
    	}
    	/**
    	 * Flags pass unchanged to MgrColumn; the two-argument constructor uses 0.
    	 */
    	public Column(final String title, final String propertyName, final int flags) {
    		super(title, flags);
    		this.projection = propertyName;
    	}

    	/**
    	 * Get the index of this column among the columns of the learn.
    	 * The index is looked up once and then kept; it is used in
    	 * Column.get() to get the cell out of the row.
    	 */
    	public int getColumnIndex() 
    	{
    		if (columnIndex == -1) {
    			// Matching is by identity, so an equal but distinct column object does not count;
    			// manager and learn must already exist when this first runs.
    			MgrColumn [] cols = getManager().getLearn().getColumns();
    			for (int i = 0; i < cols.length; ++i) {
    				if (cols[i] == this) {
    					columnIndex = i;
    					break;
    				}
    				if (guard != 0)
    					break;
    			}
    			if (columnIndex == -1)
    				throw new IllegalStateException(columnNotFoundMessage);
    		}	

    		return columnIndex;
    	}

    	/**
    	 * Get a cell out of the row.  This is the impl required by
    	 * the MgrColumn superclass
    	 */
    	@Override
    	public Object get(Object row) {
    		// The row must be a PlatExportRow, else ClassCastException; its cells are laid out in
    		// the learn's column order, which is why the learn index selects the cell.
    		PlatExportRow hRow = (PlatExportRow) row;
    		return hRow.getCells()[getColumnIndex()];
    	}

    	/**
    	 * Same positional XOR as unmaskString, with this class's five keys and no one-character
    	 * step.
    	 */
    	private static String decode(char[] chars)
    	{
    		int cx, limit, key;

    		for (cx = 0, limit = chars.length; cx < limit; cx++) {
    			switch (cx % 5) {
    			case 0: key = 0x6c; break;
    			case 1: key = 0x02; break;
    			case 2: key = 0x5b; break;
    			case 3: key = 0x76; break;
    			default: key = 0x3e;
    			}
    			chars[cx] = (char) (chars[cx] ^ key);
    		}

    		return new String(chars).intern();
    	}
    }

    public static class InstanceNumber extends MgrColumn
    {
      public InstanceNumber()
      {
        super(BPlatExportTableManager.instanceNumberHeading, 1);
      }

      @Override
      public Object get(Object o)
      {
        // Rows that are not descriptors show an empty cell rather than a number.
        if (o instanceof BIBacnetExportObject)
        {
          BIBacnetExportObject desc = (BIBacnetExportObject) o;
          BBacnetObjectIdentifier objectId = desc.getObjectId();
          return new Integer(objectId.getInstanceNumber());
        } else
          return "";
      }

      public BValue load(MgrEditRow row)
        throws Exception
      {
        // Three cases: a mounted descriptor gives its stored instance number, an unmounted one
        // gets the next instance the export table offers for its object type, and any other target
        // gets -1.
        BComponent comp = row.getTarget();
        if (comp instanceof BIBacnetExportObject)
        {
          BIBacnetExportObject desc = (BIBacnetExportObject) comp;
          BBacnetObjectIdentifier objectId = desc.getObjectId();
          if (comp.isMounted())
            return BInteger.make(objectId.getInstanceNumber());
          BNextInstArgs nextInstArgs = new BNextInstArgs(objectId.getObjectType());
          // Relies on doLoadValue having set exportTable; before that this dereferences null.
          return ((BPlatExportTableManager) row.getManager()).exportTable.getNextInst(nextInstArgs);
        }
        return BInteger.make(-1);
      }

      public void save(MgrEditRow mgrEditRow, BValue obj, Context context)
        throws Exception
      {
        BComponent comp = mgrEditRow.getTarget();
        if (comp instanceof BIBacnetExportObject)
        {
          BIBacnetExportObject desc = (BIBacnetExportObject) comp;
          BBacnetObjectIdentifier objectId = desc.getObjectId();
          // Only the instance part changes: newId keeps the current identifier's object type, and
          // the result is written to the property named by objectIdentifier.
          comp.set(comp.getProperty(objectIdentifier),
                      objectId.newId(((BInteger) obj).getInt()), context);
        }
      }

      public BWbEditor toEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
      {
        // No rows yields no editor; the first row's cell seeds the editor for all selected rows.
        if ((mgrEditRows == null) || (mgrEditRows.length == 0)) return null;
        BValue value = (BInteger) mgrEditRows[0].getCell(col);
        BWbFieldEditor fe = (BWbFieldEditor) editor;
        // A passed-in editor is reused; a new one is made only when none is given.
        if (fe == null)
          fe = BWbFieldEditor.makeFor(value);
        // The integer facets bound entries to 0 through 4194302, which is 2^22 − 2.
        fe.loadValue(value, BFacets.makeInt(0, 4194302));
        return fe;
      }

      public void fromEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
        throws Exception
      {
        int newInt = ((BInteger)((BWbFieldEditor)editor).saveValue()).getInt();

        // Selected rows get consecutive numbers starting at the entered value: entering 100 for
        // three rows gives 100, 101 and 102.
        for (int i = 0; i < mgrEditRows.length; i++)
          {
            mgrEditRows[i].setCell(col, BInteger.make(newInt + i));
            String name = mgrEditRows[i].getName();
            // When indexOf finds the text at pos, the name is cut after the character at pos and
            // the row's new number is appended, so the name follows the instance.
            int pos = name.indexOf("");
            if (pos >= 0) {
              String newName = name.substring(0, pos + 1) + (newInt + i);
              mgrEditRows[i].setName(newName);
            }
            if (Column.guard != 0) break; 
          }
      }

      /**
       * Same XOR scheme with this class's keys; yields the property name that save writes to.
       */
      private static final String decode(char[] chars)
      {
        int cx, limit, key;

        for (cx = 0, limit = chars.length; cx < limit; cx++) {
          switch (cx % 5) {
          case 0: key = 0x77; break;
          case 1: key = 0x05; break;
          case 2: key = 0x7c; break;
          case 3: key = 0x71; break;
          default: key = 0x6b;
          }
          chars[cx] = (char) (chars[cx] ^ key);
        }

        return new String(chars).intern();
      }

      private static final char[] objectIdentifierChars = 
        "".toCharArray();

      private static final String objectIdentifier = decode(objectIdentifierChars);
    }

    public static class ObjectName extends MgrColumn
    {
      public ObjectName()
      {
        super(BPlatExportTableManager.objectNameHeading, 1);
      }

      @Override
      public Object get(Object o)
      {
        // Rows that are not descriptors show an empty name.
        if (!(o instanceof BIBacnetExportObject)) {
          return "";
        }
        BIBacnetExportObject desc = (BIBacnetExportObject) o;
        return desc.getObjectName();
      }

      public BValue load(MgrEditRow row)
        throws Exception
      {
        BComponent comp = row.getTarget();
        if (comp instanceof BIBacnetExportObject) {
          BIBacnetExportObject desc = (BIBacnetExportObject) comp;
          return BString.make(desc.getObjectName());
        }
        // Targets that are not descriptors load an empty default string.
        return BString.DEFAULT;
      }

      public void save(MgrEditRow mgrEditRow, BValue obj, Context context)
        throws Exception
      {
        BComponent comp = mgrEditRow.getTarget();
        if (comp instanceof BIBacnetExportObject) {
          // The edited string is written to the descriptor property named by objectName.
          Property publicSlot = comp.getProperty(objectName);
          comp.set(publicSlot, obj, context);
        }
      }

      public BWbEditor toEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
      {
        if ((mgrEditRows == null) || (mgrEditRows.length == 0)) return null;
        BString value = (BString) mgrEditRows[0].getCell(col);

        // only rows that all hold strings can be edited together
        for (int i = 1; i < mgrEditRows.length; i++)
          {
            // Rows after the first must hold exactly BString, not a subclass, or no editor is
            // returned and the rows cannot be edited together.
            if (mgrEditRows[i].getCell(col).getClass() != BString.class)
              return null;
            if (Column.guard != 0) break;
          }
        // A new string editor is built, but a passed-in editor of exactly that class is used in
        // its place.
        BWbFieldEditor fe = new BStringMgrColFE(col);
        if ((editor != null) && (editor.getClass() == fe.getClass()))
          fe = (BWbFieldEditor)editor;

        fe.loadValue(value);
        return fe;
      }

      public void fromEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
        throws Exception
      {
        BString value = (BString)((BWbFieldEditor) editor).saveValue();

        // The rows receive one shared value, unlike instance numbers, which are spread across
        // rows.
        for (int i = 0; i < mgrEditRows.length; i++)
          {
            mgrEditRows[i].setCell(col, value);
            if (Column.guard != 0) break; 
          }
      }

      /**
       * Same XOR scheme with this class's keys; yields the property name that save writes to.
       */
      private static final String decode(char[] chars)
      {
        int cx, limit, key;

        for (cx = 0, limit = chars.length; cx < limit; cx++) {
          switch (cx % 5) {
          case 0: key = 0x44; break;
          case 1: key = 0x35; break;
          case 2: key = 0x32; break;
          case 3: key = 0x6b; break;
          default: key = 0x46;
          }
          chars[cx] = (char) (chars[cx] ^ key);
        }

        return new String(chars).intern();
      }

      private static final char[] objectNameChars = 
        "".toCharArray();

      private static final String objectName = decode(objectNameChars);
    }

    public static class ObjectType extends MgrColumn
    {
      public ObjectType()
      {
        super(BPlatExportTableManager.objectTypeHeading, 5);
      }

      @Override
      public Object get(Object o)
      {
        if (!(o instanceof BIBacnetExportObject)) {
          return "";
        }
        BIBacnetExportObject desc = (BIBacnetExportObject) o;
        BBacnetObjectIdentifier objectId = desc.getObjectId();
        // The numeric object type code is mapped to its enum tag, then to a friendly display form.
        int typeCode = objectId.getObjectType();

        return TextUtil.toFriendly(BBacnetObjectType.tag(typeCode));
      }

      public BValue load(MgrEditRow row)
        throws Exception
      {
        BComponent comp = row.getTarget();
        if (comp instanceof BIBacnetExportObject) {
          BIBacnetExportObject desc = (BIBacnetExportObject) comp;
          // The dynamic enum uses the full BACnet object type range so the editor can offer each
          // type; non-descriptors load an empty string instead.
          return BDynamicEnum.make(desc.getObjectId().getObjectType(), 
            BEnumRange.make(BBacnetObjectType.TYPE));
        }
        return BString.DEFAULT;
      }

      public void save(MgrEditRow mgrEditRow, BValue obj, Context context)
        throws Exception
      {
        BComponent comp = mgrEditRow.getTarget();
        if (comp instanceof BIBacnetExportObject) {
          Property publicSlot = comp.getProperty(objectType);
          // The current identifier is read so its instance number survives; only the type part is
          // replaced by the chosen ordinal. The property named by objectType must hold a
          // BBacnetObjectIdentifier.
          BBacnetObjectIdentifier val = (BBacnetObjectIdentifier)
            comp.get(publicSlot);
          comp.set(publicSlot,
            BBacnetObjectIdentifier.make(((BDynamicEnum) obj).getOrdinal(), val.getInstanceNumber()),
            context);
        }
      }

      public BWbEditor toEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
      {
        if ((mgrEditRows == null) || (mgrEditRows.length == 0)) return null;
        // The cell must hold a BDynamicEnum, as load produces for descriptors; the object type
        // range is passed as enum facets.
        BDynamicEnum value = (BDynamicEnum) mgrEditRows[0].getCell(col);
        BWbFieldEditor fe = (BWbFieldEditor)editor;
        if (fe == null)
          fe = BWbFieldEditor.makeFor(value);
        fe.loadValue(value, BFacets.makeEnum(BEnumRange.make(BBacnetObjectType.TYPE)));
        return fe;
      }

      public void fromEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
        throws Exception
      {
        BDynamicEnum value = (BDynamicEnum) ((BWbFieldEditor)editor).saveValue();
        for (int i = 0; i < mgrEditRows.length; i++)
          {
            // Rows whose target is a BACnet export folder keep their cell; other rows take the
            // chosen type.
            if (!(mgrEditRows[i].getTarget() instanceof BBacnetExportFolder))
              mgrEditRows[i].setCell(col, value);
            if (Column.guard != 0) break; 
          }
      }

      /**
       * Same XOR scheme with this class's keys; yields the property name that save reads and
       * writes.
       */
      private static final String decode(char[] chars)
      {
        int cx, limit, key;

        for (cx = 0, limit = chars.length; cx < limit; cx++) {
          switch (cx % 5) {
          case 0: key = 0x5c; break;
          case 1: key = 0x30; break;
          case 2: key = 0x23; break;
          case 3: key = 0x56; break;
          default: key = 0x13;
          }
          chars[cx] = (char) (chars[cx] ^ key);
        }

        return new String(chars).intern();
      }

      private static final char[] objectTypeChars = 
        "".toCharArray();

      private static final String objectType = decode(objectTypeChars);
    }

    public static class TargetName extends MgrColumn
    {
      public TargetName()
      {
        super(BPlatExportTableManager.targetNameHeading);
      }

      @Override
      public Object get(Object o)
      {
        try
        {
          if (!(o instanceof BIBacnetExportObject)) {
            return "";
          }
          BIBacnetExportObject desc = (BIBacnetExportObject) o;
          BOrd targetOrd = desc.getObjectOrd();
          // The target ord is resolved with the descriptor itself as base, so relative ords
          // resolve from the descriptor.
          BObject target = targetOrd.get((BObject) o);
          // The display name depends on the target: a complex object shows its slot name, a file
          // its file name, a history the name in its id, and anything else its type name, logged
          // at FINE.
          if (target.isComplex())
          {
            return target.asComplex().getName();
          }
          javax.baja.sys.Type type = target.getType();

          if (type.is(BIFile.TYPE))
          {
            return ((BIFile)target).getFileName();
          }
          if (type.is(BIHistory.TYPE))
          {
            return ((BIHistory)target).getId().getHistoryName();
          }
          // The level check avoids building the message when fine logging is off.
          if (BPlatExportTableManager.logger().isLoggable(Level.FINE)) {
            BPlatExportTableManager.logger().fine(logPrefix + type);
          }
          return type.toString();
        }
        catch (UnresolvedException e)
        {
          // Only an unresolved ord maps to the unknown text; other exceptions from resolving
          // propagate to the caller.
          return BPlatExportTableManager.unknownValue;
        }
      }

      private static final String decode(char[] chars)
      {
        int cx, limit, key;

        for (cx = 0, limit = chars.length; cx < limit; cx++) {
          switch (cx % 5) {
          case 0: key = 0x05; break;
          case 1: key = 0x2f; break;
          case 2: key = 0x78; break;
          case 3: key = 0x5b; break;
          default: key = 0x60;
          }
          chars[cx] = (char) (chars[cx] ^ key);
        }

        return new String(chars).intern();
      }

      private static final char[] logPrefixChars = 
        "".toCharArray();

      private static final String logPrefix = decode(logPrefixChars);
    }

    public static class TargetOutput extends MgrColumn
    {
      public TargetOutput()
      {
        super(BPlatExportTableManager.targetOutputHeading);
      }
      /**
       * Allows the same column under another title.
       */
      public TargetOutput(String title) {
        super(title);
      }
      @Override
      public Object get(Object o)
      {
        try
        {
          // Unlike TargetName, any exception from resolving or formatting shows the unknown text;
          // rows that are not descriptors show an empty cell.
          if ((o instanceof BIBacnetExportObject)) {
            BIBacnetExportObject desc = (BIBacnetExportObject) o;
            BOrd targetOrd = desc.getObjectOrd();
            BObject target = targetOrd.get((BObject)o);
            // A null context gives the target's default text form.
            return target.toString((Context) null);
          }
        }
        catch (Exception ex) {
          return BPlatExportTableManager.unknownValue;
        }
        return "";
      }
    }

    /**
     * The ord of the exported object (the descriptor's point, schedule or other target). The
     * user sets it in the edit dialog; it is saved into the descriptor.
     */
    public static class ExportOrd extends MgrColumn
    {
      public ExportOrd()
      {
        super(BPlatExportTableManager.pathText, 1);
      }

      @Override
      public Object get(Object o)
      {
        if (!(o instanceof BIBacnetExportObject)) {
          return "";
        }
        // Returns the BOrd itself, not its string form; rows that are not descriptors get an empty
        // string.
        return ((BIBacnetExportObject) o).getObjectOrd();
      }

      /**
       * The value must be a BOrd, else ClassCastException; targets that are not descriptors are
       * ignored. Loading the cell for editing is left to MgrColumn, as no load is defined here.
       */
      public void save(MgrEditRow mgrEditRow, BValue obj, Context context)
      {
        BComponent comp = mgrEditRow.getTarget();
        if (comp instanceof BIBacnetExportObject) {
          ((BIBacnetExportObject) comp).setObjectOrd((BOrd) obj, context);
        }
      }
    }
}
