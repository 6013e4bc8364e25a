/*
 * Marker interface with no methods, handed to WebChromeHandler as its delegate.
 */
package com.bribelor.ttqg.base.url.web;

public interface WebCallback {

}
