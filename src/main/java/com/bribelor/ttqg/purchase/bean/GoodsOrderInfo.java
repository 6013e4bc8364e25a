/*
 * Data holder for one goods order's payment details: ids, amounts, delivery address, the goods
 * item, a status code, quantity and remark, each with a plain getter and setter.
 * PurchaseOrderInfoActivity reads it through PayGoodsInfo.getPayinfo() and passes the whole object
 * to PurchasePayMethodActivity as an intent extra. That extra requires the class, through its
 * hierarchy, to be Serializable or Parcelable.
 */
package com.bribelor.ttqg.purchase.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.personcenter.bean.AddressInfo;

/**
 * 商品订单详情
 */

public class GoodsOrderInfo extends CommonBaseBean {
    /**
     * Passed on as the orderId extra when the user goes on to pay.
     */
    private long orderId;
    private long saleId;
    /**
     * money, deliverFee and totalMoney are shown as sent. totalMoney is never computed from the
     * other two in the shown code.
     */
    private float money;
    private float deliverFee;
    private float totalMoney;
    private AddressInfo address;
    private GoodsListInfo goods;
    /**
     * The order screen branches on this value. 2 keeps the order editable, 3 or 4 shows it as
     * paid, and any other value hides the pay button and shows the goods_cancle view.
     */
    private int myOrderStatus;
    private int count;//数量
    private String remark;//备注

    public int getMyOrderStatus() {
        return myOrderStatus;
    }

    public void setMyOrderStatus(int myOrderStatus) {
        this.myOrderStatus = myOrderStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getSaleId() {
        return saleId;
    }

    public void setSaleId(long saleId) {
        this.saleId = saleId;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(float deliverFee) {
        this.deliverFee = deliverFee;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public GoodsListInfo getGoods() {
        return goods;
    }

    public void setGoods(GoodsListInfo goods) {
        this.goods = goods;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
