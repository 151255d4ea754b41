/*
 * Mutable holder that pairs one data-sync operation with the list of per-point user permissions it
 * applies to. Both fields are null until set, and the setter stores the list by reference without
 * copying it.
 */
package com.honeywell.honplantcontroller.hmi.dynamiccommision;

import com.honeywell.honplantcontroller.hmi.enums.BHMIDynamicDataSyncOperationEnum;

import java.util.List;

/**
*HMIDynamicDataSyncModifications class
*/  
public class HMIDynamicDataSyncModifications {
  
  private BHMIDynamicDataSyncOperationEnum operation;

  private List<HMIUserPointPermissionData> permissions;

  public BHMIDynamicDataSyncOperationEnum getOperation() {
    return operation;
  }

  public void setOperation(BHMIDynamicDataSyncOperationEnum operation) {
    this.operation = operation;
  }

  public List<HMIUserPointPermissionData> getPermissions() {
    return permissions;
  }

  public void setPermissions(List<HMIUserPointPermissionData> permissions) {
    this.permissions = permissions;
  }
  
}
