/*
 * Turns the game's bridge calls into sign-in SDK calls and routes each SDK callback to the
 * matching BridgeJS answer. The login variants differ only in their channel string, and only the
 * token login passes a credential. payType is static state shared by setPayType and getPayReq:
 * each payment takes the last type set, and it stays at its initial empty value until setPayType
 * runs.
 */
package com.cocos.game.SDK;

import android.os.Process;

import com.alritra.gamesdk.api.SDKAPI;
import com.cocos.game.AppActivity;
import com.cocos.game.BridgeJS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Glue between the game's bridge calls and the sign-in and billing SDK. Every answer goes to the
 * game as a JSON literal, since BridgeJS pastes it into a script.
 */
public class AloneHelper {
    /** The pay type the game chose last; it goes with the next payment. */
    private static String payType = "";

    /**
     * Shared by all login channels, so every login answer reaches onLoginResult in the same shape.
     */
    private static final SDKAPI.Callback LOGIN = (code, msg, data) -> BridgeJS.onLoginResult(answer(code, msg, data));

    public static void loginByToken(String token) {
        SDKAPI.getIns().login("token", token, LOGIN);
    }

    public static void loginByYidunLogin() {
        SDKAPI.getIns().login("yidun", null, LOGIN);
    }

    public static void loginByHwGuestLogin() {
        SDKAPI.getIns().login("hwGuest", null, LOGIN);
    }

    public static void loginHwFacebook() {
        SDKAPI.getIns().login("hwFacebook", null, LOGIN);
    }

    public static void loginByHwGoogleLogin() {
        SDKAPI.getIns().login("hwGoogle", null, LOGIN);
    }

    public static void onLoginFailed(String reason) {
        BridgeJS.onLoginResult(answer(-1, reason, null));
    }

    public static void logoutAccount() {
        SDKAPI.getIns().logout((code, msg, data) -> BridgeJS.onLoginOut(answer(code, msg, data)));
    }

    public static void getPayReq(String id, String name, String price, String currency, String str_ext, String cp_order_id) {
        SDKAPI.getIns().pay(id, name, price, currency, str_ext, cp_order_id, payType,
                (code, msg, data) -> BridgeJS.onPayResult(answer(code, msg, data)));
    }

    public static void setPayType(String scheme) {
        payType = scheme;
        // Quoting turns google into "google", a JSON string literal.
        BridgeJS.onSelectPayType(JSONObject.quote(scheme));
    }

    public static void getSKUDataList() {
        SDKAPI.getIns().querySkuDetails((code, msg, data) -> {
            // The SDK's list array, as JSON text, goes both to onGetSKUDataList and, together with
            // the result code, to onPayResponse; for [{"sku":"sku1"}] the second call gets 0 and
            // that same text.
            String list = data.optJSONArray("list").toString();
            BridgeJS.onGetSKUDataList(list);
            BridgeJS.onPayResponse(code, list);
        });
    }

    public static void bindAccountByChannel(String clientId) {
        SDKAPI.getIns().bind(clientId, (code, msg, data) -> BridgeJS.onBindResult(answer(code, msg, data)));
    }

    public static void checkSnsInfo(String clientId) {
        SDKAPI.getIns().checkSnsInfo(clientId, (code, msg, data) -> BridgeJS.checkSnsInfoCallback(answer(code, msg, data)));
    }

    public static void copyText(String text) {
        BridgeJS.setClipboardData(text);
    }

    /** Finishes the game's activity, then ends the process as Android does. */
    public static void exitGame() {
        // Needs Instance to have been set by AppActivity.onCreate.
        AppActivity.Instance.finish();
        Process.killProcess(Process.myPid());
    }

    /** The SDK's data with its code and message, as a JSON object literal. */
    private static String answer(int code, String msg, JSONObject data) {
        // The code and msg keys are written into the SDK's own object and replace any keys of the
        // same name; with no data they form the whole answer, so -1 and "empty token" give
        // {"code":-1,"msg":"empty token"}.
        JSONObject answer = data == null ? new JSONObject() : data;
        try {
            answer.put("code", code).put("msg", msg);
        } catch (JSONException ignored) {
        }
        return answer.toString();
    }
}
