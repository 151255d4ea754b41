/*
 * Keeps a running total for a counter input on a numeric point. pollData turns each polled raw
 * reading into an increment, adds it to total, remembers the reading in raw, and reports total
 * through readOk. The reset and set actions both go through doSet, which overwrites total and
 * reports it at once. The static initializer builds the slot and type objects and a table of
 * message keys; PanelbusToolkit.getText turns those keys into fault text.
 */
package com.honeywell.panelbus.point;

import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLong;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * PanelbusCounterInputProxyExt provides a driver (proxy) extension
 * that can be used for PanelbusPoints connected to a Panelbus
 * Counter Input of a Field Device.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "total", type = "long", defaultValue = "0", flags = 1),
        @NiagaraProperty(name = "raw", type = "long", defaultValue = "0", flags = 1),})

@NiagaraActions({
        @NiagaraAction(name = "reset"),
        @NiagaraAction(name = "set", parameterType = "BLong", defaultValue = "BLong.make(0)")
})

public class BPanelbusCounterInputProxyExt
        extends BPanelbusInputProxyExt {
    static {
        // pollData reads the three keys by index: 0 for a short circuit, 1 for an open circuit and
        // 2 for the closing readFault.
        String[] encoded = new String[3];
        encoded[0] = decode("");
        encoded[1] = decode("");
        encoded[2] = decode("");

        encodedStrings = encoded;
        total = newProperty(1, 0, null);
        raw = newProperty(1, 0, null);
        reset = newAction(0, null);
        set = newAction(0, BLong.make(0), null);
        TYPE = Sys.loadType(BPanelbusCounterInputProxyExt.class);
    }

    // Removes the repeating XOR mask from an encoded message key.
    private static String decode(String value) {
        char[] ca = value.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 73;
                    break;
                default:
                    mask = 111;
            }
            ca[i] = (char) (ca[i] ^ mask);
        }
        return new String(ca).intern();
    }

    ////////////////////////////////////////////////////////////////
    // Property
    ////////////////////////////////////////////////////////////////

    public long getTotal() {
        return getLong(total);
    }

    public void setTotal(long v) {
        setLong(total, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property
    ////////////////////////////////////////////////////////////////

    public long getRaw() {
        return getLong(raw);
    }

    public void setRaw(long v) {
        setLong(raw, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Action
    ////////////////////////////////////////////////////////////////

    public void reset() {
        invoke(reset, null, null);
    }

    public void set(BLong v) {
        invoke(set, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    @Override
    public boolean isParentLegal(BComponent component) {

        // Keeps the base class's parent checks and also limits hosts to numeric points.
        return super.isParentLegal(component) && (component instanceof BNumericPoint);
    }

    @Override
    public Type getPollGroupType() {
        return BPanelbusReadBooleanPollGroup.TYPE;
    }

    @Override
    public Type getAlarmPollGroupType() {
        return null;
    }

    public void doReset() {
        // Reset is the same as set with 0, so the same synchronized path both clears the total and
        // reports it.
        doSet(BLong.make(0));
    }

    // Only total is overwritten; raw keeps the last reading, so the next poll adds just the change
    // since that reading on top of the new total.
    public synchronized void doSet(BLong v) {
        setTotal(v.getLong());
        readOk(new BStatusNumeric((double) getTotal()));
    }

    ////////////////////////////////////////////////////////////////
    // Overrides
    ////////////////////////////////////////////////////////////////

    @Override
    public void pollData(PanelbusPointValue pv) {
        // The guard is read once, so every branch below sees the same value; when it is 0, each
        // branch returns after its own readOk or readFault.
        int flag = BPanelbusProxyExt.guardFlag;

        // For a boolean point, any reading above zero reports true.
        if (isBoolean()) {
            readOk(new BStatusBoolean(pv.getValue() > 0));
            if (flag == 0) {
                return;
            }
        }

        if (isNumeric()) {
            // An open circuit is checked before a short circuit; with a zero guard, only the first
            // fault found is reported.
            if (pv.isOpenCircuit()) {
                readFault(PanelbusToolkit.getText(encodedStrings[1]));
                if (flag == 0) {
                    return;
                }
            }
            if (pv.isShortCircuit()) {
                readFault(PanelbusToolkit.getText(encodedStrings[0]));
                if (flag == 0) {
                    return;
                }
            }
            // Readings from 0 to 65534 update the counter, while negative values and 65535 leave
            // raw and total as they were but still report the current total below.
            if (pv.getValue() >= 0L && pv.getValue() != 65535) {
                // A reading equal to raw means no change. For example, with raw 100 a reading of
                // 130 adds 30. A reading of 20 with raw 100 is taken as a restart from zero and
                // adds 20.
                if ((long) pv.getValue() != getRaw()) {
                    long newTotal = getTotal();

                    if ((long) pv.getValue() > getRaw()) {
                        newTotal += pv.getValue() - getRaw();
                    }
                    // counter wrapped around: add the new raw count
                    if ((long) pv.getValue() < getRaw()) {
                        newTotal += pv.getValue();
                    }

                    // Raw is stored first, so the next poll measures its change against this
                    // reading.
                    setRaw((long) pv.getValue());
                    setTotal(newTotal);
                }
            }

            readOk(new BStatusNumeric((double) getTotal()));
            if (flag == 0) {
                return;
            }
        }
        // This is reached when the point is neither boolean nor numeric, or when a nonzero guard
        // lets the earlier branches fall through.
        readFault(PanelbusToolkit.getText(encodedStrings[2]));

    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    /**
     * Slot total.
     */
    public static final Property total;
    /**
     * Slot raw.
     */
    public static final Property raw;
    /**
     * Slot reset.
     */
    public static final Action reset;
    /**
     * Slot set.
     */
    public static final Action set;
    /**
     * The TYPE of this class
     */
    public static final Type TYPE;
    private static final String[] encodedStrings;

}
