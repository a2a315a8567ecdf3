/*
 * Robolectric tests for the measurement classes, driven through DispatchTask and the client types.
 * They cover backgrounding with a service-version cut-off, controller start-up that prunes stale
 * trigger URIs, count mismatches that are only logged, service binding and disconnect, and upload
 * scheduling with trigger registration. They also cover wrapper logging and event forwarding, and
 * single-character parsing. Every test shares one client built from the application context and
 * reads the measurement.prefs file directly. idle() drains work that the code under test posted to
 * the main looper.
 */
package measurement;

import static java.util.Arrays.asList;
import static java.util.List.of;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import app.dispatch.DispatchTask;
import app.support.MultiTypeWrapper;
import com.google.android.gms.measurement.internal.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
    private final zzic client = new zzic(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backgroundUploadsFromVersion242600() {
        var session = new SessionScheduler(1000);
        // A session started at 1000 and backgrounded at elapsed time 5000 yields engagedMillis
        // 4000. The timestamp 77 reappears in the logged message.
        var event = new BackgroundEvent(new BackgroundEvent.PauseHandler(new zzoc(client, session)), 5000, 77);
        // At service version 242600 backgrounding also queues one upload.
        client.j0.serviceVersion = 242600;
        new DispatchTask(event, 23).run();
        assertTrue(prefs.getBoolean("backgrounded", false));
        assertEquals(4000, session.engagedMillis);
        // Backgrounding cancels the session's timer task.
        assertTrue(session.timer.isCancelled());
        assertTrue(client.g0.m0.messages.contains("Application backgrounded at: timestamp_millis: 77"));
        assertEquals(1, client.o().uploads.size());
        // One version below the cut-off, with the package name set, a second backgrounding queues
        // no further upload.
        client.j0.serviceVersion = 242599;
        client.e0.Z = app.getPackageName();
        new DispatchTask(event, 23).run();
        assertEquals(1, client.o().uploads.size());
        // Both runs record a latency, 30000 first and then 1000.
        assertEquals(of(30000L, 1000L), client.v0.latencies);
    }

    /**
     * Starts a controller with zzfy.v0 set to maxAge as the age limit for trigger URIs, then
     * drains the looper. The finally block restores the value 2592000000 even if start throws, so
     * other tests are unaffected.
     */
    private zzpg init(long maxAge) {
        zzfy.v0.value = maxAge;
        zzpg controller = new zzpg(client);
        try {
            controller.start(new zzph());
            idle();
        } finally {
            zzfy.v0.value = 2592000000L;
        }
        assertTrue(controller.n0.get());
        return controller;
    }

    /**
     * Inserts a trigger-URI row backdated by age milliseconds, so pruning can be checked against
     * the limit.
     */
    private static void addTriggerUri(zzpg controller, long age) {
        var row = new ContentValues();
        row.put("trigger_uri", "u");
        row.put("timestamp_millis", System.currentTimeMillis() - age);
        controller.Z.getDatabase().insert("trigger_uris", null, row);
    }

    private static long rows(zzpg controller) {
        return DatabaseUtils.queryNumEntries(controller.Z.getDatabase(), "trigger_uris");
    }

    @Test
    public void controllerInitPrunesTriggerUris() {
        // A one-day limit on a fresh database logs nothing and records a first_run_time.
        zzpg first = init(86400000L);
        assertTrue(first.a().g0.messages.isEmpty());
        assertTrue(prefs.getLong("first_run_time", 0) > 0);
        new DispatchTask(first.e0, false).run();
        assertEquals(2, first.uploads);

        // A fixed first_run_time checks that a later start leaves it unchanged.
        prefs.edit().putLong("first_run_time", 123).commit();
        addTriggerUri(first, 0);
        addTriggerUri(first, 2 * 86400000L);
        // With limit 0 both rows survive. With a one-day limit only the two-day-old row is
        // deleted, and the deletion count is logged.
        assertEquals(2, rows(init(0)));
        assertEquals(1, rows(init(86400000L)));
        assertTrue(client.g0.o0.messages.contains("Deleted stale trigger uris. rowsDeleted: 1"));
        assertEquals(123, prefs.getLong("first_run_time", 0));
    }

    @Test
    public void countMismatchOnlyLogged() {
        // Adding one extra zznn before starting gives counts 5 and 6. The mismatch produces only a
        // log line, and start-up still completes.
        zzpg controller = new zzpg(client);
        new zznn(controller);
        new DispatchTask(controller, new zzph()).run();
        assertEquals(of("Not all upload components initialized: 5, 6"), controller.a().g0.messages);
        assertTrue(controller.n0.get());
    }

    @Test
    public void serviceBindAndDisconnect() {
        var connection = new zznf(client.o());
        new DispatchTask(connection).run();
        // Running the connection binds to the measurement service component in this app's package.
        assertEquals(new ComponentName(app, "com.google.android.gms.measurement.AppMeasurementService"), client.o().bound);
        connection.onServiceDisconnected(null);
        // idle() lets any work posted to the main looper run before the disconnect count is
        // checked.
        idle();
        assertEquals(1, client.o().disconnects);
    }

    @Test
    public void uploadScheduleAndTriggerWhenEligible() throws Exception {
        // b() leads to an upload scheduled with a 5000 ms latency once the looper is drained.
        new zzw(client).b();
        idle();
        assertEquals(of(5000L), client.v0.latencies);

        var pending = new ScheduledTask(() -> { });
        // A pending task is placed where code 26 can cancel it. While the app is not eligible, the
        // trigger is refused and the task stays live.
        client.n0.m0 = pending;
        new DispatchTask(client, 26).run();
        assertEquals(of("registerTrigger called but app not eligible"), client.g0.j0.messages);
        assertFalse(pending.isCancelled());
        // With eligibility 1, code 26 cancels the pending task and registers a trigger on another
        // thread, so the loop below polls for up to about two seconds.
        client.j0.eligibility = 1;
        new DispatchTask(client, 26).run();
        assertTrue(pending.isCancelled());
        for (int i = 0; i < 200 && client.n0.triggers.get() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, client.n0.triggers.get());
    }

    @Test
    public void wrapperLoggingAndEvents() {
        // Logging counts as enabled only once the client's log tag is loggable at DEBUG.
        var logging = new MultiTypeWrapper(client, new zzjs());
        assertFalse(logging.isLoggingEnabled());
        ShadowLog.setLoggable(client.g0.s(), Log.DEBUG);
        assertTrue(logging.isLoggingEnabled());

        var controller = new zzpg(client);
        var sink = new MultiTypeWrapper(controller);
        var extras = new Bundle();
        // An empty app id is logged and dropped. Only the event with an app id reaches the
        // controller after idle().
        sink.onEvent("", "open", extras);
        sink.onEvent("app", "open", extras);
        idle();
        assertEquals(of("AppId not known when logging event: open"), client.g0.g0.messages);
        assertEquals(of(asList("app", "open", extras)), controller.events);
    }

    @Test
    public void fromStringOneCharOnly() {
        // Only a single character maps through zzjl.e. Null, empty and two-character strings all
        // give UNINITIALIZED.
        assertEquals(zzjl.e('2'), MultiTypeWrapper.Companion.fromString("2").getTarget());
        assertNotEquals(zzji.UNINITIALIZED, zzjl.e('2'));
        for (String s : new String[] {null, "", "22"}) {
            assertEquals(zzji.UNINITIALIZED, MultiTypeWrapper.Companion.fromString(s).getTarget());
        }
    }
}
