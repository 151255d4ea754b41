package com.honeywell.platHMI.services.response;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;

/**
 * The (simple) ack of a DeleteObject; it keeps the deleted object's identifier.
 */
public class DeleteObjectAck extends HMISimpleAck
{
  public DeleteObjectAck(BHMIObjectIdentifier objectId)
  {
    super(11);
    this.objectId = objectId;
  }

  public BHMIObjectIdentifier getObjectId() { return objectId; }

  private final BHMIObjectIdentifier objectId;
}
