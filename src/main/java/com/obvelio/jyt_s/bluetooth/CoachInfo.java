/*
 * Holds a coach record as one 36-byte buffer, data, next to three field arrays: the coach number
 * at bytes 0–15, the coach id at 16–33 and the teaching type at 34–35. Each setter fills its field
 * array and then copies it into its slot in data, so getData returns bytes ready for MsgFrame to
 * split into frames.
 */
package com.obvelio.jyt_s.bluetooth;

public class CoachInfo extends Info {

	public static final String TYPES[] = { "A1", "A2", "A3", "B1", "B2", "C1",
			"C2", "C3", "C4", "D", "E" };

	byte[] coachNO;
	byte[] coachId;
	byte[] teachingType;

	public CoachInfo() {
		super();
		data = new byte[36];
		coachNO = new byte[16];
		coachId = new byte[18];
		teachingType = new byte[2];
	}

	/**
	 * The fields are sliced out of info, which must hold at least 36 bytes or arraycopy throws;
	 * info itself becomes data as the same array reference.
	 */
	public CoachInfo(byte[] info) {
		data = info;
		coachNO = new byte[16];
		coachId = new byte[18];
		teachingType = new byte[2];

		System.arraycopy(info, 0, coachNO, 0, 16);
		System.arraycopy(info, 16, coachId, 0, 18);
		System.arraycopy(info, 34, teachingType, 0, 2);
	}

	public byte[] getCoachNO() {
		return coachNO;
	}

	/**
	 * If the encoded string is longer than 16 bytes, the copy fails; that failure, like a null
	 * argument, is rethrown as FrameException.
	 */
	public void setCoachNO(String coachNO) throws FrameException {

		try {
			byte[] coachnoByte = coachNO.getBytes();
			System.arraycopy(coachnoByte, 0, this.coachNO, 0,
					coachnoByte.length);
			System.arraycopy(this.coachNO, 0, data, 0, 16);
		} catch (Exception e) {
			throw new FrameException("coachNO error");
		}

	}

	public String getCoachId() {
		return new String(coachId);
	}

	/**
	 * Same pattern as setCoachNO, with an 18-byte limit and the slot at offset 16 of data.
	 */
	public void setCoachId(String coachId) throws FrameException {
		try {
			byte[] coachidByte = coachId.getBytes();
			System.arraycopy(coachidByte, 0, this.coachId, 0,
					coachidByte.length);
			System.arraycopy(this.coachId, 0, data, 16, 18);
		} catch (Exception e) {
			throw new FrameException("coachid error");
		}
	}

	public String getTeachingType() {
		return (char) teachingType[0] + "" + (char) teachingType[1];
	}

	/**
	 * A one-character type such as "D" is stored as a zero byte followed by 'D', and two
	 * characters such as "C1" fill both bytes. Each char is cast to a byte, so only its low 8 bits
	 * are kept.
	 */
	public void setTeachingType(String teachingType) throws FrameException {
		char[] typeArray = teachingType.toCharArray();

		if (typeArray.length == 1) {
			this.teachingType[0] = 0;
			this.teachingType[1] = (byte) typeArray[0];
		} else if (typeArray.length == 2) {
			this.teachingType[0] = (byte) typeArray[0];
			this.teachingType[1] = (byte) typeArray[1];
		} else {
			throw new FrameException("not supported teachingType");
		}
		System.arraycopy(this.teachingType, 0, data, 34, 2);

	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
		System.arraycopy(data, 0, this.data, 0, this.data.length);

		System.arraycopy(data, 0, coachNO, 0, 16);
		System.arraycopy(data, 16, coachId, 0, 18);
		System.arraycopy(data, 34, teachingType, 0, 2);

	}
}
