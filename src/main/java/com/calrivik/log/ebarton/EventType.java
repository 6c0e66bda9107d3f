/*
 * Event kinds, each with the string that is sent as the event's type.
 */
package com.calrivik.log.ebarton;

public enum EventType {
    TRACK("track");

    public final String value;

    EventType(String value) {
        this.value = value;
    }
}
