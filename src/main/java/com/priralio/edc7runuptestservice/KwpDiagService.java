/*
 * Sends KWP2000 requests over one shared link held by the single instance, whose comProtocol must
 * be set before any request. Every request goes through send, which passes a response on only when
 * its first byte is the service id plus 0x40.
 */
package com.priralio.edc7runuptestservice;

import com.priralio.diagcom.management.DiagServiceComProtocol;

import java.util.Arrays;

/** KWP2000 requests to the ECU. */
public class KwpDiagService {

    private static final KwpDiagService INSTANCE = new KwpDiagService();

    DiagServiceComProtocol comProtocol;

    public static KwpDiagService instance() {
        return INSTANCE;
    }

    /** Sends StartCommunication; true on a positive response. */
    public boolean startCommunication() {
        return send(KwpDiagServiceMacro.START_COMMUNICATION) != null;
    }

    /** Fills para with the record; 0 on success, 1 on silence or refusal. */
    public int readDataByLocalId(int localId, KwpDiagServiceMacro.ParaInOutBuf para) {
        byte[] response = send(KwpDiagServiceMacro.READ_DATA_BY_LOCAL_ID, (byte) localId);
        if (response == null || response[1] != (byte) localId) {
            return 1;
        }
        para.data = Arrays.copyOfRange(response, 2, response.length);
        return 0;
    }

    private byte[] send(byte... request) {
        byte[] response = comProtocol.sendReceive(request);
        // Example: 0x21 expects 0x61 and 0x81 expects 0xC1 (the byte cast keeps the sum in range).
        // A negative reply such as 0x7F, or null from a silent link, yields null.
        boolean positive = response != null
                && response[0] == (byte) (request[0] + KwpDiagServiceMacro.POSITIVE_RESPONSE);
        return positive ? response : null;
    }
}
