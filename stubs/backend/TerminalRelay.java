// Stand-in for the relay server of the timing terminals' scan-code mode, which can't be had: a small
// TCP server on 127.0.0.1 (port Store.relayPort(), the one the users' devTCPIP names) that takes the
// app's sign frames (tcp.TcpSignCmd) for a terminal named by its IMEI, signs the student in or out at
// that terminal, and answers training-state queries (tcp.TrainCarState) from the same sign-in state.
// The terminals and who is signed in at each are kept under "terminals" in the store.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sign frame: 09 20 | SIM field (16: the IMEI in GBK behind leading zero bytes) | 09 33 | F5 5F |
 * cmd (0F in, 11 out) | 00 00 | len | data | XOR of cmd..data | last data byte XOR checksum. The
 * reply is one byte: 1 done, 0 refused (bad frame, unknown student, terminal busy, not signed in
 * there), 2 terminal offline (unknown or "online": false). Sign-in data is StudentInfo's 61 bytes
 * (student number at 35-50), sign-out data face flag (1), student number (16), photo number (10).
 * Query frame: 7E 09 8A | student number (GBK) | XOR | 7E; the reply is the same with the state in
 * place of the number: 1 while the student is signed in at a terminal, else 0.
 */
public class TerminalRelay {
    static final byte DONE = 1;
    static final byte REFUSED = 0;
    static final byte OFFLINE = 2;
    private static final Charset GBK = Charset.forName("GBK");

    private final ServerSocket server;
    private final Store store;

    private TerminalRelay(ServerSocket server, Store store) {
        this.server = server;
        this.store = store;
    }

    /**
     * Listens on the store's relay port; when another run holds it, on a free port, which then
     * becomes the relay port (property jyt.stub.relayPort). Null (with a warning) if neither works.
     */
    static TerminalRelay start(Store store) {
        ServerSocket server;
        try {
            server = listen(store.relayPort());
        } catch (IOException taken) {
            try {
                server = listen(0);
                System.setProperty("jyt.stub.relayPort", String.valueOf(server.getLocalPort()));
            } catch (IOException e) {
                System.err.println("terminal relay not started: " + e);
                return null;
            }
        }
        final TerminalRelay relay = new TerminalRelay(server, store);
        Thread accept = new Thread(relay::accept, "terminal-relay");
        accept.setDaemon(true);
        accept.start();
        return relay;
    }

    private static ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            server.close();
            throw e;
        }
        return server;
    }

    void stop() {
        try {
            server.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "terminal-relay-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    /** Answers each frame the client sends until it closes the connection. */
    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int first;
            while ((first = in.read()) >= 0) {
                byte[] reply;
                if (first == 0x09) {
                    reply = new byte[]{sign(readSignFrame(in))};
                } else if (first == 0x7E) {
                    reply = query(readQueryFrame(in));
                } else {
                    return;
                }
                if (reply == null) {
                    return;
                }
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static byte[] readSignFrame(InputStream in) throws IOException {
        byte[] head = new byte[26];
        head[0] = 0x09;
        readFully(in, head, 1, 25);
        int len = head[25] & 0xFF;
        byte[] frame = new byte[28 + len];
        System.arraycopy(head, 0, frame, 0, 26);
        readFully(in, frame, 26, len + 2);
        return frame;
    }

    private static byte[] readQueryFrame(InputStream in) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x7E);
        int b;
        while ((b = in.read()) >= 0) {
            frame.write(b);
            // the checksum itself may be 7E: the frame ends at the first 7E that closes a valid one
            if (b == 0x7E && checksumHolds(frame.toByteArray())) {
                return frame.toByteArray();
            }
        }
        throw new IOException("query frame not closed");
    }

    private static void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            int n = in.read(buffer, offset, length);
            if (n < 0) {
                throw new IOException("frame cut short");
            }
            offset += n;
            length -= n;
        }
    }

    byte sign(byte[] frame) {
        int len = frame[25] & 0xFF;
        byte xor = 0;
        for (int i = 22; i < 26 + len; i++) {
            xor ^= frame[i];
        }
        if (frame[1] != 0x20 || frame[18] != 0x09 || frame[19] != 0x33 || frame[20] != (byte) 0xF5
                || frame[21] != 0x5F || frame[26 + len] != xor || frame[27 + len] != (byte) (frame[25 + len] ^ xor)) {
            return REFUSED;
        }
        int from = 2;
        while (from < 18 && frame[from] == 0) {
            from++;
        }
        String imei = new String(frame, from, 18 - from, GBK);
        synchronized (store) {
            JSONObject terminal = store.find("terminals", "imei", imei);
            if (terminal == null || !terminal.getBooleanValue("online")) {
                return OFFLINE;
            }
            String signedIn = terminal.getString("stunum");
            boolean free = signedIn == null || signedIn.isEmpty();
            if (frame[22] == 0x0F && len >= 51) {
                String stunum = text(frame, 26 + 35, 16);
                if (!free || store.find("students", "stunum", stunum) == null) {
                    return REFUSED;
                }
                terminal.put("stunum", stunum);
                terminal.put("signInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return DONE;
            }
            if (frame[22] == 0x11 && len >= 17) {
                if (free || !signedIn.equals(text(frame, 26 + 1, 16))) {
                    return REFUSED;
                }
                terminal.put("stunum", "");
                return DONE;
            }
            return REFUSED;
        }
    }

    byte[] query(byte[] frame) {
        if (frame.length < 5 || frame[1] != 0x09 || frame[2] != (byte) 0x8A) {
            return null;
        }
        if (!checksumHolds(frame)) {
            return null;
        }
        String stunum = new String(frame, 3, frame.length - 5, GBK);
        byte state = 0;
        synchronized (store) {
            if (stunum.length() > 0 && store.find("terminals", "stunum", stunum) != null) {
                state = 1;
            }
        }
        return new byte[]{0x7E, 0x09, (byte) 0x8A, state, (byte) (0x09 ^ 0x8A ^ state), 0x7E};
    }

    /** XOR of the bytes between the delimiters, checksum excluded, equals the checksum. */
    private static boolean checksumHolds(byte[] frame) {
        if (frame.length < 4) {
            return false;
        }
        byte xor = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            xor ^= frame[i];
        }
        return xor == frame[frame.length - 2];
    }

    /** ASCII text of a NUL-padded field. */
    private static String text(byte[] bytes, int offset, int length) {
        int end = offset;
        while (end < offset + length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, offset, end - offset, GBK);
    }
}
