/*
 * Carries an event code from the constants below plus an optional payload object, so listeners can
 * tell what changed in the comparison data and read any related value.
 */
package com.calbedor.plugin.carscontrast.event;

public class DataChangeEvent {

	public final static int EVENT_DATA_ADD				  = 1 ;	//数据添加
	public final static int EVENT_DATA_DELETE 		      = 2 ;	//数据删除
	public final static int EVENT_CONTRAST_INDEX_CHANGED  = 2 ; //对比图，索引更改
	public final static int EVENT_CONTRAST_SPECIDS_DELETED= 3 ; //对比图，删除车型
	public final static int EVENT_CONTRAST_INDEX_DRAGED   = 4 ; //对比图，拖拽事件
	public final static int EVENT_CONTRAST_SPEC_ADD       = 5 ; //对比图，添加车型事件
	public final static int EVENT_CONTRAST_SWITCH_BTN     = 6 ; //对比图，切换按钮
	
	private int    mEvent  = EVENT_DATA_ADD  ;
	private Object mObj    = null            ; 
	 
	/**
	 * Leaves the payload null, so getObj returns null until setObj is called; the event code
	 * cannot be changed after construction.
	 */
	public DataChangeEvent(int event) {
		super();
		mEvent = event;
	}
	
	public DataChangeEvent(int event, Object obj){
		super();
		mEvent = event ;
		mObj = obj ;
	}

	public int getEvent() {
		return mEvent;
	}

	public Object getObj() {
		return mObj;
	}

	public void setObj(Object mObj) {
		this.mObj = mObj;
	}
}
