// Stand-in for the host framework's command event: the command invoked and the user's input event
// that invoked it (null when no user input did, e.g. a timer).
package javax.baja.ui;

import javax.baja.ui.event.BWidgetEvent;

public class CommandEvent {
  private final Command command;
  private final BWidgetEvent inputEvent;

  public CommandEvent(Command command, BWidgetEvent inputEvent) {
    this.command = command;
    this.inputEvent = inputEvent;
  }

  public Command getCommand() { return command; }
  public BWidgetEvent getInputEvent() { return inputEvent; }
}
