/*
 * Describes one app release offered for update: version, change notes, download URL, file name,
 * MD5 and size, plus integer flags for latest, download and forced update, each reached through
 * its own getter and setter.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String app_version;
	private String update_content;
	private String plist_file_dir;
	private String app_os;
	private String url;
	/**
	 * md5 is stored as given; nothing here computes it or checks it against a file.
	 */
	private String md5;
	private String filename;
	private int islatest;
	private int isdownload;
	/**
	 * The int flags default to 0 until set, so an unset must_update reads as a non-forced update.
	 */
	private double filesize;
	private int must_update;//是否强制更新 1：强制更新 0非强制更新

	public double getFilesize() {
		return filesize;
	}

	public void setFilesize(double filesize) {
		this.filesize = filesize;
	}

	public int getIsdownload() {
		return isdownload;
	}

	public void setIsdownload(int isdownload) {
		this.isdownload = isdownload;
	}

	public int getIslatest() {
		return islatest;
	}

	public void setIslatest(int islatest) {
		this.islatest = islatest;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getApp_version() {
		return app_version;
	}
	
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	
	public String getUpdate_content() {
		return update_content;
	}
	
	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
	
	public String getPlist_file_dir() {
		return plist_file_dir;
	}
	
	public void setPlist_file_dir(String plist_file_dir) {
		this.plist_file_dir = plist_file_dir;
	}
	
	public String getApp_os() {
		return app_os;
	}
	
	public void setApp_os(String app_os) {
		this.app_os = app_os;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public int getMust_update() {
		return must_update;
	}

	public void setMust_update(int must_update) {
		this.must_update = must_update;
	}
}
