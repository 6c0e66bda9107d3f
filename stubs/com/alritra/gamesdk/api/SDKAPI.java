package com.alritra.gamesdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.model.InitParam;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stub.Record;

/**
 * Stand-in for the sign-in and billing SDK (sign-in and billing services, not rebuilt). Sign-in
 * makes the user id from the channel and the token; a channel's own sign-in (no token given) uses
 * this device's token. Binding remembers the bound client ids. Every payment answers unpaid and the
 * product list is empty, unless a test's own call sets a paid answer or products.
 */
public class SDKAPI {
    public interface Callback {
        void onResult(int code, String msg, JSONObject data);
    }

    private static final SDKAPI ins = new SDKAPI();
    private final String deviceToken = UUID.randomUUID().toString();
    private final Set<String> bound = new HashSet<>();
    private boolean paid;
    private JSONArray products = new JSONArray();

    public static SDKAPI getIns() {
        return ins;
    }

    public void onAttachBaseContext(Context base, Application application) {
        Record.add("signin", "onAttachBaseContext");
    }

    public void onApplicationCreate(Application application) {
        ThirdSDKManager.context = application;
        Record.add("signin", "onApplicationCreate");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Record.add("signin", "onConfigurationChanged");
    }

    public void init(InitParam param) {
        Record.add("signin", "init appId=" + param.getAppId() + " clientId=" + param.getClientId()
                + " server=" + param.getServer());
    }

    public void login(String channel, String token, Callback callback) {
        Record.add("signin", "login " + channel + " token=" + token);
        if (token == null) {
            token = deviceToken;
        }
        if (TextUtils.isEmpty(token)) {
            callback.onResult(-1, "empty token", null);
            return;
        }
        callback.onResult(0, "", data("userId", channel + "_" + token, "token", token, "channel", channel));
    }

    public void logout(Callback callback) {
        Record.add("signin", "logout");
        bound.clear();
        callback.onResult(0, "", null);
    }

    public void pay(String productId, String name, String price, String currency, String ext, String cpOrderId,
                    String payType, Callback callback) {
        Record.add("billing", "pay " + productId + " " + name + " " + price + " " + currency + " ext=" + ext
                + " order=" + cpOrderId + " payType=" + payType);
        JSONObject order = data("productId", productId, "cpOrderId", cpOrderId, "payType", payType);
        callback.onResult(paid ? 0 : -1, paid ? "" : "unpaid", order);
    }

    public void querySkuDetails(Callback callback) {
        Record.add("billing", "querySkuDetails");
        callback.onResult(0, "", data("list", products));
    }

    public void bind(String clientId, Callback callback) {
        Record.add("signin", "bind " + clientId);
        if (TextUtils.isEmpty(clientId)) {
            callback.onResult(-1, "unknown channel", null);
            return;
        }
        bound.add(clientId);
        callback.onResult(0, "", data("clientId", clientId));
    }

    public void checkSnsInfo(String clientId, Callback callback) {
        Record.add("signin", "checkSnsInfo " + clientId);
        callback.onResult(0, "", data("clientId", clientId, "bound", bound.contains(clientId)));
    }

    /** A test's own call: the answer of the next payments. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** A test's own call: the product list. */
    public void setProducts(JSONArray products) {
        this.products = products;
    }

    private static JSONObject data(Object... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                data.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return data;
    }
}
