/*
 * Public-field holder that pairs a condition option's id with its name.
 */
package com.calbedor.plugin.carscontrast.bean;

public class ConditionItemSubEntity {
	public String id;
	public String name;
}
