/*
 * Encodes and decodes the request of service 11, which holds a single object identifier with no
 * context tag. read and writeAsn are mirror images.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIConfirmedRequest;

/**
 * DeleteObject (service 11): the object identifier.
 */
public class DeleteObjectRequest extends HMIConfirmedRequest
{
  public DeleteObjectRequest(BHMIObjectIdentifier objectId) { this.objectId = objectId; }

  /**
   * Reads exactly one identifier and nothing more; any bytes after it are left unread.
   */
  public static DeleteObjectRequest read(AsnInput in) throws AsnException { return new DeleteObjectRequest(in.readObjectIdentifier()); }

  public BHMIObjectIdentifier getObjectId() { return objectId; }

  @Override
  public int getServiceChoice() { return 11; }

  @Override
  protected void writeAsn(AsnOutput out) { out.writeObjectIdentifier(objectId); }

  private final BHMIObjectIdentifier objectId;
}
