package com.priralio.edc7runuptestservice;

/** KWP2000 service ids and the buffer for a read's record. */
public class KwpDiagServiceMacro {

    public static final byte START_COMMUNICATION = (byte) 0x81;
    public static final byte READ_DATA_BY_LOCAL_ID = 0x21;
    public static final byte POSITIVE_RESPONSE = 0x40;

    public static class ParaInOutBuf {
        /** The record after the local id. */
        byte[] data;

        /** Big-endian, unsigned. */
        public int twoByteValueAt(int start) {
            // Masking stops sign extension: bytes 9C 40 give 40000, not a negative number.
            return (data[start] & 0xFF) << 8 | data[start + 1] & 0xFF;
        }
    }
}
