// Stand-in for the host framework's toggle command group: of its toggle commands only one is
// selected; selecting one deselects the others.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class ToggleCommandGroup<T extends ToggleCommand> {
  private final List<T> commands = new ArrayList<>();

  public void add(T command) {
    commands.add(command);
    command.setGroup(this);
  }

  void selected(ToggleCommand command) {
    for (T c : commands) if (c != command && c.isSelected()) c.setSelected(false);
  }
}
