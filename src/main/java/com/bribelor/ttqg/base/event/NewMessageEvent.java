package com.bribelor.ttqg.base.event;

/**
 * Posted when the message entry is opened, so every tab hides its new-message dot.
 */
public class NewMessageEvent {
}
