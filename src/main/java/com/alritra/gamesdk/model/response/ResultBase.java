/*
 * Turns a JSON reply into a result object: parse(String) rejects empty text and malformed JSON,
 * then hands the parsed object to parse(JSONObject), which reads the top-level cmd, result and
 * error entries and lets the subclass's parseResult read the result body. Both paths record a
 * status code and info text instead of throwing, and return this object cast to T.
 */
package com.alritra.gamesdk.model.response;

import android.text.TextUtils;

import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultBase<T> {

    private String info = null;
    private String json = null;
    private String cmd = null;
    /**
     * Stays 0 when the reply has neither a result nor an error object; -1 and -2 are set only for
     * parse failures.
     */
    private int code = 0;

    protected abstract void parseResult(JSONObject jsonObj);

    /**
     * A null or "" string gives code -2 and leaves the stored json unchanged. Invalid JSON gives
     * code -1 with the parse error in info.
     */
    public T parse(String json) {
        if (TextUtils.isEmpty(json)) {
            SDKLog.e("json is null");
            code = -2;
            info = "json is null";
            return (T) this;
        }
        this.json = json;

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            SDKLog.e(e.getLocalizedMessage(), e);
            code = -1;
            info = "网络请求JSON数据异常,JSON=" + json + "\n" + e.getLocalizedMessage();
            return (T) this;
        }

        return parse(jsonObj);
    }

    public T parse(JSONObject jsonObj) {
        if (jsonObj == null) {
            SDKLog.e("json is null");
            code = -2;
            info = "json is null";
            return (T) this;
        }
        // Stored as re-serialised text, so getJson may differ in formatting from the string given
        // to parse(String).
        json = jsonObj.toString();
        try {
            JSONObject err = jsonObj.optJSONObject("error");
            JSONObject result = jsonObj.optJSONObject("result");
            cmd = jsonObj.optString("cmd");
            if (result != null) {
                code = result.optInt("code");
                info = result.optString("info");
                parseResult(result);
            }
            // Checked after result, so when both are present the error's code and info win,
            // although parseResult has already run on the result body.
            if (err != null) {
                code = err.optInt("code");
                info = err.optString("info");
            }
        } catch (Exception e) {
            SDKLog.e(e.getLocalizedMessage(), e);
            code = -1;
            info = "网络请求JSON数据异常,JSON=" + jsonObj + "\n" + e.getLocalizedMessage();
        }

        return (T) this;
    }

    public int getCode() {
        return code;
    }

    public String getCmd() {
        return cmd;
    }

    public String getInfo() {
        return info;
    }

    public String getJson() {
        return json;
    }

}
