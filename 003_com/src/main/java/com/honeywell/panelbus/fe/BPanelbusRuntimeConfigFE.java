package com.honeywell.panelbus.fe;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BPanelbusRuntimeConfigFE holds the guard flag that the panel-bus field editors read. It has no
 * content, so it is not registered as the editor of the runtime configuration.
 */
@NiagaraType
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
