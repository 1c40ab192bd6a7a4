/*
 * A serializable bundle for sharing specs that holds share info, a spec list, a key and spec
 * detail data.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.io.Serializable;
import java.util.List;

public class SpecShareBean implements Serializable{
	private ShareInfoEntity shareInfo;
	private List<SpecEntity> specInfos;
	private String key;
	/**
	 * specBigData is public and also has accessors, so it can be set either way. The other three
	 * fields are reachable only through their accessors.
	 */
	public List<SpecDetailEntity> specBigData;
	public ShareInfoEntity getShareInfo() {
		return shareInfo;
	}
	public void setShareInfo(ShareInfoEntity shareInfo) {
		this.shareInfo = shareInfo;
	}
	public List<SpecEntity> getSpecInfos() {
		return specInfos;
	}
	public void setSpecInfos(List<SpecEntity> specInfos) {
		this.specInfos = specInfos;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	public List<SpecDetailEntity> getSpecBigData() {
		return specBigData;
	}

	public void setSpecBigData(List<SpecDetailEntity> specBigData) {
		this.specBigData = specBigData;
	}
}
