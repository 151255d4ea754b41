package com.honeywell.honplantcontroller.hmi.dynamiccommision;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*BHMIExportPointErrorDetail class
*/  
@SuppressWarnings("serial")
@NiagaraType
@NiagaraProperties({
  // Eight string properties follow. Each defaults to the empty string and is declared with flags
  // value 1. The block between the BEGIN and END markers repeats each one as newProperty(1,
  // BString.make(""), null), so a change to a name, default or flag here has to be carried into
  // that block, or the two disagree. Every field, including instNum, timestamp and sourcePointOrd,
  // is plain text. Nothing in this class parses or checks it, so callers format numbers, times and
  // ORDs themselves. A getter returns the empty default until its setter has run, and every setter
  // passes a null context to setString.
  @NiagaraProperty(
    name = "targetName",
    type = "BString",
    defaultValue = "BString.make(\"\")",
    flags = 1
  ),
  @NiagaraProperty(
    name = "objectName",
    type = "BString",
    defaultValue = "BString.make(\"\")",
  flags = 1
  ),
  @NiagaraProperty(
    name = "objectType",
    type = "BString",
    defaultValue = "BString.make(\"\")",
  flags = 1
  ),
  @NiagaraProperty(
    name = "instNum",
    type = "BString",
    defaultValue = "BString.make(\"\")",
  flags = 1
  ),
  @NiagaraProperty(
    name = "status",
    type = "BString",
    defaultValue = "BString.make(\"\")",
  flags = 1
  ),
  @NiagaraProperty(
    name = "timestamp",
    type = "BString",
    defaultValue = "BString.make(\"\")",
  flags = 1
  ),
  @NiagaraProperty(
    name = "errorDetails",
    type = "BString",
    defaultValue = "BString.make(\"\")",
  flags = 1
  ),
  @NiagaraProperty(
    name = "sourcePointOrd",
    type = "BString",
    defaultValue = "BString.make(\"\")",
    flags = 1
  )
})
public class BHMIExportPointErrorDetail extends BComponent {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////////////
  // Property "targetName"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>targetName</code> property.
   * @see #getTargetName
   * @see #setTargetName
   */
  public static final Property targetName = newProperty(1, BString.make(""), null);
  
  /**Get the <code>targetName</code> property.*/
  public String getTargetName() { return getString(targetName); }

  /**
   * Set the <code>targetName</code> property.
   * @param v target name.
   * @see #targetName
   */
  public void setTargetName(String v) { setString(targetName, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Property "objectName"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>objectName</code> property.
   * @see #getObjectName
   * @see #setObjectName
   */
  public static final Property objectName = newProperty(1, BString.make(""), null);
  
  /**Get the <code>objectName</code> property.*/
  public String getObjectName() { return getString(objectName); }

  /**Set the <code>objectName</code> property.*/
  public void setObjectName(String v) { setString(objectName, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Property "objectType"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>objectType</code> property.
   * @see #getObjectType
   * @see #setObjectType
   */
  public static final Property objectType = newProperty(1, BString.make(""), null);
  
  /**Get the <code>objectType</code> property.*/
  public String getObjectType() { return getString(objectType); }

  /**Set the <code>objectType</code> property.*/
  public void setObjectType(String v) { setString(objectType, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Property "instNum"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>instNum</code> property.
   * @see #getInstNum
   * @see #setInstNum
   */
  public static final Property instNum = newProperty(1, BString.make(""), null);
  
  /**Get the <code>instNum</code> property.*/
  public String getInstNum() { return getString(instNum); }

  /**Set the <code>instNum</code> property.*/
  public void setInstNum(String v) { setString(instNum, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Property "status"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>status</code> property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(1, BString.make(""), null);
  
  /**Get the <code>status</code> property.*/
  public String getStatus() { return getString(status); }

  /**Set the <code>status</code> property.*/
  public void setStatus(String v) { setString(status, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Property "timestamp"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>timestamp</code> property.
   * @see #getTimestamp
   * @see #setTimestamp
   */
  public static final Property timestamp = newProperty(1, BString.make(""), null);
  
  /**Get the <code>timestamp</code> property.*/
  public String getTimestamp() { return getString(timestamp); }

  /**Set the <code>timestamp</code> property.*/
  public void setTimestamp(String v) { setString(timestamp, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Property "errorDetails"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>errorDetails</code> property.
   * @see #getErrorDetails
   * @see #setErrorDetails
   */
  public static final Property errorDetails = newProperty(1, BString.make(""), null);
  
  /**Get the <code>errorDetails</code> property.*/
  public String getErrorDetails() { return getString(errorDetails); }

  /**Set the <code>errorDetails</code> property.*/
  public void setErrorDetails(String v) { setString(errorDetails, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Property "sourcePointOrd"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sourcePointOrd</code> property.
   * Holds the ORD of the source point.
   * @see #getSourcePointOrd
   * @see #setSourcePointOrd
   */
  public static final Property sourcePointOrd = newProperty(1, BString.make(""), null);
  
  /**Get the <code>sourcePointOrd</code> property.*/
  public String getSourcePointOrd() { return getString(sourcePointOrd); }

  /**Set the <code>sourcePointOrd</code> property.*/
  public void setSourcePointOrd(String v) { setString(sourcePointOrd, v, null); }
  
  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }

  // Loaded once when the class initialises and returned by getType. The class is not final, so a
  // subclass that does not override getType reports this type rather than its own. The slots
  // declared above belong to this type.
  public static final Type TYPE = Sys.loadType(BHMIExportPointErrorDetail.class);
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
