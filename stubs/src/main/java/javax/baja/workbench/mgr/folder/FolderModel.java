// Stand-in for the host framework's folder manager model: the components below the manager's value
// of the included types or the folder type that it accepts; the folder type is the type of the
// folders it makes.
package javax.baja.workbench.mgr.folder;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.workbench.mgr.MgrModel;

public class FolderModel extends MgrModel {
  public FolderModel(BFolderManager manager) { super(manager); }

  /** The title of the table. */
  public String makeTableTitle() { return ""; }

  /** The type of the folders of the manager. */
  public Type getFolderType() { return BFolder.TYPE; }

  /** Whether the table shows the component (one of an included type); the base takes all. */
  public boolean accept(BComponent component) { return true; }

  @Override protected boolean isIncluded(BComponent c) { return c.getType().is(getFolderType()) || super.isIncluded(c); }

  @Override
  public BComponent[] getRows() {
    List<BComponent> out = new ArrayList<>();
    for (BComponent c : super.getRows()) if (accept(c)) out.add(c);
    return out.toArray(new BComponent[0]);
  }
}
