/*
 * Carries channel and login details for analytics events as a mutable value object. Every setter
 * returns the same instance so calls can be chained. The two ByLogin methods derive values from a
 * login event's data with fallbacks, and copyOf makes a new object holding the same five field
 * values.
 */
package com.alritra.gamesdk.util;

import android.text.TextUtils;

import com.alritra.gamesdk.event.data.LoginEventData;

public class GAContext {
    private String channelType;//渠道类型
    private String channelUpdateTime;//渠道最后更新时间
    private String channelVersion;//渠道版本号
    private String eventTips;// 事件提示，也就是区分随本事件为何用途

    private String loginTrackId;

    /**
     * Uses the login's sdkName when present; a null login or an empty sdkName falls back to
     * defaultChannelType, e.g. sdkName "" with default "x" stores "x".
     */
    public GAContext setChannelTypeByLogin(LoginEventData.Login login, String defaultChannelType) {
        String channelType = (login == null || TextUtils.isEmpty(login.sdkName))
                ? defaultChannelType
                : login.sdkName;
        return setChannelType(channelType);
    }

    /**
     * Reads the "sdk_login_track_id" entry from the login extras; a null login, null extras or a
     * missing or empty entry stores "" rather than null.
     */
    public GAContext setLoginTrackIdByLogin(LoginEventData.Login login) {
        String loginTrackId = (login == null || login.extras == null
                || TextUtils.isEmpty(login.extras.get("sdk_login_track_id")))
                ? ""
                : login.extras.get("sdk_login_track_id");
        return setLoginTrackId(loginTrackId);
    }

    /**
     * Copies field by field; a null argument throws NullPointerException on the first field read.
     */
    public static GAContext copyOf(GAContext gaContext) {
        GAContext ret = new GAContext();
        ret.setEventTips(gaContext.eventTips);
        ret.setChannelType(gaContext.channelType);
        ret.setChannelUpdateTime(gaContext.channelUpdateTime);
        ret.setChannelVersion(gaContext.channelVersion);
        ret.setLoginTrackId(gaContext.loginTrackId);
        return ret;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChannelUpdateTime() {
        return channelUpdateTime;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public String getEventTips() {
        return eventTips;
    }

    public String getLoginTrackId() {
        return loginTrackId;
    }

    public GAContext setChannelType(String channelType) {
        this.channelType = channelType;
        return this;
    }

    public GAContext setChannelUpdateTime(String channelUpdateTime) {
        this.channelUpdateTime = channelUpdateTime;
        return this;
    }

    public GAContext setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
        return this;
    }

    public GAContext setEventTips(String eventTips) {
        this.eventTips = eventTips;
        return this;
    }

    public GAContext setLoginTrackId(String loginTrackId) {
        this.loginTrackId = loginTrackId;
        return this;
    }
}
