// Stand-in for the host framework's interface of exporters of a workbench view.
package javax.baja.workbench.view;

public interface BIWbViewExporter {}
