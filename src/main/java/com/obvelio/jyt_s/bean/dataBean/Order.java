/*
 * Carries the strings a client needs to start a payment, in two groups. The first three fields
 * hold a signed order string, its signature string and a public key for one channel. The other
 * seven hold a prepay request for a second channel: app id, partner id, prepay id, package, nonce,
 * timestamp and signature. Every value passes through its getter and setter unchanged, and fields
 * never set stay null.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class Order extends Bean {

	private String AlipaySignString;
	private String AlipayPublicKey;
	private String OrderInfo;//支付宝订单信息
	private String Appid;
	private String Partnerid;
	private String Prepayid;
	private String Package;
	private String Noncestr;
	private String Timestamp;
	private String Sign;

	public String getAlipaySignString() {
		return AlipaySignString;
	}

	public void setAlipaySignString(String alipaySignString) {
		AlipaySignString = alipaySignString;
	}

	public String getAlipayPublicKey() {
		return AlipayPublicKey;
	}

	public void setAlipayPublicKey(String alipayPublicKey) {
		AlipayPublicKey = alipayPublicKey;
	}

	public String getOrderInfo() {
		return OrderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		OrderInfo = orderInfo;
	}

	public String getAppid() {
		return Appid;
	}

	public void setAppid(String appid) {
		Appid = appid;
	}

	public String getPartnerid() {
		return Partnerid;
	}

	/**
	 * The capitalised field names such as Partnerid are kept as written; the setters take
	 * camel-case parameter names but store the value unchanged.
	 */
	public void setPartnerid(String mchId) {
		this.Partnerid = mchId;
	}

	public String getPrepayid() {
		return Prepayid;
	}

	public void setPrepayid(String prepayId) {
		this.Prepayid = prepayId;
	}

	public String getPackage() {
		return Package;
	}

	public void setPackage(String packageStr) {
		this.Package = packageStr;
	}

	public String getNoncestr() {
		return Noncestr;
	}

	public void setNoncestr(String nonceStr) {
		this.Noncestr = nonceStr;
	}

	public String getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(String timeStamp) {
		this.Timestamp = timeStamp;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		this.Sign = sign;
	}
}
