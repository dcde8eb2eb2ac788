/*
 * Opens one TCP connection on a thread of its own, then reads the replies in chunks of up to 1024
 * bytes and hands each chunk to Callback.onReceived. The end of the stream and an I/O error both
 * lead to disconnect. The flag closed is shared between that reader thread and any thread that
 * calls disconnect, and it is guarded by the object's lock. It is checked after the blocking
 * connect, so a disconnect that comes during connecting closes the new socket without onConnected
 * being called.
 */
package com.obvelio.jyt_s.tcp;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * One TCP connection to the relay server. connect() opens it on a worker thread, which then reads
 * the replies; every callback comes on that thread. send may be called from onConnected.
 */
public class SocketConnect {

    /**
     * Milliseconds Socket.connect waits before it fails with an IOException, which ends up in
     * onError.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    public boolean isConnected;

    private final String ip;
    private final int port;
    private final Callback callback;
    private Socket socket;
    private boolean closed;

    public interface Callback {
        void onConnected();

        void onDisconnected();

        void onSend();

        void onReceived(byte[] data);

        void onError(String msg);
    }

    public SocketConnect(String ip, int port, Callback callback) {
        this.ip = ip;
        this.port = port;
        this.callback = callback;
    }

    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = new Socket();
                    // The socket is stored before the blocking connect, so a disconnect from
                    // another thread can close it mid-connect. The connect then throws, and
                    // because closed is already set, no onError is reported.
                    synchronized (SocketConnect.this) {
                        socket = s;
                    }
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    // A disconnect that won the race during connecting ends the thread quietly,
                    // with neither onConnected nor onDisconnected.
                    if (isClosed()) {
                        s.close();
                        return;
                    }
                    isConnected = true;
                    callback.onConnected();
                    InputStream in = s.getInputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    // read returns -1 at the end of the stream, so the loop ends when the server
                    // closes its side.
                    while ((n = in.read(buffer)) > 0) {
                        // The buffer is reused for the next read, so each callback gets its own
                        // copy of exactly n bytes.
                        callback.onReceived(Arrays.copyOf(buffer, n));
                    }
                    disconnect();
                } catch (IOException e) {
                    // An error caused by our own disconnect closing the socket (for example, a
                    // blocked read failing) is not reported.
                    if (!isClosed()) {
                        callback.onError(String.valueOf(e.getMessage()));
                    }
                    disconnect();
                }
            }
        }, "SocketConnect").start();
    }

    public void send(byte[] data) {
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
            callback.onSend();
        } catch (IOException e) {
            callback.onError(String.valueOf(e.getMessage()));
        }
    }

    /** Closes the connection; onDisconnected comes once, for a connection that was open. */
    public void disconnect() {
        boolean wasConnected;
        synchronized (this) {
            if (closed) {
                return;
            }
            // closed is never cleared, so this point is passed once per object; later calls from
            // either thread return early.
            closed = true;
            // The state is read under the same lock that sets closed, so exactly one caller
            // decides whether onDisconnected is due.
            wasConnected = isConnected;
            isConnected = false;
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (wasConnected) {
            callback.onDisconnected();
        }
    }

    private synchronized boolean isClosed() {
        return closed;
    }
}
