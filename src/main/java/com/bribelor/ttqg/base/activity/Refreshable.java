/*
 * Single refresh callback; BaseFragment implements it as a no-op.
 */
package com.bribelor.ttqg.base.activity;

public interface Refreshable {
    /**
     * 刷新
     */
    void refresh();
}
