/*
 * Checks the byte-level encoding and decoding behind the HMI link, using hex strings as both input
 * and expected output. The tests cover the frame CRC, NPDU headers read and written through
 * ApplicationMsg and NetworkPdu, and APDU types parsed from encoded bytes and encoded back. They
 * also cover round trips of tagged ASN values through AsnOutputStream and AsnInputStream, and
 * read-property-multiple requests and acks with per-property results or errors. Expected strings
 * are split with + at the borders between header and APDU, or between values, so a broken field
 * can be found quickly.
 */
package com.honeywell.platHMI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.asn.AsnOutputStream;
import com.honeywell.platHMI.asn.NReadAccessResult;
import com.honeywell.platHMI.asn.NReadAccessSpec;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.exceptions.HMINetworkException;
import com.honeywell.platHMI.pdu.ApplicationMsg;
import com.honeywell.platHMI.pdu.NetworkPdu;
import com.honeywell.platHMI.pdu.apdu.AbortPdu;
import com.honeywell.platHMI.pdu.apdu.ApplicationPdu;
import com.honeywell.platHMI.pdu.apdu.ComplexAckPdu;
import com.honeywell.platHMI.pdu.apdu.ConfirmedRequestPdu;
import com.honeywell.platHMI.pdu.apdu.ErrorPdu;
import com.honeywell.platHMI.pdu.apdu.RejectPdu;
import com.honeywell.platHMI.pdu.apdu.SimpleAckPdu;
import com.honeywell.platHMI.pdu.apdu.UnconfirmedRequestPdu;
import com.honeywell.platHMI.services.error.CreateObjectError;
import com.honeywell.platHMI.services.request.ReadPropertyMultipleRequest;
import com.honeywell.platHMI.services.response.ReadPropertyMultipleAck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.baja.nre.util.Array;

import org.junit.jupiter.api.Test;

/** The NPDU, APDU and ASN.1 rules the HMI link rests on. */
class HmiEncodingTest {
  /**
   * One-octet MAC addresses; parse treats MAC2 as the sender, which is why parsed sources equal
   * make(1, MAC2).
   */
  private static final byte[] MAC1 = { 1 }, MAC2 = { 2 };

  /**
   * Reads two hex digits per byte, so "0c02" becomes {12, 2}. The length is halved with integer
   * division, so a trailing odd digit is ignored.
   */
  private static byte[] hex(String s) {
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return b;
  }

