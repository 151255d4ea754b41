package com.honeywell.platHMI.handlers.object;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.io.HMIErrorType;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.sys.BComponent;

/**
 * Deletes a fast access list (type 29): it leaves the list that holds it. Another object or none
 * gives object / unknown object.
 */
public class FastAccessListDeletor extends ObjectDeletor
{
  @Override
  public boolean isObjectTypeSupported(int objectType) { return objectType == 29; }

  @Override
  public HMIErrorType deleteObject(BHMIObjectIdentifier id, BHMIExportTable exportTable)
  {
    BIBacnetExportObject o = exportTable.byObjectId(id);
    if (!(o instanceof BHonHMIFastAccessList)) return new NHMIErrorType(1, 31);
    BHonHMIFastAccessList fal = (BHonHMIFastAccessList)o;
    ((BComponent)fal.getParent()).remove(fal);
    return null;
  }
}
