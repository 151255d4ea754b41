// Stand-in for the host framework's folder manager controller: the manager's commands and New (a
// new component of one of the model's new types: the user picks the type and fills in the cells
// in the edit dialog; added on OK) and NewFolder (a new folder of the model's folder type, under
// the name the user enters, entry "name"; added on OK; a subclass's doNewFolder is not what the
// command runs). Cancel cancels the learn's discovery job; the stand-in's tool bar leaves it out.
package javax.baja.workbench.mgr.folder;

import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class FolderController extends MgrController {
  /** A command of the folder controller. */
  public class FolderCommand extends Command implements IMgrCommand {
    private final Body body;

    FolderCommand(String label, Body body) {
      super(FolderController.this.getManager(), label);
      this.body = body;
    }

    @Override public CommandArtifact doInvoke() throws Exception { return body.run(); }
  }

  interface Body { CommandArtifact run() throws Exception; }

  public final FolderCommand newCommand, newFolder, cancel;

  public FolderController(BFolderManager manager) {
    super(manager);
    newCommand = new FolderCommand("New", () -> doNew(null));
    newFolder = new FolderCommand("NewFolder", this::newFolder);
    cancel = new FolderCommand("Cancel", () -> {
      BJob job = getManager().getLearn() == null ? null : getManager().getLearn().getJob();
      if (job != null) job.cancel();
      return null;
    });
  }

  @Override
  protected IMgrCommand[] makeCommands() { return new IMgrCommand[] { newFolder, newCommand, edit, learnMode, discover, add }; }

  /** A new component of the first of the model's new types (the dialog may pick another). */
  public CommandArtifact doNew(Context cx) throws Exception {
    MgrTypeInfo[] types = getManager().getModel().getNewTypes();
    if (types.length == 0) return null;
    MgrEdit e = makeEdit(newCommand.getLabel());
    e.addRow(types, (Object)null).setDefaultName(types[0].getDisplayName() + "?");
    return e.invoke(cx);
  }

  /** A new folder of the model's folder type, under the name the user enters. */
  public CommandArtifact doNewFolder() throws Exception { return newFolder(); }

  private CommandArtifact newFolder() throws Exception {
    Type type = ((FolderModel)getManager().getModel()).getFolderType();
    BGridPane pane = new BGridPane(1);
    BTextField name = new BTextField(type.getTypeName());
    pane.add("name", name);
    if (BDialog.open(getManager(), newFolder.getLabel(), pane, BDialog.OK | BDialog.CANCEL) == BDialog.OK)
      ((BComponent)getManager().getCurrentValue()).add(name.getText(), (BComponent)type.getInstance());
    return null;
  }
}
