// Stand-in for the maker's BACnet helper module: a record of an exported event log's buffer.
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHonCommonEventLogRecord extends BStruct {
  public static final Type TYPE = Sys.loadType(BHonCommonEventLogRecord.class);

  protected abstract HonCommonEventLogUtil getUtil();
  protected abstract BBacnetObjectIdentifier getLocalDeviceObjectId();

  @Override public Type getType() { return TYPE; }
}
