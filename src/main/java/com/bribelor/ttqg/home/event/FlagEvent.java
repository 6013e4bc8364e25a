/*
 * Carries a single boolean selection flag, fixed at construction and read through getSelected.
 */
package com.bribelor.ttqg.home.event;

public class FlagEvent {
    private boolean selected;

    public boolean getSelected() {
        return selected;
    }

    public FlagEvent(boolean selected) {

        this.selected = selected;
    }
}
