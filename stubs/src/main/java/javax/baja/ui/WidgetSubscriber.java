// Stand-in for the host framework's widget subscriber under its other package name (the code
// uses both names); it is the one in javax.baja.ui.event.
package javax.baja.ui;

public class WidgetSubscriber extends javax.baja.ui.event.WidgetSubscriber {}
