/*
 * Turns unsolicited frames received on the Panelbus network into frame records for any listener.
 * Work is done only while the parent network's dispatcher is enabled, and the receiver must sit
 * directly under a BPanelbusNetwork.
 */
package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.honeywell.panelbus.enums.BPanelbusFrameRecordType;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusReceivedMessage;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BPanelbusUnsolicitedReceive
    extends BBasicUnsolicitedReceive
    implements PanelbusMessageConst {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusUnsolicitedReceive.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    BPanelbusNetwork getNetwork() {
        // The parent must be a BPanelbusNetwork; any other parent makes this cast throw
        // ClassCastException.
        return (BPanelbusNetwork)getParent();
    }

    protected void processUnsolicitedMessage(ReceivedMessage m) {
        BPanelbusNetwork network = getNetwork();
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage)m;

        // fire event if someone listen it..
        if (network.isDispatcherEnable()) {
            BPanelbusFrameRecord record = new BPanelbusFrameRecord();
            record.setTimestamp(BAbsTime.now());
            record.setRecordType(BPanelbusFrameRecordType.none);
            // The tag is the message's hash code in hex, for example 255 becomes "ff".
            record.setMsgTag(Integer.toHexString(msg.hashCode()));
            byte[] bytes = msg.getRawData();
            String hex = "";
            String ascii = "";
            for (int i = 0; i < bytes.length; i++) {
                // A space goes before bytes 0, 4, 8 and so on, so five bytes give a space, four
                // hex bytes, a space, then one hex byte.
                if (i % 4 == 0) hex += ' ';
                hex += TextUtil.byteToHexString(bytes[i] & 0xff);
                ascii += TextUtil.byteToChar(bytes[i] & 0xff, '.');
            }
            record.setHex(hex);
            record.setAscii(ascii);
            // The record only goes to network listeners; nothing is sent back to the device here.
            network.fireDispatchFrame(record);
        }
    }

}
