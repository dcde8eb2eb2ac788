/*
 * Keeps a terminal's settings as one 125-byte buffer, data, plus a byte array per field: phone
 * number at 0–7, province 8–9, city 10–11, manufacturer 12–16, terminal type 17–36, serial number
 * 37–43, IMEI 44–58, card color 59, plate 60–74, BLE name 75–90, main server IP 91–105 and port
 * 106–107, backup IP 108–122 and port 123–124. setData fills both the buffer and the field arrays
 * from raw bytes. Each setter updates one field array and patches the matching slice of data,
 * which getData hands to MsgFrame.
 */
package com.obvelio.jyt_s.bluetooth;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class DeviceInfo extends Info {

	byte[] telNo;
	byte[] provId;
	byte[] cityId;
	byte[] manufacturerId;
	byte[] terminalType;
	byte[] serialNumber;
	byte[] IMEI;
	byte cardColor;
	byte[] vehicleId;
	byte[] ble_name;
	byte[] server_ip;
	byte[] server_port;
	byte[] file_server_ip;
	byte[] file_server_port;

	/**
	 * Every field starts as zeros, so any field past the end of a short info stays zero. An info
	 * longer than 125 bytes makes setData throw.
	 */
	public DeviceInfo(byte[] info) throws FrameException {
		super();

		data = new byte[125];
		telNo = new byte[8];
		provId = new byte[2];
		cityId = new byte[2];
		manufacturerId = new byte[5];
		terminalType = new byte[20];
		serialNumber = new byte[7];
		IMEI = new byte[15];
		//车牌号
		vehicleId = new byte[15];
		//BLE设备名称
		ble_name = new byte[16];
		//主IP
		server_ip = new byte[15];
		//主端口
		server_port = new byte[2];
		//备份ip
		file_server_ip = new byte[15];
		//备份端口
		file_server_port = new byte[2];

		setData(info);
	}

	/**
	 * Hex-encodes the 8 bytes and strips leading '0' characters, which undoes the padding added by
	 * setTelNo.
	 */
	public String getTelNo() {
		return removeHighZero(TransUtil.encodeHexStr(telNo));
	}

	/**
	 * Before conversion the number is left-padded with '0' to 16 characters; for example,
	 * "13000000000" (11 characters) becomes "0000013000000000". More than 16 characters throws
	 * FrameException.
	 */
	public void setTelNo(String telNo) throws FrameException {
		this.telNo = TransUtil.hexStringToBytes(this.paddingHighZero(telNo, 16));
		System.arraycopy(this.telNo, 0, data, 0, 8);

	}

	/**
	 * The two bytes go through TransUtil.toInt and are padded to at least two digits, so 9 reads
	 * as "09"; getCityId pads to four digits in the same way.
	 */
	public String getProvId() throws FrameException {
		try {
			return paddingHighZero("" + TransUtil.toInt(provId), 2);
		} catch (Exception e) {
			throw new FrameException(e.toString());
		}
	}

	/**
	 * Non-numeric input throws NumberFormatException.
	 */
	public void setProvId(String provId) {

		this.provId = TransUtil
				.toByteArray(Integer.parseInt(removeHighZero(provId)), 2);
		System.arraycopy(this.provId, 0, data, 8, 2);

	}

	public String getCityId() throws FrameException {
		try {
			return paddingHighZero(TransUtil.toInt(cityId) + "", 4);
		} catch (Exception e) {
			e.printStackTrace();
			throw new FrameException(e.toString());
		}
	}

	/**
	 * Leading zeros are stripped before Integer.parseInt, and the value is stored as two bytes at
	 * offset 10. Non-numeric or empty input throws NumberFormatException.
	 */
	public void setCityId(String cityId) {
		Log.e("===cityId=======", cityId);
		this.cityId = TransUtil.toByteArray(
				Integer.parseInt(removeHighZero(cityId)), 2);

		System.arraycopy(this.cityId, 0, data, 10, 2);
	}

	/**
	 * Appends each byte's signed decimal value with no separator, so bytes 1,2,3,4,5 give "12345"
	 * and a byte 0x80 adds "-128".
	 */
	public String getManufacturerId() {
		String result = "";
		for (byte b : manufacturerId) {
			result += (int) b;
		}
		return result;
	}

	public String getTerminalType() {
		return new String(terminalType);
	}

	public String getSerialNumber() {
		return new String(serialNumber);
	}

	public String getIMEI() {
		return new String(IMEI);
	}

	/**
	 * The stored byte is sign-extended, so a color set as 200 reads back as -56.
	 */
	public int getCardColor() {
		return cardColor;
	}

	public void setCardColor(int cardColor) {
		this.cardColor = (byte) cardColor;
		data[12 + 5 + 20 + 7 + 15] = this.cardColor;

	}

	/**
	 * Decodes only the bytes before the first zero, as GB2312, and then trims. Returns null when
	 * the platform lacks that charset.
	 */
	public String getVehicleId() {
		int i = 0;
		try {
			while (i < vehicleId.length && vehicleId[i] != 0)
				i++;
			byte[] temp = new byte[i];
			System.arraycopy(vehicleId, 0, temp, 0, i);
			return new String(temp, "GB2312").trim();
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
	//设置车牌号
	public void setVehicleId(String vehicleId) {
		// The 15-byte field is cleared first, so a shorter plate leaves no old bytes behind. In
		// GB2312 a Chinese character takes two bytes, so "赣b009" uses 6. Text that encodes to more
		// than 15 bytes makes arraycopy throw IndexOutOfBoundsException out of this method.
		try {
			byte[] vehicleIdByte = vehicleId.getBytes("GB2312");
			Arrays.fill(this.vehicleId, (byte) 0);
			System.arraycopy(vehicleIdByte, 0, this.vehicleId, 0,
					vehicleIdByte.length);
			System.arraycopy(this.vehicleId, 0, data, 12 + 5 + 20 + 7 + 15 + 1,
					this.vehicleId.length);
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public byte[] getData() {
		return data;
	}
	//BLE设备名称
	public void setBleName(String ble_name){
		 // Same zero-fill-then-copy as setVehicleId, using a 16-byte field at offset 75.
		 try {
	            byte[] bleNameByte = ble_name.getBytes("GB2312");
	            Arrays.fill(this.ble_name, (byte) 0);
	            System.arraycopy(bleNameByte, 0, this.ble_name, 0,
	            		bleNameByte.length);
	            System.arraycopy(this.ble_name, 0, data, 12 + 5 + 20 + 7 + 15 + 1+15,
	                    this.ble_name.length);
	        } catch (java.io.UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
	}
	/**
	 * Reads all 16 bytes; String.trim drops the trailing U+0000 characters left by the zero fill,
	 * since they are below the space character.
	 */
	public String getBleName(){
		try {
			return new String(ble_name, "GB2312").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
	//服务端主IP
	public void setServerIp(String serverIp){
		try {
			byte[] serverIpByte = serverIp.getBytes("GB2312");
			Arrays.fill(this.server_ip, (byte) 0);
			System.arraycopy(serverIpByte, 0, this.server_ip, 0, serverIpByte.length);
            System.arraycopy(this.server_ip, 
            		0, 
            		data, 			//目的 
            		12 + 5 + 20 + 7 + 15 + 1+15+16,
                    this.server_ip.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Decodes all 15 bytes with the platform default charset and trims the zero padding.
	 */
	public String getServerIp(){
		return new String(this.server_ip).trim();
	}
	//主端口
	public void setServerPort(String serverPort){
		this.server_port = TransUtil
				.toByteArray(Integer.parseInt(removeHighZero(serverPort)), 2);
		System.arraycopy(this.server_port, 0, data,
				12 + 5 + 20 + 7 + 15 + 1+15+16+15, 2);
	}
	public String getServerPort()throws FrameException {
		try {
			return TransUtil.toInt(server_port) + "";
		} catch (Exception e) {
			throw new FrameException(e.toString());
		}
	}
	//备份IP
	public void setFileServerIp(String file_server_ip){
		try {
			byte[] fileServerIpByte = file_server_ip.getBytes("GB2312");
			Arrays.fill(this.file_server_ip, (byte) 0);
			System.arraycopy(fileServerIpByte, 0, this.file_server_ip, 0,
					fileServerIpByte.length);
            System.arraycopy(this.file_server_ip, 
            		0, 
            		data, 
            		12 + 5 + 20 + 7 + 15 + 1+15+16+15+2,
                    this.file_server_ip.length);
            
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	public String getFileServerIp(){
		return new String(this.file_server_ip).trim();
	}
	//备份端口
	public void setFileServerPort(String file_server_port){
		this.file_server_port = TransUtil.toByteArray(
				Integer.parseInt(removeHighZero(file_server_port)), 2);
		System.arraycopy(this.file_server_port, 0, data, 12 + 5 + 20 + 7 + 15
				+ 1+15+16+15+2+15, 2);
	}
	public String getFileServerPort()throws FrameException {
		try {
			return TransUtil.toInt(file_server_port) + "";
		} catch (Exception e) {
			throw new FrameException(e.toString());
		}
	}
	/**
	 * Copies the raw bytes into data, then slices each field only when the input covers that field
	 * entirely. For example, 60 bytes fill everything up to cardColor and leave the plate and
	 * later fields unchanged. Input longer than 125 bytes throws IndexOutOfBoundsException.
	 */
	public void setData(byte[] data) {
		int length = data.length;
		System.arraycopy(data, 0, this.data, 0, data.length);
		if (length >= 8)
			System.arraycopy(data, 0, telNo, 0, 8);
		if (length >= 10)
			System.arraycopy(data, 8, provId, 0, 2);
		if (length >= 12)
			System.arraycopy(data, 10, cityId, 0, 2);
		if (length >= 17)
			System.arraycopy(data, 12, manufacturerId, 0, 5);
		if (length >= 37)
			System.arraycopy(data, 17, terminalType, 0, 20);
		if (length >= 44)
			System.arraycopy(data, 37, serialNumber, 0, 7);
		if (length >= 59)
			System.arraycopy(data, 44, IMEI, 0, 15);
		if (length >= 60)
			cardColor = data[59];
		if (length >= 75)
			System.arraycopy(data, 60, vehicleId, 0, 15);// data[60--74]
		if (length >= 91)
			System.arraycopy(data, 75, ble_name, 0, 16);
		if (length >= 106)
			System.arraycopy(data, 91, server_ip, 0, 15);
		if (length >= 106+2)
			System.arraycopy(data, 106, server_port, 0, 2);
		if (length >= 106+2+15)
			System.arraycopy(data, 108, file_server_ip, 0, 15);
		if (length >= 106+2+15+2)
			System.arraycopy(data, 123, file_server_port, 0, 2);
	}
}
