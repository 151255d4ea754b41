package com.honeywell.honplantcontroller.hmi.datatypes;

import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetScheduleStateText;

import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonHMIScheduleStateText
 */

@NiagaraType
public final class BHonHMIScheduleStateText extends BHonBacnetScheduleStateText {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /** {@inheritDoc} */
  @Override
  public Type getType() { return TYPE; }
  /**
   * Loaded once when the class initialises. getType returns this, so the type registered for this
   * class is the one reported for every instance.
   */
  public static final Type TYPE = Sys.loadType(BHonHMIScheduleStateText.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Default constructor
   */
  public BHonHMIScheduleStateText() {}
  
  /**
   * Heavy constructor
   * @param index index
   * @param label label
   */
  public BHonHMIScheduleStateText(int index, String label) {
    // Index and label go to the base class unchanged; nothing is checked here.
    super(index, label);
  }
  
  /**
   * Writes the character string using the default character set encoding
   * @param output asn output
   * @param value to write
   */
  protected void writeCharacterString(final AsnOutput output, final String value) {
    // Every string written through this method uses the DEFAULT character set encoding. The value
    // itself is passed on as given.
    output.writeCharacterString(value, BCharacterSetEncoding.DEFAULT);
  }
}
