package com.bribelor.ttqg.base.event;

/**
 * Posted when an order has been paid, so the order screen reloads it.
 */
public class PurchaseSuccessEvent {
}
