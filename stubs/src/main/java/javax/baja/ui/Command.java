// Stand-in for the host framework's command: a user action with a label, owned by a widget.
// invoke() runs doInvoke(); a failure is shown as an error dialog, as the host shows it.
package javax.baja.ui;

public class Command {
  private final BWidget owner;
  private final String label;
  private boolean enabled = true;

  private javax.baja.gx.BImage icon;
  private Accelerator accelerator;
  private String description;

  public Command(BWidget owner, String label) {
    this.owner = owner;
    this.label = label == null ? "" : label;
  }

  public Command(BWidget owner, String label, javax.baja.gx.BImage icon, Accelerator accelerator, String description) {
    this(owner, label);
    this.icon = icon;
    this.accelerator = accelerator;
    this.description = description;
  }

  /** The same with the accelerator value (none is kept: the console has no keyboard). */
  public Command(BWidget owner, String label, javax.baja.gx.BImage icon, BAccelerator accelerator, String description) {
    this(owner, label);
    this.icon = icon;
    this.description = description;
  }

  /** The top widget the owner sits in (the shell), or the owner itself. */
  public BWidget getShell() {
    BWidget w = owner;
    while (w != null && w.getParentWidget() != null) w = w.getParentWidget();
    return w;
  }

  public javax.baja.gx.BImage getIcon() { return icon; }
  public Accelerator getAccelerator() { return accelerator; }
  public String getDescription() { return description; }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  private int flags;
  public int getFlags() { return flags; }
  public void setFlags(int flags) { this.flags = flags; }

  public CommandArtifact invoke() {
    try {
      return doInvoke((CommandEvent)null);
    }
    catch (Exception e) {
      BDialog.error(owner, String.valueOf(e));
      return null;
    }
  }

  public CommandArtifact doInvoke() throws Exception { return null; }

  /** The command's work for the event (the user's input or none); the base runs doInvoke(). */
  public CommandArtifact doInvoke(CommandEvent event) throws Exception { return doInvoke(); }

  /** Invokes the command for the event (the user's input or none). */
  public CommandArtifact invoke(CommandEvent event) { return invoke(); }

  /** The label, or the class name when the label is empty. */
  @Override public String toString() { return label.isEmpty() ? getClass().getSimpleName() : label; }
}
