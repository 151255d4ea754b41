// Stand-in for the host framework's folder manager state: keeps what its manager state keeps.
package javax.baja.workbench.mgr.folder;

import javax.baja.workbench.mgr.MgrState;

public class FolderState extends MgrState {
}
