/*
 * Shows and edits a controller's wireless adapter settings and status, all held in one JSON tree
 * in bleConfigJsonRoot. The settings are an enable flag, a mode, an activation time, a password
 * and a validity date range. reload() fills that tree in one of two ways: from a JSON file read
 * through a daemon session, falling back to a backup file, or from a wireless platform service's
 * settings. It raises needRefresh when the tree changes. doLoadValue builds the widgets once, and
 * loadFromJson copies the tree into them; saveToJson checks editor input and writes it back, and
 * store() or backup() persists the tree. Editor changes fire hidden actions that set which fields
 * are editable and enable saving, while lightRefresh ties reloads, error recovery and persistence
 * together under the shared settingsMonitor.
 */
package com.Honeywell.honAdvWirelessCfg.ui.BLE;

import com.Honeywell.honAdvWirelessCfg.BBeatsBleModeConfigEnum;
import com.Honeywell.honAdvWirelessCfg.BHonWirelessPlatformService;
import com.Honeywell.honAdvWirelessCfg.BHonWirelessSettings;
import com.Honeywell.honAdvWirelessCfg.ui.BHoneywellControllerWirelessConfiguration;
import com.Honeywell.honAdvWirelessCfg.ui.WiFi.BBeatsDefaultPasswordOptionDialog;
import com.tridium.json.JSONObject;
import com.tridium.json.JSONTokener;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.DaemonFileUtil;
import com.tridium.platform.daemon.DaemonTimeUtil;
import com.tridium.platform.daemon.file.BDefaultDaemonFileSpace;
import com.tridium.platform.daemon.message.FileTransferMessage;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.ui.awt.AwtDialogPeer;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BAbsTimeFE;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.PrivilegedAction;
import java.util.Date;

import javax.baja.file.FilePath;
import javax.baja.gx.BInsets;
import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDate;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.util.LexiconText;
import javax.baja.workbench.view.BWbComponentView;

public class BHoneywellControllerBleManager extends BWbComponentView

{

    /**
     * Set only by the first constructor. When non-null, reload, store and backup work on JSON
     * files in the daemon's file space, and the service branch is skipped, because each of those
     * methods tests session first.
     */
    protected BDaemonSession session = null;
    /**
     * Set only by the second constructor and used when session is null. reload builds the JSON
     * tree from its settings, store copies the tree back into them and saves the service, and
     * loadFromJson locks every control when its settings report wireless as unsupported.
     */
    protected BHonWirelessPlatformService service = null;
    /**
     * Owning view; doSaveValue asks it to save the service, and does so only in service mode.
     */
    protected BWbComponentView parent = null;
    protected Lexicon lex = null;
    /**
     * Taken from a system property, or from an environment variable when that property is absent.
     */
    protected String niagaraHome = null;
    /**
     * Shared JSON tree. It holds a hardware object with two parts: a configuration object (enabled
     * flag, mode, total activation minutes, password, and a time object with start and end dates)
     * and an adapter object (status and version objects). It is null until reload succeeds, and
     * while it is null loadFromJson leaves the editors alone.
     */
    protected JSONObject bleConfigJsonRoot = null;
    /**
     * Hash of the tree's serialized text from the last reload that raised needRefresh; equal
     * hashes are treated as no change.
     */
    protected int oldHash = 0;
    /**
     * Raised by reload when the tree changed or recovery is due, and cleared by lightRefresh after
     * it reloads the view. lightRefresh does nothing while this is false unless its event carries
     * an input event.
     */
    protected boolean needRefresh = false;
    /**
     * Milliseconds since the epoch; set at construction and advanced by autoRefresh at most once
     * per 5000 ms.
     */
    protected long timeStamp = 0;
    /**
     * Primary JSON file in the daemon file space: reload reads it and store overwrites it.
     */
    protected final String  filePath = decrypt(-8158, -17885);
    /**
     * Second copy of the tree. backup writes it after each clean refresh, and reload and
     * lightRefresh read it when the primary file or the view load fails.
     */
    protected final String filePathBackup = decrypt(-8081, -22422);
    /**
     * Zone for every midnight date built from or stored into the tree. reload fills it from the
     * daemon or the service settings, so it is null until the first reload.
     */
    protected BTimeZone timeZone = null;
    /**
     * Consecutive failures to read the primary file in reload. A successful read resets it to 0,
     * and lightRefresh resets it once it reaches 3 or after a recovered load error.
     */
    private int failedLoads = 0;
    /**
     * Counts lightRefresh passes whose view load reported an error. reload adds it to failedLoads,
     * and a total of 3 or more forces needRefresh.
     */
    private int refreshCount = 0;
    
   
    // GUI fields
    private BBooleanFE enabledField = null;
    private BFrozenEnumFE modeField = null;
    /**
     * The three timeout fields split the stored total minutes. loadFromJson fills them, and
     * saveToJson recombines them, accepting days 0 to 9999, hours 0 to 23 and minutes 0 to 59.
     */
    private BTextField daysField = null;
    private BTextField hoursField = null;
    private BTextField minutesField = null;
    private BPasswordFE passwordField = null;
    private BAbsTimeFE startDateField = null;
    private BAbsTimeFE endDateField = null;
    /**
     * Adapter status and version fields are created non-editable and only receive text from
     * loadFromJson.
     */
    private BTextField adapterOnOffField = null;
    private BTextField adapterRemainingField = null;
    private BTextField adapterConnectedField = null;
    private BTextField adapterNameField = null;
    private BTextField adapterMacField = null;
    private BTextField adapterStateField = null;
    private BTextField adapterModelField = null;
    private BTextField adapterSerialField = null;
    private BTextField bootloaderField = null;
    private BTextField applicationField = null;
    private BTextField bleVersionField = null;
    private BTextField firmwareField = null;
    /**
     * Created in doLoadValue with this view and the first load's object and context. autoRefresh
     * invokes it only while it is enabled, and doSetEnabledStates records and changes that enabled
     * state.
     */
    private a refreshButton = null;
    /**
     * Created disabled in doLoadValue. doContentModified enables it and clearContentModified
     * disables it; both check for null because the linked actions can fire before the layout
     * exists.
     */
    private b saveButton = null;

    
   // Saved states
   private boolean[] savedStates = new boolean[10];
   

   //////////////////////////////////////////////////////
   // Slot "bleEnabledModified"
   //////////////////////////////////////////////////////
   
   /** Slot for the {@code bleEnabledModified} method. */
   public static final Action bleEnabledModified = newAction(Flags.HIDDEN, null);
   
   /** Invoke the {@code bleEnabledModified} method. */
   public void bleEnabledModified() { invoke(bleEnabledModified, null, null); }
   
////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////
   
   public void doBleEnabledModified()
   {
      // Reapplies the editability rules after the enabled editor changes; loadFromJson also calls
      // it so freshly loaded values follow the same rules. A read-only view is left untouched.
      // Values come from the editors' saveValue, so the on-screen choice counts, not the JSON
      // tree.
      if (!isReadonly())
      {
         try
         {
             BBoolean enabled = (BBoolean) enabledField.saveValue();
             BBeatsBleModeConfigEnum mode = (BBeatsBleModeConfigEnum) modeField.saveValue();
             // Config BLE 
             if (enabled.getBoolean())
             {
                   modeField.setReadonly(false);
                   passwordField.setReadonly(false);
                   startDateField.setReadonly(false);
                   endDateField.setReadonly(false);
                   // Only the mode whose ordinal is 2 unlocks the days, hours and minutes fields;
                   // any other mode keeps them read-only even while enabled.
                   if (mode.getOrdinal() == 2)
                   {
                        minutesField.setEditable(true);
                        hoursField.setEditable(true);
                        daysField.setEditable(true);
                   }
                   else 
                   {
                        minutesField.setEditable(false);
                        hoursField.setEditable(false);
                        daysField.setEditable(false);
                   }
             }
             else
             {
                   // When disabled, every dependent editor is locked, but enabledField itself
                   // stays writable so the user can switch back on.
                   modeField.setReadonly(true);
                   passwordField.setReadonly(true);
                   startDateField.setReadonly(true);
                   endDateField.setReadonly(true);
                   minutesField.setEditable(false);
                   hoursField.setEditable(false);
                   daysField.setEditable(false);
             }
             // doContentModified to change the enable state of the save button
             doContentModified();
                      
         }
         catch (Exception ex) { throw new BajaRuntimeException(ex); }
         
      }
      
   }
 

   //////////////////////////////////////////////////////
   // Slot "bleModeModified"
   //////////////////////////////////////////////////////
   
   /** Slot for the {@code bleModeModified} method. */
   public static final Action bleModeModified = newAction(Flags.HIDDEN, null);
   
   /** Invoke the {@code bleModeModified} method. */
   public void bleModeModified() { invoke(bleModeModified, null, null); }
   
////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////
   
   public void doBleModeModified()
   {
      // Applies the same timeout rule as doBleEnabledModified when only the mode changes; the
      // readonly state of the other editors is not touched here.
      if (!isReadonly())
      {
         try
         {
             BBoolean enabled = (BBoolean) enabledField.saveValue();
             BBeatsBleModeConfigEnum mode = (BBeatsBleModeConfigEnum) modeField.saveValue();
             // Timeout fields are editable only when enabled is true and the mode ordinal is 2.
             // For example, enabled with ordinal 1, or disabled with ordinal 2, both lock them.
             if (!enabled.getBoolean() || !(mode.getOrdinal() == 2))
             {
                   minutesField.setEditable(false);
                   hoursField.setEditable(false);
                   daysField.setEditable(false);
             }
             else
             {
                   minutesField.setEditable(true);
                   hoursField.setEditable(true);
                   daysField.setEditable(true);
             }
             // loadFromJson ends by calling both handlers, so a load also marks the view modified
             // and enables save; lightRefresh undoes that with clearContentModified after loading.
             doContentModified();
         }
         catch (Exception ex) { throw new BajaRuntimeException(ex); }
         
      }
      
   }
   

   //////////////////////////////////////////////////////
   // Slot "contentModified"
   //////////////////////////////////////////////////////
   
