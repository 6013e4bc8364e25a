/*
 * Read-only data for one buyer share, with getters only; the goods shown in it reuse the home
 * list's goods bean.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One buyer share: the buyer, the goods, the text, the star rating and the photos.
 */
public class GoodsShareInfo extends CommonBaseBean {
    private String portraitUrl;
    private String nick;
    private String shareTimeStr;
    private GoodsListInfo goodsInfo;
    private String content;
    /**
     * Star rating as a plain int; the class puts no range on it.
     */
    private int evaluation;
    /**
     * Declared and returned as ArrayList rather than List, and the getter hands out the field
     * itself, so a caller that changes the list changes this bean.
     */
    private ArrayList<String> photoUrlList;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getNick() {
        return nick;
    }

    public String getShareTimeStr() {
        return shareTimeStr;
    }

    public GoodsListInfo getGoodsInfo() {
        return goodsInfo;
    }

    public String getContent() {
        return content;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public ArrayList<String> getPhotoUrlList() {
        return photoUrlList;
    }
}
