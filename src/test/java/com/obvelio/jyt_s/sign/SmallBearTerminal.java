package com.obvelio.jyt_s.sign;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the small-bear timing terminal (a device): JSON messages over a notify and a write
 * characteristic, in pieces of at most 20 bytes. Once the app listens it reports its state as T1
 * {p9 learning "0"/"1", p12 student number, p15 seconds, p17 metres}; A2 (student) makes p1 its
 * student and reports again; A1 (start) or start() begins learning with the given totals; stop()
 * ends it with T2.
 */
class SmallBearTerminal extends GattDevice {
    String student = "";
    JSONObject lastA2;
    private boolean learning;
    private int seconds;
    private int metres;
    private final StringBuilder received = new StringBuilder();

    SmallBearTerminal(String mac, String name) {
        super(mac, name, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
    }

    @Override
    void listening() {
        report();
    }

    @Override
    void written(byte[] bytes) {
        received.append(new String(bytes, StandardCharsets.UTF_8));
        if (!received.toString().endsWith("}")) {
            return;
        }
        try {
            JSONObject message = new JSONObject(received.toString());
            received.setLength(0);
            if ("A2".equals(message.getString("mt"))) {
                lastA2 = message;
                student = message.getString("p1");
                report();
            } else if ("A1".equals(message.getString("mt"))) {
                start(0, 0);
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    void start(int seconds, int metres) {
        learning = true;
        this.seconds = seconds;
        this.metres = metres;
        report();
    }

    void stop() {
        learning = false;
        message("{\"mt\":\"T2\"}");
    }

    private void report() {
        message("{\"mt\":\"T1\",\"p9\":\"" + (learning ? 1 : 0) + "\",\"p12\":\"" + student + "\",\"p15\":\""
                + seconds + "\",\"p17\":\"" + metres + "\"}");
    }

    private void message(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i += 20) {
            send(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20)));
        }
    }
}
