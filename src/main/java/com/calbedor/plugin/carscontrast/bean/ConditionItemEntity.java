/*
 * Public-field holder for one condition group and its list of sub-items.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.util.List;

public class ConditionItemEntity {
	public int index;
	public int typeid;
	public int isselectmore;
	public String name;
	public String keyWord;
	public List<ConditionItemSubEntity> list;
}
