package com.bribelor.ttqg.base.data.source;

/**
 * Items of a list by position, for adapters that read their rows from elsewhere.
 */
public interface DataSource<M> {

    int getCount();

    M getItem(int position);
}
