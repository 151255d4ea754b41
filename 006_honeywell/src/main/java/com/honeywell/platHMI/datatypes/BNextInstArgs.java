package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The argument of the export table's getNextInst action: the object type whose next free instance
 * number is asked for.
 */
@NiagaraType
@NiagaraProperty(name = "objectType", type = "int", defaultValue = "0")
public class BNextInstArgs extends BStruct
{
  public static final Property objectType = newProperty(0, 0, null);
  public int getObjectType() { return getInt(objectType); }
  public void setObjectType(int v) { setInt(objectType, v, null); }

  public BNextInstArgs() {}

  public BNextInstArgs(int objectType) { setObjectType(objectType); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNextInstArgs.class);
}
