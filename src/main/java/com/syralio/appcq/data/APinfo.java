/*
 * A plain holder for access-point fields read from JSON, each private with a getter and setter.
 * The underscored names keep the JSON keys, because fastjson binds each key to the property named
 * by the getter and setter, such as getAp_sn to ap_sn.
 */
package com.syralio.appcq.data;

/**
 * The Wi-Fi access point the phone is on, as the ap endpoint describes it in APinfoDTO.ap.
 */
public class APinfo {

	private String ap_sn;
	private String area_code;
	private String biz_code;
	private String city_code;
	private String province_code;
	private String station_id;
	private String station_name;
	/**
	 * A missing key leaves this at false, the default for a boolean.
	 */
	private boolean speedAvailable;

	public String getAp_sn() {
		return ap_sn;
	}

	public void setAp_sn(String ap_sn) {
		this.ap_sn = ap_sn;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getBiz_code() {
		return biz_code;
	}

	public void setBiz_code(String biz_code) {
		this.biz_code = biz_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public String getStation_id() {
		return station_id;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}

	public String getStation_name() {
		return station_name;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	/**
	 * The is prefix makes fastjson treat this as the boolean property speedAvailable.
	 */
	public boolean isSpeedAvailable() {
		return speedAvailable;
	}

	public void setSpeedAvailable(boolean speedAvailable) {
		this.speedAvailable = speedAvailable;
	}
}
