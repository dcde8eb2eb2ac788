package com.obvelio.jyt_s.sign;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the in-car timing terminal (a device): GATT service ffd0, frames F5 5F | cmd |
 * Fn (2) | Len | data | XOR as bluetooth.MsgFrame defines them, messages split into 13-byte
 * frames numbered 1, 2, ... with 0 last. 01 -> its 125-byte DeviceInfo as 02 frames; 0F
 * (StudentInfo) -> 10 with 1 (signed in), 3 while a student is signed in, 5 when the course's
 * car type is not the car's; 11 -> 12 with 1, or 2 for a student not signed in here;
 * authenticate() starts 09, and the app's 0A answer is kept in signature.
 */
class CarTerminal extends GattDevice {
    private static final Charset GB2312 = Charset.forName("GB2312");

    final byte[] info = new byte[125];
    final String carCode;
    String signedIn = "";
    byte[] signature;
    private final Map<Byte, ByteArrayOutputStream> parts = new HashMap<>();

    CarTerminal(String mac, String name, String plate, String imei, String carCode) {
        super(mac, name, UUID.fromString("0000ffd0-0000-1000-8000-00805f9b34fb"));
        this.carCode = carCode;
        byte[] p = plate.getBytes(GB2312);
        System.arraycopy(p, 0, info, 60, p.length);
        System.arraycopy(imei.getBytes(), 0, info, 44, imei.length());
        System.arraycopy(name.getBytes(), 0, info, 75, name.length());
    }

    void authenticate(byte[] payload) {
        sendMessage(0x09, payload);
    }

    @Override
    void written(byte[] f) {
        int len = f.length > 6 ? f[5] & 0xFF : -1;
        byte xor = 0;
        for (int i = 2; i < f.length - 1; i++) {
            xor ^= f[i];
        }
        if (f.length != len + 7 || f[0] != (byte) 0xF5 || f[1] != 0x5F || xor != f[f.length - 1]) {
            return; // not a frame: a real terminal would ask again (ff)
        }
        byte cmd = f[2];
        ByteArrayOutputStream message = parts.computeIfAbsent(cmd, c -> new ByteArrayOutputStream());
        message.write(f, 6, len);
        if (f[3] != 0 || f[4] != 0) {
            return; // more frames follow
        }
        byte[] data = message.toByteArray();
        parts.remove(cmd);
        if (cmd == 0x01) {
            sendMessage(0x02, info);
        } else if (cmd == 0x0F) {
            String course = text(data, 4, 10);
            int code = !signedIn.isEmpty() ? 3 : !course.substring(1, 3).equals(carCode) ? 5 : 1;
            if (code == 1) {
                signedIn = text(data, 35, 16);
            }
            sendMessage(0x10, new byte[]{(byte) code});
        } else if (cmd == 0x11) {
            boolean here = !signedIn.isEmpty() && signedIn.equals(text(data, 1, 16));
            if (here) {
                signedIn = "";
            }
            sendMessage(0x12, new byte[]{(byte) (here ? 1 : 2)});
        } else if (cmd == 0x0A) {
            signature = data;
        }
    }

    private void sendMessage(int cmd, byte[] content) {
        int count = (content.length + 12) / 13;
        for (int i = 0; i < count; i++) {
            byte[] data = Arrays.copyOfRange(content, i * 13, Math.min(content.length, i * 13 + 13));
            int fn = i + 1 == count ? 0 : i + 1;
            byte[] f = new byte[data.length + 7];
            f[0] = (byte) 0xF5;
            f[1] = 0x5F;
            f[2] = (byte) cmd;
            f[3] = (byte) (fn >> 8);
            f[4] = (byte) fn;
            f[5] = (byte) data.length;
            System.arraycopy(data, 0, f, 6, data.length);
            for (int j = 2; j < f.length - 1; j++) {
                f[f.length - 1] ^= f[j];
            }
            send(f);
        }
    }

    private static String text(byte[] data, int offset, int length) {
        int end = offset;
        while (end < offset + length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset);
    }
}
