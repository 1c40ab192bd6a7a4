/*
 * Lists the card kinds; each int value equals its declaration position, 0 through 9.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

/**
 * 集中所有卡片式布局
 */
public enum CardType {
    Budget(0), Config(1), KouBei(2), HedgeRate(3),
    AboutMore(4), SingleItem(5), QRCode(6),
    EVALUATE(7), RecomSeries(8), FollowCity(9);

    private int value = 0;

    private CardType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Indexes clazz's constants by position, so index matches value() here; an index outside 0–9
     * throws ArrayIndexOutOfBoundsException.
     */
    public static CardType getEnum(Class<CardType> clazz, int index) {
        CardType[] Constants = clazz.getEnumConstants();
        return Constants[index];
    }
}