   /** Slot for the {@code contentModified} method. */
   public static final Action contentModified = newAction(0, null);
   
   /** Invoke the {@code contentModified} method. */
   public void contentModified() { invoke(contentModified, null, null); }
   
////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////
   
   public void doContentModified()
   {
      // Marks the view dirty for the workbench so a save is offered, then enables the save button
      // if the layout has created it yet.
      setModified();
      // Enable the save button on the screen
      if (saveButton != null)
      {
         saveButton.setEnabled(true);
      }
   }
   
   /**
    * Reverse of doContentModified: clears the dirty flag and disables the save button.
    * lightRefresh calls it after each reload so a load alone does not leave the view looking
    * edited.
    */
   public void clearContentModified()
   {
      clearModified();
      // Disable the save button on the screen
      if (saveButton != null)
      {
         saveButton.setEnabled(false);
      }
   }

   /** The BAjaScript Type of this class. */
   public static final Type TYPE = Sys.loadType(BHoneywellControllerBleManager.class);

   @Override
    public Type getType() { return TYPE; }
   
   
   /**
    * Daemon-session mode: service stays null, so every method that tests session first takes the
    * file branch.
    */
   public BHoneywellControllerBleManager(BDaemonSession session, BWbComponentView parent)
   {
      this.session = session;
      this.service = null;
      this.parent = parent;
      
      try 
      {
            // The environment variable is read inside a privileged block, and only when the system
            // property is missing. Any failure here, including the lexicon lookup, is rethrown as
            // BajaRuntimeException.
            niagaraHome = System.getProperty(decrypt(-8141, 2165)) != null ? 
               System.getProperty(decrypt(-8141, 2165)) : AccessController.doPrivileged(
               (PrivilegedAction<String>) () -> System.getenv(decrypt(-8121, 4975)));
            lex = TYPE.getModule().getLexicon();
            timeStamp = new Date().getTime();
      }
      catch(Exception e) { throw new BajaRuntimeException(e); }
      
   }
   
   /**
    * Service mode: session stays null, so reload, store and loadFromJson use the service's
    * settings instead of daemon files.
    */
   public BHoneywellControllerBleManager(BHonWirelessPlatformService service, BWbComponentView parent)
   {
      this.session = null;
      this.service = service;
      this.parent = parent;
      try {
         niagaraHome = System.getProperty(decrypt(-8141, 2165)) != null ? 
               System.getProperty(decrypt(-8141, 2165)) : AccessController.doPrivileged(
               (PrivilegedAction<String>) () -> System.getenv(decrypt(-8121, 4975)));
         lex = TYPE.getModule().getLexicon();
         timeStamp = new Date().getTime();
      }
      catch(Exception e) { throw new BajaRuntimeException(e); }

   }
   
