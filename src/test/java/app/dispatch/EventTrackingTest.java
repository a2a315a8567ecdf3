/*
 * Robolectric tests that drive event dispatch through DispatchTask codes against a local AdServer,
 * whose received queue collects each JSON body it gets. start() initialises SdkInstance with
 * identifiers, a custom user id and a batching switch. next() waits up to ten seconds for the next
 * body, and waitFor polls a condition. The tests cover payload fields, persistence of the retry
 * queue while sending is blocked, and batch sending bounded by send_id. tearDown stops the server
 * and clears the shared privacy settings so later tests start clean.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(), so tearDown stops the server only for tests that used start().
     */
    private AdServer server;

    @Test
    public void readmeExample() throws Exception {
        // This local server shadows the field, so the test stops it itself at the end instead of
        // relying on tearDown.
        AdServer server = new AdServer();
        SdkConfig config = new SdkConfig(server.url());
        config.appVersion = "1.0";
        SdkInstance.init(context, config);
        // Code 4 wraps a PendingEvent. As the expected e value shows, the extras object gains
        // is_revenue_event set to false.
        new DispatchTask(new PendingEvent("purchase", "{\"value\":3}", System.currentTimeMillis()), 4).run();
        JSONObject sent = new JSONObject(server.received.poll(10, TimeUnit.SECONDS));
        assertEquals("purchase", sent.getString("n"));
        assertEquals("{\"value\":3,\"is_revenue_event\":false}", sent.getString("e"));
        assertEquals("1.0", sent.getString("av"));
        server.stop();
    }

    @Test
    public void eventFieldsAndType5() throws Exception {
        start(false);
        // Events are timed 2500 ms after session start, which the payload reports as t "2.5", that
        // is, seconds.
        long s = SdkInstance.instance.session.startTime;
        String[] extras = {"", "{\"a\":1}", "{\"is_revenue_event\":true}", "bad"};
        // Each extras string maps to the expected e at the same index. An empty string becomes an
        // object holding only the flag, an existing flag is kept, and an unparsable string leaves
        // e absent.
        String[] sent = {"{\"is_revenue_event\":false}", "{\"a\":1,\"is_revenue_event\":false}", "{\"is_revenue_event\":true}", null};
        for (String e : extras) new DispatchTask(new PendingEvent("x", e, s + 2500), 4).run();
        for (int i = 0; i < extras.length; i++) {
            JSONObject p = next();
            assertEquals(sent[i], p.optString("e", null));
            // seq counts sent events from 1 within this SDK start, so the four events carry 1 to
            // 4.
            assertEquals(String.valueOf(i + 1), p.getString("seq"));
            assertEquals("2.5", p.getString("t"));
            assertEquals("abc", p.getString("sdid"));
            assertEquals("u1", p.getString("custom_user_id"));
        }
        // Code 5 sends a prebuilt ApiRequest with its own params, without the event wrapping that
        // code 4 adds.
        ApiRequest request = new ApiRequest(7);
        request.params.put("n", "direct");
        new DispatchTask(request, 5).run();
        assertEquals("direct", next().getString("n"));
    }

    @Test
    public void queuedDispatchKeepsHeadUntilSent() throws Exception {
        SdkConfig config = start(false);
        ApiDispatcher dispatcher = SdkInstance.instance.eventProcessor.dispatcher;
        // A 500 status makes the first send fail, so request 42 stays in the stored queue.
        server.status = 500;
        new DispatchTask(new PendingEvent("q", null, 42), 4).run();
        // Waiting on an empty task submitted to the dispatcher's executor acts as a barrier for
        // work submitted earlier.
        dispatcher.executor.submit(() -> {}).get();
        assertEquals("q", next().getString("n"));
        server.received.clear();
        SharedPreferences rc = context.getSharedPreferences("pref_retry_count", Context.MODE_PRIVATE);
        // Pre-seeds a retry counter for request 42 under rc-<id>. A later successful send must
        // remove it.
        rc.edit().putInt("rc-42", 1).commit();
        server.status = 200;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, a dispatcher run (code 0) must not send.
        shadowOf(cm).setActiveNetworkInfo(null);
        new DispatchTask(dispatcher, 0).run();
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored but the SDK marked uninitialised, a run must not send either.
        // The assertions below cover both blocked runs.
        SdkInstance.instance.initialized = false;
        new DispatchTask(dispatcher, 0).run();
        assertTrue(server.received.isEmpty());
        assertTrue(rc.contains("rc-42"));
        // The queue head is still request 42 after parsing its stored JSON back, so blocked runs
        // keep the head in place.
        assertEquals(42, ApiRequest.fromJson(dispatcher.queue.store.peek()).getId());
        // Re-initialising with the same config flushes the queue. Afterwards both the head row and
        // the rc-42 counter disappear.
        SdkInstance.init(context, config);
        assertEquals("q", next().getString("n"));
        waitFor(() -> dispatcher.queue.store.peek() == null && !rc.contains("rc-42"));
    }

    @Test
    public void batchSendsOnlyBelowSendIdCutOff() throws Exception {
        start(true);
        BatchSender sender = BatchSender.getInstance();
        // With batching on and these privacy settings, the event goes into sender.pending and one
        // stored preference entry instead of being sent directly.
        SettingsHolder.getInstance().settings = new PrivacySettings(false, true);
        new DispatchTask(new PendingEvent("b", null, 5), 4).run();
        waitFor(() -> sender.pending.size() == 1);
        assertEquals(1, sender.store.storage.prefs.getAll().size());
        // An entry whose send_id of 99 lies above this batch's cut-off must stay pending after the
        // run.
        String late = "{\"send_id\":99}";
        sender.pending.put(late, new ApiRequest(9));
        // Code 2 runs one batch. It sends the earlier event, leaves the late entry, clears the
        // stored entries and releases idLock.
        new DispatchTask(sender, 2).run();
        assertEquals("b", next().getString("n"));
        assertEquals(Collections.singleton(late), sender.pending.keySet());
        assertTrue(sender.store.storage.prefs.getAll().isEmpty());
        assertEquals(1, sender.idLock.availablePermits());
        // A key that is not JSON must still leave batchLock released after the batch run.
        sender.pending.put("bad", new ApiRequest(8));
        new DispatchTask(sender, 2).run();
        assertEquals(1, sender.batchLock.availablePermits());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        SettingsHolder.getInstance().settings = null;
    }

    /**
     * identifiersJson and customUserId show up in every payload as sdid and custom_user_id. The
     * batching flag decides whether events pass through BatchSender.
     */
    private SdkConfig start(boolean batching) throws Exception {
        server = new AdServer();
        SdkConfig config = new SdkConfig(server.url());
        config.identifiersJson = "{\"sdid\":\"abc\"}";
        config.customUserId = "u1";
        config.batching = batching;
        SdkInstance.init(context, config);
        return config;
    }

    private JSONObject next() throws Exception {
        return new JSONObject(server.received.poll(10, TimeUnit.SECONDS));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 200 rounds, about ten seconds, then asserts once more so
        // that a timeout fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
