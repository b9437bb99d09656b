/*
 * Holds the display and download fields for one game as plain strings: icon, name, size, version,
 * version code, package name and download URL. Every field is public, and each accessor only
 * returns or assigns its field, so no value is checked, trimmed or converted on the way in or out.
 */
package com.solmera.gamecenter.model;

public class DetailRaletiveMode {
	
	// 游戏图标  
	public String f_icon;
	// 游戏名  
	public String f_appname;
	// 游戏大小  
	public String f_size;
	// 游戏版本  
	public String f_version;
	// 游戏版本代码
	public String f_version_code;
	// 游戏包名  
	public String f_packagename;	
	 	
	// 游戏下载链接
	public String f_downloadurl;
	
	/**
	 * Size and version code stay strings here, so any numeric use, such as comparing two version
	 * codes, needs parsing by the caller.
	 */
	public String getF_size() {
		return f_size;
	}
	public void setF_size(String f_size) {
		this.f_size = f_size;
	}
	public String getF_version_code() {
		return f_version_code;
	}
	public void setF_version_code(String f_version_code) {
		this.f_version_code = f_version_code;
	}
	public String getF_packagename() {
		return f_packagename;
	}
	public void setF_packagename(String f_packagename) {
		this.f_packagename = f_packagename;
	}
	public String getF_icon() {
		return f_icon;
	}
	public void setF_icon(String f_icon) {
		this.f_icon = f_icon;
	}
	public String getF_appname() {
		return f_appname;
	}
	public void setF_appname(String f_appname) {
		this.f_appname = f_appname;
	}
	public String getF_downloadurl() {
		return f_downloadurl;
	}
	public void setF_downloadurl(String f_downloadurl) {
		this.f_downloadurl = f_downloadurl;
	}
	public String getF_version() {
		return f_version;
	}
	public void setF_version(String f_version) {
		this.f_version = f_version;
	}

}
