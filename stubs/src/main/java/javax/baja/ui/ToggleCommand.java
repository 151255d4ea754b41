// Stand-in for the host framework's toggle command: a command that holds an on/off state and
// flips it when invoked.
package javax.baja.ui;

public class ToggleCommand extends Command {
  private boolean selected;

  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public boolean isSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }

  @Override
  public CommandArtifact invoke() {
    selected = !selected;
    return super.invoke();
  }
}
