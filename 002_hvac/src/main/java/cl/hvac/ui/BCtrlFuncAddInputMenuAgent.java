/*
 * Serves as the preferred menu agent for Parity and NOfM components. It builds the usual component
 * menu, finds the add-input item in the first submenu of "actions" and swaps in a command that
 * asks for a slot name first. That command suggests a name from the lexicon, shows an args dialog
 * and rejects an empty or taken name with a lexicon-keyed exception. Only then does it pass the
 * args to addInputSlot. Any other object, or a menu without "actions", gets the menu unchanged.
 */
package cl.hvac.ui;

import cl.hvac.BControlFunctionSupport;
import cl.hvac.BNOfM;
import cl.hvac.BParity;
import cl.hvac.bajabase.BAddInputSlotArgs;

import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType
(
 agent = @AgentOn
 (
  types = { "clHVAC:Parity", "clHVAC:NOfM" },
  defaultAgent = AgentOn.Preference.PREFERRED
 )
)
/*
 Control Function Add Input
 */
public class BCtrlFuncAddInputMenuAgent extends BComponentMenuAgent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCtrlFuncAddInputMenuAgent.class);

  public static final BCtrlFuncAddInputMenuAgent INSTANCE = new BCtrlFuncAddInputMenuAgent();

  @Override
  protected BMenu doMakeMenu(BWidget parent, BObject object, Context cx)
  {
    BMenu menu = super.doMakeMenu(parent, object, cx);
    // A component space is shown through its root component, so the check below runs on that root.
    final BComponent comp = object instanceof BComponentSpace ? ((BComponentSpace)object).getRootComponent() : (BComponent) object;
    if(!(comp instanceof BParity) && !(comp instanceof BNOfM))
    {
      return menu;
    }
    final BControlFunctionSupport ctrlFunc = (BControlFunctionSupport) comp;
    final BMenuItem actions = (BMenuItem)menu.get("actions");
    if(null == actions)
    {
      return menu;
    }
    // Only the first BMenu child of "actions" is searched.
    final BMenu[] actionMenu = actions.getChildren(BMenu.class);
    if(actionMenu.length > 0)
    {
      for(BMenuItem item: actionMenu[0].getMenuItems())
      {
        // Items are matched by text against the action's default display name, and the loop stops
        // at the first match.
        if(((ctrlFunc instanceof BParity) && BParity.addInputSlot.getDefaultDisplayName(null).equals(item.getText()))
            || ((ctrlFunc instanceof BNOfM) && BNOfM.addInputSlot.getDefaultDisplayName(null).equals(item.getText()))
          )
        {
          item.setCommand(new AddInputSlotCommand(parent, ctrlFunc, item.getCommand()));
          break;
        }
      }
    }
    return menu;
  }

  private static class AddInputSlotCommand  extends Command
  {
    AddInputSlotCommand(BWidget owner, BControlFunctionSupport ctrlFunc, Command cmd)
    {

      // Copies the label, icon, accelerator and description so the item looks the same after its
      // command is swapped.
      super(owner, cmd.getLabel(), cmd.getIcon(), cmd.getAccelerator(), cmd.getDescription());
      this.ctrlFunc = ctrlFunc;
      // The original command is kept only for its label, which becomes the dialog title.
      this.command  = cmd;
    }
    public CommandArtifact doInvoke()
      throws Exception
    {
    	String nextName;

      // The module name tells the exceptions below which lexicon holds their keys.
      String moduleName = LEX.module.getModuleName();

      // The count plus one goes into the lexicon pattern, so a component with 3 inputs suggests a
      // name built from 4.
      if(ctrlFunc instanceof BParity)
    	  nextName = LEX.getText( "parity.formatValueXIn", new Object[] { ctrlFunc.getNumberOfInputs()+1 } );
      else if(ctrlFunc instanceof BNOfM)
    	  nextName = LEX.getText( "nofm.formatValueXIn", new Object[] { ctrlFunc.getNumberOfInputs()+1 } );
      else
    	  nextName = LEX.getText( "CtrlFuncAddInput.formatValueXIn", new Object[] { ctrlFunc.getNumberOfInputs()+1 } );

      BAddInputSlotArgs args = new BAddInputSlotArgs();
      args.setInputName(nextName);
      // The dialog returns null when cancelled, and then nothing is added.
      args = (BAddInputSlotArgs)BWbFieldEditor.dialog(getOwner(), command.getLabel(), args, null);
      if (args == null) return null;

      String inputName = args.getInputName();
      if(inputName.isEmpty())
    	  throw new IllegalNameException(moduleName, "CtrlFuncAddInput.errorEmptyInputName", null);

      // The name is escaped before lookup because slot names are stored in escaped form, so a name
      // that needs escaping is still found.
      if (ctrlFunc.get(SlotPath.escape(inputName)) != null)
		    throw new DuplicateSlotException(moduleName, "CtrlFuncAddInput.errorInputNameInUse", new Object[] { inputName });

      // The args still hold the unescaped name.
      ctrlFunc.addInputSlot(args);

      return null;
    }
    private final BControlFunctionSupport ctrlFunc;
    private final Command command;
  } // end AddInputSlotCommand

  private static final Lexicon LEX = Lexicon.make(BCtrlFuncAddInputMenuAgent.class);
}
