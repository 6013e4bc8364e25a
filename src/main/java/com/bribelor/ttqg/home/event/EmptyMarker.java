/*
 * Holds no fields, so any meaning it carries lies in its type alone.
 */
package com.bribelor.ttqg.home.event;

public class EmptyMarker {
    public EmptyMarker() {
    }
}
