/*
 * Lists the share targets, each carrying a fixed int code from 0 to 8 in declaration order, which
 * value() returns.
 */
package com.calbedor.plugin.carscontrast.utils.pv;

public enum ShareType {
    /** 新浪微博 */
    SINA(0),
    /** QQ好友 */
    QQ(1),
    /** 微信好友 */
    WECHAT(2),
    /** 微信朋友圈 */
    WECHATFRIENDS(3),
    /** 腾讯微博 */
    TENCENTWEIBO(4),
    /** Qzone */
    QQZONE(5),
    /** 短信 */
    SMS(6),
    /** 邮件 */
    EMAIL(7),
    /** 支付宝 */
    ALIPAY(8), ;
    private int value;

    private ShareType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
