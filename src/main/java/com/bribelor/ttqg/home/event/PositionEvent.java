/*
 * Carries a row position; ItemMyfavView posts one when a row is long-pressed.
 */
package com.bribelor.ttqg.home.event;

public class PositionEvent {
    int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
