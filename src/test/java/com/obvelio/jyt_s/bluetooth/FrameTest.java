/*
 * Checks the byte formats used with the terminal and the relay. A terminal frame is F5 5F, a
 * command byte, a two-byte frame number, a payload length byte, the payload, and a last byte that
 * is the XOR of every byte from the command to the end of the payload. Long messages are split
 * into 13-byte payloads and rebuilt from their frame numbers. Reply codes turn into true or into a
 * FrameException with fixed text. Student data is checked at fixed offsets, both alone and wrapped
 * in the relay packets. Car codes and a coordinate distance finish the checks.
 */
package com.obvelio.jyt_s.bluetooth;

import com.obvelio.jyt_s.bean.CarCode;
import com.obvelio.jyt_s.tcp.TcpSignCmd;
import com.obvelio.jyt_s.tcp.TrainCarState;
import com.obvelio.jyt_s.utils.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The terminal protocol's rules: frames, layouts, reply codes, car codes and distances. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * XOR of bytes [from, to), the same checksum rule the frames carry. With from 2 and to length
     * - 1, it covers the command byte through the end of the payload.
     */
    private static byte xor(byte[] bytes, int from, int to) {
        byte xor = 0;
        for (int i = from; i < to; i++) {
            xor ^= bytes[i];
        }
        return xor;
    }

    @Test
    public void messagesSplitIntoNumberedCheckedFramesAndReassembleInAnyOrder() throws Exception {
        DeviceInfo info = new DeviceInfo(new byte[125]);
        info.setVehicleId("津A1234学");
        info.setTelNo("13000000000");
        info.setServerPort("8080");
        List<MsgFrame> frames = MsgFrame.getSetDevInfoReq(info);
        // The 125 device bytes split into nine 13-byte payloads and one 8-byte payload (9 × 13 + 8
        // = 125). Each frame adds 7 bytes (2 header, command, 2 number, length, checksum), so the
        // lengths are 20 and 15.
        assertEquals(10, frames.size());
        List<MsgFrame> received = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            byte[] f = frames.get(i).getRealFrame().clone();
            assertEquals(i == 9 ? 8 + 7 : 13 + 7, f.length);
            // Frames are numbered 1 to 9, and the last one carries 0.
            assertEquals(i == 9 ? 0 : i + 1, (f[3] << 8) | f[4]);
            assertEquals(xor(f, 2, f.length - 1), f[f.length - 1]);
            f[2] = 0x02; // the same content as the terminal's answer
            // The old command byte is XOR-ed out of the checksum and the new one in, so setFrame
            // still accepts the changed frame.
            f[f.length - 1] ^= 0x03 ^ 0x02;
            MsgFrame m = new MsgFrame();
            assertTrue(m.setFrame(f));
            // Inserting at index 0 reverses the arrival order, so getGetdeviInfoResp must rebuild
            // the message from the frame numbers and not from list order.
            received.add(0, m);
        }
        DeviceInfo back = MsgFrame.getGetdeviInfoResp(received);
        assertEquals("津A1234学", back.getVehicleId());
        assertEquals("13000000000", back.getTelNo());
        assertEquals("8080", back.getServerPort());
        assertEquals("0", new DeviceInfo(new byte[125]).getTelNo()); // a terminal with no number set
    }

    @Test
    public void framesWithAWrongChecksumOrLengthAreRefused() {
        byte[] request = MsgFrame.getGetDeviInfoReq();
        // For this request, the checksum 01 is the XOR of 01, 00, 00 and 00.
        assertArrayEquals(TransUtil.hexStringToBytes("F55F0100000001"), request);
        byte[] wrongXor = request.clone();
        wrongXor[6] = 0;
        assertTrue(new MsgFrame().setFrame(request));
        assertFalse(new MsgFrame().setFrame(wrongXor));
        // Arrays.copyOf pads to 8 bytes with a trailing zero, so the array is longer than its
        // declared empty payload allows.
        assertFalse(new MsgFrame().setFrame(Arrays.copyOf(request, 8)));
        assertFalse(new MsgFrame().setFrame(new byte[21]));
    }

    private static byte[] reply(int cmd, int code) {
        // An eight-byte reply: command at index 2, frame number 0, payload length 1 at index 5,
        // the code as the one payload byte, and its checksum last.
        byte[] f = {(byte) 0xF5, 0x5F, (byte) cmd, 0, 0, 1, (byte) code, 0};
        f[7] = xor(f, 2, 7);
        return f;
    }

    @Test
    public void replyCodeOneSignsAndOthersRefuseWithTheirText() {
        try {
            assertTrue(MsgFrame.getStudentsigninresp(reply(0x10, 1)));
            assertTrue(MsgFrame.getStudentsignoutresp(reply(0x12, 1)));
        } catch (FrameException e) {
            throw new AssertionError(e);
        }
        // Code 7 has no text of its own and falls back to "未知错误". The other codes each carry a
        // fixed reason.
        String[][] refusals = {{"2", "无效的学员编号"}, {"3", "禁止登录的学员"}, {"4", "区域外教学"},
                {"5", "准教车型与培训车型不符"}, {"9", "其他错误"}, {"7", "未知错误"}};
        for (String[] refusal : refusals) {
            try {
                MsgFrame.getStudentsigninresp(reply(0x10, Integer.parseInt(refusal[0])));
                fail("code " + refusal[0] + " accepted");
            } catch (FrameException e) {
                assertEquals(refusal[1], e.getMessage());
            }
        }
        try {
            // A well-formed reply with the sign-out command is still refused by the sign-in
            // parser, so the command byte is checked along with the code.
            MsgFrame.getStudentsigninresp(reply(0x12, 1));
            fail("a sign-out reply taken for a sign-in reply");
        } catch (FrameException e) {
            assertEquals("this is not a 10 frame", e.getMessage());
        }
    }

    @Test
    public void studentPayloadsForTheTerminalAndTheRelay() throws Exception {
        StudentInfo student = new StudentInfo();
        student.setClassroomId(0x01020304);
        student.setCourse("1212130000");
        student.setIsFaceSuccFlag("0");
        student.setStudentName("李明");
        student.setStudentId("1201010000001001");
        student.setPhotoNum("7");
        // The 61-byte layout is: 0–3 classroom id, big-endian (0x01020304 gives 1, 2, 3, 4); 4–13
        // the course as text; 14 the face flag, where "0" becomes the byte 0; 15–34 the name in
        // GB2312, two characters taking 4 bytes; 35–50 the student id; and from 51 the photo
        // number, zero-padded.
        byte[] d = student.getData();
        assertEquals(61, d.length);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Arrays.copyOfRange(d, 0, 4));
        assertEquals("1212130000", new String(d, 4, 10));
        assertEquals(0, d[14]);
        assertEquals("李明", new String(d, 15, 4, "GB2312"));
        assertEquals("1201010000001001", new String(d, 35, 16));
        assertArrayEquals(new byte[]{'7', 0}, Arrays.copyOfRange(d, 51, 53));

        // The sign-in packet is laid out as: prefix 9, 0x20, 0; the 15-character device id at 3;
        // 9, 0x33 at 18; then a terminal frame with command 0x0F and length 61 at 20; and after it
        // a final byte that is the XOR of the last payload byte and the frame checksum. The total
        // is 61 + 28 = 89 bytes.
        byte[] in = new TcpSignCmd(student).setTcpSignData("860000000000001");
        assertEquals(61 + 28, in.length);
        assertArrayEquals(new byte[]{9, 0x20, 0}, Arrays.copyOfRange(in, 0, 3));
        assertEquals("860000000000001", new String(in, 3, 15));
        assertArrayEquals(new byte[]{9, 0x33, (byte) 0xF5, 0x5F, 0x0F, 0, 0, 61}, Arrays.copyOfRange(in, 18, 26));
        assertArrayEquals(d, Arrays.copyOfRange(in, 26, 87));
        assertEquals(xor(in, 22, 87), in[87]);
        assertEquals((byte) (in[86] ^ in[87]), in[88]);

        // The sign-out frame has command 0x11 and a 27-byte payload: the face flag byte followed
        // by bytes 35–60 of the student data.
        byte[] out = new TcpSignCmd(student).mergerSignOutFrameTCP("860000000000001");
        assertEquals(0x11, out[22]);
        assertEquals(27, out[25]);
        assertEquals(d[14], out[26]);
        assertArrayEquals(Arrays.copyOfRange(d, 35, 61), Arrays.copyOfRange(out, 27, 53));
        assertEquals(xor(out, 22, 53), out[53]);

        // The relay query is 0x7E, 9, 0x8A, the 16-character id, the XOR of bytes 1–18, and a
        // closing 0x7E, 21 bytes in all.
        byte[] query = new TrainCarState().buildQuery("1201010000001001");
        assertArrayEquals(new byte[]{0x7E, 9, (byte) 0x8A}, Arrays.copyOfRange(query, 0, 3));
        assertEquals("1201010000001001", new String(query, 3, 16));
        assertEquals(xor(query, 1, 19), query[19]);
        assertEquals(0x7E, query[20]);
    }

    @Test
    public void courseCarCodesAndDistances() {
        assertEquals("21", CarCode.getCodeByName("C1"));
        assertEquals("02", CarCode.getCodeByName("A2"));
        // A name with no known code gives "00" and does not throw.
        assertEquals("00", CarCode.getCodeByName("X"));
        // 0.0001 degree of latitude at the same longitude gives about 11.13, the metres that step
        // spans, within 0.01. Identical points give exactly 0.
        assertEquals(11.13, LocationUtils.getDistance("117.2", "39.1", "117.2", "39.1001"), 0.01);
        assertEquals(0, LocationUtils.getDistance("117.2", "39.1", "117.2", "39.1"), 0);
    }
}