  /**
   * Masking with 0xff keeps negative bytes at two digits. For example, (byte)-1 prints as "ff" and
   * not as a sign-extended "ffffffff".
   */
  private static String hex(byte[] b) {
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x & 0xff));
    return sb.toString();
  }

  /**
   * Parses the given NPDU as arriving on network 1 from MAC2 to MAC1, with the final flag false.
   */
  private static NetworkPdu parse(String npdu) throws HMINetworkException {
    return NetworkPdu.parseNetworkBytes(MAC2, MAC1, 1, new ByteArrayInputStream(hex(npdu)), false);
  }

  @Test
  void frameDataCrcIsTheCcittCrcOfTheData() {
    // The ASCII digits one to nine are the usual check input for CRC variants, and the expected
    // value fixes which variant dataCrc uses.
    assertEquals(0x906e, BHMIPlatformServiceNpsdk.dataCrc("123456789".getBytes(StandardCharsets.US_ASCII)));
  }

  @Test
  void npduHeaderCarriesReplyFlagAndOptionalNetworks() throws Exception {
    // The unconfirmed request carries no service data, so everything after the NPDU header comes
    // from the APDU header alone.
    UnconfirmedRequestPdu apdu = new UnconfirmedRequestPdu(BHMIAddress.GLOBAL_BROADCAST_ADDRESS, 8, new byte[0]);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ApplicationMsg(null, BHMIAddress.GLOBAL_BROADCAST_ADDRESS, apdu, false).writeNetworkBytes(out);
    assertEquals("0120ffff00ff" + "1008", hex(out.toByteArray()));

    out.reset();
    // With no source or destination address given, the written header has no network fields; only
    // the reply flag from the request changes it.
    ConfirmedRequestPdu req = new ConfirmedRequestPdu(null, BHMIAddress.make(1, MAC2), 7, 12, hex("0c02000063194d"), 0);
    new ApplicationMsg((BHMIAddress)null, null, req, req.getDataExpectingReply()).writeNetworkBytes(out);
    assertEquals("0104" + "0003070c0c02000063194d", hex(out.toByteArray()));

    // Parsing the bytes written above gives back the reply flag and the raw APDU. The source is
    // built from the local network number and the sending MAC.
    ApplicationMsg local = (ApplicationMsg)parse("0104" + "0003070c0c02000063194d");
    assertTrue(local.getDataExpectingReply());
    assertFalse(local.isDNET());
    assertEquals(BHMIAddress.make(1, MAC2), local.getSrcAddress());
    assertEquals("0003070c0c02000063194d", hex(local.getRawAPDU()));

    // A header that carries both destination and source network fields is parsed into a DNET and a
    // source network number.
    ApplicationMsg global = (ApplicationMsg)parse("0128ffff00" + "00050102" + "ff" + "1008");
    assertTrue(global.isDNET());
    assertEquals(65535, global.getDNET());
    assertEquals(5, global.getSrcAddress().getNetworkNumber());
    assertEquals("1008", hex(global.getRawAPDU()));

    assertTrue(parse("0180" + "01").isNetworkLayerMsg());
    // A header with a different protocol version makes parse return null rather than throw.
    assertNull(parse("0200"), "another protocol version is dropped");
  }

  @Test
  void apduTypesAreReadFromTheFirstOctet() throws Exception {
    BHMIAddress src = BHMIAddress.make(1, MAC2), dest = BHMIAddress.make(1, MAC1);
    // The first octet picks the PDU class; the invoke id, service choice, maximum APDU length and
    // segmentation flag are read from the following octets.
    ConfirmedRequestPdu req = (ConfirmedRequestPdu)ApplicationPdu.parseEncodedBytes(src, dest, hex("0205070e" + "0c"), true, false);
    assertEquals(7, req.getInvokeId());
    assertEquals(14, req.getServiceChoice());
    assertEquals(1476, req.getMaxAPDULengthAccepted());
    assertTrue(req.isSegmentedResponseAccepted());
    assertTrue(req.isClientPDU());
    assertEquals(src, req.getClientAddress());
    // A confirmed request marked as segmented is refused with an exception rather than parsed.
    assertThrows(HMINetworkException.class, () -> ApplicationPdu.parseEncodedBytes(src, dest, hex("0805070e00"), true, false), "segmented");

    UnconfirmedRequestPdu un = (UnconfirmedRequestPdu)ApplicationPdu.parseEncodedBytes(src, dest, hex("1000c4"), false, true);
    assertEquals(0, un.getServiceChoice());
    assertTrue(un.isBroadcast());

    // For acks and errors the sender is the server, so getServerAddress returns src and
    // isClientPDU is false.
    ApplicationPdu ack = ApplicationPdu.parseEncodedBytes(src, dest, hex("20070f"), false, false);
    assertEquals(15, ((SimpleAckPdu)ack).getServiceAckChoice());
    assertFalse(ack.isClientPDU());
    assertEquals(src, ack.getServerAddress());
    assertEquals("0c", hex(((ComplexAckPdu)ApplicationPdu.parseEncodedBytes(src, dest, hex("30070c0c"), false, false)).getServiceAck()));
    ErrorPdu err = (ErrorPdu)ApplicationPdu.parseEncodedBytes(src, dest, hex("50070c91029120"), false, false);
    assertEquals(12, err.getErrorChoice());
    assertEquals(7, err.getInvokeId());
    assertEquals(9, ((RejectPdu)ApplicationPdu.parseEncodedBytes(src, dest, hex("600709"), false, false)).getRejectReason());
    AbortPdu abort = (AbortPdu)ApplicationPdu.parseEncodedBytes(src, dest, hex("710704"), false, false);
    assertEquals(4, abort.getAbortReason());
    assertTrue(abort.isServer());

    // Encoding goes the other way: an ErrorPdu or AbortPdu built from its fields gives the same
    // octet layout the parser reads.
    assertEquals("50070c9102911f", hex(new ErrorPdu(src, 12, 7, hex("9102911f")).toEncodedBytes()));
    assertEquals("710004", hex(new AbortPdu(src, 0, 4, true).toEncodedBytes()));
    // A lone type octet is too short for a simple ack and raises an exception.
    assertThrows(HMINetworkException.class, () -> ApplicationPdu.parseEncodedBytes(src, dest, hex("20"), false, false));
  }

  @Test
  void asnValuesRoundTripWithTheirTags() throws Exception {
    // Each write appends one tagged value. The expected string below is split at each value, in
    // the order of these calls.
    AsnOutputStream out = new AsnOutputStream();
    out.writeUnsignedInteger(0);
    out.writeUnsignedInteger(256);
    out.writeUnsignedInteger(0xffffffffL);
    out.writeSignedInteger(-129);
    out.writeSignedInteger(128);
    out.writeBoolean(true);
    out.writeBoolean(3, false);
    out.writeCharacterString("HMI panel");
    out.writeObjectIdentifier(1, BHMIObjectIdentifier.make(8, 99));
    out.writeEncodedValue(4, hex("1e21051f"));
    assertEquals("2100" + "220100" + "24ffffffff" + "32ff7f" + "320080" + "11" + "3900" + "750a00484d492070616e656c"
        + "1c02000063" + "4e1e21051f4f", hex(out.toByteArray()));

    // Values are read back in the order they were written, with the same context tags. Once all
    // are consumed, peekTag returns -1.
    AsnInputStream in = new AsnInputStream(out.toByteArray());
    assertEquals(0, in.readUnsigned());
    assertEquals(256, in.readUnsigned());
    assertEquals(0xffffffffL, in.readUnsigned());
    assertEquals(-129, in.readSignedInteger());
    assertEquals(128, in.readSignedInteger());
    assertTrue(in.readBoolean());
    assertFalse(in.readBoolean(3));
    assertEquals("HMI panel", in.readCharacterString());
    assertEquals(BHMIObjectIdentifier.make(8, 99), in.readObjectIdentifier(1));
    assertArrayEquals(hex("1e21051f"), in.readEncodedValue(4), "nested tags stay in the value");
    assertEquals(-1, in.peekTag());

    // A header whose length runs past the end of the data throws AsnException, as does a value
    // under a tag other than the one asked for.
    assertThrows(AsnException.class, () -> new AsnInputStream(hex("21")).readUnsigned(), "value past the end");
    assertThrows(AsnException.class, () -> new AsnInputStream(hex("9100")).readUnsigned(), "other tag");
  }

  @Test
  void multipleReadsCarryAResultOrAnErrorPerProperty() throws Exception {
    // One object with two property references; the second adds array index 3.
    NReadAccessSpec spec = new NReadAccessSpec(BHMIObjectIdentifier.make(8, 99));
    spec.addPropertyReference(112);
    spec.addPropertyReference(87, 3);
    Array<NReadAccessSpec> specs = new Array<>(NReadAccessSpec.class);
    specs.add(spec);
    byte[] req = new ReadPropertyMultipleRequest(specs).toEncodedBytes();
    assertEquals("0c02000063" + "1e" + "0970" + "0957" + "1903" + "1f", hex(req));
    NReadAccessSpec back = ReadPropertyMultipleRequest.read(new AsnInputStream(req)).getSpecs().get(0);
    // A reference written without an array index reads back with -1 in the index slot.
    assertEquals(-1, back.getPropertyReferences().get(0)[1]);
    assertEquals(3, back.getPropertyReferences().get(1)[1]);

    // An ack for one object whose first property has a value and whose second has an error. Both
    // arrive in getPropertyResults with the object id carried over.
    ReadPropertyMultipleAck ack = ReadPropertyMultipleAck.read(new AsnInputStream(hex("0c02000063" + "1e" + "2970" + "4e" + "9100" + "4f"
        + "2957" + "3903" + "5e" + "9102" + "9132" + "5f" + "1f")));
    List<com.honeywell.platHMI.asn.NHMIReadPropertyResult> results = ack.getPropertyResults();
    assertEquals("9100", hex(results.get(0).getPropertyValue()));
    assertEquals(BHMIObjectIdentifier.make(8, 99), results.get(0).getObjectId());
    assertTrue(results.get(1).isError());
    assertEquals(2, results.get(1).getErrorClass());
    assertEquals(50, results.get(1).getErrorCode());
    assertEquals(3, results.get(1).getPropertyArrayIndex());
    NReadAccessResult r = ack.getResults().get(0);
    AsnOutputStream again = new AsnOutputStream();
    // Writing the parsed result again must give exactly the input bytes.
    r.writeAsn(again);
    assertEquals("0c02000063" + "1e" + "2970" + "4e9100" + "4f" + "2957" + "3903" + "5e91029132" + "5f" + "1f", hex(again.toByteArray()));

    // CreateObjectError encodes the error class and code, followed by the index of the failing
    // element.
    assertEquals("0e" + "91019124" + "0f" + "1902", hex(new CreateObjectError(new com.honeywell.platHMI.asn.NHMIErrorType(1, 36), 2).toEncodedBytes()));
  }
}
