/*
 * Empty implementation of WebCallback that adds no behaviour of its own.
 */
package com.bribelor.ttqg.base.url.web;

public class DefaultWebCallback implements WebCallback {

}
