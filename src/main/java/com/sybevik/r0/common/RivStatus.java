/*
 * Holds one status byte as eight boolean flags, with bit 0 at index 0. Reads, writes and toggles
 * are range-checked, and getByte packs the flags back into a byte.
 */
package com.sybevik.r0.common;

import java.util.BitSet;

public class RivStatus {

    private BitSet statusArray = new BitSet(8);

    public RivStatus(byte data) {
        setData(data);
    }

    public void setData(byte data) {
        for (int i = 0; i < 8; i++) {
            // For example, data 0x05 sets indexes 0 and 2. Only bits 0 to 7 are tested, so sign
            // extension of a negative byte has no effect.
            statusArray.set(i, ((data >> i) & 0x01) == 0x01);
        }
    }

    public byte getByte() {
        int ret = 0;
        for (int i = 0; i < 8; i++) {
            ret += (statusArray.get(i) ? 0x01 : 0) << i;
        }

        // If only index 7 is set, ret is 128, which the byte cast turns into -128.
        return (byte) ret;
    }

    public boolean isEnabled(int idx) {
        // An index outside 0 to 7 reads as false. The setters below ignore such an index.
        return (idx >= 0 && idx <= 7) ? statusArray.get(idx) : false;
    }

    public void switchItem(int idx) {
        if (idx >= 0 && idx <= 7) {
            statusArray.flip(idx);
        }
    }

    public void setItem(int idx, boolean enable) {
        if (idx >= 0 && idx <= 7) {
            statusArray.set(idx, enable);
        }
    }
}
