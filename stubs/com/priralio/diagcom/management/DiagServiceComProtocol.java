// Stand-in for the diagnosis library's link to the vehicle interface (a device), with an ECU behind.
package com.priralio.diagcom.management;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DiagServiceComProtocol {

    public boolean online = true;

    private final Map<Integer, int[]> values = new HashMap<>();

    /** Reads of localId answer these raw values in turn, the last one repeating. */
    public synchronized void setValues(int localId, int... raw) {
        values.put(localId, raw);
    }

    public synchronized byte[] sendReceive(byte[] request) {
        if (!online) {
            return null;
        }
        if (request[0] == (byte) 0x81) {
            return new byte[] {(byte) 0xC1, (byte) 0xEF, (byte) 0x8F};
        }
        int[] raw = request[0] == 0x21 ? values.get(request[1] & 0xFF) : null;
        if (raw == null || raw.length == 0) {
            return new byte[] {0x7F, request[0], 0x31};
        }
        if (raw.length > 1) {
            values.put(request[1] & 0xFF, Arrays.copyOfRange(raw, 1, raw.length));
        }
        return new byte[] {0x61, request[1], (byte) (raw[0] >> 8), (byte) raw[0]};
    }
}
