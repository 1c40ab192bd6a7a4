/*
 * Public-field holder for conditions, specs and a map from string keys to lists of compare
 * entries.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.util.List;
import java.util.Map;

public class ContrastEntity {
	
	

	public List<ConditionItemEntity> conditionConfigList;
	public List<SpecEntity> specList;
	public Map<String,List<CompareEntity>> compareMap;
}
