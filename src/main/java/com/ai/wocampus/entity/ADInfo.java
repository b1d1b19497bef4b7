/*
 * Holds seven string values for one image entry: a shared imgCode, plus an image URL, an image
 * name and a ToUrl value for each platform. It only stores what callers set, with no checks or
 * defaults.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ADInfo implements Serializable{
	
	 /**
	  * These fields have no access modifier, so other classes in this package can read and write
	  * them directly without the accessors.
	  */
	 String imgCode;
	 String iosImgUrl;
	 String iosImgName;
	 String androidImgUrl;
	 String androidImgName;
	 String iosToUrl;
     String androidToUrl;
    

	public String getImgCode() {
		return imgCode;
	}
	public void setImgCode(String imgCode) {
		this.imgCode = imgCode;
	}
	public String getIosImgUrl() {
		return iosImgUrl;
	}
	public void setIosImgUrl(String iosImgUrl) {
		this.iosImgUrl = iosImgUrl;
	}
	public String getIosImgName() {
		return iosImgName;
	}
	public void setIosImgName(String iosImgName) {
		this.iosImgName = iosImgName;
	}
	public String getAndroidImgUrl() {
		return androidImgUrl;
	}
	public void setAndroidImgUrl(String androidImgUrl) {
		this.androidImgUrl = androidImgUrl;
	}
	public String getAndroidImgName() {
		return androidImgName;
	}
	public void setAndroidImgName(String androidImgName) {
		this.androidImgName = androidImgName;
	}
	public String getIosToUrl() {
		return iosToUrl;
	}
	public void setIosToUrl(String iosToUrl) {
		this.iosToUrl = iosToUrl;
	}
	public String getAndroidToUrl() {
		return androidToUrl;
	}
	public void setAndroidToUrl(String androidToUrl) {
		this.androidToUrl = androidToUrl;
	}
	
	 
}
