// Stand-in for the host framework's alarm source info: the alarm class and texts of a source.
package javax.baja.alarm;

import javax.baja.sys.BComplex;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BAlarmSourceInfo extends BStruct {
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", null);
  public static final Property sourceName = newProperty(0, BFormat.make("%parent.displayName%"), null);
  public static final Property toFaultText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toOffnormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toNormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property hyperlinkOrd = newProperty(0, javax.baja.naming.BOrd.NULL, null);
  public static final Type TYPE = Sys.loadType(BAlarmSourceInfo.class);

  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFormat getSourceName() { return (BFormat)get(sourceName); }
  public void setSourceName(BFormat v) { set(sourceName, v, null); }
  public BFormat getToFaultText() { return (BFormat)get(toFaultText); }
  public void setToFaultText(BFormat v) { set(toFaultText, v, null); }
  public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
  public void setToOffnormalText(BFormat v) { set(toOffnormalText, v, null); }
  public BFormat getToNormalText() { return (BFormat)get(toNormalText); }
  public void setToNormalText(BFormat v) { set(toNormalText, v, null); }

  public javax.baja.naming.BOrd getHyperlinkOrd() { return (javax.baja.naming.BOrd)get(hyperlinkOrd); }
  public void setHyperlinkOrd(javax.baja.naming.BOrd v) { set(hyperlinkOrd, v, null); }

  /** The alarm data of a transition into the state: the source name and the state's text. */
  public javax.baja.sys.BFacets makeAlarmData(BSourceState state) {
    BFormat text = state == BSourceState.fault ? getToFaultText() : state == BSourceState.normal ? getToNormalText() : getToOffnormalText();
    BComplex base = getParent() == null ? this : getParent();
    return javax.baja.sys.BFacets.make("sourceName", javax.baja.sys.BString.make(getSourceName().format(this)),
      "text", javax.baja.sys.BString.make(text.format(base)));
  }

  @Override public Type getType() { return TYPE; }
}
