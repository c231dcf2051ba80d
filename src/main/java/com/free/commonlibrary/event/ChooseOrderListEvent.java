/*
 * Event that carries one selected index in a public int field.
 */
package com.free.commonlibrary.event;

public class ChooseOrderListEvent {

    public int selectIndex;

    public ChooseOrderListEvent(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
