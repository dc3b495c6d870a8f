/*
 * Holds one content item with text, image, product and advertising fields, each reached through
 * its own getter and setter, plus two nested classes of string code constants. cat_type is meant
 * to hold codes such as those named in CatType, and the ad_* fields sit alongside the AdType
 * codes. Nothing here validates a code or ties one field to another, so callers decide how the
 * fields combine. toString shows only the id and title.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class Cat implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;// CAT的详细信息

	/**
	 * Returns the stored length string exactly as it was set; it is not computed from content and
	 * can disagree with it.
	 */
	public String getContentLength() {
		return contentLength;
	}

	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}

	/**
	 * imgLocalPath is a separate field from img_url and is only filled when a caller sets it.
	 */
	public String getImgLocalPath() {
		return imgLocalPath;
	}

	public void setImgLocalPath(String imgLocalPath) {
		this.imgLocalPath = imgLocalPath;
	}

	private String imgLocalPath;// 图片在本地的路径

	private String contentLength;// CAT详细信息的长度
	private String cat_content;// cat摘要内容
	private String cat_type;// CAT类型：01单品单图；02多品多图；
	private String wap_url;
	private String product_type; // CAT交互类型：01单品单图交互；02多品推荐单图交互；03多品推荐多图交互
	private String product_type_difference;// CAT多品交互内容区别类型：售卖与分药
	/**
	 * product_total and cat_id are primitives and default to 0, while size_total is a boxed Double
	 * and defaults to null, so unboxing an unset size_total throws.
	 */
	private int product_total;
	private Double size_total;
	private int cat_id;
	private String cat_title;
	private String img_url;
	private String ad_domain;//campaign url, 
	private String ad_vert_id;
	private String ad_seat_id;
	private String ad_helian_id;
	
	
	public String getCat_content() {
		return cat_content;
	}

	public void setCat_content(String cat_content) {
		this.cat_content = cat_content;
	}

	/**
	 * AdType is an inner, non-static class, but its fields are compile-time constants, so
	 * Cat.AdType.NONE can be read without any instance. The values are strings, so compare them
	 * with equals.
	 */
	public class AdType{
		 public static final String NONE="0";
		 public static final String COKEMETI="1";
		 public static final String YUN_LIAN="2";
		 public static final String AD_MOB="3";
	 }
	
	 public String getCat_type() {
		return cat_type;
	}

	public void setCat_type(String cat_type) {
		this.cat_type = cat_type;
	}

	public String getWap_url() {
		return wap_url;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

	/**
	  * CAT类型：01单品单图；02多品多图；03 WAP
	 */
	public class CatType{
		 /**
		  * The codes are zero-padded strings, so "1" does not match ONEPRODUCT. Compare with
		  * equals instead of parsing to int.
		  */
		 public static final String ONEPRODUCT="01";
		 public static final String MOREPRODUCT="02";
		 public static final String WAP="03";
	 }
	 
	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_type_difference() {
		return product_type_difference;
	}

	public void setProduct_type_difference(String product_type_difference) {
		this.product_type_difference = product_type_difference;
	}
	
	public int getProduct_total() {
		return product_total;
	}

	public void setProduct_total(int product_total) {
		this.product_total = product_total;
	}

	public Double getSize_total() {
		return size_total;
	}

	public void setSize_total(Double size_total) {
		this.size_total = size_total;
	}

	public int getCat_id() {
		return cat_id;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_title() {
		return this.cat_title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCat_title(String cat_title) {
		this.cat_title = cat_title;
	}

	public String getImg_url() {
		return this.img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getAd_domain() {
		return ad_domain;
	}

	public void setAd_domain(String ad_domain) {
		this.ad_domain = ad_domain;
	}

	public String getAd_vert_id() {
		return ad_vert_id;
	}

	public void setAd_vert_id(String ad_vert_id) {
		this.ad_vert_id = ad_vert_id;
	}

	public String getAd_seat_id() {
		return ad_seat_id;
	}

	public void setAd_seat_id(String ad_seat_id) {
		this.ad_seat_id = ad_seat_id;
	}

	public String getAd_helian_id() {
		return ad_helian_id;
	}

	public void setAd_helian_id(String ad_helian_id) {
		this.ad_helian_id = ad_helian_id;
	}

	@Override
	public String toString() {
		// Prints only the id and the title. For example, cat_id 5 and title news give
		// cat_id:5,cat_title:news, and a null title prints as the text null.
		return "cat_id:" + cat_id + ",cat_title:" + cat_title;
	}
}
