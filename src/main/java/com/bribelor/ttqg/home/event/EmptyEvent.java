/*
 * Carries no data, so an instance can signal only by its type.
 */
package com.bribelor.ttqg.home.event;

public class EmptyEvent {

    public EmptyEvent() {
    }
}
