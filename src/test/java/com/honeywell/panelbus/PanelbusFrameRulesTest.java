/*
 * Checks the byte-level rules of panel-bus frames without a station: a read request's written
 * bytes and check byte, how read-response data decodes into point values (index, decimals, sign,
 * override, alarm bits, extended records), the four float bytes of a scaled-value write, an
 * encode–decode round trip, and the five-byte records of a write response. Responses are built by
 * hand from a request and fed raw data through readResponse, so no bus or network is involved.
 */
package com.honeywell.panelbus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.messages.PanelbusMessage;
import com.honeywell.panelbus.messages.PanelbusReadRequest;
import com.honeywell.panelbus.messages.PanelbusReadResponse;
import com.honeywell.panelbus.messages.PanelbusScaledValueStruct;
import com.honeywell.panelbus.messages.PanelbusWriteRequest;
import com.honeywell.panelbus.messages.PanelbusWriteResponse;
import com.honeywell.panelbus.messages.PanelbusWriteScaledValuesRequest;
import com.honeywell.panelbus.structs.PanelbusPointValue;

import org.junit.jupiter.api.Test;

/** The frame encoding and decoding rules the panel-bus jobs rest on. */
class PanelbusFrameRulesTest {
  /**
   * Wraps raw data in a response to an analog-input read so decoding can be tested. The same array
   * is passed as both data arguments.
   */
  private static PanelbusReadResponse read(byte[] data) {
    PanelbusReadResponse r = new PanelbusReadResponse(new PanelbusReadRequest(2, 0, BPanelbusPointType.analogInput, false));
    r.readResponse(0x20, 2, 0, (byte)0x51, (byte)0x40, data, data, true);
    return r;
  }

  @Test
  void requestFrameCarriesLengthAndXorChecksum() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new PanelbusReadRequest(2, 5, BPanelbusPointType.digitalInput, true).write(out);
    byte[] f = out.toByteArray();
    // The last byte is the XOR of the bytes before it; the leading 0 does not change an XOR.
    assertArrayEquals(new byte[] { 0, 2, 5, 2, 0x52, 3, (byte)(2 ^ 5 ^ 2 ^ 0x52 ^ 3) }, f);
    // XOR over the whole frame, check byte included, cancels to 0, so a well-formed frame checks
    // as zero.
    assertEquals(0, PanelbusMessage.calcChecksum(f, 0, f.length));
  }

  @Test
  void readValuesCarryIndexDecimalsSignAndAlarm() {
    // Worked values: 0x00d7 is 215, which is 21.5 at one decimal; 0xff9c is -100 as a signed
    // 16-bit value, which is -10.0; the extended record's 0x012c is 300, which is 0.03 at four
    // decimals.
    PanelbusPointValue[] v = read(new byte[] {
      0x20, 0, 0x00, (byte)0xd7,                    // index 0, one decimal, 21.5
      0x21, 3, (byte)0xff, (byte)0x9c,             // index 1, one decimal, -10.0, hand override
      0x02, 0x40, 0, 3,                            // index 2, alarm: open loop
      (byte)0xe3, 0, (byte)0x82, 0x01, 0x2c }).getValues(); // extended, index 3, 4 decimals, 2 bytes
    assertEquals(4, v.length);
    assertEquals(21.5, v[0].getValue());
    assertEquals(-10.0, v[1].getValue());
    assertEquals(3, v[1].getOverride());
    assertTrue(v[2].isOpenCircuit());
    assertFalse(v[2].isShortCircuit());
    assertEquals(3, v[3].getIndex());
    assertEquals(4, v[3].getFormat());
    // 300 / 10^4 is not exact in binary, so a tolerance is used.
    assertEquals(0.03, v[3].getValue(), 1e-9);
  }

  @Test
  void scaledValuesWriteTheIndexAndTheFloatsFourBytes() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new PanelbusWriteScaledValuesRequest(2, 0, new PanelbusScaledValueStruct[] { new PanelbusScaledValueStruct(5, 21.5f) }).write(out);
    byte[] f = out.toByteArray();
    // 21.5f has the IEEE 754 bits 0x41AC0000, sent high byte first after index 5; the slice leaves
    // out the frame's final byte.
    assertArrayEquals(new byte[] { 5, 0x41, (byte)0xac, 0, 0 }, java.util.Arrays.copyOfRange(f, f.length - 6, f.length - 1));
  }

  @Test
  void valuesEncodeAsTheyDecode() {
    PanelbusPointValue v = new PanelbusPointValue(7, 2, 0, false, false, PanelbusPointValue.encodeValue(-3.25, 2));
    byte[] raw = v.rawData();
    // The encoded raw bytes go through the same decoder as bus data, so encoding and decoding must
    // agree on layout.
    PanelbusPointValue back = read(raw).getValues()[0];
    assertEquals(7, back.getIndex());
    assertEquals(-3.25, back.getValue());
  }

  @Test
  void writeResponseReadsFiveByteRecords() {
    PanelbusWriteResponse r = new PanelbusWriteResponse(new PanelbusWriteRequest(2, 0, new PanelbusPointValue[0], BPanelbusPointType.analogOutput, false));
    // Two five-byte records: index 1 with 0x01a9 = 425, read as 42.5 through the same 0x20 byte as
    // the one-decimal record above, then index 2 with zero.
    byte[] data = { 1, 0x20, 0, 0x01, (byte)0xa9, 2, 0x20, 0, 0, 0 };
    r.readResponse(0x20, 2, 0, (byte)0xd1, (byte)0, data, data, true);
    assertEquals(2, r.getValues().length);
    assertEquals(1, r.getValues()[0].getIndex());
    assertEquals(42.5, r.getValues()[0].getValue());
  }
}
