// Stand-in for the host framework's toggle command: a command that holds an on/off state and
// flips it when invoked. The check boxes and radio buttons on it show its state; in a group,
// selecting it deselects the group's others.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class ToggleCommand extends Command {
  private boolean selected;
  private ToggleCommandGroup<?> group;
  private final List<BCheckBox> buttons = new ArrayList<>();

  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public ToggleCommand(BWidget owner, String label, javax.baja.gx.BImage icon, BAccelerator accelerator, String description) {
    super(owner, label, icon, accelerator, description);
  }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean selected) {
    this.selected = selected;
    for (BCheckBox b : buttons) b.showSelected(selected);
    if (selected && group != null) group.selected(this);
  }

  void setGroup(ToggleCommandGroup<?> group) { this.group = group; }
  void addButton(BCheckBox b) { if (!buttons.contains(b)) buttons.add(b); }

  @Override
  public CommandArtifact invoke() {
    setSelected(!selected);
    return super.invoke();
  }
}