   /**
    * Builds the widget tree only while the content is still a BNullWidget, so the layout is
    * created once and later loads only refresh values; lightRefresh resets the content to
    * BNullWidget to force a rebuild. This method never reads the file or the service; it shows
    * whatever reload last put in bleConfigJsonRoot.
    */
   protected void doLoadValue(BObject obj, Context cx) throws Exception
   {
      
      if(getContent() instanceof BNullWidget)
      {
         // Main two-column grid of label and editor rows; column 1 stretches so the editors take
         // the spare width.
         BGridPane mainPane = new BGridPane(2);
            
            mainPane.setRowAlign(BValign.top);
            mainPane.setHalign(BHalign.left);

            mainPane.setColumnAlign(BHalign.left);
            mainPane.setRowGap(10);
            mainPane.setColumnGap(10);
            mainPane.setStretchColumn(1);
            
            LabelUtil.addLabelWidgetPair(mainPane, 
               LexiconText.make(TYPE, decrypt(-8111, -32601)), 
               enabledField = new BBooleanFE());
            // The enabled and mode editors are linked to their own hidden actions, which recompute
            // editability before marking the view modified; the remaining editors go straight to
            // contentModified.
            linkTo(null, enabledField, BBooleanFE.pluginModified, bleEnabledModified);
            LabelUtil.addLabelWidgetPair(mainPane, 
               LexiconText.make(TYPE, decrypt(-8065, -13364)), 
               modeField = new BFrozenEnumFE());
            linkTo(null, modeField, BFrozenEnumFE.pluginModified, bleModeModified);
            // Six columns put days field, label, hours field, label, minutes field and label on
            // one row, with display widths of 3, 2 and 2 characters for the three fields.
            BGridPane timeoutGridPane = new BGridPane(6);
            
            timeoutGridPane.setRowAlign(BValign.top);
            timeoutGridPane.setHalign(BHalign.left);

            timeoutGridPane.setColumnAlign(BHalign.left);
            timeoutGridPane.setRowGap(10);
            timeoutGridPane.setColumnGap(5);
            timeoutGridPane.setStretchColumn(1);
            timeoutGridPane.add(decrypt(-8097, -23874), daysField = new BTextField("", 3, true));
            timeoutGridPane.add(decrypt(-8077, 6360), new BLabel(lex.getText(decrypt(-8091, -18293))));
            timeoutGridPane.add(decrypt(-8145, -3297), hoursField = new BTextField("", 2, true));
            timeoutGridPane.add(decrypt(-8115, 26249), new BLabel(lex.getText(decrypt(-8120, 31077))));
            timeoutGridPane.add(decrypt(-8112, -16122), minutesField = new BTextField("", 2, true));
            timeoutGridPane.add(decrypt(-8152, 14505), new BLabel(lex.getText(decrypt(-8143, -26601))));
            LabelUtil.addLabelWidgetPair(mainPane,
                LexiconText.make(TYPE, decrypt(-8138, -11625)), 
               timeoutGridPane);
            // Each text change in the timeout fields marks the view modified; the values are only
            // checked later, in saveToJson.
            linkTo(null, daysField, BTextField.textModified, contentModified);
            linkTo(null, hoursField, BTextField.textModified, contentModified);
            linkTo(null, minutesField, BTextField.textModified, contentModified);
            
            BGridPane passwordPane = new BGridPane(2);
           passwordPane.setRowAlign(BValign.top);
           passwordPane.setHalign(BHalign.left);

           passwordPane.setColumnAlign(BHalign.left);
           passwordPane.setRowGap(10);
           passwordPane.setColumnGap(5);
           passwordPane.setStretchColumn(1);
           // The password editor shares a two-column sub-grid with a lexicon label.
           passwordPane.add(decrypt(-8119, 22005), passwordField = new BPasswordFE());
           passwordPane.add(decrypt(-8122, 2783), new BLabel(lex.getText(decrypt(-8151, -16104))));
           LabelUtil.addLabelWidgetPair(mainPane,
               LexiconText.make(TYPE, decrypt(-8148, -25287)), 
              passwordPane);
           linkTo(null, passwordField, BPasswordFE.pluginModified, contentModified);
          
          BGridPane startDateGridPane = new BGridPane(2);
          startDateGridPane.setRowAlign(BValign.top);
          startDateGridPane.setHalign(BHalign.left);

          startDateGridPane.setColumnAlign(BHalign.left);
          startDateGridPane.setRowGap(5);
          startDateGridPane.setColumnGap(5);
          startDateGridPane.setStretchColumn(1);
          // The start and end date editors each sit in their own grooved box, stacked in a
          // one-column grid. loadFromJson and saveToJson fill and read both with the same
          // three-facet context.
          LabelUtil.addLabelWidgetPair(startDateGridPane,
               LexiconText.make(TYPE, decrypt(-8155, -22628)), 
               startDateField = new BAbsTimeFE());
          linkTo(null, startDateField, BAbsTimeFE.pluginModified, contentModified);
          
          BBorderPane startDateBorderPane = new BBorderPane(startDateGridPane);
          
          startDateBorderPane.setBorder(BBorder.groove);
          startDateBorderPane.setMargin(BInsets.make(0,0,0,0));
          startDateBorderPane.setPadding(BInsets.make(0,0,0,0));
          
          BGridPane endDateGridPane = new BGridPane(2);
          endDateGridPane.setRowAlign(BValign.top);
          endDateGridPane.setHalign(BHalign.left);

          endDateGridPane.setColumnAlign(BHalign.left);
          endDateGridPane.setRowGap(5);
          endDateGridPane.setColumnGap(5);
          endDateGridPane.setStretchColumn(1);
          
          LabelUtil.addLabelWidgetPair(endDateGridPane,
                   LexiconText.make(TYPE, decrypt(-8102, 7492)), 
                  endDateField = new BAbsTimeFE());
          linkTo(null, endDateField, BAbsTimeFE.pluginModified, contentModified);
          
          BBorderPane endDateBorderPane = new BBorderPane(endDateGridPane);
          endDateBorderPane.setBorder(BBorder.groove);
          endDateBorderPane.setMargin(BInsets.make(0,0,0,0));
          endDateBorderPane.setPadding(BInsets.make(0,0,0,0));
          
          BGridPane startAndEndDateGridPane = new BGridPane(1);
          startAndEndDateGridPane.setRowAlign(BValign.top);
          startAndEndDateGridPane.setHalign(BHalign.left);

          startAndEndDateGridPane.setColumnAlign(BHalign.left);
          startAndEndDateGridPane.setRowGap(5);
          startAndEndDateGridPane.setColumnGap(5);
          startAndEndDateGridPane.setStretchColumn(1);
          
          startAndEndDateGridPane.add(decrypt(-8140, -25591), startDateBorderPane);
          startAndEndDateGridPane.add(decrypt(-8113, 26658), endDateBorderPane);
          
          LabelUtil.addLabelWidgetPair(mainPane,
               LexiconText.make(TYPE, decrypt(-8072, -14277)), 
               startAndEndDateGridPane);
          
         // The configuration rows get a labelled grooved border, separate from the adapter box
         // built next.
         BBorderPane groupBorderPane = new BBorderPane(mainPane);
         groupBorderPane.setBorder(BBorder.groove);
         groupBorderPane.setLabel(LabelUtil.makeLabel(LexiconText.make(TYPE, decrypt(-8125, 566)), true));
         groupBorderPane.setMargin(BInsets.make(6, 0, 6, 0));
         
         // The adapter grid holds only read-only text fields, so nothing in it is linked to an
         // action.
         BGridPane adpaterGridPane = new BGridPane(2);
         adpaterGridPane.setRowAlign(BValign.top);
         adpaterGridPane.setHalign(BHalign.left);

         adpaterGridPane.setColumnAlign(BHalign.left);
         adpaterGridPane.setRowGap(10);
         adpaterGridPane.setColumnGap(10);
         adpaterGridPane.setStretchColumn(1);
               
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
               LexiconText.make(TYPE, decrypt(-8157, 546)), 
               adapterOnOffField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
               LexiconText.make(TYPE, decrypt(-8127, 27994)), 
               adapterRemainingField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8144, 29481)), 
              adapterConnectedField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8105, 25971)), 
              adapterNameField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8154, -25799)), 
              adapterMacField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8123, -737)), 
              adapterStateField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8090, -910)), 
              adapterModelField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8147, -8783)), 
              adapterSerialField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8116, 30787)), 
              bootloaderField = new BTextField("", 32, false));
         // Hide the bootloader version row
         String bootloaderLexicon = LexiconText.make(TYPE, decrypt(-8116, 30787)).getText(null).trim();
         // The lookup expects the label to be stored under its trimmed lexicon text, cut to ten
         // characters and slot-escaped; a text of "Bootloader Version" would become "Bootloader".
         // If no label has that name, the cast or setVisible call fails and the whole layout build
         // throws.
         if (bootloaderLexicon.length() > 10)
         {
            bootloaderLexicon = bootloaderLexicon.substring(0, 10);
         }
         ((BLabel) adpaterGridPane.get(SlotPath.escape(bootloaderLexicon))).setVisible(false);
         // The field is hidden along with its label, but loadFromJson still writes the bootloader
         // version into it.
         bootloaderField.setVisible(false);
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8146, -16060)), 
              applicationField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8139, 24037)), 
              bleVersionField = new BTextField("", 32, false));
         LabelUtil.addLabelWidgetPair(adpaterGridPane,
              LexiconText.make(TYPE, decrypt(-8089, -28925)), 
              firmwareField = new BTextField("", 32, false));
         
         BBorderPane adapterBorderPane = new BBorderPane(adpaterGridPane);
         adapterBorderPane.setBorder(BBorder.groove);
         adapterBorderPane.setLabel(LabelUtil.makeLabel(LexiconText.make(TYPE, decrypt(-8094, 5371)), true));
         adapterBorderPane.setMargin(BInsets.make(6, 0, 6, 0));
         
         BEdgePane mainEdgePane = new BEdgePane(groupBorderPane, adapterBorderPane, null, null, null);

         BGridPane buttonPanel = new BGridPane(1);
         buttonPanel.setRowAlign(BValign.center);
         buttonPanel.setHalign(BHalign.center);
         buttonPanel.setColumnAlign(BHalign.center);
         buttonPanel.setValign(BValign.center);
         buttonPanel.setRowGap(10);
         buttonPanel.setColumnGap(10);
         buttonPanel.setStretchColumn(1);
         
         BButtonPane buttonPane = new BButtonPane();
         // Both buttons receive this view and the first load's object and context. Refresh starts
         // enabled; save stays disabled until an edit calls doContentModified.
         refreshButton = new a(this, obj, cx);
         refreshButton.setEnabled(true);
         saveButton = new b(this, obj, cx);
         saveButton.setEnabled(false);
         
         buttonPane.add(refreshButton);
         buttonPane.add(saveButton); 
         
         BEdgePane mainBorderPane = new BEdgePane(mainEdgePane, buttonPane, null, null, null);
                  
         BScrollPane scrollPane = new BScrollPane(mainBorderPane);
         
         // A title pane around the scroll pane becomes the content, which also makes later loads
         // skip this build block.
         setContent(new BTitlePane(decrypt(-8108, 4563), scrollPane));
      }
      
      // Runs on every load, including the first, once the widgets exist.
      loadFromJson(cx);
      
   }
   
   /**
    * Copies the JSON tree into the editors and adapter fields, filling gaps in the tree as it
    * goes. If it had to fill a missing date or replace the firmware version, it persists the tree
    * with store before reapplying the editability rules.
    */
   private void loadFromJson(Context cx) throws Exception
   {
      if (bleConfigJsonRoot != null)
      {
            // Set when this method changed the tree itself (a default date or a new firmware
            // version), so the persisted copy is updated in the same pass.
            boolean requireSave = false;
            JSONObject hwObj = bleConfigJsonRoot.getJSONObject(decrypt(-8118, 1679));
            if (hwObj != null)
            {
               JSONObject bleConfigObj = hwObj.getJSONObject(decrypt(-8110, -30965));
               if (bleConfigObj != null)
               {
                     boolean enabled = bleConfigObj.getBoolean(decrypt(-8079, -19602));
                     enabledField.loadValue(BBoolean.make(enabled), cx);
                     String mode = bleConfigObj.optString(decrypt(-8068, 13515), decrypt(-8142, -13541));
                     modeField.loadValue(BBeatsBleModeConfigEnum.toEncryptionMethodEnum(mode), cx);
                     // The stored timeout is total minutes, split by remainders. For example, 4000
                     // gives 40 minutes and 66 hours; 66 hours gives 18 hours and 2 days. The
                     // fields show 2, 18 and 40.
                     int totalTime = bleConfigObj.getInt(decrypt(-8074, -2206));
                     int minutes = totalTime % 60;
                     totalTime = (totalTime - minutes) / 60;
                     int hours = totalTime % 24;
                     totalTime = (totalTime - hours) / 24;
                     int days = totalTime;
                     minutesField.setText(String.format(decrypt(-8070, -31758), minutes));
                     hoursField.setText(String.format(decrypt(-8070, -31758), hours));
                     daysField.setText(String.format(decrypt(-8070, -31758), days));
                     // An absent or empty password, or one equal to the shared fallback string,
                     // loads BPassword.DEFAULT into the editor; anything else, such as a stored
                     // digest, is loaded as is.
                     String password = bleConfigObj.optString(decrypt(-8086, -28558), decrypt(-8142, -13541));
                     if (password != null && !password.isEmpty() && !password.equals(decrypt(-8142, -13541)))
                     {
                        passwordField.loadValue(BPassword.make(password), cx);
                     }
                     else
                     {
                        passwordField.loadValue(BPassword.DEFAULT, cx);
                     }
                     JSONObject timeObj = bleConfigObj.getJSONObject(decrypt(-8124, 1234));
                     if (timeObj != null)
                     {
                        String startDate = timeObj.optString(decrypt(-8069, -11241), decrypt(-8142, -13541));
                        if (startDate != null && !startDate.equals(decrypt(-8142, -13541)))
                        {
                           // A stored date string becomes midnight of that day in timeZone; the
                           // three boolean facets passed in the context govern how the date editor
                           // treats it.
                           BDate date = BDate.make(startDate);
                           BAbsTime time = BAbsTime.make(date.getYear(), date.getMonth(), date.getDay(), 0, 0, 0, 0, timeZone);
                           BFacets facets = BFacets.make
                               (BFacets.make(decrypt(-8093, -22581), BBoolean.TRUE,
                               decrypt(-8095, -30423), BBoolean.TRUE),
                               decrypt(-8149, -23188), BBoolean.FALSE);
                           startDateField.loadValue(time, new BasicContext(cx, facets));
                        }
                        else
                        {
                           // With no start date, the editor gets the current time in timeZone.
                           // Only its date part is written back into the tree, and the tree is
                           // marked for saving.
                           BAbsTime time = BAbsTime.make(BAbsTime.now(), timeZone);
                           BFacets facets = BFacets.make
                                (BFacets.make(decrypt(-8093, -22581), BBoolean.TRUE,
                                decrypt(-8095, -30423), BBoolean.TRUE),
                                decrypt(-8149, -23188), BBoolean.FALSE);
                           startDateField.loadValue(time, new BasicContext(cx, facets));
                           timeObj.put(decrypt(-8069, -11241), time.getDate().encodeToString());
                           requireSave = true;
                        }

                        String endDate = timeObj.optString(decrypt(-8128, -12571), decrypt(-8142, -13541));
                        if (endDate != null && !endDate.equals(decrypt(-8142, -13541)))
                        {
                           BDate date = BDate.make(endDate);
                           BAbsTime time = BAbsTime.make(date.getYear(), date.getMonth(), date.getDay(), 0, 0, 0, 0, timeZone);
                           BFacets facets = BFacets.make
                               (BFacets.make(decrypt(-8093, -22581), BBoolean.TRUE,
                               decrypt(-8095, -30423), BBoolean.TRUE),
                               decrypt(-8149, -23188), BBoolean.FALSE);
                           endDateField.loadValue(time, new BasicContext(cx, facets));
                        }
                        else
                        {
                           // With no end date, the time one day after now is shown and stored the
                           // same way, so a fresh tree gets a validity window from today to
                           // tomorrow.
                           BAbsTime time = BAbsTime.make(BAbsTime.now().nextDay(), timeZone);
                           BFacets facets = BFacets.make
                                (BFacets.make(decrypt(-8093, -22581), BBoolean.TRUE,
                                decrypt(-8095, -30423), BBoolean.TRUE),
                                decrypt(-8149, -23188), BBoolean.FALSE);
                           endDateField.loadValue(time, new BasicContext(cx, facets));
                           timeObj.put(decrypt(-8128, -12571), time.getDate().encodeToString());
                           requireSave = true;
                        }
                     }
                  }
               }
               // Adapter values are display-only. Each missing entry shows a fallback string, and
               // the on/off, remaining-time and BLE-version fields use fallbacks that differ from
               // the shared one.
               JSONObject adapterObj = hwObj.getJSONObject(decrypt(-8160, 25017));
               if (adapterObj != null)
               {
                     JSONObject statusObj = adapterObj.getJSONObject(decrypt(-8100, -28507));
                     if (statusObj != null)
                     {
                        String onOff = statusObj.optString(decrypt(-8103, 15440), decrypt(-8142, -13541));
                        if (!onOff.equals(decrypt(-8142, -13541)))
                        {
                           adapterOnOffField.setText(onOff);
                        }
                        else
                        {
                           adapterOnOffField.setText(decrypt(-8153, 10192));
                        }
                        String remainingTime = statusObj.optString(decrypt(-8098, 4960), decrypt(-8142, -13541));
                        try
                        {
                           // Numeric remaining time is total minutes and is shown as days, hours
                           // and minutes; 90 gives 0, 1 and 30. Non-numeric text skips the
                           // formatting and is shown as received.
                           int totalTime = Integer.parseInt(remainingTime);
                           int minutes = totalTime % 60;
                           totalTime = (totalTime - minutes) / 60;
                           int hours = totalTime % 24;
                           totalTime = (totalTime - hours) / 24;
                           int days = totalTime;
                           remainingTime = String.format(decrypt(-8117, -32084), days, hours, minutes);
                        }
                        catch (NumberFormatException ex) 
                        { }
                        // Text still equal to the shared fallback after the parse attempt shows
                        // the separate remaining-time fallback instead.
                        if (!remainingTime.equals(decrypt(-8142, -13541)))
                        {
                           adapterRemainingField.setText(remainingTime);
                        }
                        else
                        {
                           adapterRemainingField.setText(decrypt(-8159, 22699));
                        }
                        String name = statusObj.optString(decrypt(-8078, 23823), decrypt(-8142, -13541));
                        if (!name.equals(decrypt(-8142, -13541)))
                        {
                           adapterNameField.setText(name);
                        }
                        else
                        {
                           adapterNameField.setText(decrypt(-8142, -13541));
                        }
                        String mac = statusObj.optString(decrypt(-8156, -18076), decrypt(-8142, -13541));
                        if (!mac.equals(decrypt(-8142, -13541)))
                        {
                           adapterMacField.setText(mac);
                        }
                        else
                        {
                           adapterMacField.setText(decrypt(-8142, -13541));
                        }
                        // Connected is read as a required boolean and shown through BBoolean's
                        // encoded text.
                        boolean connected = statusObj.getBoolean(decrypt(-8085, -10892));
                        adapterConnectedField.setText(BBoolean.make(connected).encodeToString());
                        String state = statusObj.optString(decrypt(-8137, -22977), decrypt(-8142, -13541));
                        if (!state.equals(decrypt(-8142, -13541)))
                        {
                           adapterStateField.setText(state);
                        }
                        else
                        {
                           adapterStateField.setText(decrypt(-8142, -13541));
                        }
                        String model = statusObj.optString(decrypt(-8114, 3638), decrypt(-8142, -13541));
                        if (!model.equals(decrypt(-8142, -13541)))
                        {
                           adapterModelField.setText(model);
                        }
                        else
                        {
                           adapterModelField.setText(decrypt(-8142, -13541));
                        }
                        String serial = statusObj.optString(decrypt(-8109, 25448), decrypt(-8142, -13541));
                        if (!serial.equals(decrypt(-8142, -13541)))
                        {
                           adapterSerialField.setText(serial);
                        }
                        else
                        {
                           adapterSerialField.setText(decrypt(-8142, -13541));
                        }
                     }
                     JSONObject versionObj = adapterObj.getJSONObject(decrypt(-8092, 31287));
                     if (versionObj != null)
                     {
                        String bootloader = versionObj.optString(decrypt(-8101, 1951), decrypt(-8142, -13541));
                        if (!bootloader.equals(decrypt(-8142, -13541)))
                        {
                           bootloaderField.setText(bootloader);
                        }
                        else
                        {
                           bootloaderField.setText(decrypt(-8142, -13541));
                        }
                        String application = versionObj.optString(decrypt(-8080, 5020), decrypt(-8142, -13541));
                        if (!application.equals(decrypt(-8142, -13541)))
                        {
                           applicationField.setText(application);
                        }
                        else
                        {
                           applicationField.setText(decrypt(-8142, -13541));
                        }
                        String ble = versionObj.optString(decrypt(-8066, 6074), decrypt(-8142, -13541));
                        if (!ble.equals(decrypt(-8142, -13541)))
                        {
                           bleVersionField.setText(ble);
                        }
                        else
                        {
                           bleVersionField.setText(decrypt(-8071, -3264));
                        }
                        String firmware = versionObj.optString(decrypt(-8104, 32569), decrypt(-8142, -13541));
                        // An empty firmware entry becomes the shared fallback before the overrides
                        // below are applied.
                        if (firmware == null || firmware.isEmpty())
                        {
                           firmware = decrypt(-8142, -13541);
                        }
                        // Session mode: a non-empty host NRE part version that is not the fallback
                        // replaces any different stored firmware value, and the change is saved.
                        if (session != null)
                        {
                              // Take over the NRE version reported by the host
                              String nrePartVersionNumber = session.getHostProperties().getNrePartVersion();
                              if (nrePartVersionNumber != null && !nrePartVersionNumber.isEmpty())
                              {
                                 if (!nrePartVersionNumber.equals(decrypt(-8142, -13541)))
                                 {
                                    if (!firmware.equals(nrePartVersionNumber))
                                    {
                                       firmware = nrePartVersionNumber;
                                       requireSave = true;
                                    }
                                 }
                              }
                        }
                        // Otherwise fill a missing version from the service settings
                        else if (service != null)
                        {
                              // Service mode is weaker: the settings' firmware version is used
                              // only when the stored value is the fallback, so an existing value
                              // is kept.
                              String firmwareVersionNumber = service.getSettings().getFirmwareVersion();
                              if (firmwareVersionNumber != null && !firmwareVersionNumber.isEmpty())
                              {
                                 if (!firmwareVersionNumber.equals(decrypt(-8142, -13541)))
                                 {
                                    if (firmware.equals(decrypt(-8142, -13541)))
                                    {
                                       firmware = firmwareVersionNumber;
                                       requireSave = true;
                                    }
                                 }
                              }
                        }
                        // The final value is written back into the version object as well as
                        // shown, so the following store persists it.
                        if (!firmware.equals(decrypt(-8142, -13541)))
                        {
                           firmwareField.setText(firmware);
                           versionObj.put(decrypt(-8104, 32569), firmware);
                        }
                        else
                        {
                           firmwareField.setText(decrypt(-8142, -13541));
                           versionObj.put(decrypt(-8104, 32569), decrypt(-8142, -13541));
                        }
                     }
               }
            // Saving happens before the editability handlers run. In session mode it rewrites the
            // primary file; in service mode it copies the tree into the settings and saves the
            // service.
            if (requireSave)
            {
               store();
            }
            // Editability follows the freshly loaded enabled flag and mode; both calls also mark
            // the view modified.
            doBleEnabledModified();
            doBleModeModified();
      }
      // Runs even when the tree is null. If the service reports no wireless support, every control
      // is locked and its previous state is snapshotted.
      if (service != null && !service.getSettings().getWirelessSupported())
      {
         doSetEnabledStates(false);
      }
   }
   
   /**
    * Merges editor values into the tree, then, in service mode, has the parent view save the
    * service. Writing the tree to the file or the settings is left to store.
    */
   @Override
   protected BObject doSaveValue(BObject obj, Context cx) throws Exception
   {                
      saveToJson(cx);
      
      if (service != null)
      {
         parent.saveValue(service, cx);
      }
      
      return super.doSaveValue(obj, cx);
   }
   
   private void saveToJson(Context cx) throws Exception
   {
      if (bleConfigJsonRoot != null)
      {
         JSONObject hwObj = bleConfigJsonRoot.getJSONObject(decrypt(-8118, 1679));
         if (hwObj != null)
         {
            // Edits go to a copy made by reparsing the hardware object's text. The copy, including
            // the untouched adapter section, replaces the original at the end, so the tree changes
            // in a single put.
            JSONObject heapObj = new JSONObject(hwObj.toString());
            JSONObject bleConfigObj = heapObj.getJSONObject(decrypt(-8110, -30965));
            if (bleConfigObj != null)    
            {
               BBoolean enabled = (BBoolean) enabledField.saveValue(cx);
               bleConfigObj.put(decrypt(-8079, -19602), enabled.getBoolean());

               // A mode without an encoding string is stored as a separate fallback value.
               String mode = BBeatsBleModeConfigEnum.getEncryptionString((BBeatsBleModeConfigEnum) 
                        modeField.saveValue(cx));
               bleConfigObj.put(decrypt(-8068, 13515), mode == null ? decrypt(-8150, -24064) : mode);

               // The stored total is split first so any rejected field can be reset to its
               // previous part.
               int totalTime = bleConfigObj.getInt(decrypt(-8074, -2206));
               int minutes = totalTime % 60;
               totalTime = (totalTime - minutes) / 60;
               int hours = totalTime % 24;
               totalTime = (totalTime - hours) / 24;
               int days = totalTime;
               // Check inputs
               String minutesString = minutesField.getText();
               // Short-circuit evaluation ensures BInteger.make only parses text that matched the
               // numeric pattern. Malformed or out-of-range minutes show a warning, reset the
               // field and keep the old part; the save is not aborted.
               if (minutesString == null || !minutesString.matches(decrypt(-8073, 21375)) ||
                        BInteger.make(minutesString).getInt() < 0 || 
                        BInteger.make(minutesString).getInt() >= 60)
               {
                  BDialog.warning(this, decrypt(-8088, 18340), decrypt(-8076, -17774));
                  minutesField.setText(String.format(decrypt(-8070, -31758), minutes));
               }
               else
               {
                  minutes = BInteger.make(minutesString).getInt();
               }
               String hoursString = hoursField.getText();
               // Hours follow the same rule with the range 0 to 23.
               if (hoursString == null || !hoursString.matches(decrypt(-8073, 21375)) ||
                  BInteger.make(hoursString).getInt() < 0 || 
                  BInteger.make(hoursString).getInt() >= 24)
               {
                  BDialog.warning(this, decrypt(-8088, 18340), decrypt(-8096, 21936));
                  hoursField.setText(String.format(decrypt(-8070, -31758), hours));
               }
               else
               {
                  hours = BInteger.make(hoursString).getInt();
               }
               String daysString = daysField.getText();
               // Days accept 0 to 9999, so the largest total is 9999 × 1440 + 23 × 60 + 59 =
               // 14399999 minutes, well inside int.
               if (daysString == null || !daysString.matches(decrypt(-8073, 21375)) ||
                  BInteger.make(daysString).getInt() < 0 || 
                  BInteger.make(daysString).getInt() >= 10000)
               {
                  BDialog.warning(this, decrypt(-8088, 18340), decrypt(-8087, 1206));
                  daysField.setText(String.format(decrypt(-8070, -31758), days));
               }
               else
               {
                  days = BInteger.make(daysString).getInt();
               }
               // Parts are recombined into total minutes, the inverse of the split in
               // loadFromJson: 2 days, 18 hours and 40 minutes give 2880 + 1080 + 40 = 4000.
               bleConfigObj.put(decrypt(-8074, -2206), days * 24 * 60 + hours * 60 + minutes);
               BPassword password = (BPassword) passwordField.saveValue(cx);
               String passwordString = decrypt(-8142, -13541);
               if (password != null)
               {
                  // The password text is read inside a privileged block.
                  passwordString = AccessController.doPrivileged((PrivilegedAction<String>)
                       password::getValue);
               }
               if (passwordString == null || passwordString.isEmpty() || 
                  passwordString.equals(decrypt(-8142, -13541)))
               {
                  // With no usable password, the user gets an undecorated modal dialog centred on
                  // this view. It reopens with an empty entry until the text is non-null and
                  // matches the password pattern; this loop has no exit except valid input.
                  do
                  {
                     BBeatsDefaultPasswordOptionDialog dialog = 
                          new BBeatsDefaultPasswordOptionDialog(this, decrypt(-8099, 6520), 
                          new BNullWidget(), 1, BDialog.INFO_ICON, null);
                     dialog.setModal(true);
                     dialog.setBoundsCenteredOnOwner();
                     AwtDialogPeer args = (AwtDialogPeer) dialog.getShellManager().getShellPeer();
                     args.setUndecorated(true);
                     dialog.setPassword("");
                     dialog.open();
                     passwordString = dialog.getPassword();
                  } while (passwordString == null || !passwordString.matches(decrypt(-8106, -22525)));

               }
               
               // A password matching the pattern is hashed with the configured MessageDigest
               // algorithm over its platform-default-charset bytes and stored as hex. Failing text
               // that equals the stored string is left as is; any other failing text shows a
               // warning and reloads the editor with the stored string.
               if (passwordString.matches(decrypt(-8106, -22525)))
               {
                    MessageDigest digester = MessageDigest.getInstance(decrypt(-8082, 11901));
                    byte[] digest = digester.digest(passwordString.getBytes());
                    bleConfigObj.put(decrypt(-8086, -28558), bytesToHex(digest));
               }
               else if (!passwordString.equals(bleConfigObj.optString(decrypt(-8086, -28558), decrypt(-8142, -13541))))
               {
                  BDialog.warning(this, decrypt(-8088, 18340), decrypt(-8084, 28189));
                  passwordField.loadValue(BPassword.make(bleConfigObj.optString(
                     decrypt(-8086, -28558), decrypt(-8142, -13541))), cx);
               }

               JSONObject timeObj = bleConfigObj.getJSONObject(decrypt(-8124, 1234));
               if (timeObj != null)
               {
                  // Config date pickers
                  BFacets facets = BFacets.make(
                     BFacets.make(decrypt(-8093, -22581), BBoolean.TRUE, 
                     decrypt(-8095, -30423), BBoolean.TRUE),
                     decrypt(-8149, -23188), BBoolean.FALSE);
                  // Today is midnight of the current date in timeZone, used only for the
                  // past-start check.
                  BAbsTime todayTime = BAbsTime.make(BAbsTime.now(), timeZone);
                  BAbsTime today = BAbsTime.make(todayTime.getYear(), todayTime.getMonth(), todayTime.getDay(),
                     0, 0, 0, 0, timeZone);
                  BAbsTime startDate = (BAbsTime) startDateField.saveValue(new BasicContext(cx, facets));
                  BAbsTime endDate = (BAbsTime) endDateField.saveValue(new BasicContext(cx, facets));
                  // Latest allowed end date: 90 days after the start date
                  BAbsTime maxTime = startDate;
                  // The limit is 90 calendar days after the start. From 1 March, 90 nextDay steps
                  // reach 30 May, so an end of 29 May passes and 30 May is rejected.
                  for (int i = 0; i < 90; i++)
                  {
                     maxTime = maxTime.nextDay();
                  }
                  // Checks run in order: end before start, end at or past the 90-day limit, then
                  // start in the past. The first two warn and reload both editors from the stored
                  // dates, leaving timeObj unchanged.
                  if (endDate.compareTo(startDate) < 0)
                  {
                     BDialog.warning(this, decrypt(-8088, 18340), decrypt(-8107, -6882));
                     BDate oldStartDate = BDate.make(timeObj.optString(decrypt(-8069, -11241), decrypt(-8142, -13541)));
                     startDateField.loadValue(BAbsTime.make(oldStartDate.getYear(), 
                        oldStartDate.getMonth(), oldStartDate.getDay(), 0, 0, 0, 0, timeZone), new BasicContext(cx, facets));
                     BDate oldEndDate = BDate.make(timeObj.optString(decrypt(-8128, -12571), decrypt(-8142, -13541)));
                     endDateField.loadValue(BAbsTime.make(oldEndDate.getYear(), 
                        oldEndDate.getMonth(), oldEndDate.getDay(), 0, 0, 0, 0, timeZone), new BasicContext(cx, facets));                                
                  }
                  else if (endDate.compareTo(maxTime) >= 0)
                  {
                     BDialog.warning(this, decrypt(-8088, 18340), decrypt(-8126, 3671));
                     BDate oldStartDate = BDate.make(timeObj.optString(decrypt(-8069, -11241), decrypt(-8142, -13541)));
                     startDateField.loadValue(BAbsTime.make(oldStartDate.getYear(), 
                        oldStartDate.getMonth(), oldStartDate.getDay(), 0, 0, 0, 0, timeZone), new BasicContext(cx, facets));
                     BDate oldEndDate = BDate.make(timeObj.optString(decrypt(-8128, -12571), decrypt(-8142, -13541)));
                     endDateField.loadValue(BAbsTime.make(oldEndDate.getYear(), 
                        oldEndDate.getMonth(), oldEndDate.getDay(), 0, 0, 0, 0, timeZone), new BasicContext(cx, facets));                                
                  }
                  else if (startDate.compareTo(today) < 0)
                  {
                     // A start before today is tolerated only if neither date differs from the
                     // stored values, so a window that is already running can be saved again. Any
                     // change warns and restores the stored dates. Either way nothing is written
                     // to timeObj.
                     BDate oldStartDate = BDate.make(timeObj.optString(decrypt(-8069, -11241), decrypt(-8142, -13541)));
                     BDate oldEndDate = BDate.make(timeObj.optString(decrypt(-8128, -12571), decrypt(-8142, -13541)));
                     BAbsTime oldStartDateToTime = BAbsTime.make(oldStartDate.getYear(), 
                        oldStartDate.getMonth(), oldStartDate.getDay(), 0, 0, 0, 0, timeZone);
                     BAbsTime oldEndDateToTime = BAbsTime.make(oldEndDate.getYear(), 
                        oldEndDate.getMonth(), oldEndDate.getDay(), 0, 0, 0, 0, timeZone);
                     if (startDate.compareTo(oldStartDateToTime) != 0 || endDate.compareTo(oldEndDateToTime) != 0)
                     {
                        BDialog.warning(this, decrypt(-8088, 18340), decrypt(-8083, -12470));
                        startDateField.loadValue(oldStartDateToTime, new BasicContext(cx, facets));
                        endDateField.loadValue(oldEndDateToTime, new BasicContext(cx, facets));                                
                     }
                  }
                  else
                  {
                     // Only dates that pass every check reach the tree, encoded as date strings
                     // without a time part.
                     String startDateString = startDate == null ? decrypt(-8142, -13541) :  
                        startDate.getDate().encodeToString();
                     String endDateString = endDate == null ? decrypt(-8142, -13541) :  
                        endDate.getDate().encodeToString();
                     timeObj.put(decrypt(-8069, -11241), 
                         startDateString == null ? decrypt(-8142, -13541) : startDateString);
                     timeObj.put(decrypt(-8128, -12571), 
                         endDateString == null ? decrypt(-8142, -13541) : endDateString);
                  }
                  // The time object is put back explicitly. At every level, a missing section is
                  // replaced by the shared fallback string instead of an object.
                  bleConfigObj.put(decrypt(-8124, 1234), timeObj);
               }
               else
               {
                  bleConfigObj.put(decrypt(-8124, 1234), decrypt(-8142, -13541));
               }
               heapObj.put(decrypt(-8110, -30965), bleConfigObj);
            }
            else
            {
              heapObj.put(decrypt(-8110, -30965), decrypt(-8142, -13541));
            }
            // The edited copy replaces the hardware object in the root; this is the tree store
            // later persists.
            bleConfigJsonRoot.put(decrypt(-8118, 1679), heapObj);
         }
         else
         {
            bleConfigJsonRoot.put(decrypt(-8118, 1679), decrypt(-8142, -13541));
         }
      }
   }
   
   
   /**
    * Refreshes bleConfigJsonRoot from its source and sets needRefresh when the view must be
    * reloaded. It runs under the shared settingsMonitor, so it cannot interleave with store,
    * backup or other holders of that monitor.
    */
   public void reload() throws Exception
   {
      synchronized(BHoneywellControllerWirelessConfiguration.settingsMonitor)
      {
         
         // The previous tree is copied through toMap before it is replaced. A failed read can then
         // fall back to it, and a null copy marks the first load.
         JSONObject oldJsonObj = bleConfigJsonRoot != null ? 
            new JSONObject(bleConfigJsonRoot.toMap()) : null;
                                       
         if (session != null)
         {
            try 
            {
               // Uses the daemon's time zone, or the local one when the daemon cannot be asked.
               timeZone = DaemonTimeUtil.getLocalTimeZone(session);
            }
            catch (Exception ex)
            {
               timeZone = BTimeZone.getLocal();
            }
            
            try
            {
               BDefaultDaemonFileSpace fileSpace = session.getFileSpace();
               // The primary file is parsed straight from its stream; success resets failedLoads.
               InputStream inputStream = fileSpace.findFile(new FilePath(filePath)).getInputStream();
               bleConfigJsonRoot = new JSONObject(new JSONTokener(inputStream));
               inputStream.close();
               failedLoads = 0;
            }
            catch (Exception ex)
            {
               // On failure the count grows and the last good tree is kept. Only when there is
               // none is the backup file tried; if that also fails, the original primary-file
               // error is thrown.
               failedLoads++;
               if (oldJsonObj != null)
               {
                  bleConfigJsonRoot = oldJsonObj;
               }
               else
               {
                  try
                  {
                     BDefaultDaemonFileSpace fileSpace = session.getFileSpace();
                     InputStream inputStream = fileSpace.findFile(new FilePath(filePathBackup)).getInputStream();
                     bleConfigJsonRoot = new JSONObject(new JSONTokener(inputStream));
                     inputStream.close();
                  }
                  catch (Exception ex1)
                     { throw ex; }
               }
            }
            StringWriter stringWriter = new StringWriter();
            bleConfigJsonRoot.write(stringWriter);
            stringWriter.close();
            // needRefresh is raised when the text hash differs, on the first load, or when
            // refreshCount plus failedLoads reaches 3. For example, 2 failed reads plus 1 failed
            // refresh force a reload even with unchanged data.
            if (stringWriter.toString().hashCode() != oldHash || oldJsonObj == null ||
               refreshCount + failedLoads >= 3)
            {
               needRefresh = true;
               oldHash = stringWriter.toString().hashCode();
            }
         }
         else if (service != null)
         {
            // Service mode rebuilds the tree from scratch in the file's layout, so loadFromJson,
            // saveToJson and store work unchanged; failedLoads plays no part here.
            service.refresh();
            BHonWirelessSettings settings = service.getSettings();
            timeZone = settings.getTimeZone();
            bleConfigJsonRoot = new JSONObject();
            JSONObject hwJsonObj = new JSONObject();
            bleConfigJsonRoot.put(decrypt(-8118, 1679), hwJsonObj);
            JSONObject bleConfigJsonObj = new JSONObject();
            hwJsonObj.put(decrypt(-8110, -30965), bleConfigJsonObj);
            boolean enabled = settings.getBleEnable();
            bleConfigJsonObj.put(decrypt(-8079, -19602), enabled);
            BBeatsBleModeConfigEnum mode = settings.getBleMode();
            bleConfigJsonObj.put(decrypt(-8068, 13515), 
               BBeatsBleModeConfigEnum.getEncryptionString(mode));
            int totalTime = settings.getTimedActivated();
            bleConfigJsonObj.put(decrypt(-8074, -2206), totalTime);
            BPassword password = settings.getPasscode();
            // A default passcode is stored as the shared fallback string; otherwise its value is
            // stored, read inside a privileged block.
            String passwordString = AccessController.doPrivileged((PrivilegedAction<String>)() -> 
            {
               if (password.isDefault())
               { 
                  return decrypt(-8142, -13541); 
               }
               return password.getValue();
            });
            bleConfigJsonObj.put(decrypt(-8086, -28558), passwordString);
            JSONObject timeObj = new JSONObject();
            bleConfigJsonObj.put(decrypt(-8124, 1234), timeObj);
            BAbsTime startDate = settings.getValidityDateStart();
            // Only the date part of each validity time is kept.
            timeObj.put(decrypt(-8069, -11241), startDate.getDate().encodeToString());
            BAbsTime endDate = settings.getValidityDateEnd();
            timeObj.put(decrypt(-8128, -12571), endDate.getDate().encodeToString());
            JSONObject adapterObj = new JSONObject();
            hwJsonObj.put(decrypt(-8160, 25017), adapterObj);
            JSONObject statusObj = new JSONObject();
            adapterObj.put(decrypt(-8100, -28507), statusObj);
            String onOff = settings.getAdapterOnOff();
            statusObj.put(decrypt(-8103, 15440), onOff);
            String remainingTime = settings.getAdapterRemainingTime();
            statusObj.put(decrypt(-8098, 4960), remainingTime);
            String name = settings.getAdapterName();
            statusObj.put(decrypt(-8078, 23823), name);
            String mac = settings.getAdapterMac();
            statusObj.put(decrypt(-8156, -18076), mac);
            boolean connected = settings.getAdapterConnected();
            statusObj.put(decrypt(-8085, -10892), connected);
            String state = settings.getAdapterCurrentState();
            statusObj.put(decrypt(-8137, -22977), state);
            String model = settings.getAdapterModelName();
            statusObj.put(decrypt(-8114, 3638), model);
            String serial = settings.getSerialNumber();
            statusObj.put(decrypt(-8109, 25448), serial);
            JSONObject versionObj = new JSONObject();
            adapterObj.put(decrypt(-8092, 31287), versionObj);
            String bootloader = settings.getBootloaderVersion();
            versionObj.put(decrypt(-8101, 1951), bootloader);
            String application = settings.getApplicationVersion();
            versionObj.put(decrypt(-8080, 5020), application);
            String ble = settings.getBleVersion();
            versionObj.put(decrypt(-8066, 6074), ble);
            String firmware = settings.getFirmwareVersion();
            versionObj.put(decrypt(-8104, 32569), firmware);
            StringWriter stringWriter = new StringWriter();
            bleConfigJsonRoot.write(stringWriter);
            stringWriter.close();
            // In this mode only a changed hash raises needRefresh.
            if (stringWriter.toString().hashCode() != oldHash)
            {
               needRefresh = true;
               oldHash = stringWriter.toString().hashCode();
            }
         }
      
      }
   }
   
   /**
    * Persists the tree under the shared monitor and does nothing while the tree is null. In
    * session mode the whole serialized tree overwrites the primary file; in service mode selected
    * values go into the settings and the service is saved.
    */
   public void store() throws Exception
   {
      synchronized(BHoneywellControllerWirelessConfiguration.settingsMonitor)
      {
         
         if (bleConfigJsonRoot != null)
         {
            if (session != null)
            {
               StringWriter stringWriter = new StringWriter();
               bleConfigJsonRoot.write(stringWriter);
               
               FileTransferMessage transferMsg = new FileTransferMessage(session.getFileSpace());
               // The stream and the declared length both come from the same serialization's
               // default-charset bytes, so they agree.
               ByteArrayInputStream input = new ByteArrayInputStream(stringWriter.toString().getBytes());
               
               transferMsg.addElement(input, new FilePath(filePath), stringWriter.toString().getBytes().length);
               DaemonFileUtil.transfer(session, transferMsg, null); 
            }
            else if (service != null)
            {
               // Only configuration values go back to the settings; adapter status and versions
               // are not written. Dates become midnight in timeZone.
               BHonWirelessSettings settings = service.getSettings();
               JSONObject hwConfigObj = bleConfigJsonRoot.getJSONObject(decrypt(-8118, 1679));
               if (hwConfigObj != null)
               {
                  JSONObject bleObj = hwConfigObj.getJSONObject(decrypt(-8110, -30965));
                  if (bleObj != null)
                  {
                     settings.setBleEnable(bleObj.getBoolean(decrypt(-8079, -19602)));
                     settings.setBleMode(BBeatsBleModeConfigEnum.toEncryptionMethodEnum(
                           bleObj.getString(decrypt(-8068, 13515))));
                     settings.setTimedActivated(bleObj.getInt(decrypt(-8074, -2206)));
                     // The passcode is rebuilt from whatever string the tree holds, which
                     // saveToJson sets to a hex digest when it accepts a new password.
                     settings.setPasscode(BPassword.make(bleObj.getString(decrypt(-8086, -28558))));
                     JSONObject timeObj = bleObj.getJSONObject(decrypt(-8124, 1234));
                     if (timeObj != null)
                     {
                        BDate startDate = BDate.make(timeObj.getString(decrypt(-8069, -11241)));
                        settings.setValidityDateStart(BAbsTime.make(startDate.getYear(), 
                           startDate.getMonth(), startDate.getDay(), 0, 0, 0, 0, timeZone));
                        BDate endDate = BDate.make(timeObj.getString(decrypt(-8128, -12571))); 
                        settings.setValidityDateEnd(BAbsTime.make(endDate.getYear(), 
                           endDate.getMonth(), endDate.getDay(), 0, 0, 0, 0, timeZone));
                     }
                  }
               }
               // service.save runs even when the hardware or configuration object is missing.
               service.save();
            }
         }
      }
   }
   
   /**
    * Writes the current tree to the backup file, in session mode only. lightRefresh calls it after
    * each load without error, so the backup tracks the last tree the view showed cleanly.
    */
   public void backup() throws Exception
   {
      synchronized(BHoneywellControllerWirelessConfiguration.settingsMonitor)
      {
         if (bleConfigJsonRoot != null)
         {
            if (session != null)
            {
               StringWriter stringWriter = new StringWriter();
               bleConfigJsonRoot.write(stringWriter);
               
               FileTransferMessage transferMsg = new FileTransferMessage(session.getFileSpace());
               ByteArrayInputStream input = new ByteArrayInputStream(stringWriter.toString().getBytes());
               
               transferMsg.addElement(input, new FilePath(filePathBackup), stringWriter.toString().getBytes().length);
               DaemonFileUtil.transfer(session, transferMsg, null); 
            }
         }
      }
   }
   
   /**
    * The timestamp moves only after 5000 ms; calls at 0, 3000 and 6000 ms after it update it only
    * at 6000. The refresh button is invoked on every call while enabled, so
    * doSetEnabledStates(false) stops automatic refreshes.
    */
   public void autoRefresh(CommandEvent ev) throws Exception
   {
      long timeNow = new Date().getTime();
      if ((timeNow - timeStamp) >= 5000)
      {
         timeStamp = timeNow;
      }
      if (refreshButton.isEnabled())
      {
         refreshButton.invoke(ev);
      }
   }


   public void lightRefresh(BObject obj, Context cx, CommandEvent ev) throws Exception
   {
     // Reloads when reload flagged a change or when the event came from user input, so a manual
     // refresh always goes through.
     if (needRefresh || ev.getInputEvent() != null)
     {
        loadValue(obj, cx);
        // loadValue runs doLoadValue. A clean load resets refreshCount and copies the shown tree
        // to the backup file.
        if (getLoadError() == null)
        {
           refreshCount = 0;
           backup();
        }
        else
        {
           // After a load error, the backup file replaces the tree and resetting the content
           // rebuilds the layout from scratch. If that fails too, the error is rethrown with a
           // message. The backup is read through session, so this path needs session mode.
           refreshCount++;
           try
           {
              BDefaultDaemonFileSpace fileSpace = session.getFileSpace();
              InputStream inputStream = fileSpace.findFile(new FilePath(filePathBackup)).getInputStream();
              bleConfigJsonRoot = new JSONObject(new JSONTokener(inputStream));
              inputStream.close();
              setContent(new BNullWidget());
              loadValue(obj, cx);
              
           }
           catch (Exception ex) 
           {
              throw new BajaRuntimeException(decrypt(-8067, -31378), ex);
           }
        }
        // After any error recovery, or after 3 failed primary reads, both counters are reset and
        // the tree now shown is stored.
        if (refreshCount >= 1 || failedLoads >= 3)
        {
           refreshCount = 0;
           failedLoads = 0;
           store();
        }
        // The load marked the view modified through the editability handlers, so the flag and the
        // save button are cleared here and needRefresh is consumed.
        clearContentModified();
        needRefresh = false;
     }

   }
   
   
   /**
    * Snapshots and overrides the enabled state of every control, or with null restores the
    * snapshot. Slots 0, 1 and 5 to 7 hold readonly flags, 2 to 4 editable flags, and 8 and 9
    * button flags. Each non-null call overwrites the snapshot, so a restore returns to the state
    * before the latest such call.
    */
   public final void doSetEnabledStates(Boolean enabled)
   {
      // Restore saved states
      if (enabled == null)
      {
         enabledField.setReadonly(savedStates[0]);
         modeField.setReadonly(savedStates[1]);
         minutesField.setEditable(savedStates[2]);
         hoursField.setEditable(savedStates[3]);
         daysField.setEditable(savedStates[4]);
         passwordField.setReadonly(savedStates[5]);
         startDateField.setReadonly(savedStates[6]);
         endDateField.setReadonly(savedStates[7]);
         refreshButton.setEnabled(savedStates[8]);
         saveButton.setEnabled(savedStates[9]);
         return;
      }
      // Save current states
      savedStates[0] = enabledField.isReadonly();
      savedStates[1] = modeField.isReadonly();
      savedStates[2] = minutesField.isEditable();
      savedStates[3] = hoursField.isEditable();
      savedStates[4] = daysField.isEditable();
      savedStates[5] = passwordField.isReadonly();
      savedStates[6] = startDateField.isReadonly();
      savedStates[7] = endDateField.isReadonly();
      savedStates[8] = refreshButton.isEnabled();
      savedStates[9] = saveButton.isEnabled();
      // Apply the requested state to all controls
      enabledField.setReadonly(!enabled);
      modeField.setReadonly(!enabled);
      minutesField.setEditable(enabled);
      hoursField.setEditable(enabled);
      daysField.setEditable(enabled);
      passwordField.setReadonly(!enabled);
      startDateField.setReadonly(!enabled);
      endDateField.setReadonly(!enabled);
      refreshButton.setEnabled(enabled);
      saveButton.setEnabled(enabled);
   }
   
   /**
    * Formats each byte with one shared format string and joins the pieces in array order; an empty
    * array gives an empty string. saveToJson uses it for the password digest.
    */
   public static String bytesToHex(byte[] hash) 
   {
      StringBuilder hexString = new StringBuilder();
      
      for (byte b : hash) {
           String hex =  String.format(decrypt(-8075, 31481), b);
           hexString.append(hex);
      }
      
      return hexString.toString();
   }
 
   // Decodes and caches an entry of the obfuscated string table
   private static String decrypt(int code, int key)
   {
      // Returns the table entry chosen by code, decoding it with key on first use. The index is
      // code XOR 0xffffe062, kept to 16 bits: -8158 is 0xffffe022, giving 0x40, which is 64. An
      // index past the 88 entries throws.
      int index = (code ^ 0xffffe062) & 0xffff;
      // An empty table slot yields an empty string and is not cached, so each call checks it
      // again.
      if (strings[index] == null) return "";
      if (cache[index] == null)
      {
         char[] chars = strings[index].toCharArray();
         // Two one-byte keys come from key: the low byte serves even positions and the next byte
         // odd ones, so 0x1234 gives 0x34 and 0x12.
         int xor2b = (key & 0xff);
         int xor1b = ((key & 0xffff) >>> 8);
         int prev;
         // The low byte of the first character picks a seed from this fixed table. Cases 0 to 254
         // are listed, so only byte 255 reaches default.
         switch(chars[0] & 0xff)
         {
         case 0:
            prev = 86;
            break;
         case 1:
            prev = 211;
            break;
         case 2:
            prev = 94;
            break;
         case 3:
            prev = 193;
            break;
         case 4:
            prev = 225;
            break;
         case 5:
            prev = 170;
            break;
         case 6:
            prev = 167;
            break;
         case 7:
            prev = 54;
            break;
         case 8:
            prev = 96;
            break;
         case 9:
            prev = 194;
            break;
         case 10:
            prev = 246;
            break;
         case 11:
            prev = 138;
            break;
         case 12:
            prev = 53;
            break;
         case 13:
            prev = 111;
            break;
         case 14:
            prev = 237;
            break;
         case 15:
            prev = 188;
            break;
         case 16:
            prev = 88;
            break;
         case 17:
            prev = 232;
            break;
         case 18:
            prev = 145;
            break;
         case 19:
            prev = 50;
            break;
         case 20:
            prev = 132;
            break;
         case 21:
            prev = 61;
            break;
         case 22:
            prev = 62;
            break;
         case 23:
            prev = 13;
            break;
         case 24:
            prev = 165;
            break;
         case 25:
            prev = 146;
            break;
         case 26:
            prev = 184;
            break;
         case 27:
            prev = 252;
            break;
         case 28:
            prev = 229;
            break;
         case 29:
            prev = 27;
            break;
         case 30:
            prev = 142;
            break;
         case 31:
            prev = 66;
            break;
         case 32:
            prev = 171;
            break;
         case 33:
            prev = 179;
            break;
         case 34:
            prev = 5;
            break;
         case 35:
            prev = 200;
            break;
         case 36:
            prev = 125;
            break;
         case 37:
            prev = 176;
            break;
         case 38:
            prev = 129;
            break;
         case 39:
            prev = 186;
            break;
         case 40:
            prev = 192;
            break;
         case 41:
            prev = 177;
            break;
         case 42:
            prev = 100;
            break;
         case 43:
            prev = 175;
            break;
         case 44:
            prev = 163;
            break;
         case 45:
            prev = 81;
            break;
         case 46:
            prev = 110;
            break;
         case 47:
            prev = 210;
            break;
         case 48:
            prev = 231;
            break;
         case 49:
            prev = 219;
            break;
         case 50:
            prev = 28;
            break;
         case 51:
            prev = 172;
            break;
         case 52:
            prev = 136;
            break;
         case 53:
            prev = 72;
            break;
         case 54:
            prev = 71;
            break;
         case 55:
            prev = 25;
            break;
         case 56:
            prev = 99;
            break;
         case 57:
            prev = 30;
            break;
         case 58:
            prev = 89;
            break;
         case 59:
            prev = 203;
            break;
         case 60:
            prev = 51;
            break;
         case 61:
            prev = 64;
            break;
         case 62:
            prev = 116;
            break;
         case 63:
            prev = 221;
            break;
         case 64:
            prev = 59;
            break;
         case 65:
            prev = 198;
            break;
         case 66:
            prev = 41;
            break;
         case 67:
            prev = 204;
            break;
         case 68:
            prev = 75;
            break;
         case 69:
            prev = 109;
            break;
         case 70:
            prev = 112;
            break;
         case 71:
            prev = 108;
            break;
         case 72:
            prev = 157;
            break;
         case 73:
            prev = 57;
            break;
         case 74:
            prev = 195;
            break;
         case 75:
            prev = 212;
            break;
         case 76:
            prev = 215;
            break;
         case 77:
            prev = 74;
            break;
         case 78:
            prev = 130;
            break;
         case 79:
            prev = 158;
            break;
         case 80:
            prev = 141;
            break;
         case 81:
            prev = 23;
            break;
         case 82:
            prev = 228;
            break;
         case 83:
            prev = 6;
            break;
         case 84:
            prev = 82;
            break;
         case 85:
            prev = 11;
            break;
         case 86:
            prev = 150;
            break;
         case 87:
            prev = 230;
            break;
         case 88:
            prev = 107;
            break;
         case 89:
            prev = 55;
            break;
         case 90:
            prev = 253;
            break;
         case 91:
            prev = 155;
            break;
         case 92:
            prev = 36;
            break;
         case 93:
            prev = 3;
            break;
         case 94:
            prev = 201;
            break;
         case 95:
            prev = 206;
            break;
         case 96:
            prev = 245;
            break;
         case 97:
            prev = 44;
            break;
         case 98:
            prev = 46;
            break;
         case 99:
            prev = 91;
            break;
         case 100:
            prev = 105;
            break;
         case 101:
            prev = 39;
            break;
         case 102:
            prev = 199;
            break;
         case 103:
            prev = 202;
            break;
         case 104:
            prev = 70;
            break;
         case 105:
            prev = 47;
            break;
         case 106:
            prev = 42;
            break;
         case 107:
            prev = 164;
            break;
         case 108:
            prev = 69;
            break;
         case 109:
            prev = 87;
            break;
         case 110:
            prev = 79;
            break;
         case 111:
            prev = 90;
            break;
         case 112:
            prev = 124;
            break;
         case 113:
            prev = 84;
            break;
         case 114:
            prev = 241;
            break;
         case 115:
            prev = 169;
            break;
         case 116:
            prev = 29;
            break;
         case 117:
            prev = 22;
            break;
         case 118:
            prev = 0;
            break;
         case 119:
            prev = 189;
            break;
         case 120:
            prev = 117;
            break;
         case 121:
            prev = 226;
            break;
         case 122:
            prev = 248;
            break;
         case 123:
            prev = 251;
            break;
         case 124:
            prev = 31;
            break;
         case 125:
            prev = 128;
            break;
         case 126:
            prev = 242;
            break;
         case 127:
            prev = 26;
            break;
         case 128:
            prev = 16;
            break;
         case 129:
            prev = 78;
            break;
         case 130:
            prev = 182;
            break;
         case 131:
            prev = 149;
            break;
         case 132:
            prev = 214;
            break;
         case 133:
            prev = 37;
            break;
         case 134:
            prev = 247;
            break;
         case 135:
            prev = 83;
            break;
         case 136:
            prev = 143;
            break;
         case 137:
            prev = 134;
            break;
         case 138:
            prev = 123;
            break;
         case 139:
            prev = 7;
            break;
         case 140:
            prev = 8;
            break;
         case 141:
            prev = 120;
            break;
         case 142:
            prev = 12;
            break;
         case 143:
            prev = 140;
            break;
         case 144:
            prev = 168;
            break;
         case 145:
            prev = 122;
            break;
         case 146:
            prev = 85;
            break;
         case 147:
            prev = 43;
            break;
         case 148:
            prev = 65;
            break;
         case 149:
            prev = 4;
            break;
         case 150:
            prev = 35;
            break;
         case 151:
            prev = 180;
            break;
         case 152:
            prev = 152;
            break;
         case 153:
            prev = 133;
            break;
         case 154:
            prev = 216;
            break;
         case 155:
            prev = 235;
            break;
         case 156:
            prev = 77;
            break;
         case 157:
            prev = 101;
            break;
         case 158:
            prev = 222;
            break;
         case 159:
            prev = 249;
            break;
         case 160:
            prev = 56;
            break;
         case 161:
            prev = 126;
            break;
         case 162:
            prev = 254;
            break;
         case 163:
            prev = 113;
            break;
         case 164:
            prev = 121;
            break;
         case 165:
            prev = 21;
            break;
         case 166:
            prev = 240;
            break;
         case 167:
            prev = 40;
            break;
         case 168:
            prev = 24;
            break;
         case 169:
            prev = 97;
            break;
         case 170:
            prev = 139;
            break;
         case 171:
            prev = 49;
            break;
         case 172:
            prev = 161;
            break;
         case 173:
            prev = 173;
            break;
         case 174:
            prev = 159;
            break;
         case 175:
            prev = 14;
            break;
         case 176:
            prev = 68;
            break;
         case 177:
            prev = 218;
            break;
         case 178:
            prev = 156;
            break;
         case 179:
            prev = 220;
            break;
         case 180:
            prev = 239;
            break;
         case 181:
            prev = 250;
            break;
         case 182:
            prev = 255;
            break;
         case 183:
            prev = 196;
            break;
         case 184:
            prev = 95;
            break;
         case 185:
            prev = 174;
            break;
         case 186:
            prev = 20;
            break;
         case 187:
            prev = 15;
            break;
         case 188:
            prev = 9;
            break;
         case 189:
            prev = 114;
            break;
         case 190:
            prev = 118;
            break;
         case 191:
            prev = 181;
            break;
         case 192:
            prev = 160;
            break;
         case 193:
            prev = 92;
            break;
         case 194:
            prev = 52;
            break;
         case 195:
            prev = 19;
            break;
         case 196:
            prev = 67;
            break;
         case 197:
            prev = 1;
            break;
         case 198:
            prev = 33;
            break;
         case 199:
            prev = 34;
            break;
         case 200:
            prev = 213;
            break;
         case 201:
            prev = 135;
            break;
         case 202:
            prev = 38;
            break;
         case 203:
            prev = 178;
            break;
         case 204:
            prev = 154;
            break;
         case 205:
            prev = 17;
            break;
         case 206:
            prev = 45;
            break;
         case 207:
            prev = 10;
            break;
         case 208:
            prev = 234;
            break;
         case 209:
            prev = 93;
            break;
         case 210:
            prev = 119;
            break;
         case 211:
            prev = 217;
            break;
         case 212:
            prev = 191;
            break;
         case 213:
            prev = 162;
            break;
         case 214:
            prev = 137;
            break;
         case 215:
            prev = 104;
            break;
         case 216:
            prev = 236;
            break;
         case 217:
            prev = 58;
            break;
         case 218:
            prev = 127;
            break;
         case 219:
            prev = 223;
            break;
         case 220:
            prev = 131;
            break;
         case 221:
            prev = 207;
            break;
         case 222:
            prev = 106;
            break;
         case 223:
            prev = 185;
            break;
         case 224:
            prev = 197;
            break;
         case 225:
            prev = 144;
            break;
         case 226:
            prev = 190;
            break;
         case 227:
            prev = 98;
            break;
         case 228:
            prev = 147;
            break;
         case 229:
            prev = 151;
            break;
         case 230:
            prev = 103;
            break;
         case 231:
            prev = 115;
            break;
         case 232:
            prev = 2;
            break;
         case 233:
            prev = 80;
            break;
         case 234:
            prev = 32;
            break;
         case 235:
            prev = 63;
            break;
         case 236:
            prev = 102;
            break;
         case 237:
            prev = 227;
            break;
         case 238:
            prev = 244;
            break;
         case 239:
            prev = 238;
            break;
         case 240:
            prev = 166;
            break;
         case 241:
            prev = 183;
            break;
         case 242:
            prev = 153;
            break;
         case 243:
            prev = 187;
            break;
         case 244:
            prev = 243;
            break;
         case 245:
            prev = 76;
            break;
         case 246:
            prev = 148;
            break;
         case 247:
            prev = 60;
            break;
         case 248:
            prev = 209;
            break;
         case 249:
            prev = 73;
            break;
         case 250:
            prev = 205;
            break;
         case 251:
            prev = 208;
            break;
         case 252:
            prev = 224;
            break;
         case 253:
            prev = 233;
            break;
         case 254:
            prev = 18;
            break;
         default:
            prev = 48;
         }
         // The seed is subtracted from both keys modulo 256; 0x34 (52) minus 86 is -34, which
         // wraps to 222.
         xor2b -= prev;
         if (xor2b < 0)
         {
            xor2b += 256;
         }
         xor1b -= prev;
         if (xor1b < 0)
         {
            xor1b += 256;
         }
         // Each character is XORed with its parity's key. That key is then rotated right by 3
         // within 8 bits and XORed with the decoded character, so each output depends on every
         // earlier character of the same parity.
         for(int i = 0 ; i < chars.length; i++)
         {
            if (i % 2 == 0)
            {
               chars[i] = (char) (chars[i] ^ xor2b);
               xor2b = ((xor2b >>> 3 | xor2b << 5) ^ chars[i]) & 0xff;
            }
            else
            {
               chars[i] = (char) (chars[i] ^ xor1b);
               xor1b = ((xor1b >>> 3 | xor1b << 5) ^ chars[i]) & 0xff;
            }
         }
         // Decoded text is interned and cached, so later calls for the same index return that
         // instance and ignore their key.
         cache[index] = (new String(chars)).intern();
      }
      return cache[index];
   }
   
   /**
    * Parallel 88-slot arrays: strings holds the encoded entries built by the static block, and
    * cache holds decoded ones filled lazily by decrypt.
    */
   static private final String[] strings;
   static private final String[] cache;
   /**
    * Fills strings from two packed character tables, read one after the other.
    */
   static
   {
      String[] decoded = new String[88];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // The first segment's length is fixed here rather than read from the table; the second table
      // starts with a length of 27.
      char segmentLength = 28;
      int pos = -1;
      boolean secondPart = false;
      // The packed tables hold length-prefixed, XOR-masked segments
      while (true)
      {
         // pos starts at -1, so this increment lands on 0 for the first segment; later it steps
         // over the one-character length prefix just read.
         pos++;
         if (packedLength == 0) break;
         // The segment is unmasked in place with a key cycling through seven values by position.
         char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
         int k = 0;
         do
         {
            int mask;
            switch (k % 7)
            {
            case 0:
               mask = 45;
               break;
            case 1:
               mask = 75;
               break;
            case 2:
               mask = 100;
               break;
            case 3:
               mask = 52;
               break;
            case 4:
               mask = 188;
               break;
            case 5:
               mask = 10;
               break;
            default:
               mask = 157;
            }
            chars[k] = (char) (chars[k] ^ mask);
            k++;
         }
         while (k < chars.length);
         // Segments are stored in reading order; more than 88 would overflow decoded.
         decoded[count++] = new String(chars).intern();
         // With a 28-character first segment, pos reaches 28. If more data follows, charAt(28)
         // gives the next length and that segment starts at 29.
         pos += segmentLength;
         if (pos < packedLength)
         {
            segmentLength = packed.charAt(pos);
            continue;
         }
         // When the first table is used up the loop switches to the second; using up the second
         // ends it.
         if (secondPart)
         {
            break;
         }
         packed = "";
         packedLength = packed.length();
         segmentLength = 27;
         pos = -1;
         secondPart = true;
      }
      // Slots left unfilled stay null, and decrypt turns a null slot into an empty string.
      strings = decoded;
      // The cache has the same size, so decrypt's indices line up in both arrays.
      cache = new String[88];
   }

}
