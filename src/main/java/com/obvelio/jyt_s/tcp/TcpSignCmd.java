/*
 * Builds binary TCP frames for a sign-in command (0x0F) and a sign-out command (0x11) from a
 * StudentInfo and a SIM card code. Both public methods lay out the same frame: two server-code
 * bytes, a 16-byte right-aligned SIM field, two encoding bytes, the 0xF5 0x5F flag, the command
 * byte, two function bytes, a one-byte length, the student payload, an XOR checksum and one
 * trailing XOR byte. Each call overwrites every field. getSignCmdXor reads cmd, fnBytes and
 * dataLen from those fields, so they must be assigned before it runs.
 */
package com.obvelio.jyt_s.tcp;

import com.obvelio.jyt_s.bluetooth.StudentInfo;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class TcpSignCmd {
    private byte[] fullData;
    private byte[] studentData;
    private byte[] serverCmd;
    private byte[] simBytes;
    private byte[] flagBytes;
    private byte[] fnBytes;
    private byte[] encodeCmd;
    private byte cmd;
    private byte dataLen;
    private byte xor;
    private StudentInfo info;

    public TcpSignCmd(StudentInfo info) {
        this.info = info;
    }

    public byte[] setTcpSignData(String simCardCode) {
        studentData = info.getData();
        serverCmd = new byte[2];
        serverCmd[0] = 9;
        serverCmd[1] = 32;

        int simBytesLen = 16;  //指定长度
        simBytes = new byte[simBytesLen];
        encodeCmd = new byte[2];
        encodeCmd[0] = 9;
        encodeCmd[1] = 51;
        try {
            // Inside this try, cmd is a local byte array that shadows the byte field; the later
            // cmd = 15 assigns the field.
            byte[] cmd = simCardCode.getBytes("GBK");
            Arrays.fill(simBytes, (byte) 0);
            // A code of 16 bytes or more is cut to its first 16 bytes; a shorter one is
            // right-aligned behind leading zeros, e.g. an 11-byte code gives 5 zero bytes and then
            // the code.
            if (cmd.length >= simBytes.length) {
                System.arraycopy(cmd, 0, simBytes, 0, simBytes.length);
            } else {
                int left = simBytes.length - cmd.length;
                System.arraycopy(cmd, 0, simBytes, left, cmd.length);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        flagBytes = new byte[2];
        flagBytes[0] = -11;
        flagBytes[1] = 95;
        cmd = 15;  //0x0F 签到命令
        fnBytes = new byte[2];
        fnBytes[0] = 0;
        fnBytes[1] = 0;
        dataLen = (byte) studentData.length;

        // Total size is payload length plus 28: a 26-byte header (2+16+2+2+1+2+1), then the
        // checksum and the trailing byte, so the payload starts at offset 26.
        fullData = new byte[studentData.length + serverCmd.length + simBytes.length + encodeCmd.length + flagBytes.length +
                fnBytes.length + 1 + 1 + 1 + 1];
        // Called only after cmd, fnBytes and dataLen are assigned, because it reads those fields.
        xor = getSignCmdXor(studentData);
        int index = 0;
        System.arraycopy(serverCmd, 0, fullData, index, serverCmd.length);
        index += serverCmd.length;
        System.arraycopy(simBytes, 0, fullData, index, simBytes.length);
        index += simBytes.length;
        System.arraycopy(encodeCmd, 0, fullData, index, encodeCmd.length);
        index += encodeCmd.length;
        System.arraycopy(flagBytes, 0, fullData, index, flagBytes.length);
        index += flagBytes.length;
        fullData[index] = cmd;
        index += 1;
        System.arraycopy(fnBytes, 0, fullData, index, fnBytes.length);
        index += fnBytes.length;
        fullData[index] = dataLen;
        index +=1;
        System.arraycopy(studentData, 0, fullData, index, studentData.length);
        index += studentData.length;
        fullData[index] = xor;
        // length-2 already holds xor, and length-3 is the last payload byte (or dataLen when the
        // payload is empty); e.g. payload {0x05}: xor = 0x0F^0x01^0x05 = 0x0B, final byte =
        // 0x05^0x0B = 0x0E.
        byte r = (byte) (fullData[fullData.length -3] ^ fullData[fullData.length -2]);
        index +=1;
        fullData[index] = r;
        return fullData;
    }

    public byte[] mergerSignOutFrameTCP(String simCardCode) {
        // Payload is the face flag, student id and photo number chained through info.byteMerger,
        // in that order.
        byte[] isFaceSuccFlag = info.byteMerger(info.getIsFaceSuccFlag(), info.getStudentId());
        byte[] photoNum = info.byteMerger(isFaceSuccFlag, info.getPhotoNum());
        studentData = photoNum;
        serverCmd = new byte[2];
        serverCmd[0] = 9;
        serverCmd[1] = 32;   //服务器编码
        int simBytesLen = 16;  //指定长度
        simBytes = new byte[simBytesLen];
        encodeCmd = new byte[2];
        encodeCmd[0] = 9;
        encodeCmd[1] = 51;  //编码方式
        try {
            byte[] cmd = simCardCode.getBytes("GBK");
            Arrays.fill(simBytes, (byte) 0);
            if (cmd.length >= simBytes.length) {
                System.arraycopy(cmd, 0, simBytes, 0, simBytes.length);
            } else {
                int left = simBytes.length - cmd.length;
                System.arraycopy(cmd, 0, simBytes, left, cmd.length);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        flagBytes = new byte[2];
        flagBytes[0] = -11;  //0xF5
        flagBytes[1] = 95;  //0x5F
        cmd = 17;  //0x11 签退命令
        fnBytes = new byte[2];
        fnBytes[0] = 0;  //主功能区
        fnBytes[1] = 0;  //次功能区
        dataLen = (byte) studentData.length;

        fullData = new byte[serverCmd.length + simBytes.length + encodeCmd.length + studentData.length + flagBytes.length
                + fnBytes.length + 1 + 1 + 1 + 1];
        xor = getSignCmdXor(studentData);
        int index = 0;
        System.arraycopy(serverCmd, 0, fullData, index, serverCmd.length);
        index += serverCmd.length;
        System.arraycopy(simBytes, 0, fullData, index, simBytes.length);
        index += simBytes.length;
        System.arraycopy(encodeCmd, 0, fullData, index, encodeCmd.length);
        index += encodeCmd.length;
        System.arraycopy(flagBytes, 0, fullData, index, flagBytes.length);
        index += flagBytes.length;
        fullData[index] = cmd;
        index += 1;
        System.arraycopy(fnBytes, 0, fullData, index, fnBytes.length);
        index += fnBytes.length;
        fullData[index] = dataLen;
        index += 1;
        System.arraycopy(studentData, 0, fullData, index, studentData.length);
        index += studentData.length;
        fullData[index] = xor;
        byte r = (byte) (fullData[fullData.length -3] ^ fullData[fullData.length -2]);
        index += 1;
        fullData[index] = r;
        return fullData;
    }

    /**
     * Checksum is cmd ^ fnBytes[0] ^ fnBytes[1] ^ dataLen, then each payload byte, added only when
     * dataLen read as a signed byte is positive; for null data it returns the current xor field
     * unchanged.
     */
    private byte getSignCmdXor(byte[] studentData) {
        byte xor = this.xor;
        if (null != studentData) {
            xor = (byte) (cmd ^ fnBytes[0] ^ fnBytes[1]);
            xor = (byte) (xor ^ dataLen);
            if (dataLen > 0) {
                for (byte data : studentData) {
                    xor = (byte) (xor ^ data);
                }
            }
        }
        return xor;
    }
}
