/*
 * Holds a drug entry's id, name, pinyin, factory name and H5 page URL.
 */
package com.syralio.appcq.data;

public class MedicineDetail{
	public int id;
	public String name;
	public String pinyin;
	public String factoryName;
	public String h5url;
}
