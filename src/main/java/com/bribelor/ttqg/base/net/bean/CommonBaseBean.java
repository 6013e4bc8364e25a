/*
 * Base bean that holds two shared int constants and two protected int fields with getters and
 * setters for subclasses to inherit.
 */
package com.bribelor.ttqg.base.net.bean;

import com.bribelor.ttqg.base.Protectable;

/**
 * 通用的实体bean的基类
 */
public class CommonBaseBean implements Protectable {
    /** 10元购 */
    public static final  int TEN_PRICE = 10;
    /** 990倒拍 */
    public static final   int COUNT_DOWN = 990;
    /**
     * Both fields are protected so subclasses can use them directly, and they stay 0 until
     * assigned.
     */
    protected int type_x;
    protected int type_y;

    public int getType_x() {
        return type_x;
    }

    public void setType_x(int type_x) {
        this.type_x = type_x;
    }

    public int getType_y() {
        return type_y;
    }

    public void setType_y(int type_y) {
        this.type_y = type_y;
    }
}
