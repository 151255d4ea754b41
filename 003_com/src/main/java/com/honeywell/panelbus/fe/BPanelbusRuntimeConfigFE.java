package com.honeywell.panelbus.fe;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BPanelbusRuntimeConfigFE is the field editor of the runtime configuration of a panel-bus output.
 * Its flag is the guard that the panel-bus field editors read.
 */
@NiagaraType(agent = @AgentOn(types = "clPanelBus:RuntimeConfig"))
public class BPanelbusRuntimeConfigFE extends BWbFieldEditor
{
  public static final Type TYPE = Sys.loadType(BPanelbusRuntimeConfigFE.class);
  @Override
  public Type getType() { return TYPE; }

  /**
   * Runtime flag that the field editors read.
   */
  public static boolean flowFlag;
}
