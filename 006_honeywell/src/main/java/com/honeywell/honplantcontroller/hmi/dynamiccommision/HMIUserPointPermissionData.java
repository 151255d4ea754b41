/*
 * Mutable holder that links one BACnet object identifier to a user permission string. Both fields
 * stay null until their setters run, and nothing checks that they agree.
 */
package com.honeywell.honplantcontroller.hmi.dynamiccommision;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

/**
*HMIUserPointPermissionData class
*/  
public class HMIUserPointPermissionData {
  
  private BBacnetObjectIdentifier objId;
  
  private String userPermission;

  public BBacnetObjectIdentifier getObjId() {
    return objId;
  }

  public void setObjId(BBacnetObjectIdentifier objId) {
    this.objId = objId;
  }

  public String getUserPermission() {
    return userPermission;
  }

  public void setUserPermission(String userPermission) {
    this.userPermission = userPermission;
  }

   
}
