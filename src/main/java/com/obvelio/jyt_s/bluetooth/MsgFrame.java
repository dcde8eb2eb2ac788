/*
 * Builds and parses command frames laid out as two start bytes Fs, a command byte, a two-byte
 * frame number Fn, a length byte Len, Len data bytes and an XOR check byte over everything after
 * Fs. Payloads are split by creatFrames into 13-byte frames, and the last of these carries number
 * 0. getFramesData sorts received frames by number and joins them back. The public static methods
 * pair each command code with a record class, and creatBooleanFrame checks single-frame replies
 * against an expected result code.
 */
package com.obvelio.jyt_s.bluetooth;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgFrame implements Comparable<MsgFrame> {

    public static final int GetDeviInfoCMDReq = 0x01;
    public static final int GetDeviInfoCMDResp = 0x02;

    public static final int SetDevInfoCMDReq = 0x03;
    public static final int SetDevInfoCMDResp = 0x04;

    /**
     * String codes become the Cmd byte through TransUtil.hexStringToBytes. Each request code is
     * odd, and its reply is the next even code.
     */
    public static final String GetDeviInfoReq = "01";
    public static final String GetDeviInfoResp = "02";
    public static final String SetDevInfoReq = "03";
    public static final String SetDevInfoResp = "04";
    public static final String DevLogInReq = "05";
    public static final String DevLogInResp = "06";
    public static final String DevLogOffReq = "07";
    public static final String DevLogOffResp = "08";
    public static final String DeviceAuthReq = "09";//终端认证请求
    public static final String DeviceAuthResp = "0A";//终端认证应答
    public static final String CoachSignInReq = "0B";//教练卡签到请求
    public static final String CoachSignInResp = "0C";
    public static final String CoachSignOutReq = "0D";
    public static final String CoachSignOutResp = "0E";
    public static final String StudentSignInReq = "0F";
    public static final String StudentSignInResp = "10";
    public static final String StudentSignOutReq = "11";
    public static final String StudentSignOutResp = "12";
    public static final String VerifyReq = "13";
    public static final String VerifyResp = "14";

    public static final String RetransReq = "ff";

    /**
     * This start marker is written at bytes 0–1 of every built frame and lies outside the XOR
     * check.
     */
    byte[] Fs = TransUtil.hexStringToBytes("F55F");

    byte Cmd;
    byte[] Fn = new byte[2];
    byte Len;
    byte[] Datas;
    byte XOR;

    /**
     * Wire bytes, either cached by getRealFrame on first build or stored by setFrame from a parsed
     * frame; equals compares these bytes.
     */
    byte[] realFrame;

    //**************************************************************************//
    //*********************コマンドフレーム作成・パース最下層コア********************************//
    //**************************************************************************//

    /**
     * //コマンドフレームを組み立て
     */
    public byte[] getRealFrame() {
        // The frame is built only once, so fields changed after the first call do not show up in
        // the returned array.
        if (realFrame == null) {

            // The check byte XORs Cmd, both Fn bytes, Len and every data byte; for example, Cmd
            // 0x01 with Fn 0 and Len 0 gives 0x01.
            XOR = (byte) (Cmd ^ Fn[0] ^ Fn[1] ^ Len);

            // With no payload the frame is seven bytes: 2 marker, 1 command, 2 frame number, 1
            // length and 1 check.
            int realFrameLength = Fs.length + 1 + Fn.length + 1 + 1;

            if (Len > 0) {
                realFrameLength = Fs.length + 1 + Fn.length + 1 + Datas.length
                        + 1;
                for (int i = 0, max = Datas.length; i < max; i++) {
                    XOR ^= Datas[i];
                }
            }

            realFrame = new byte[realFrameLength];

            /**Fs**/
            System.arraycopy(Fs, 0, realFrame, 0, Fs.length);
            int lengthTemp = Fs.length;

            /**CMD**/
            realFrame[lengthTemp] = Cmd;
            lengthTemp += 1;

            /**Fn**/
            System.arraycopy(Fn, 0, realFrame, lengthTemp, Fn.length);
            lengthTemp += Fn.length;

            /**Len**/
            realFrame[lengthTemp] = Len;
            lengthTemp += 1;

            /**Datas**/
            if (Len > 0) {
                System.arraycopy(Datas, 0, realFrame, lengthTemp, Datas.length);
                lengthTemp += Datas.length;
            }

            /**Xor**/
            realFrame[realFrameLength - 1] = XOR;
        }

        return realFrame;

    }

    /* ********解析传入的Snip帧是否合法 ********/

    /**
     * 解析传入的Snip帧
     *
     * @param frame 传入要解析的帧，byte[]
     * @return true：帧格式合法；false：帧格式非法
     */
    public boolean setFrame(byte[] frame) {
        // The 20-byte ceiling equals a 13-byte payload plus 7 fixed bytes, which matches the chunk
        // size in creatFrames. A frame shorter than 6 bytes fails at frame[5] and returns false
        // through the catch.
        try {
            if (null == frame || frame.length == 0 || frame.length > 20) {
                return false;
            }

            Len = frame[5];

            // The total must equal Len plus the seven fixed bytes, so Len 3 needs 10 bytes; a
            // negative Len never matches.
            if (frame.length != Len + 7) {
                return false;
            }

            // Recomputes the check over index 2 up to the second-to-last byte, which skips the
            // start marker.
            for (int index = 2; index < frame.length - 1; index++) {
                if (index == 2) {
                    XOR = frame[index];
                } else {
                    XOR = (byte) (XOR ^ frame[index]);
                }
            }

            if (XOR != frame[frame.length - 1]) {
                return false;
            }

            Cmd = frame[2];

            Fn[0] = frame[3];
            Fn[1] = frame[4];

            // When Len is 0, Datas is left as it was.
            if (Len > 0) {
                Datas = new byte[Len];
                System.arraycopy(frame, 6, Datas, 0, Len);
            }

            realFrame = frame;

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * %%%%%%%■【フレームNO.を返す】■%%%%%%%
     */
    public int getFrameNo() {

        return TransUtil.toInt(Fn);
    }

    /**
     *%%%%%%%■【返フレームCMDコンテントを返す】■%%%%%%%
     */
    public String getFrameCmd() {
        return TransUtil.encodeHexStr(new byte[]{Cmd}, false);
    }

    //**************************************************************************//
    //**********************コマンドフレーム作成・パース最上層コア*****************************//
    //**************************************************************************//

    /**
     * コンテントなし
     * 01	获取终端信息
     * 05	终端注册请求 (终端主动认证)
     * 07	终端注销请求
     *
     * @param cmdType コマンドタイプ16進数
     * @return コマンドフレーム
     */
    private static MsgFrame creatNoDataFrame(String cmdType) {

        // Frame number 0 marks this as the only and last frame, and getRealFrame then yields 7
        // bytes.
        MsgFrame msg = new MsgFrame();

        msg.Cmd = TransUtil.hexStringToBytes(cmdType)[0];

        msg.Fn[0] = 0;
        msg.Fn[1] = 0;

        msg.Len = 0;

        return msg;
    }

    /**
     * 判断应答帧的结果码，与期望值不符时抛出异常
     * 04	设置终端信息应答
     * 06	终端注册应答 (终端主动认证)
     * 08	终端注销应答
     * 0C	教练卡签到应答
     * 0E	教练卡签退应答
     * 10	学员卡签到应答
     * 12	学员卡签退应答
     *
     * @param respFrame チェックされるフレーム
     * @param cmdType   コマンドタイプ16進数
     * @param error     期待する結果コード
     */
    private static boolean creatBooleanFrame(byte[] respFrame, String cmdType, byte error) throws FrameException {

        MsgFrame msg = new MsgFrame();

        msg.setFrame(respFrame);

        byte cmd = TransUtil.hexStringToBytes(cmdType)[0];

        if (cmd != msg.Cmd) {

            throw new FrameException("this is not a " + cmdType + " frame");

        }

        // The first payload byte is the result code. A mismatch is reported with the text parase
        // gives for that code.
        byte content = msg.Datas[0];

        if (content != error) {
            throw new FrameException(parase(content));
        }

        return true;
    }

    private static List<MsgFrame> creatFrames(byte[] content, String cmdType) {
        int lastCnt;


        // Splits content into 13-byte payloads. For example, 125 bytes give 125 % 13 = 8, so 9
        // full frames numbered 1 to 9 plus a last frame numbered 0 holding 8 bytes, 10 frames in
        // all. A length that is a multiple of 13, such as 26, keeps a full 13-byte last frame, and
        // empty content yields an empty list.
        if (content.length % 13 == 0) {
            lastCnt = 13;
        } else {
            lastCnt = content.length % 13;
        }

        int totalCnt = (content.length / 13) + (lastCnt == 13 ? 0 : 1);

        List<MsgFrame> frameList = new ArrayList<>();

        for (int index = 0; index < totalCnt; index++) {
            MsgFrame msg = new MsgFrame();

            msg.Cmd = TransUtil.hexStringToBytes(cmdType)[0];

            //最後のフレームFNは必ず[0]
            msg.Fn = TransUtil.toByteArray(index + 1 == totalCnt ? 0 : index
                    + 1, 2);
            msg.Len = index + 1 == totalCnt ? (byte) lastCnt : 13;
            msg.Datas = new byte[msg.Len];

            System.arraycopy(content, index * 13, msg.Datas, 0, msg.Len);

            frameList.add(msg);
        }

        return frameList;
    }

    //排序后帧号为0的最后一帧排在首位，其数据放到内容末尾
    private static byte[] getFramesData(List<MsgFrame> frames, String cmdType)
            throws FrameException {

        // Every frame's command is checked and the payload lengths are summed; then the caller's
        // list is sorted in place by frame number.
        byte[] content = null;

        int length = 0;

        for (MsgFrame msg : frames) {
            byte cmd = TransUtil.hexStringToBytes(cmdType)[0];

            if (cmd != msg.Cmd) {

                throw new FrameException("this is not a " + cmdType + " frame");

            }

            length += msg.Len;
        }
        content = new byte[length];

        Collections.sort(frames);

        int lastPos = 0;
        for (int i = 0; i < frames.size(); i++) {

            // Only the first sorted frame can be the number-0 frame. The others are copied back to
            // back from offset 0, so frames 1, 2 and 0 of a 36-byte CoachInfo land at offsets 0,
            // 13 and 26.
            if (i == 0 && frames.get(i).getFrameNo() == 0) {
                System.arraycopy(frames.get(i).Datas, 0, content, length - frames.get(i).Len,
                        frames.get(i).Len);
            } else {
                System.arraycopy(frames.get(i).Datas, 0, content, lastPos,
                        frames.get(i).Len);
                lastPos += frames.get(i).Len;
            }
        }

        return content;
    }


    //**************************************************************************//
    //**************************コマンドフレーム作成mainメソッド*************************//
    //**************************************************************************//
    public static byte[] getGetDeviInfoReq() {
        return creatNoDataFrame(GetDeviInfoReq).getRealFrame();
    }

    public static DeviceInfo getGetdeviInfoResp(List<MsgFrame> frames)
            throws FrameException {

        return new DeviceInfo(getFramesData(frames, GetDeviInfoResp));
    }

    /**
     * DeviceInfo's 125-byte buffer becomes 10 frames, as traced in creatFrames.
     */
    public static List<MsgFrame> getSetDevInfoReq(DeviceInfo data) {

        return creatFrames(data.getData(), SetDevInfoReq);
    }

    /**
     * Set-info, login and logoff replies count as success with result code 0, while the sign-in
     * and sign-out replies below expect 1.
     */
    public static boolean getSetdevinforesp(byte[] frame) throws FrameException {
        return creatBooleanFrame(frame, SetDevInfoResp, (byte) 0);
    }

    public static byte[] getDevloginreq() {

        return creatNoDataFrame(DevLogInReq).getRealFrame();
    }

    public static boolean getDevloginresp(byte[] frame) throws FrameException {
        return creatBooleanFrame(frame, DevLogInResp, (byte) 0);
    }


    public static byte[] getDevlogoffreq() {
        return creatNoDataFrame(DevLogOffReq).getRealFrame();
    }

    public static boolean getDevlogoffresp(byte[] frame) throws FrameException {
        return creatBooleanFrame(frame, DevLogOffResp, (byte) 0);
    }

    public static AuthenticationInfo getDeviceAuthReq(List<MsgFrame> frames) throws FrameException {

        return new AuthenticationInfo(getFramesData(frames, DeviceAuthReq));
    }

    public static List<MsgFrame> getDeviceAuthResp(AuthenticationInfo info) throws FrameException {

        return creatFrames(info.getSign(), DeviceAuthResp);
    }

    public static List<MsgFrame> getCoachsigninReq(CoachInfo coachInfo) {

        return creatFrames(coachInfo.getData(), CoachSignInReq);
    }

    public static boolean getCoachsigninresp(byte[] frame) throws FrameException {

        return creatBooleanFrame(frame, CoachSignInResp, (byte) 1);
    }

    /**
     * Only the 16-byte coach number is sent, which gives a 13-byte frame numbered 1 and a 3-byte
     * frame numbered 0.
     */
    public static List<MsgFrame> getCoachsignoutreq(CoachInfo coachInfo) {

        return creatFrames(coachInfo.getCoachNO(), CoachSignOutReq);
    }

    public static boolean getCoachsignoutresp(byte[] frame) throws FrameException {

        return creatBooleanFrame(frame, CoachSignOutResp, (byte) 1);
    }

    public static List<MsgFrame> getStudentsigninreq(StudentInfo studentInfo) {
        return creatFrames(studentInfo.getData(), StudentSignInReq);
    }

    public static boolean getStudentsigninresp(byte[] frame) throws FrameException {
        return creatBooleanFrame(frame, StudentSignInResp, (byte) 1);
    }

    /**
     * The payload is the face-success flag, the student id and the photo number, joined in that
     * order by StudentInfo.byteMerger.
     */
    public static List<MsgFrame> getStudentsignoutreq(StudentInfo studentInfo) {

        byte[] data;
        data = studentInfo.byteMerger(studentInfo.getIsFaceSuccFlag(), studentInfo.getStudentId());
        data = studentInfo.byteMerger(data, studentInfo.getPhotoNum());
        return creatFrames(data, StudentSignOutReq);
    }

    public static boolean getStudentsignoutresp(byte[] frame) throws FrameException {

        return creatBooleanFrame(frame, StudentSignOutResp, (byte) 1);
    }

    public static MsgFrame getRetransreq() {
        throw new RuntimeException("not implement yet");
    }

    public static VerifyInfo getVerifyReq(List<MsgFrame> frames) throws FrameException {

        return new VerifyInfo(getFramesData(frames, VerifyReq));
    }

    /**
     * Any failure while signing with pk is rethrown as FrameException.
     */
    public static List<MsgFrame> getVerifyResp(VerifyInfo info, PrivateKey pk) throws FrameException {
        try {
            return creatFrames(info.getSign(pk), VerifyResp);
        } catch (Exception e) {
            e.printStackTrace();
            throw new FrameException("VerifyResp sign error");
        }
    }

    /**
     * The hash depends only on the frame number, so any frames that equals accepts hash alike.
     */
    @Override
    public int hashCode() {

        return getFrameNo() * 31;
    }

    @Override
    public boolean equals(Object o) {
        // Two frames are equal when they have the same class, share a frame number and have
        // byte-for-byte identical realFrame arrays.
        boolean result;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else if (o instanceof MsgFrame) {

            MsgFrame msgFrame = (MsgFrame) o;

            if (hashCode() != msgFrame.hashCode()
                    || !eq(realFrame,
                    (msgFrame).realFrame)) {
                result = false;
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;

    }

    private boolean eq(byte[] a1, byte[] a2) {

        if (a1.length != a2.length) {
            return false;
        } else {
            int length = a1.length;
            for (int i = 0; i < length; i++) {
                if (a1[i] != a2[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int compareTo(MsgFrame another) {
        // Orders frames by ascending frame number, which is the order getFramesData relies on
        // after Collections.sort.
        return getFrameNo() - another.getFrameNo();
    }

    //**************************************************************************//
    //************************************コマンドフレームチェックテスト ***************************//
    //**************************************************************************//
    public static void main(String[] aras) throws Exception {

        // Prints sample frames and decoded fields to standard output for a manual check.
        System.out.println("APP设备请求(Request)获取终端信息：");
        System.out.println(TransUtil.encodeHex(getGetDeviInfoReq()));
        System.out.println("APP设备请求(Request)设置终端信息:");
        byte[] data = "1111111111111144444444444456666666666666666666667777dddddddddddddddddsssssssssssssssssssssssssssssssdssssssss77775"
                .getBytes();

        DeviceInfo info = new DeviceInfo(data);

        info.setProvId("99");

        info.setCityId("8803");

        info.setTelNo("13000000000");

        info.setVehicleId("赣b009");

        List<MsgFrame> list = getSetDevInfoReq(info);

        for (MsgFrame msg : list) {

            byte[] temp = msg.getRealFrame();
            System.out.println(TransUtil.encodeHex(temp));
        }

        DeviceInfo tmpS = getGetdeviInfoResp(list);

        System.out.println("getCityId:" + tmpS.getCityId());
        System.out.println("getProvId:" + tmpS.getProvId());
        System.out.println("getTelNo:" + tmpS.getTelNo());
        System.out.println("getManufacturerId:" + tmpS.getManufacturerId());
        System.out.println("getVehicleId:" + tmpS.getVehicleId());
    }

    /**
     * Maps a reply's result code to a message; codes other than 1 to 5 and 9 fall back to the
     * default message.
     */
    private static String parase(byte content) {
        String result;

        result = "未知错误";

        switch (content) {
            case 0x01:
                result = "成功";
                break;
            case 0x02:
                result = "无效的学员编号";
                break;

            case 0x03:
                result = "禁止登录的学员";
                break;
            case 0x04:
                result = "区域外教学";
                break;
            case 0x05:
                result = "准教车型与培训车型不符";
                break;
            case 0x09:
                result = "其他错误";
                break;
            default:
                break;
        }

        return result;
    }
}
