/*
 * Collects device and user details for data collection, then writes them out as a hand-built JSON
 * fragment. Callers fill the fields through setters. toString writes each value as a quoted string
 * in a fixed key order, and toJsonString wraps that fragment in a data object prefixed with
 * jsonString=.
 */
package com.syralio.appcq.data;

// 数据采集参数
public class UserLog {
	private String user_id;// 用户Id
	private String device_id;// 设备Id
	private String sn;// sn号
	private String imsi;// imsi
	private String imei;// imei
	private String phone;// 手机号码
	private String url;// 未知，但必须有
	private String operationcode;// 运营商代码
	private String phone_model;// 硬件型号
	/**
	 * platform_os is the only field with a default value; every other field is null until set.
	 */
	private String platform_os = "1";// 平台(1 Android 2 IOS)默认为Android 值为1
	private String sys_version;// 系统版本
	private String x_code;// x坐标
	private String y_code;// y坐标
	private String mac;// Mac地址
	private String reg_from;// 注册来源
	
	public UserLog(){}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOperationcode() {
		return operationcode;
	}

	public void setOperationcode(String operationcode) {
		this.operationcode = operationcode;
	}

	public String getPhone_model() {
		return phone_model;
	}

	public void setPhone_model(String phone_model) {
		this.phone_model = phone_model;
	}

	public String getPlatform_os() {
		return platform_os;
	}

	public void setPlatform_os(String platform_os) {
		this.platform_os = platform_os;
	}

	public String getSys_version() {
		return sys_version;
	}

	public void setSys_version(String sys_version) {
		this.sys_version = sys_version;
	}

	public String getX_code() {
		return x_code;
	}

	public void setX_code(String x_code) {
		this.x_code = x_code;
	}

	public String getY_code() {
		return y_code;
	}

	public void setY_code(String y_code) {
		this.y_code = y_code;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getReg_from() {
		return reg_from;
	}

	public void setReg_from(String reg_from) {
		this.reg_from = reg_from;
	}

	@Override
	public String toString() {
		// Values are joined without escaping, so they must not contain quotes or backslashes, and
		// a null field comes out as the quoted text "null".
		String tmp = "";
		tmp = "\"user_id\":\"" + getUser_id() + "\",";
		tmp = tmp + "\"device_id\":\"" + getDevice_id() + "\",";
		tmp = tmp + "\"sn\":\"" + getSn() + "\",";
		tmp = tmp + "\"imsi\":\"" + getImsi() + "\",";
		tmp = tmp + "\"imei\":\"" + getImei() + "\",";
		tmp = tmp + "\"phone\":\"" + getPhone() + "\",";
		tmp = tmp + "\"url\":\"" + getUrl() + "\",";
		tmp = tmp + "\"platform_os\":\"" + getPlatform_os() + "\",";
		tmp = tmp + "\"operationcode\":\"" + getOperationcode() + "\",";
		tmp = tmp + "\"phone_model\":\"" + getPhone_model() + "\",";
		tmp = tmp + "\"sys_version\":\"" + getSys_version() + "\",";
		tmp = tmp + "\"mac\":\"" + getMac() + "\",";
		tmp = tmp + "\"reg_from\":\"" + getReg_from() + "\",";
		tmp = tmp + "\"x_code\":\"" + getX_code() + "\",";
		// The last pair has no trailing comma, so the fragment can be placed directly inside
		// braces.
		tmp = tmp + "\"y_code\":\"" + getY_code() + "\"";
		return tmp;
	}

	/**
	 * jsonString={"data":{ "user_id":"...", ... }}
	 */
	public String toJsonString() {
		// For example, with user_id u1 and nothing else set, the result starts
		// jsonString={"data":{"user_id":"u1","device_id":"null" and ends "y_code":"null"}}.
		return "jsonString={" + "\"data\":{" + this.toString() + "}}";
	}

}
