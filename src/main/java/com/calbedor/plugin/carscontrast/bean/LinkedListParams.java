/*
 * A raw LinkedList that starts with one pluginversion name-value pair already added.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class LinkedListParams extends LinkedList {

    public LinkedListParams(){
        add(new BasicNameValuePair("pluginversion", "10.3.5"));
    }
}
