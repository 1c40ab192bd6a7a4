/*
 * Header data that holds a single description string.
 */
package com.calbedor.plugin.carscontrast.bean;

public class CompareHeaderEntity extends BaseEntity {
	private String Desc;
	public  CompareHeaderEntity(){}
	/**
	 * Only desc is stored. The name and type arguments are not kept.
	 */
	public  CompareHeaderEntity(String name, String desc,int type){
		this.Desc = desc;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}

	
	
}
