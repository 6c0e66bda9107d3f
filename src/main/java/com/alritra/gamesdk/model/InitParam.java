/*
 * Holds the four start-up values (activity, app id, client id, server) and rejects incomplete
 * sets. The nested Builder gathers values through chained with-calls, copies them into a new
 * instance through its setters and runs check before returning, so build either returns a fully
 * populated object or throws. The setters themselves validate nothing, so an instance made without
 * the Builder is only checked when check is called on it.
 */
package com.alritra.gamesdk.model;

import android.app.Activity;
import android.text.TextUtils;

public class InitParam {

    private Activity act;
    private Integer appId;
    private String clientId;
    private String server;

    public InitParam() {

    }

    /**
     * Fields are checked in a fixed order and the first failure throws, so an instance missing
     * both appId and server reports only appId; TextUtils.isEmpty treats both null and "" as
     * empty.
     */
    public void check() throws Exception {
        if (getAct() == null) {
            throw new IllegalArgumentException("act must not be null");
        }
        if (getAppId() == null) {
            throw new IllegalArgumentException("appId must not be null");
        }
        if (TextUtils.isEmpty(getClientId())) {
            throw new IllegalArgumentException("clientId must not be empty");
        }
        if (TextUtils.isEmpty(getServer())) {
            throw new IllegalArgumentException("server must not be empty");
        }
    }

    public Activity getAct() {
        return act;
    }

    public Integer getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServer() {
        return server;
    }

    public void setAct(Activity act) {
        this.act = act;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public final static class Builder {

        private Activity act;
        private Integer appId;
        private String clientId;
        private String server;

        public Builder() {
        }

        public InitParam build() throws Exception {
            InitParam obj = new InitParam();
            obj.setAct(act);
            obj.setAppId(appId);
            obj.setClientId(clientId);
            obj.setServer(server);
            obj.check();
            return obj;
        }

        /**
         * Each with-method returns this builder so calls can be chained; calling one twice keeps
         * only the later value.
         */
        public Builder withActivity(Activity act) {
            this.act = act;
            return this;
        }

        public Builder withAppId(Integer appId) {
            this.appId = appId;
            return this;
        }

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withServerUrl(String server) {
            this.server = server;
            return this;
        }
    }
}
