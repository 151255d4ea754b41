/*
 * Serves as the preferred menu agent for I/D/T components. It swaps the add-output menu item's
 * command for one that asks for an output name first. The suggested name comes from the
 * idtValueOut display name and the current output count. An empty or already used name raises an
 * exception keyed in the BIdt module's lexicon, and a cancelled dialog adds nothing.
 */
package cl.hvac.ui;

import cl.hvac.BIdt;
import cl.hvac.bajabase.BIdtAddOutputSlotArgs;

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
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 I/D/T Add Output Slot
 */
@NiagaraType
(
 agent = @AgentOn
 (
  types = { "clHVAC:Idt" },
  defaultAgent = AgentOn.Preference.PREFERRED
 )
)

public class BIdtMenuAgent extends BComponentMenuAgent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIdtMenuAgent.class);
  
  public static final BIdtMenuAgent INSTANCE = new BIdtMenuAgent();

  @Override
  protected BMenu doMakeMenu(BWidget parent, BObject object, Context cx)
  {
	  BMenu menu = super.doMakeMenu(parent, object, cx);
	  // A component space is handled through its root component.
	  final BComponent comp = object instanceof BComponentSpace ? ((BComponentSpace)object).getRootComponent() : (BComponent) object;
	  if(!(comp instanceof BIdt)) return menu;
	  final BIdt idt = (BIdt) comp;

	  final BMenuItem actions = (BMenuItem)menu.get("actions");
	  if(null == actions) return menu;

	  // Only the first submenu under "actions" is searched, and only the first item whose text
	  // matches is replaced.
	  final BMenu[] actionMenu = actions.getChildren(BMenu.class);
	  if (actionMenu.length > 0)
		  for (BMenuItem item : actionMenu[0].getMenuItems())
			  if (BIdt.addOutputSlot.getDefaultDisplayName(null).equals(item.getText())) {
				  item.setCommand(new AddOutputSlotCommand(parent, idt, item.getCommand()));
				  break;
			  }
    return menu;
  }

  private static class AddOutputSlotCommand  extends Command
  {
	  AddOutputSlotCommand(BWidget owner, BIdt idt, Command command)
      {
	      // Copies the original command's look so the menu item is unchanged apart from its
	      // behaviour.
	      super(owner, command.getLabel(), command.getIcon(), command.getAccelerator(), command.getDescription());
	      this.idt = idt;
	      this.command  = command;
      }

	  public CommandArtifact doInvoke() throws Exception
      {
		  // No one is added to the count, so with 2 outputs the suggestion is the display name
		  // followed by "2".
		  final String nextName = BIdt.idtValueOut.getDefaultDisplayName(null) + idt.getNumberOfOutputs();

		  BIdtAddOutputSlotArgs args = new BIdtAddOutputSlotArgs();
		  args.setOutputName(nextName);

		  // Returns null on cancel, which ends the command without changes.
		  args = (BIdtAddOutputSlotArgs)BWbFieldEditor.dialog(getOwner(), command.getLabel(), args, null);
		  if (args == null) return null;

		  String outputName = args.getOutputName();
		  if (outputName.isEmpty())
			  throw new IllegalNameException(Sys.getModuleForClass(BIdt.class).getModuleName(), "idt.errorEmptyOutputName", null);

		  // Looks up the escaped form because slot names are stored escaped.
		  if (idt.get(SlotPath.escape(outputName)) != null)
			  throw new DuplicateSlotException(Sys.getModuleForClass(BIdt.class).getModuleName(), "idt.errorOutputNameInUse", new Object[] { outputName });

		  idt.addOutputSlot(args);

		  return null;
      }

	  private final BIdt idt;
	  private final Command command;
  }
}
