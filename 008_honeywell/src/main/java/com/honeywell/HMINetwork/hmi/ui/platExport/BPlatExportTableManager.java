package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.honeywell.HMINetwork.hmi.ui.col.PropName;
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
import com.tridium.workbench.util.WbViewEventWorker;

import java.util.logging.Logger;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.BFolderManager;

@NiagaraType(
        agent = @AgentOn(
                types = {"honPlantControllerHMI:HMIExportTable"},
                requiredPermissions = "W"
        )
)
public class BPlatExportTableManager
        extends BFolderManager {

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
    static String stateHeading = UiLexicon.bajaui().getText(unmask(""));
    static String valueHeading = UiLexicon.bajaui().getText(unmask(""));
    static String unitsHeading = UiLexicon.bajaui().getText(unmask(""));

    static String unknownValue = lexicon.getText(unmask(""));

    static Lexicon controllerLexicon = Lexicon.make(MgrController.class);

    static String controllerText = controllerLexicon.getText(unmask(""));
    static String controllerTooltip = controllerLexicon.getText(unmask(""));


    MgrColumn nameColumn = new MgrColumn.Name(7);
    MgrColumn targetNameColumn = new BPlatExportTableManager$TargetName();
    MgrColumn objectNameColumn = new BPlatExportTableManager$ObjectName();
    MgrColumn objectTypeColumn = new BPlatExportTableManager$ObjectType();
    MgrColumn typeColumn = new MgrColumn.Type(3);
    MgrColumn instanceColumn = new BPlatExportTableManager$InstanceNumber();
    MgrColumn targetOutputColumn = new BPlatExportTableManager$TargetOutput();
    MgrColumn exportOrdColumn = new BPlatExportTableManager$ExportOrd();
    MgrColumn firstPropColumn = new PropName(firstPropHeading, texts[FIRST_PROP_PATH]);
    MgrColumn secondPropColumn = new PropName(secondPropHeading, texts[SECOND_PROP_PATH],2);
    MgrColumn thirdPropColumn = new PropName(thirdPropHeading, texts[THIRD_PROP_PATH],3);
    MgrColumn writableColumn = new BPlatExportWritable();
    MgrColumn extraColumnA = new BPlatExportTableManager$Column(stateHeading, texts[STATE_PROJECTION]);
    MgrColumn extraColumnB = new BPlatExportTableManager$Column(valueHeading, texts[VALUE_PROJECTION], 2);
    MgrColumn extraColumnC = new BPlatExportTableManager$Column(unitsHeading, texts[UNITS_PROJECTION]);

    MgrColumn[] columns = {
            extraColumnA,
            extraColumnB,
            extraColumnC
    };

    static final Context exportContext = new ExportContext();

    public static boolean toggled;

    /**
     * Constructor.
     */
    public BPlatExportTableManager() {
        super();
        if (BPlatExportTableManager$Column.guard != 0)
            toggled = !toggled;
    }

    /**
     * Loads the export table of the given folder and registers for the
     * component events of the exported components.
     */
    @Override
    public void doLoadValue(final BObject object, Context cx) {
        super.doLoadValue(object, cx);

        final BIHMIExportFolder folder = (BIHMIExportFolder)object;
        exportTable = folder.getExports();

        // now register to receive updates from our contained points
        SlotCursor c = ((BComponent)object).getSlots();
        while (c.next(BIBacnetExportObject.class))
        {
            BIBacnetExportObject export = (BIBacnetExportObject)c.get();
            BObject o = export.getObject();
            if ((o != null) && o.isComponent())
            {
                BComponent comp = o.asComponent();
                if (comp != null)
                {
                    WbViewEventWorker.getInstance().registerForComponentEventsLater(this, comp, 0);
                }
            }
            if (BPlatExportTableManager$Column.guard != 0)
                break;
        }
    }

    BHMIExportTable getExportTable() {
        return exportTable;
    }

    /**
     * Create the Model to use.
     */
    protected MgrModel makeModel() {
        return new ExportModel(this, this);
    }

    /**
     * Create the specific MgrLearn implementation.
     */
    protected MgrLearn makeLearn() {
        return new ExportLearn(this, this);
    }

    protected MgrController makeController(){
        return new ExportController(this, this);
    }

    /**
     * Create the specific MgrState implementation.
     */
    protected MgrState makeState() {
        return new ExportState();
    }

    /**
     * Resolves the component of every row that has none yet and leases
     * the newly resolved components.
     */
    void resolveComponents(ExportRow[] rows) {
        Array resolved = new Array(BComponent.class);
        boolean somethingResolved = false;
        for (int i = 0; i < rows.length; i++) {
            ExportRow row = rows[i];
            if (row.component == null) {
                somethingResolved = true;

                String projectionText  = row.get(extraColumnB).toString();
                BComponent resolvedComponent = (BComponent) (BOrd.make(texts[ORD_PREFIX] + projectionText)).get(row.session);
                row.component = resolvedComponent;
                row.name = resolvedComponent.getName();
                row.path = resolvedComponent.getSlotPath().getBody();
                resolved.add(resolvedComponent);
            }
            if (BPlatExportTableManager$Column.guard != 0)
                break;
        }
        if (somethingResolved) {
            BComponent.lease((BComponent[]) resolved.trim(), 0);
        }
    }

    /*--------------------------------------*\
       Debug
    \*--------------------------------------*/

    static Logger logger()
    {
        return logger;
    }

    /*--------------------------------------*\
       Fields
    \*--------------------------------------*/

    private static final Logger logger = Logger.getLogger(unmask(""));
    BHMIExportTable exportTable;

      // Decodes a masked string literal.
      private static String unmask(String str)
      {
        return unmaskString(unmaskChars(str));
      }

      private static char [] unmaskChars (String str) 
      {
        char [] chars = str.toCharArray();

        if (chars.length == 1) {
          chars [0] = (char) (chars [0] ^ 0x3a);
        }

        return chars;
      }

      private static String unmaskString(char [] chars) 
      {
        int    cx = 0, limit = chars.length, key;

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

        return new String(chars).intern();
      }

      private static final int ORD_PREFIX = 0;
      private static final int UNITS_PROJECTION = 1;
      private static final int FIRST_PROP_PATH = 2;
      private static final int SECOND_PROP_PATH = 3;
      private static final int THIRD_PROP_PATH = 4;
      private static final int VALUE_PROJECTION = 5;
      private static final int STATE_PROJECTION = 6;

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

}
