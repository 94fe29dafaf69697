/*
 * Carries app-wide settings as a serializable bean, printed as fastjson JSON: a help video
 * address, an update address, a tips address, a return-to-home interval, two customer-service
 * addresses, a register-button flag and a local cache time. Three address fields start as empty
 * strings, the flag starts at 1 and the cache time at a fixed nonzero constant, while the rest
 * start null or 0. The two customer-service getters supply a built-in address whenever their field
 * is null or empty, so reading can change the object.
 */
package com.stone.app.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class AppParams implements Serializable {

	private static final long serialVersionUID = 1L;

	//帮助视频地址
	private String helpVideoUrl = "";

	//更新地址
	private String newestUrl = "";

	//技巧资讯地址
	private String skillNewsUrl = "";

	//后退到主页的时间间隔
	private long backToHomeInterval;

	//普通客服地址
	private String ordinaryCustomerService;

	//专业客服地址
	private String professionalCustomerService;

	//是否显示注册按钮 (1：显示 ，0：不显示)
	private int showRegisteButton = 1;

	//本地缓存时间
	private long localCacheTime = 1262278861000L;
	
	@Override
	public String toString() {
		// fastjson reads through the getters, so the output carries the fallback customer-service
		// addresses, and printing also stores them into the fields.
		return JSON.toJSONString(this);
	}

	public String getNewestUrl() {
		return newestUrl;
	}

	public void setNewestUrl(String newestUrl) {
		this.newestUrl = newestUrl;
	}

	public String getHelpVideoUrl() {
		return helpVideoUrl;
	}

	public void setHelpVideoUrl(String helpVideoUrl) {
		this.helpVideoUrl = helpVideoUrl;
	}

	public String getSkillNewsUrl() {
		return skillNewsUrl;
	}

	public void setSkillNewsUrl(String skillNewsUrl) {
		this.skillNewsUrl = skillNewsUrl;
	}

	public long getBackToHomeInterval() {
		return backToHomeInterval;
	}

	public void setBackToHomeInterval(long backToHomeInterval) {
		this.backToHomeInterval = backToHomeInterval;
	}

	public String getOrdinaryCustomerService() {
		// Null and the empty string both trigger the built-in address, which is then kept in the
		// field; this getter never returns empty, and only a later setter call can replace the
		// value.
		if (TextUtils.isEmpty(ordinaryCustomerService)){
			ordinaryCustomerService = "http://chat.example/service1?_type=wpa&qidian=true";
		}
		return ordinaryCustomerService;
	}

	public void setOrdinaryCustomerService(String ordinaryCustomerService) {
		this.ordinaryCustomerService = ordinaryCustomerService;
	}

	public String getProfessionalCustomerService() {
		// Same fallback rule as the ordinary address, with its own built-in value.
		if (TextUtils.isEmpty(professionalCustomerService)){
			professionalCustomerService = "http://chat.example/service2?_type=wpa&qidian=true";
		}
		return professionalCustomerService;
	}

	public void setProfessionalCustomerService(String professionalCustomerService) {
		this.professionalCustomerService = professionalCustomerService;
	}

	public int getShowRegisteButton() {
		// No check that the flag is 0 or 1; any int set here comes back unchanged.
		return showRegisteButton;
	}

	public void setShowRegisteButton(int showRegisteButton) {
		this.showRegisteButton = showRegisteButton;
	}

	public long getLocalCacheTime() {
		return localCacheTime;
	}

	public void setLocalCacheTime(long localCacheTime) {
		this.localCacheTime = localCacheTime;
	}
}
