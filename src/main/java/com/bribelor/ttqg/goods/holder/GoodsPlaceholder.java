/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.bribelor.ttqg.goods.holder;

public class GoodsPlaceholder {
}
