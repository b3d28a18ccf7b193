/*
 * Drives the payment flow end to end under Robolectric. A local game server on a free port answers
 * order requests, the HMS stubs keep purchases in preferences, and outcomes are read from the
 * messages the activity sends to Unity. Each test starts with a fresh activity whose init("login")
 * leaves the 3000 sign-in screen pending, so every test either answers it or discards it. The
 * helpers poll the main looper because order lookups finish on a worker thread and post back.
 */
package com.talririo.lovehouse;

import static com.talririo.lovehouse.UnityPlayerActivityTest.idle;
import static com.talririo.lovehouse.UnityPlayerActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPayTest {
    private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
    private UnityPlayerActivity activity;
    private HttpServer server;
    private String siteType;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back.
        server = GameServer.start(0);
        siteType = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = controller.setup().get();
        // Drops screens opened during setup, so nextScreen sees only those that follow.
        shadowOf(activity).clearNextStartedActivities();
        activity.init("login");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static List<String> payEvents() {
        // substring(29) cuts the 29 characters of "UnitySendMessage PayEventObj ", leaving for
        // example "PurchaseSuccess 206".
        return logged("Unity").stream().filter(m -> m.startsWith("UnitySendMessage PayEventObj"))
                .map(m -> m.substring(29)).collect(Collectors.toList());
    }

    /** Runs the main looper while the game server answers, until done or 5 s have passed. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms make the 5 s; each idle runs the tasks that the worker thread or the
        // task listeners posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The screen that the activity opens for a result. */
    private Intent nextScreen(int requestCode) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        return screen.intent;
    }

    private void answer(Intent screen, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(screen, resultCode, data);
        idle();
    }

    private void signIn() throws InterruptedException {
        answer(nextScreen(3000), Activity.RESULT_OK, new Intent().putExtra("openId", "player1"));
    }

    @Test
    public void signInReachesThePlayerOrShowsFailure() throws Exception {
        answer(nextScreen(3000), Activity.RESULT_CANCELED, new Intent());
        assertEquals("login failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("HuaWeiManager").contains("currentPlayerInfo openId= player1"));
        activity.init("login");
        signIn();
        assertTrue(logged("HuaWeiManager").contains("currentPlayerInfo openId= player1"));
    }

    @Test
    public void buoyShownOnResumeHiddenOnPause() {
        // Index 0 holds an earlier HMS message; the buoy lines follow in order.
        assertEquals("buoy shown", logged("HMS").get(1));
        controller.pause();
        assertEquals("buoy hidden", logged("HMS").get(2));
    }

    @Test
    public void paidPurchaseIsConsumedThenReported() throws Exception {
        signIn();
        activity.PayGoods(206, "user1", "zone1", siteType);
        Intent store = nextScreen(6120);
        assertEquals("LB01", store.getStringExtra("productId"));
        // new Intent(store) keeps productId and developerPayload, which the stub needs to record
        // the purchase; returnCode 0 means paid.
        answer(store, Activity.RESULT_OK, new Intent(store).putExtra("returnCode", 0));
        // The purchase is already consumed, so this lost-order check must add no second success.
        activity.checkOrderLost();
        idle();
        assertEquals(Arrays.asList("PurchaseSuccess 206"), payEvents());
    }

    @Test
    public void notSignedInOpensTheEnvironmentScreenThenPaysOrCancels() throws Exception {
        nextScreen(3000);
        activity.PayGoods(210, "user1", "zone1", siteType);
        // Even when answered with code 0 and no data, the environment screen is expected to lead
        // on to the purchase screen.
        answer(nextScreen(6119), 0, null);
        Intent store = nextScreen(6120);
        assertEquals("LB05", store.getStringExtra("productId"));
        answer(store, Activity.RESULT_OK, new Intent(store).putExtra("returnCode", 60000));
        // 60000 is the cancel code; the trailing space is the empty product field.
        assertEquals(Arrays.asList("PurchaseCancel "), payEvents());
    }

    @Test
    public void unpaidOrUnknownProductFails() throws Exception {
        signIn();
        activity.PayGoods(201, "user1", "zone1", siteType);
        Intent store = nextScreen(6120);
        // Without a returnCode extra the stub reads ORDER_STATE_FAILED.
        answer(store, Activity.RESULT_OK, new Intent(store));
        activity.PayGoods(299, "user1", "zone1", siteType);
        // The failure for 299 arrives from the worker thread, so the test waits for the second
        // event.
        await(() -> payEvents().size() == 2);
        assertEquals(Arrays.asList("PurchaseFailed ", "PurchaseFailed "), payEvents());
    }

    @Test
    public void lostOrderIsConsumedAndReportedOnce() {
        // Plants an owned purchase directly: the stub stores it as paid, as if a payment's result
        // had been lost.
        Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(new Intent()
                .putExtra("returnCode", 0).putExtra("productId", "LB03").putExtra("developerPayload", "order1"));
        activity.checkOrderLost();
        idle();
        // The second check must find nothing, since the first one consumed the purchase.
        activity.checkOrderLost();
        idle();
        assertEquals(Arrays.asList("PurchaseSuccess 209"), payEvents());
    }

    @Test
    public void nothingReachesUnityAfterDestroy() {
        controller.pause().stop().destroy();
        // A cancel result that arrives after destroy must reach no listener.
        activity.onActivityResult(6120, Activity.RESULT_OK, new Intent().putExtra("returnCode", 60000));
        idle();
        assertEquals(Arrays.asList(), payEvents());
    }
}
