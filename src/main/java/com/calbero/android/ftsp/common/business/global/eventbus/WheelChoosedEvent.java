/*
 * Pairs the index picked on a wheel selector with the item at that index, for any item type.
 * Serializing an event fails at runtime unless T is itself serializable.
 */
package com.calbero.android.ftsp.common.business.global.eventbus;

import java.io.Serializable;

/**
 * 通用的wheel滑轮选择事件
 */
public class WheelChoosedEvent<T> implements Serializable {
    /**
     * 通过window滑轮选择的index
     */
    private int choosedWheelIndex;

    /**
     * 通过window滑轮选择的item
     */
    private T t;


    /**
     * Neither argument is checked; the index and item are stored as given.
     */
    public WheelChoosedEvent(int choosedWheelIndex, T t) {
        this.choosedWheelIndex = choosedWheelIndex;
        this.t = t;
    }

    public int getChoosedWheelIndex() {
        return choosedWheelIndex;
    }

    public void setChoosedWheelIndex(int choosedWheelIndex) {
        this.choosedWheelIndex = choosedWheelIndex;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
