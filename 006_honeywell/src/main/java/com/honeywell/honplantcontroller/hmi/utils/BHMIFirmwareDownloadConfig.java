/*
 * A Niagara component holding two string properties for a firmware download: a file name and a
 * binary string. The properties are declared as component slots, read and written through the slot
 * accessors, and can be set together through a factory.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stores the parameters for firmware download.
 */

@NiagaraType
@NiagaraProperties(
    {
        // Both slots default to the empty string, so an instance made with the no-argument factory
        // reports empty values, not null.
        @NiagaraProperty(name = "fileName", type = "String", defaultValue = ""),
        @NiagaraProperty(name = "binaryString", type = "String", defaultValue = "")
    }
  )
public class BHMIFirmwareDownloadConfig extends BComponent {

      // Properties

    /*directive
      begin::properties
      name: fileName
      type: String
      defaultValue: ""
      end::properties
    */

    public static final Property fileName = newProperty(0, "", null);    

    // Reads the value stored in the fileName slot rather than in a Java field, so changes made
    // elsewhere through the component's property API show up here.
    public String getFileName()                   { return getString(fileName); }
    // The null context passes no extra context to the slot write.
    public void   setFileName(String v)              { setString(fileName, v, null); }

   /*directive
      begin::properties
      name: binaryString
      type: String
      defaultValue: ""
      end::properties
    */

    public static final Property binaryString = newProperty(0, "", null);  
      
    // Reads the binaryString slot in the same way getFileName reads its slot.
    public String getBinaryString()                   { return getString(binaryString); }
    public void   setBinaryString(String v)              { setString(binaryString, v, null); }

 ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /*directive
    begin::type
  */

  @Override
  public Type getType() { return TYPE; }
  // Registers this class with the Niagara type system; getType returns this for every instance.
  public static final Type TYPE = Sys.loadType(BHMIFirmwareDownloadConfig.class);

  /*directive
    end::type
  */
  
  public static BHMIFirmwareDownloadConfig make() {
    BHMIFirmwareDownloadConfig result = new BHMIFirmwareDownloadConfig();
    return result;
  }
  
  // Sets both slots through the normal setters, so each assignment goes through the component's
  // property machinery just like a later call to setFileName or setBinaryString.
  public static BHMIFirmwareDownloadConfig make(String fileName_, String binaryString_)
  {
    BHMIFirmwareDownloadConfig  result = new BHMIFirmwareDownloadConfig();
    result.setFileName(fileName_);
    result.setBinaryString(binaryString_);
    return result;
  }

}
