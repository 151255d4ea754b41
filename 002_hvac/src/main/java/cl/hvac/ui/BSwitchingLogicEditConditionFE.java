package cl.hvac.ui;

import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor for an enum status value condition with a null flag.
 * 
 */
@NiagaraType
public class BSwitchingLogicEditConditionFE extends BWbFieldEditor {
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   //@formatter:off
   
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BSwitchingLogicEditConditionFE.class);
   //@formatter:on
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   //----------------------------------------------------------------------------------------------
   // Fields
   //----------------------------------------------------------------------------------------------
   
   private final BGridPane editPane;
   /**
    * Selecting this flag saves the value with null status. Through NullToggle it also makes the
    * value editor read-only.
    */
   private final BCheckBox isNull = new BCheckBox("null");
   /**
    * Created on the first doLoadValue and reused afterwards, so it is null until then.
    */
   private BWbFieldEditor valueEditor;
   
   //----------------------------------------------------------------------------------------------
   // Construction
   //----------------------------------------------------------------------------------------------
   
   public BSwitchingLogicEditConditionFE() {
      //
      // initialize the widgets
      //
      this.isNull.setCommand(new NullToggle(this), false, false);

      //
      // create the pane
      //
      this.editPane = new BGridPane(2); // null flag and value editor
      this.editPane.setHalign(BHalign.left);

      //
      // set pane as the content of this fieldeditor
      //
      setContent(this.editPane);
   }

   /**
    * Expects doLoadValue to have run already, since valueEditor is only created there.
    */
   @Override
   protected void doSetReadonly(boolean readonly) {
      this.isNull.setEnabled(!readonly);
      this.valueEditor.setReadonly(readonly);
   }
   
   //----------------------------------------------------------------------------------------------
   // Set & Save Value
   //----------------------------------------------------------------------------------------------
   
   @Override
   protected void doLoadValue(BObject raw, Context cx) throws Exception {
      //
      // cast to a status value
      //
      BStatusValue statusValue = (BStatusValue) raw;
      //
      // get the value from the node
      //
      BObject value = statusValue.getValueValue();

      //
      // add enum editor and null flag to pane
      //
      if (this.valueEditor == null) {
         //
         // get the editor for the object
         //
         valueEditor = new BFrozenEnumFE();
         //
         // setup the link for the editor to update us when its modified
         //
         this.linkTo("lk0", this.valueEditor, BWbFieldEditor.pluginModified, this.setModified);
         //
         // setup the link for the editor to do an action when it gets the action performed
         //
         this.linkTo("lk1", this.valueEditor, BWbFieldEditor.actionPerformed, this.actionPerformed);
         //
         // setup the link on the null button to update the modified action
         //
         this.linkTo("lk2", this.isNull, BCheckBox.selected, this.setModified);
         //
         // add the two widgets to the pane
         //
         this.editPane.add("null", this.isNull);
         // This block runs once per editor instance. The links lk0 to lk2 and the pane children
         // are added a single time, and later loads only refresh the shown values.
         this.editPane.add("editor", this.valueEditor);
      }

      //
      // load the value
      //
      this.valueEditor.loadValue(value, cx);
      //
      // update the null flag
      //
      this.isNull.setSelected(statusValue.getStatus().isNull());
   }
   
   /**
    * Writes into the passed status value and returns that same object. The enum from the editor is
    * always stored as a BDynamicEnum, whatever BEnum type the editor hands back.
    */
   @Override
   protected BObject doSaveValue(BObject raw, Context cx) throws Exception {
      //
      // cast to a status value
      //
      BStatusValue statusValue = (BStatusValue) raw;
      //
      // get the value and the status
      //
      BDynamicEnum value = BDynamicEnum.make((BEnum) valueEditor.saveValue(cx));
      // Status is always either null or ok. Any other status bits on the original are replaced
      // when it is set below.
      BStatus status = (this.isNull.isSelected() ? BStatus.nullStatus : BStatus.ok);
      //
      // update the original object
      //
      statusValue.set(statusValue.getValueProperty(), value, cx);
      statusValue.set(BStatusValue.status, status, cx);
      //
      // return the updated object
      //
      return statusValue;
   }
   
   //----------------------------------------------------------------------------------------------
   // Internal
   //----------------------------------------------------------------------------------------------
   
   private class NullToggle extends ToggleCommand {
      /**
       * Keeps the value editor read-only while the null flag is selected, and editable again when
       * it is cleared.
       */
      NullToggle(BWidget owner) {
         super(owner, "null");
      }

      @Override
      public void setSelected(boolean selected) {
         super.setSelected(selected);
         // The flag can be toggled before doLoadValue has created the editor, so the editor is
         // skipped in that case.
         if (valueEditor != null) {
            valueEditor.setReadonly(selected);
         }
      }
   }
}
