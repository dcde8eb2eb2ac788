/*
 * Builds a query frame carrying a SIM card code and reads one state byte from a reply. The frame
 * is 0x7E, 0x09, 0x8A, the GBK bytes of the code, an XOR checksum and a closing 0x7E; on an
 * encoding failure null is returned.
 */
package com.obvelio.jyt_s.tcp;

import java.io.UnsupportedEncodingException;

public class TrainCarState {
    private byte[] queryContent;
    private byte[] answerContent;

    public byte[] buildQuery(String simCardCode) {
        byte[] bytes = null;
        byte[] cmd = null;
        int index = 0;
        try {
            cmd = simCardCode.getBytes("GBK");
            bytes = new byte[5 + cmd.length];
            bytes[index] = 126;
            index+=1;
            bytes[index] = 9;
            index+=1;
            bytes[index] = -118;
            index+=1;
            System.arraycopy(cmd, 0, bytes, index, cmd.length);
            index += cmd.length;
            // Checksum covers bytes 1 and 2 and every code byte, not the opening 0x7E; an empty
            // code yields 7E 09 8A 83 7E.
            byte r = (byte)(bytes[1]^bytes[2]);
            for (byte b : cmd) {
                r ^= b;
            }
            bytes[index] = r;
            index +=1;
            bytes[index] = 126;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public byte getTrainState(byte[] data)
    {
        byte bytes = data[3];
        return bytes;
    }
}
