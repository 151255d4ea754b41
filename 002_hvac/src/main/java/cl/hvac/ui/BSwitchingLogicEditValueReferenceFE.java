/*
 * Edits a value reference, made of a reference type and a status value. A frozen-enum editor for
 * the type sits beside a status-value editor in a two-column grid. doLoadValue builds the widgets
 * and links once, then loads both editors, and doSaveValue writes both back into the same object.
 * When the type drop-down changes, the refTypeChanged action runs doRefTypeChanged, which hides
 * the value editor for the connection type and shows it for other types.
 */
package cl.hvac.ui;

import cl.hvac.bajabase.BSwitchingLogicEditValueReference;
import cl.hvac.bajabase.BSwitchingLogicValueRefType;

import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor for a value reference: the reference type and its status value.
 * 
 */
@NiagaraType
@NiagaraAction(name = "refTypeChanged")
public class BSwitchingLogicEditValueReferenceFE extends BWbFieldEditor {
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   //@formatter:off
   
   public static final Action refTypeChanged = newAction(0, null);
   
   /**
    * Invoking the action makes the framework dispatch it to doRefTypeChanged; the drop-down link
    * in doLoadValue fires it.
    */
   public void refTypeChanged() { invoke(refTypeChanged, null, null); }
   
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BSwitchingLogicEditValueReferenceFE.class);
   //@formatter:on
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   //----------------------------------------------------------------------------------------------
   // Fields
   //----------------------------------------------------------------------------------------------
   
   private final BGridPane pane = new BGridPane(2);
   /**
    * Created up front so its content widget can be checked for a drop-down during the first load.
    */
   private final BWbFieldEditor valueRefTypeFE = new BFrozenEnumFE();
     
   /**
    * Filled by every doLoadValue and read by doRefTypeChanged, so a type change before the first
    * load would find these null.
    */
   private BEnumRange refTypeRange;
   private int[] refTypeOrdinals;
   /**
    * Stays null until the first doLoadValue, and that null check is what limits widget creation
    * and linking to a single time.
    */
   private BWbFieldEditor valueFE = null;
   
   //----------------------------------------------------------------------------------------------
   // Construction
   //----------------------------------------------------------------------------------------------
   
   public BSwitchingLogicEditValueReferenceFE()
   {
     // Fill alignment stretches each editor across its grid column.
     pane.setColumnAlign(BHalign.fill);
   }
   
   protected void doSetReadonly(boolean b)
   {
     valueRefTypeFE.setReadonly(b);
     // Passes the read-only state to the value editor, which exists only after a load.
     valueFE.setReadonly(b);
   }
   
   //----------------------------------------------------------------------------------------------
   // Set & Save Value
   //----------------------------------------------------------------------------------------------
   
   @Override
   protected void doLoadValue(BObject value, Context context) throws Exception
   {
     // The cast throws a ClassCastException if the edited object is not a value reference.
     BSwitchingLogicEditValueReference valueRef = (BSwitchingLogicEditValueReference)value;
     
     BSwitchingLogicValueRefType refType = valueRef.getRefType();  
     refTypeRange = refType.getRange();
     refTypeOrdinals = refTypeRange.getOrdinals();
     
     BValue refValue = valueRef.getValue();
    
     if (valueFE == null)
     {
       valueFE = new BSwitchingLogicEditStatusValueFE();
       
       // Both editors go into the two-column pane as one row, type on the left and value on the
       // right.
       pane.add(null, valueRefTypeFE);     
       pane.add(null, valueFE);
       
       setContent(pane);
       
       BWidget content = valueRefTypeFE.getContent();
       // The link is made only if the enum editor shows a drop-down; with any other widget, type
       // changes never toggle the value editor.
       if(content instanceof BListDropDown)
       {
         BListDropDown combo = (BListDropDown)content;
         linkTo("lk0", combo, BListDropDown.valueModified, refTypeChanged);
       }
       // Either child reporting a change marks this editor modified, so a save includes both
       // parts.
       linkTo("lk1", valueRefTypeFE, BWbFieldEditor.pluginModified, setModified);
       linkTo("lk2", valueFE, BWbFieldEditor.pluginModified, setModified);
     }
     
     valueRefTypeFE.loadValue(refType);
     valueFE.loadValue(refValue);
    
     // A connection reference has no constant to edit, so its value editor is hidden; for example,
     // loading a reference whose type is connection calls setVisible(false).
     valueFE.setVisible(!BSwitchingLogicValueRefType.connection.equals(refType));
     
   }
   
   @Override
   protected BObject doSaveValue(BObject value, Context cx) throws Exception
   {
     BSwitchingLogicEditValueReference valueRef = (BSwitchingLogicEditValueReference)value;
     // save value ref type
     valueRef.setRefType(BSwitchingLogicValueRefType.make(((BEnum)valueRefTypeFE.saveValue()).getOrdinal()));
     // save status value
     valueRef.setValue((BValue)valueFE.saveValue());
   
     // The same object passed in is changed in place and returned.
     return value;
   }
   
   //----------------------------------------------------------------------------------------------
   // Internal
   //----------------------------------------------------------------------------------------------
   
   public void doRefTypeChanged() 
   {
     BWidget content = valueRefTypeFE.getContent();
     if(!(content instanceof BListDropDown)) return;
    
     BListDropDown combo = (BListDropDown)content;
     // The selected index is taken as a position in the ordinals cached at load.
     int sel = combo.getSelectedIndex();
     
     // For example, selection 1 reads refTypeOrdinals[1] and looks up that ordinal in the cached
     // range.
     final BEnum enumRefType = refTypeRange.get(refTypeOrdinals[sel]);
     
     // A range entry of any other enum type leaves visibility unchanged.
     if(enumRefType instanceof BSwitchingLogicValueRefType){
       BSwitchingLogicValueRefType refType = (BSwitchingLogicValueRefType)enumRefType;
       valueFE.setVisible(!refType.equals(BSwitchingLogicValueRefType.connection));
     }
     
   }
}
