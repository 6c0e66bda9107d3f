/*
 * Checks the event tracking path end to end: GACollector receives the posted events, and the
 * recorded lines show what went to the other analytics services. The collector starts once, the
 * BaseUrl property points the SDK at it, and its queue is emptied before each test.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrivik.log.ebarton.BaseUrl;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import stub.GACollector;

public class AnalyticsTest extends Harness {
    private static String collector;

    @Before
    public void pointTheSdkAtTheCollector() throws Exception {
        // Static, so the collector and the property are set up once per test class, and later
        // tests reuse them.
        if (collector == null) {
            collector = GACollector.start();
            System.setProperty(BaseUrl.INTERNATIONAL.property, collector);
        }
        GACollector.EVENTS.clear();
    }

    private static JSONObject nextEvent() throws Exception {
        // Sending runs on a background thread, so this waits up to ten seconds for the next posted
        // event.
        return new JSONObject(GACollector.EVENTS.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void initNativeGASendsTheStartEvent() throws Exception {
        BridgeJS.initNativeGA("p1", "c1", "g1");
        JSONObject event = nextEvent();
        assertEquals("track", event.getString("type"));
        assertEquals("c_native_start", event.getString("event"));
        assertEquals("p1/c1/g1", event.getString("project_id") + "/" + event.getString("client_id") + "/" + event.getString("game_id"));
        assertEquals("start", event.getJSONObject("params").getString("stage"));
    }

    @Test
    public void nativeGASendsItsParamsAsTextAndDropsInvalidOnes() throws Exception {
        BridgeJS.initNativeGA("p1", "c1", "g1");
        // Drops the start event, so the next read is the one under test.
        nextEvent();
        BridgeJS.nativeGA("bad", "not json");
        BridgeJS.nativeGA("c_level", "{\"lv\":3,\"hero\":{\"id\":1}}");
        JSONObject event = nextEvent();
        assertEquals("c_level", event.getString("event"));
        // The invalid call sends nothing; every param value arrives as a string, 3 as "3" and the
        // nested object as its JSON text.
        assertEquals("{\"lv\":\"3\",\"hero\":\"{\\\"id\\\":1}\"}", event.getJSONObject("params").toString());
    }

    @Test
    public void reportDataReachesAllThreeServices() {
        BridgeJS.initFireBase();
        // Discards the lines that initialisation recorded.
        recorded();
        BridgeJS.setFireBaseUserId("u1");
        BridgeJS.reportData("level_up", "{\"lv\":3}");
        assertEquals(Arrays.asList("firebase: setUserId u1", "appsflyer: logEvent af_level_up {lv=3}",
                "firebase: logEvent level_up Bundle[{lv=3}]", "facebook: logEvent level_up Bundle[{lv=3}]"), recorded());
    }

    @Test
    public void purchaseTakesTheGameCurrencyWhenItHasOne() throws Exception {
        recorded();
        BridgeJS.gameInfo = new JSONObject("{\"currency\":\"EUR\"}");
        // gameInfo's EUR is used in place of the passed USD.
        BridgeJS.postPurchaseEvent("0.99", "sku1", "USD");
        BridgeJS.gameInfo = new JSONObject();
        // An empty gameInfo falls back to the passed currency.
        BridgeJS.postPurchaseEvent("0.99", "sku1", "USD");
        List<String> purchases = recorded();
        assertTrue(purchases.get(0).startsWith("appsflyer: logEvent af_purchase") && purchases.get(0).contains("af_revenue=0.99"));
        assertTrue(purchases.get(0).contains("af_currency=EUR") && purchases.get(1).contains("af_currency=USD"));
    }
}
