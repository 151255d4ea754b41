/*
 * Holds the identifier returned for service 10 and writes it as one object identifier with no
 * context tag. This is the form CreateObjectRequest.parseAck reads back.
 */
package com.honeywell.platHMI.services.response;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIComplexAck;

/**
 * The ack of a CreateObject: the new object's identifier.
 */
public class CreateObjectAck extends HMIComplexAck
{
  public CreateObjectAck(BHMIObjectIdentifier objectId) { this.objectId = objectId; }

  public BHMIObjectIdentifier getObjectId() { return objectId; }

  @Override
  public int getServiceChoice() { return 10; }

  /**
   * Writes no context tag, because the ack body is the identifier alone.
   */
  @Override
  protected void writeAsn(AsnOutput out) { out.writeObjectIdentifier(objectId); }

  private final BHMIObjectIdentifier objectId;
}
