/*
 * Tests three MultiTypeWrapper roles used during dispatch. They cover handling a config response
 * and delivering it to a callback, building the identifiers JSON from selected keys, and the
 * failure path when fetching an app set id.
 */
package app.dispatch;

import static org.junit.Assert.*;

import app.support.MultiTypeWrapper;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void configResponseReachesCallbackOnAnotherThread() throws Exception {
        MultiTypeWrapper wrapper = new MultiTypeWrapper(3);
        LinkedBlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
        // The callback records both the config and the thread it ran on, so the test can check
        // that delivery left the calling thread.
        ConfigRequest request = new ConfigRequest(c -> got.add(new Object[] {c, Thread.currentThread()}));
        // A 200 response with valid JSON is accepted. It becomes RemoteConfigManager's current
        // config and is handed to the callback.
        assertTrue(wrapper.handleConfigResponse(request, 200, "{\"k\":1}"));
        Object[] call = got.poll(10, TimeUnit.SECONDS);
        assertEquals(1, ((RemoteConfig) call[0]).json.getInt("k"));
        assertSame(call[0], RemoteConfigManager.getInstance().currentConfig);
        assertNotSame(Thread.currentThread(), call[1]);
        // A non-200 status, a blank body and unparsable JSON each return false.
        assertFalse(wrapper.handleConfigResponse(request, 500, "{}"));
        assertFalse(wrapper.handleConfigResponse(request, 200, " "));
        assertFalse(wrapper.handleConfigResponse(request, 200, "bad"));
    }

    @Test
    public void identifiersBuildJson() throws Exception {
        assertEquals("{\"sdid\":\"abc\"}", new MultiTypeWrapper(new JSONObject("{\"sdid\":\"abc\"}")).buildJson().toString());
        // Keys other than sdid are dropped, which leaves an empty object.
        assertEquals("{}", new MultiTypeWrapper(new JSONObject("{\"x\":1}")).buildJson().toString());
    }

    @Test
    public void appSetIdFailureOffersEmptyId() {
        LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        // retryDelay starts at 1 so the test can see the failure path reset it to -1.
        DispatchUtils.retryDelay = 1;
        new MultiTypeWrapper(queue, 5).onFailure(new Exception("x"));
        // On failure an empty string is offered to the queue, so a reader polling it gets a value.
        assertEquals("", queue.poll());
        assertEquals(-1.0, DispatchUtils.retryDelay, 0);
    }
}
