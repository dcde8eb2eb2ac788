/*
 * Describes one bookable training time slot: date and hour, unit price, how many have booked
 * against the school-set capacity, course kind, coach and school details, zone, slot state and a
 * URL. Each field is exposed through a getter and setter that pass the value through unchanged,
 * with no checks on ranges or combinations. The capitalised fields Reservation_date,
 * Reservation_HH and Url are still reached through getters and setters named in the usual pattern.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class Period extends Bean {

	/*id  学时id
	reservation_date  预约日期
	reservation_HH  预约时间
	unit_price  学时单价
	reservation_number  已预约人数
	check_number  驾校设置可预约人数
	subject_type  课程类型：1练车，2理论课
	coach_id  教练id
	coach_name  教练姓名
	driving_school_id  驾校id
	driving_school_name  驾校名称
	learn_type  商品名称
	coach_tel  教练电话
	state  学时状态 1-可预约，2-已预约，3-已过期
	zone_id  区域
	*/
	
	 private String id;
	 private String Reservation_date;
	 private String Reservation_HH;
	 /**
	  * Held as a float, so decimal prices such as 0.1 are only approximated in binary.
	  */
	 private float unit_price;
	 /**
	  * Neither this setter nor setCheck_number compares the two counts, and state is not
	  * recomputed when either changes.
	  */
	 private int reservation_number;
	 private int check_number;
	 /**
	  * Defaults to 0 until set, which matches neither of the two course kinds.
	  */
	 private int subject_type;
	 private String coach_id;
	 private String coach_name;
	 private String driving_school_id;
	 private String driving_school_name;
	 private String learn_type;
	 private String coach_tel;
	 /**
	  * Defaults to 0 until set, which is outside the 1 to 3 range listed above.
	  */
	 private int state;
	 /**
	  * Not named in the field list above; setUrl and getUrl store and return it unchanged.
	  */
	 private String Url;
	 private String zone_id;
	public String getZone_id() {
		return zone_id;
	}
	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReservation_date() {
		return Reservation_date;
	}
	public void setReservation_date(String reservation_date) {
		Reservation_date = reservation_date;
	}
	public String getReservation_HH() {
		return Reservation_HH;
	}
	public void setReservation_HH(String reservation_HH) {
		Reservation_HH = reservation_HH;
	}
	public float getUnit_price() {
		return unit_price;
	}
	public void setUnit_price(float unit_price) {
		this.unit_price = unit_price;
	}
	public int getReservation_number() {
		return reservation_number;
	}
	public void setReservation_number(int reservation_number) {
		this.reservation_number = reservation_number;
	}
	public int getCheck_number() {
		return check_number;
	}
	public void setCheck_number(int check_number) {
		this.check_number = check_number;
	}
	public int getSubject_type() {
		return subject_type;
	}
	public void setSubject_type(int subject_type) {
		this.subject_type = subject_type;
	}
	public String getCoach_id() {
		return coach_id;
	}
	public void setCoach_id(String coach_id) {
		this.coach_id = coach_id;
	}
	public String getCoach_name() {
		return coach_name;
	}
	public void setCoach_name(String coach_name) {
		this.coach_name = coach_name;
	}
	public String getDriving_school_id() {
		return driving_school_id;
	}
	public void setDriving_school_id(String driving_school_id) {
		this.driving_school_id = driving_school_id;
	}
	public String getDriving_school_name() {
		return driving_school_name;
	}
	public void setDriving_school_name(String driving_school_name) {
		this.driving_school_name = driving_school_name;
	}
	public String getLearn_type() {
		return learn_type;
	}
	public void setLearn_type(String learn_type) {
		this.learn_type = learn_type;
	}
	public String getCoach_tel() {
		return coach_tel;
	}
	public void setCoach_tel(String coach_tel) {
		this.coach_tel = coach_tel;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
