/*
 * Holds one lazily created Observable that keeps three string identifiers (OAID, GAID, DVID), each
 * starting empty, behind plain getters and setters. postMessage pushes a string to the registered
 * observers.
 */
package com.calrivik.log.observer;

import java.util.Observable;

public class IDObservable extends Observable {
    private static class Holder {
        private static final IDObservable ins = new IDObservable();
    }
    public static IDObservable getInstance() {
        return Holder.ins;
    }

    private IDObservable() {}

    /**
     * 唤醒所有观察者
     */
    public void postMessage(String change) {
        // java.util.Observable skips notifyObservers unless the changed flag is set, so setChanged
        // must come first; the flag is cleared again once the observers have been notified.
        setChanged();
        notifyObservers(change);

    }


    private String GA_OAID = "";
    private String GA_GAID = "";
    private String GA_DVID = "";

    public String getGA_DVID() {return GA_DVID;}
    public String getGA_GAID() {return GA_GAID;}
    public String getGA_OAID() {return GA_OAID;}

    public void setGA_DVID(String GA_DVID) {this.GA_DVID =GA_DVID;}
    public void setGA_GAID(String GA_GAID) {this.GA_GAID =GA_GAID;}
    public void setGA_OAID(String GA_OAID) {this.GA_OAID =GA_OAID;}
}
