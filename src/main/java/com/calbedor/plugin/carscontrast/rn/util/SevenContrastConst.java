/*
 * String names for events passed between native code and the React Native page, plus one key name,
 * grouped by direction. The values must match the names the RN side uses.
 */
package com.calbedor.plugin.carscontrast.rn.util;

public interface SevenContrastConst {
    /**
     * native -> rn
     */
    String EVENT_BUYCARPK_ONAFTER_DELETE_SPEC = "BuyCarPK_OnAfterDeleteSpec"; //删除车型成功后事件
    String EVENT_BUYCARPK_ONAFTER_CHANGE_SPEC = "BuyCarPK_OnAfterChangeSpec"; //切换车型成功后事件
    String EVENT_BUYCARPK_ONAFTER_MOVE_SPEC = "BuyCarPK_OnAfterMoveSpec";

    /**
     * rn -> native
     */
    String EVENT_BUYCARPK_ONSCROLL = "BuyCarPK_OnScroll"; //向native发的scroll事件
    String EVENT_BUYCARPK_ONTABPAGE_DID_SELECTED = "BuyCarPK_OnTabPageDidSelected";
    String KEY_BUYCARPK_ONSCROLL = "BuyCarPK_ContentOffsetY";

}
