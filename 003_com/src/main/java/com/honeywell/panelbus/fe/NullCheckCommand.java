package com.honeywell.panelbus.fe;

import javax.baja.sys.BInteger;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;

/**
 * The command of the level editor's null check box: a checked box makes the value editor read
 * only and shows the default value in it; an unchecked one makes it editable again.
 */
class NullCheckCommand extends ToggleCommand
{
  NullCheckCommand(BPanelbusLevelFE editor, BWidget owner)
  {
    super(owner, "");
    this.editor = editor;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    editor.valueEditor.setReadonly(isSelected());
    if (isSelected())
    {
      editor.valueEditor.loadValue(BInteger.make(editor.defaultValue));
    }
    return null;
  }

  final BPanelbusLevelFE editor;
}
