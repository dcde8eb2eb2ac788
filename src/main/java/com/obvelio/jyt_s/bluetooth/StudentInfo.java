package com.obvelio.jyt_s.bluetooth;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 61-byte sign-in payload: classroomId 0-3 (big-endian), course 4-13 (10 digits), isFaceSuccFlag
 * 14, studentName 15-34 (GB2312, NUL-padded), studentId 35-50, photoNum 51-60 (NUL-padded). The
 * sign-out payload is isFaceSuccFlag, studentId and photoNum merged in that order (27 bytes). Text
 * longer than its field is cut to the field.
 */
public class StudentInfo extends Info {

	byte[] classroomId = new byte[4];
	byte[] course = new byte[10];
	byte[] isFaceSuccFlag = new byte[1];
	byte[] studentName = new byte[20];
	byte[] studentId = new byte[16];
	byte[] photoNum = new byte[10];

	public StudentInfo() {
		super();
		data = new byte[61];
	}

	public byte[] getData() {
		return data;
	}

	public void setClassroomId(int classroomId) {
		this.classroomId = TransUtil.toByteArray(classroomId, 4);
		System.arraycopy(this.classroomId, 0, data, 0, 4);
	}

	public void setCourse(String course) {
		put(this.course, course.getBytes(), 4);
	}

	/**
	 * "0" is stored as the number 0.
	 */
	public void setIsFaceSuccFlag(String isFaceSuccFlag) {
		this.isFaceSuccFlag[0] = (byte) Integer.parseInt(isFaceSuccFlag);
		data[14] = this.isFaceSuccFlag[0];
	}

	public void setStudentName(String studentName) {
		try {
			put(this.studentName, studentName.getBytes("GB2312"), 15);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void setStudentId(String studentId) {
		put(this.studentId, studentId.getBytes(), 35);
	}

	public void setPhotoNum(String photoNum) {
		put(this.photoNum, photoNum.getBytes(), 51);
	}

	public byte[] getIsFaceSuccFlag() {
		return isFaceSuccFlag;
	}

	public byte[] getStudentId() {
		return studentId;
	}

	public byte[] getPhotoNum() {
		return photoNum;
	}

	/**
	 * first followed by second, in a new array.
	 */
	public byte[] byteMerger(byte[] first, byte[] second) {
		byte[] merged = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, merged, first.length, second.length);
		return merged;
	}

	/** Clears the field, copies value into it (cut to the field) and the field into data at offset. */
	private void put(byte[] field, byte[] value, int offset) {
		Arrays.fill(field, (byte) 0);
		System.arraycopy(value, 0, field, 0, Math.min(value.length, field.length));
		System.arraycopy(field, 0, data, offset, field.length);
	}
}
