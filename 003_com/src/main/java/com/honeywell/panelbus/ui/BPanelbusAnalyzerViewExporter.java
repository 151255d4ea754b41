package com.honeywell.panelbus.ui;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.baja.file.BExporter;
import javax.baja.file.ExportOp;
import javax.baja.file.types.text.BTextFile;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BIWbViewExporter;

/**
 * BPanelbusAnalyzerViewExporter is used to export the view contents of an BPanelbusAnalyzerView
 *
 */
@NiagaraType(agent = @AgentOn(types = {"clPanelBus:PanelbusAnalyzerView"}, requiredPermissions = "r"))
public final class BPanelbusAnalyzerViewExporter extends BExporter implements BIWbViewExporter {
   private static final String fileExtension = "".intern();

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPanelbusAnalyzerViewExporter.class);

   /**
    * Returns the TypeInfo for the file being exported
    * @return the TypeInfo of the file being exported
    */
   public TypeInfo getFileType() {
      return BTextFile.TYPE.getTypeInfo() ;
   }

   /**
    * Returns the file extension name for the file
    * @return the file extension name
    */
   public String getFileExtension() {
      return fileExtension;
   }

   /**
    * Performs the actual export from the view to the response.
    * @param eop the ExportOp that is encapsulating the response,
    * destination of the export.
    * @exception Exception if any error occurs during export.
    */
   public void export(final ExportOp eop) throws Exception {
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(eop.getOutputStream(), StandardCharsets.UTF_8));
      ((BPanelbusAnalyzerView) eop.get()).writeExport(pw);
      pw.flush();
   }
}
