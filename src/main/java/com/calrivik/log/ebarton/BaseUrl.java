/*
 * Names the place events are posted to.
 */
package com.calrivik.log.ebarton;

/**
 * Where events are posted. Each URL is a setting: the system property named here, by default a
 * collector on this machine.
 */
public enum BaseUrl {
    INTERNATIONAL("ga.url.international");

    public final String property;

    BaseUrl(String property) {
        this.property = property;
    }

    /**
     * Looked up on each call, so setting the property later still redirects the next events.
     */
    public String url() {
        return System.getProperty(property, "http://localhost:8360/log");
    }
}
