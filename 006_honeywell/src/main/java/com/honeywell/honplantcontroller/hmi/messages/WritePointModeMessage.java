/*
 * Builds a list of point-mode assignments, each an ASN object identifier followed by the mode
 * ordinal as an ASN unsigned value, and joins them in insertion order. addPointMode encodes and
 * appends one pair and grows totalLength. getBytes allocates exactly totalLength bytes and copies
 * every pair in.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

public class WritePointModeMessage {
  private byte[] serialized;
  private List<byte[]> modes;
  private int totalLength;
  public WritePointModeMessage() {
    init();
  }
  public void addPointMode(BBacnetObjectIdentifier oid, BHonPointMode mode) {
    byte[] oidBytes = AsnUtil.toAsnObjectId(oid);
    byte[] modeBytes = AsnUtil.toAsnUnsigned(mode.getOrdinal());
    byte[] result = ByteBuffer.allocate(oidBytes.length + modeBytes.length)
                   .put(oidBytes)
                   .put(modeBytes)
                   .array();
    modes.add(result);
    // Kept equal to the summed length of all entries so that getBytes can size its buffer exactly.
    totalLength += result.length;
  }
  public byte[] getBytes() {
    ByteBuffer b = ByteBuffer.allocate(totalLength);
    modes.forEach(b::put);
    // Without entries this returns an empty array. Entries are never cleared, so repeated calls
    // rebuild the same concatenation.
    this.serialized = b.array();
    return serialized;
  }

  private void init() {
    this.serialized = new byte[0];
    this.modes = new ArrayList<>();
    this.totalLength = 0;
  }
}
