/*
 * Unit checks on the sign-in SDK's helper classes inside a started app: InitParam's required
 * fields, ResultBase parsing, GAContext filled from a login, the permission helper's request and
 * settings paths, and IDObservable's notifications. PermissionsHelper.isFirstEnter is static, so
 * each permission test sets it first instead of relying on test order.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.model.InitParam;
import com.alritra.gamesdk.model.response.ResultBase;
import com.alritra.gamesdk.util.GAContext;
import com.alritra.gamesdk.util.PermissionsHelper;
import com.calrivik.log.observer.IDObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SdkClassesTest extends Harness {
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Keeps the object that ResultBase passes to parseResult, so tests can see which part of the
     * reply a subclass gets.
     */
    static class Result extends ResultBase<Result> {
        JSONObject parsed;

        @Override
        protected void parseResult(JSONObject jsonObj) {
            parsed = jsonObj;
        }
    }

    @Test
    public void initParamBuildsOnlyWhenAllFourAreSet() throws Exception {
        InitParam param = new InitParam.Builder().withActivity(activity).withAppId(7).withClientId("c")
                .withServerUrl("http://localhost/").build();
        assertEquals("http://localhost/", param.getServer());
        // Each builder lacks one more required field and fails with that field's message, so the
        // checks run in order: act, appId, clientId, server; an empty clientId fails like a
        // missing one.
        assertEquals("act must not be null", failure(new InitParam.Builder()));
        assertEquals("appId must not be null", failure(new InitParam.Builder().withActivity(activity)));
        assertEquals("clientId must not be empty", failure(new InitParam.Builder().withActivity(activity).withAppId(7).withClientId("")));
        assertEquals("server must not be empty", failure(new InitParam.Builder().withActivity(activity).withAppId(7).withClientId("c")));
    }

    /**
     * Returns null when build succeeds, otherwise the exception's message.
     */
    private static String failure(InitParam.Builder builder) {
        try {
            builder.build();
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Test
    public void resultBaseParse() {
        // cmd is read from the top level, and code and info from the result object, which
        // parseResult also receives whole; that is why uid 5 shows there.
        Result ok = new Result().parse("{\"cmd\":\"login\",\"result\":{\"code\":0,\"info\":\"fine\",\"uid\":5}}");
        assertEquals(0, ok.getCode());
        assertEquals("fine", ok.getInfo());
        assertEquals("login", ok.getCmd());
        assertEquals(5, ok.parsed.optInt("uid"));

        // When an error object is present, its code 9 and its info win, while parseResult still
        // receives the result object with "fine".
        Result error = new Result().parse("{\"result\":{\"code\":0,\"info\":\"fine\"},\"error\":{\"code\":9,\"info\":\"bad\"}}");
        assertEquals(9, error.getCode());
        assertEquals("bad", error.getInfo());
        assertEquals("fine", error.parsed.optString("info"));

        // Unparseable text gives code -1 and an info made of a fixed prefix followed by the raw
        // text.
        Result invalid = new Result().parse("{oops");
        assertEquals(-1, invalid.getCode());
        assertTrue(invalid.getInfo().startsWith("网络请求JSON数据异常,JSON={oops"));

        // An empty string gives code -2, "json is null" and no JSON at all.
        Result empty = new Result().parse("");
        assertEquals(-2, empty.getCode());
        assertEquals("json is null", empty.getInfo());
        assertNull(empty.getJson());
    }

    @Test
    public void gaContextFromALoginAndItsCopy() {
        LoginEventData.Login login = new LoginEventData.Login();
        login.sdkName = "google";
        login.extras = Collections.singletonMap("sdk_login_track_id", "t9");
        // sdkName becomes the channel type, and the extras entry sdk_login_track_id becomes the
        // track id.
        GAContext context = new GAContext().setChannelTypeByLogin(login, "guest").setLoginTrackIdByLogin(login);
        assertEquals("google", context.getChannelType());
        assertEquals("t9", context.getLoginTrackId());

        LoginEventData.Login bare = new LoginEventData.Login();
        // A login without a name or extras falls back to the given default channel and an empty
        // track id; a null login also takes the default.
        GAContext fallback = new GAContext().setChannelTypeByLogin(bare, "guest").setLoginTrackIdByLogin(bare);
        assertEquals("guest", fallback.getChannelType());
        assertEquals("", fallback.getLoginTrackId());
        assertEquals("guest", new GAContext().setChannelTypeByLogin(null, "guest").getChannelType());

        // copyOf returns a separate object with the same values, event tips included, so changing
        // the copy leaves the original's channel as google.
        GAContext copy = GAContext.copyOf(context.setEventTips("tip"));
        assertNotSame(context, copy);
        assertEquals("tip", copy.getEventTips());
        copy.setChannelType("other");
        assertEquals("google", context.getChannelType());
    }

    @Test
    public void permissionsAreRequestedFirstThenAgainOnlyWithRationale() {
        PermissionsHelper.isFirstEnter = true;
        // The first request goes out with the given code 98 and clears isFirstEnter.
        assertFalse(PermissionsHelper.checkAndRequestPermissions(activity, PHONE, "tips", 98));
        assertFalse(PermissionsHelper.isFirstEnter);
        assertEquals(98, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once isFirstEnter is false, the request repeats only when Android says a rationale
        // should be shown, and no tips dialog appears then.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE[0], true);
        assertFalse(PermissionsHelper.checkAndRequestPermissions(activity, PHONE, "tips", 99));
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        assertTrue(PermissionsHelper.checkAndRequestPermissions(activity, PHONE, "tips", 100));
    }

    @Test
    public void withoutRationaleTheTipsDialogLeadsToSettings() {
        PermissionsHelper.isFirstEnter = false;
        // Not the first request and no rationale: the helper shows a tips dialog that is not
        // cancelable and has a Cancel button.
        assertFalse(PermissionsHelper.checkAndRequestPermissions(activity, PHONE, "tips", 98));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("tips", shadowOf(dialog).getMessage());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queue so any work posted by the click has happened before the
        // started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The positive button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.starlight.sg.oversea", settings.getDataString());
    }

    @Test
    public void idObservableNotifiesItsObservers() {
        List<Object> seen = new ArrayList<>();
        Observer observer = (observable, change) -> seen.add(change);
        IDObservable ids = IDObservable.getInstance();
        ids.addObserver(observer);
        ids.postMessage("oaid");
        // After removal the second post goes unseen, so only "oaid" arrives.
        ids.deleteObserver(observer);
        ids.postMessage("gaid");
        assertEquals(Collections.singletonList("oaid"), seen);
        assertSame(ids, IDObservable.getInstance());
    }
}
