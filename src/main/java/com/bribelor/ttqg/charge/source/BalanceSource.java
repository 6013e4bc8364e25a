/*
 * Gives the balance adapter read-only access, by position, to size and fill its rows.
 */
package com.bribelor.ttqg.charge.source;

import com.bribelor.ttqg.charge.bean.BalanceInfo;

public interface BalanceSource {
    int getCount();
    BalanceInfo getItem(int position);
}
