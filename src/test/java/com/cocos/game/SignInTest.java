/*
 * Drives the sign-in paths through BridgeJS and reads the game-side answers as recorded scripts:
 * init, permission checks, login, logout, payment, product lists, account binding and exit. Each
 * test first calls recorded() so lines from the activity's start do not count.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Process;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.util.PermissionsHelper;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class SignInTest extends Harness {
    @Test
    public void initSDKKeepsGameInfoAndStartsTheSdks() throws Exception {
        recorded();
        BridgeJS.initSDK("{\"currency\":\"EUR\"}");
        // The game info text is parsed and kept as BridgeJS.gameInfo; the sign-in SDK is
        // initialised from resources before the ads SDK.
        assertEquals("EUR", BridgeJS.gameInfo.getString("currency"));
        assertEquals(Arrays.asList("signin: init appId=1001 clientId=starlight_oversea server=http://localhost:8080/",
                "ads: init"), recorded());
    }

    @Test
    public void checkPermissionAsksForGameThenImportPermissions() {
        // Set so the first check requests straight away instead of showing the tips dialog.
        PermissionsHelper.isFirstEnter = true;
        recorded();
        // With nothing granted, the phone-state permission is requested and no answer reaches the
        // game.
        assertEquals(0, BridgeJS.checkPermission());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Collections.emptyList(), scripts());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Phone state is granted but storage is not; isFirstEnter is already false, so the tips
        // dialog shows and the game gets a login failure with code -1 and an empty message.
        assertEquals(0, BridgeJS.checkPermission());
        assertEquals("The game needs these permissions. Allow them in Settings.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(Collections.singletonList("and.SDK.onLoginResult({\"code\":-1,\"msg\":\"\"});"), scripts());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both permissions granted, the check answers 1.
        assertEquals(1, BridgeJS.checkPermission());
    }

    @Test
    public void loginAnswersWithTheUserOrAFailure() {
        recorded();
        BridgeJS.loginByToken("t1");
        // Token t1 signs in as user token_t1 on channel token, with code 0 and an empty message.
        assertEquals("and.SDK.onLoginResult({\"userId\":\"token_t1\",\"token\":\"t1\",\"channel\":\"token\",\"code\":0,\"msg\":\"\"});",
                scripts().get(0));
        // An empty token fails with code -1 and the reason "empty token".
        BridgeJS.loginByToken("");
        assertEquals("and.SDK.onLoginResult({\"code\":-1,\"msg\":\"empty token\"});", scripts().get(0));
        BridgeJS.loginHwGuest();
        assertTrue(scripts().get(0).startsWith("and.SDK.onLoginResult({\"userId\":\"hwGuest_"));
    }

    @Test
    public void logoutSignsOutAndResetsSupport() {
        recorded();
        BridgeJS.logoutAccount();
        // Sign-out happens first, then the game is told, then the support user info is reset.
        assertEquals(Arrays.asList("signin: logout", "script: and.SDK.onLoginOut({\"code\":0,\"msg\":\"\"});",
                "aihelp: resetUserInfo"), recorded());
    }

    @Test
    public void payIsUnpaidUnlessTheBillingServicePays() {
        recorded();
        BridgeJS.setPayType("google");
        // The chosen pay type is echoed to the game as a quoted string and goes with the next
        // payment.
        BridgeJS.getPayReq("sku1", "Gems", "0.99", "USD", "ext", "o1");
        assertEquals(Arrays.asList("and.SDK.onSelectPayType(\"google\");",
                "and.SDK.onPayResult({\"productId\":\"sku1\",\"cpOrderId\":\"o1\",\"payType\":\"google\",\"code\":-1,\"msg\":\"unpaid\"});"),
                scripts());
        // Paid mode is turned back off in finally so no later test sees it; the new order id o2
        // tells the two answers apart.
        SDKAPI.getIns().setPaid(true);
        try {
            BridgeJS.getPayReq("sku1", "Gems", "0.99", "USD", "ext", "o2");
        } finally {
            SDKAPI.getIns().setPaid(false);
        }
        assertEquals("and.SDK.onPayResult({\"productId\":\"sku1\",\"cpOrderId\":\"o2\",\"payType\":\"google\",\"code\":0,\"msg\":\"\"});",
                scripts().get(0));
    }

    @Test
    public void productsGoToBothCallbacks() throws Exception {
        // Reset in finally so later tests see an empty product list.
        SDKAPI.getIns().setProducts(new JSONArray("[{\"sku\":\"sku1\"}]"));
        recorded();
        try {
            BridgeJS.getSKUDataList();
        } finally {
            SDKAPI.getIns().setProducts(new JSONArray());
        }
        assertEquals(Arrays.asList("and.SDK.onGetSKUDataList([{\"sku\":\"sku1\"}]);",
                "and.SDK.onPayResponse(0,[{\"sku\":\"sku1\"}]);"), scripts());
    }

    @Test
    public void boundAccountsShowInTheSnsCheck() {
        recorded();
        // The game's google maps to the SDK client id hwGoogle; after binding, the check reports
        // it as bound, while facebook stays unbound.
        BridgeJS.bindAccount("google");
        BridgeJS.checkSnsInfo("google");
        BridgeJS.checkSnsInfo("facebook");
        assertEquals(Arrays.asList("and.SDK.onBindResult({\"clientId\":\"hwGoogle\",\"code\":0,\"msg\":\"\"});",
                "and.SDK.onCheckSnsInfoCallback({\"clientId\":\"hwGoogle\",\"bound\":true,\"code\":0,\"msg\":\"\"});",
                "and.SDK.onCheckSnsInfoCallback({\"clientId\":\"hwFacebook\",\"bound\":false,\"code\":0,\"msg\":\"\"});"),
                scripts());
    }

    @Test
    public void exitFinishesTheActivityAndEndsTheProcess() {
        BridgeJS.onExitGame();
        // The activity is finishing, and the process was asked to end.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
