/*
 * A serializable share payload with text, image, link and QR fields. The SHARE_WAY constants give
 * the codes 1 to 6 for each way of sharing.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.io.Serializable;

public class ShareInfoEntity implements Serializable{
	
	
    public static final int SHARE_WAY_TEXT = 1;
    public static final int SHARE_WAY_PIC = 2;
    public static final int SHARE_WAY_WEBPAGE = 3;
    public static final int SHARE_WAY_MUSIC = 4;
    public static final int SHARE_WAY_VIDEO = 5;
    public static final int SHARE_WAY_APP = 6;
	    
	  public String desc;
	  public String intentUrl;
	  public String logo;
	  public String path;
	  public String qrcode;
	  public String title;
	  public String url;
	  public String weixintitle;
	  public String contentType; 

	  /**
	   * Defaults to 0, which matches none of the SHARE_WAY codes.
	   */
	  public int shareWay;
	  
}
