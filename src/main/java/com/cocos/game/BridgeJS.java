/*
 * Bridges the Cocos JavaScript game and Android-side SDKs through static methods. Calls from the
 * game forward to AloneHelper, thirdSDK, the analytics SDKs and AIHelp. The on* methods build a
 * script such as and.SDK.onLoginResult(...); and hand it to runCocos2dxJSOnGLThread, which
 * evaluates it on the game thread. Shared static state ties calls together: initSDK fills gameInfo
 * for postPurchaseEvent, initNativeGA creates galogsdk for nativeGA, and initFireBase sets
 * mFirebaseAnalytics, which the Firebase methods and reportData dereference. Most methods also
 * need AppActivity.Instance to exist.
 */
package com.cocos.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.calrivik.log.GASDKFactory;
import com.calrivik.log.builder.GAConfiguration;
import com.calrivik.log.builder.ParamsBuilder;
import com.calrivik.log.ebarton.BaseUrl;
import com.calrivik.log.ebarton.EventType;
import com.calrivik.log.logapi.IGASDK;
import com.cocos.game.SDK.AloneHelper;
import com.cocos.game.SDK.thirdSDK;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.starlight.sg.oversea.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeJS {
    /**
     * Obtained from the activity on the first playVibrate call and reused after that.
     */
    private static Vibrator mVibrator;
    public static FirebaseAnalytics mFirebaseAnalytics;

    public static void playVibrate(int ms) {
        if (BridgeJS.mVibrator == null) {
            initVibrator();
        }
        // VibrationEffect exists only from API 26, so on older devices this method does nothing.
        // Amplitude 1 is the weakest nonzero level on the 1 to 255 scale, and createOneShot
        // rejects a ms that is not positive.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            BridgeJS.mVibrator.vibrate(VibrationEffect.createOneShot(ms, 1));
        }
    }

    private static void initVibrator() {
        BridgeJS.mVibrator = (Vibrator) AppActivity.Instance.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The argument is spliced unquoted into JavaScript source, so it must already be a valid JS
     * expression. For example, passing {"code":0} evaluates and.SDK.onLoginOut({"code":0}); while
     * plain text such as abc becomes an identifier reference.
     */
    public static void onLoginOut(String str_ext) {
        runCocos2dxJSOnGLThread("and.SDK.onLoginOut("+str_ext+");");
    }

    public static void setExitGame(String str_ext) {
        runCocos2dxJSOnGLThread("and.SDK.exitGame("+str_ext+");");
    }

    public static void onPayResult(String str_ext) {
        runCocos2dxJSOnGLThread("and.SDK.onPayResult("+str_ext+");");
    }

    public static void onSelectPayType(String str_ext) {
        runCocos2dxJSOnGLThread("and.SDK.onSelectPayType("+str_ext+");");
    }

    public static void onBindResult(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onBindResult("+params+");");
    }

    public static void onLoginResult(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onLoginResult("+params+");");
    }

    /**
     * A parse failure is only logged: gameInfo keeps its previous value (null before the first
     * successful parse) and SDK initialization still runs. initTYSDK runs on the calling thread,
     * while thirdSDK.initSDK is posted to the UI thread and runs later.
     */
    public static void initSDK(String params) {
        try {
            Log.d("java initSDK", params);
            gameInfo = new JSONObject(params);
        } catch (Exception e) {
            Log.e("initSDK exception ", e.getMessage());
        }
        AppActivity.Instance.initTYSDK();
        AppActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thirdSDK.initSDK();
            }
        });
    }

    /**
     * Returns 1 only when both permission requests return nonzero. If the game permission is
     * nonzero but the import permission returns 0, a login failure with an empty message is
     * reported and 0 is returned. A game permission result of 0 returns 0 directly.
     */
    public static int checkPermission() {
        if (AppActivity.Instance.reqGamePermission() != 0) {
            if (AppActivity.Instance.reqImportPermission() != 0) {
                return 1;
            } else {
                AloneHelper.onLoginFailed("");
                return 0;
            }
        } else
            return 0;
    }
    public static void loginByToken(String token) {
        Log.d("登录方式", "token");
        AloneHelper.loginByToken(token);
    }
    public static void loginByYiDun() {
        Log.d("登录开始 ", "loginByYiDun");
        AloneHelper.loginByYidunLogin();
    }

    public static void loginHwGuest() {
        Log.d("登录开始 ", "loginByHwGuest");
        AloneHelper.loginByHwGuestLogin();
    }

    public static void loginHwFacebook() {
        Log.d("登录开始 ", "loginHwFacebook");
        AloneHelper.loginHwFacebook();
    }


    public static void loginHwGoogle() {
        Log.d("登录开始 ", "loginByHwGoogle");
        AloneHelper.loginByHwGoogleLogin();
    }

    /**
     * Clears the AIHelp user as well, so support sessions do not keep the logged-out account.
     */
    public static void logoutAccount() {
        Log.d("登出 ", "logoutAccount");
        AloneHelper.logoutAccount();
        AIHelpSupport.resetUserInfo();
    }

    public static void getPayReq(String id, String name, String price, String currency, String str_ext, String cp_order_id) {
        Log.d("zhifu", "zhifu");
        AloneHelper.getPayReq(id, name, price, currency, str_ext, cp_order_id);
    }

    public static void getSKUDataList() {
        AloneHelper.getSKUDataList();
    }

    /**
     * The market URI always comes from the packageName string resource, while the parameter only
     * picks which store app handles the intent. Any failure, such as no activity matching that
     * package, is shown as a short toast with the exception text.
     */
    public static void gotoAppShop(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + AppActivity.Instance.getString(R.string.packageName));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(packageName);
            // Added so the activity can be started from outside an existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppActivity.Instance.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(AppActivity.Instance, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void onGetSKUDataList(String str_ext) {
        runCocos2dxJSOnGLThread("and.SDK.onGetSKUDataList(" + str_ext + ");");
    }

    /**
     * The code is written as a JS number and the list is spliced raw. For example, code 0 with
     * "[]" runs and.SDK.onPayResponse(0,[]);.
     */
    public static void onPayResponse(int code, String skuDetailsList) {
        runCocos2dxJSOnGLThread("and.SDK.onPayResponse(" + code + "," + skuDetailsList + ");");
    }

    public static void copyText(String text) {
        AloneHelper.copyText(text);
    }

    public static void onExitGame() {
        AloneHelper.exitGame();
    }

    public static void exitGameProgram(String param) {
        AloneHelper.exitGame();
    }

    public static void setPayType(String scheme) {
        AloneHelper.setPayType(scheme);
    }
    public static void setClipboardData(String data){
        ClipboardManager myClipboard = (ClipboardManager) AppActivity.Instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read back by getClipboardData, and this plain-text clip has
        // a single item.
        ClipData myClip = ClipData.newPlainText("text",data);
        myClipboard.setPrimaryClip(myClip);
    }

    /**
     * Returns an empty string when there is no clip, when the clip has no items, or when its first
     * item carries no text. Items after the first are ignored.
     */
    public static String getClipboardData(){
        String text = "";
        ClipboardManager myClipboard = (ClipboardManager) AppActivity.Instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip =  myClipboard.getPrimaryClip();
        if (myClip != null && myClip.getItemCount() > 0) {
            CharSequence clipText = myClip.getItemAt(0).getText();
            System.out.println("text: " + clipText);
            if (clipText != null) {
                text = clipText.toString();
            }
        }
        return text;
    }
    public static void showAD(String mail) {
        thirdSDK.showRewardAD();
    }

    public static void onRewardCallback(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onRewardCallback("+params+");");
    }

    public static void nativeLog(String name, String log) {
        thirdSDK.nativeLog(name,  log);
    }

    public static void onRewardEvent(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onRewardEvent("+params+");");
    }
    ///////////////////////////////////////////////////////////////////////////////////
    ////////////// 打点上报 ////////////////
    static public IGASDK galogsdk;
    /**
     * Builds a configuration for the international base URL with the given ids, then immediately
     * tracks c_native_start with stage=start. Calling it again replaces the SDK instance.
     */
    public static void initNativeGA(String projectId, String clientId, String gameId) {
        galogsdk = GASDKFactory.createGASDK(
                new GAConfiguration.Builder().withContext(AppActivity.Instance)
                        .withBaseUrl(BaseUrl.INTERNATIONAL)
                        .withProjectId(projectId)
                        .withClientId(clientId)
                        .withGameId(gameId)
                        .build()
        );
        galogsdk.track(EventType.TRACK, "c_native_start", ParamsBuilder.newInstance().append("stage", "start"));

    }

    /**
     * Every JSON value is flattened with toString. For example, {"lv":3,"tags":["a"]} tracks
     * lv="3" and tags="[\"a\"]". Malformed params print a stack trace and track nothing.
     */
    public static void nativeGA(String event, String params) {
        if (null != galogsdk) {
            try {
                JSONObject paramJson = new JSONObject(params);
                ParamsBuilder paramsBuilder = ParamsBuilder.newInstance();
                Iterator<String> iterr = paramJson.keys();
                while (iterr.hasNext()) {
                    String key = iterr.next();
                    paramsBuilder.append(key, paramJson.get(key).toString());
                }
                galogsdk.track(EventType.TRACK, event, paramsBuilder);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////

    public static void initFireBase() {
        // Must run before setFireBaseUserId, firebaseAnalytics or reportData, which call
        // mFirebaseAnalytics without a null check.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity.Instance);
    }
    public static void setFireBaseUserId(String id) {
        mFirebaseAnalytics.setUserId(id);
    }

    /**
     * Values keep their parsed JSON types (Integer, String, JSONObject and so on) rather than
     * being stringified, and the event name gets an af_ prefix, so "open_game" logs af_open_game.
     * If params is malformed, the event is still logged, with an empty map.
     */
    public static void appsflyer(String methodName, String params) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        try {
            JSONObject paramJson = new JSONObject(params);
            Iterator<String> iterr = paramJson.keys();
            while (iterr.hasNext()) {
                String key = iterr.next();
                eventValue.put(key, paramJson.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppsFlyerLib.getInstance().logEvent(AppActivity.Instance, "af_" + methodName, eventValue);
    }

    /**
     * All values become strings, and the name is used unprefixed. Malformed params still log the
     * event, with an empty bundle.
     */
    public static void firebaseAnalytics(String methodName, String params) {
        Bundle eventValue = new Bundle();
        try {
            JSONObject paramJson = new JSONObject(params);
            Iterator<String> iterr = paramJson.keys();
            while (iterr.hasNext()) {
                String key = iterr.next();
                eventValue.putString(key, paramJson.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mFirebaseAnalytics.logEvent(methodName, eventValue);
    }

    /**
     * Unlike the AppsFlyer and Firebase methods, logEvent sits inside the try, so malformed params
     * log nothing here.
     */
    public static void facebookLogEvent(String methodName, String params){
        Bundle eventValue = new Bundle();
        try {
            JSONObject paramJson = new JSONObject(params);
            Iterator<String> iterr = paramJson.keys();
            while (iterr.hasNext()) {
                String key = iterr.next();
                eventValue.putString(key, paramJson.get(key).toString());
            }
            AppActivity.Instance.facebookLogger.logEvent(methodName,eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one name and payload to AppsFlyer, Firebase and Facebook, in that order. For example,
     * reportData("open_game", ...) logs af_open_game, open_game and open_game. An exception from
     * the Firebase step, such as a null mFirebaseAnalytics, stops the Facebook step.
     */
    public static void reportData(String methodName, String params) {
        // appsflyer
        appsflyer(methodName, params);
        // firebaseAnalytics
        firebaseAnalytics(methodName,params);
        // facebook
        facebookLogEvent(methodName,params);
    }

    /**
     * Both JSON parse errors and exceptions thrown by the share call are only logged.
     */
    public static void shareNative(String params) {
        try {
            Log.d("java shareNative", params);
            thirdSDK.shareNative(new JSONObject(params));
        } catch (Exception e) {
            Log.e("shareNative exception ", e.getMessage());
        }
    }

    public static void onFreshSurveyInfo(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onFreshSurveyInfo("+params+");");
    }
    public static void onSurveyResult(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onSurveyResult("+params+");");
    }

    public static void onResurveyResult(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onResurveyResult("+params+");");
    }

    /**
     * The currency from the initSDK params wins over payCurrency. getString throws when
     * "currency" is missing, and the catch keeps payCurrency. Revenue and content id are passed
     * as strings.
     */
    public static void postPurchaseEvent(String payPrice, String payExchangeId, String payCurrency) {
        Log.d("BridgeJs", "payPrice:"+payPrice+" payExchangeId:"+payExchangeId+" payCurrency:"+payCurrency);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", payPrice);
        eventValue.put("af_content_id", payExchangeId);
        try {
            if(gameInfo != null && gameInfo.getString("currency") != null) {
                payCurrency = gameInfo.getString("currency");
            }
        } catch (JSONException e) {

        }
        // For example, if initSDK received {"currency":"USD"} and the caller passes "EUR", the
        // event carries USD.
        eventValue.put("af_currency", payCurrency);
        AppsFlyerLib.getInstance().logEvent(AppActivity.Instance, "af_purchase", eventValue);
    }

    /**
     * Holds the parsed initSDK JSON; it stays null until a parse succeeds.
     */
    public static JSONObject gameInfo;

    /// 绑定第三方账号
    private static String channel2ClientId(String channel)
    {
        String clientId = "";
        if(channel.equals("google")) {
            clientId = "hwGoogle";
        }
        if(channel.equals("facebook")) {
            clientId = "hwFacebook";
        }
        return clientId;
    }
    public static void bindAccount(String channel) {
        AloneHelper.bindAccountByChannel(channel2ClientId(channel));
    }
    public static void checkSnsInfo(String channel) {
        AloneHelper.checkSnsInfo(channel2ClientId(channel));
    }
    public static void checkSnsInfoCallback(String params) {
        runCocos2dxJSOnGLThread("and.SDK.onCheckSnsInfoCallback("+params+");");
    }
    /**
     * Only logs the params; no account switch is triggered from here.
     */
    public static void changeAccount(String params) {
        Log.d("BridgeJs","changeAccount"+ params);
    }


    /**
     * Collects the device model, OS release, manufacturer and app version code into JSON and
     * returns it asynchronously through and.SDK.onGetSystemInfo. If the inner block throws, fields
     * not read yet keep their defaults. Any failure in the outer block, such as a JSON error,
     * means the game gets no callback.
     */
    public static void getSystemInfo() {
        try {
            JSONObject json = new JSONObject();
            //获取model 品牌，系统版本，app 版本
            String model = "unknown";
            String sdkVersion =  "unknown";
            String brand = "unknown";
            // For example, if getPackageInfo throws, model, sdkVersion and brand are already
            // filled but appVersion is reported as "1".
            long versionCode = 1;
            try {
                model = Build.MODEL;
                sdkVersion = Build.VERSION.RELEASE;
                brand = Build.MANUFACTURER;
                String packageName = GameApplication.Instance.getPackageName();
                PackageManager pm = GameApplication.Instance.getApplicationContext().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                // getLongVersionCode exists from API 28; older devices read the int versionCode
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = pi.getLongVersionCode();
                    Log.d("cocos1", String.valueOf(versionCode));
                }else{
                    versionCode = pi.versionCode;
                    Log.d("cocos2", String.valueOf(versionCode));
                }

            }
            catch (Exception e) {
                Log.e("", e.getMessage());
            }
            // isDebug is sent as the text of a string resource, not as a boolean.
            json.put("isDebug", AppActivity.getContext().getString(R.string.debug));
            json.put("model", model);
            json.put("sdkVersion", sdkVersion);
            json.put("brand", brand);
            json.put("appVersion", String.valueOf(versionCode));
            json.put("appsFlyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(AppActivity.Instance));
            String system_callback = json.toString();
            Log.d("onGetSystemInfo",system_callback);
            runCocos2dxJSOnGLThread("and.SDK.onGetSystemInfo(" + system_callback + ");");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Evaluating JavaScript has to happen on the Cocos game thread, so the script is posted there.
     * This returns immediately, and the script runs later in posting order.
     */
    public static void runCocos2dxJSOnGLThread(final String script) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Returns the packageName string resource, not the runtime package of the app.
     */
    public static String getPackageName() {
        return AppActivity.getContext().getString(R.string.packageName);
    }

    public static void updateAIHelpUserInfo(String userId, String name) {
        UserConfig userConfig = new UserConfig.Builder().setUserId(userId).setUserName(name).build();
        AIHelpSupport.updateUserInfo(userConfig);
    }

    public static void resetAIHelpUserInfo() {
        AIHelpSupport.resetUserInfo();
    }

    public static void showAIHelp() {
        Log.e("ShowAIHelp", "ShowAIHelp");
        AIHelpSupport.show("E001");
    }

    public static void endForceUpdate() {
    }

}
