/*
 * Robolectric tests that each build a DispatchTask or a MultiTypeWrapper with a numeric code and
 * check what reaches the wrapped callback. They cover listener and receiver interfaces, a media
 * service disconnect, app set id expiry, install referrer storage, web message payload conversion,
 * and routing menu close and open events to window callbacks. The got list records what callbacks
 * saw, in call order. JUnit builds a new test instance per method, so the list starts empty in
 * each test.
 */
package app.support;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.media.a_2;
import app.dispatch.DispatchTask;
import com.android.installreferrer.api.*;
import com.google.android.gms.internal.appset.zzl;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Callable;
import listeners.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import receivers.*;

@RunWith(RobolectricTestRunner.class)
public class CallbackJobsTest {
    Context ctx = RuntimeEnvironment.getApplication();
    List<Object> got = new ArrayList<>();

    @Test
    public void listenersAndReceivers() {
        // Each code tells DispatchTask which interface the lambda implements. Codes 8 to 14,
        // skipping 11, cover the six listener and receiver types.
        new DispatchTask((ResultListener) c -> got.add(c.code), 8).run();
        new DispatchTask((StatusListener) c -> got.add(c.code), 9).run();
        new DispatchTask((CompletionListener) got::add, 10).run();
        new DispatchTask((UpdateReceiver) c -> got.add(c.code), 12).run();
        new DispatchTask((StateReceiver) e -> got.add(e.state), 13).run();
        new DispatchTask((CompletionReceiver) got::add, 14).run();
        // The completion callbacks receive null, and the other four see codes 26, 27 and 29 and
        // state 0.
        assertEquals(Arrays.asList(26, 27, null, 29, 0, null), got);
    }

    @Test
    public void mediaDisconnect() {
        Messenger m = new Messenger(new Handler(Looper.getMainLooper()));
        a_2.Service s = new a_2.Service();
        // The binder entry placed here must be gone after code 18 runs with callbacks around the
        // same messenger.
        s.Y.put(m.getBinder(), "c");
        new DispatchTask(new a_2(s, new a_2.ServiceCallbacks(m)), 18).run();
        assertTrue(s.Y.isEmpty());
    }

    @Test
    public void appSetIdExpiry() {
        SharedPreferences p = zzl.a(ctx);
        long day = 86_400_000L, now = System.currentTimeMillis();
        // Last-used times of -1, 389 days ago and 391 days ago. The first two keep both stored
        // keys, while 391 days clears them, so the expiry limit lies between 389 and 391 days.
        long[] lastUsed = {-1, now - 389 * day, now - 391 * day};
        for (int i = 0; i < 3; i++) {
            p.edit().putString("app_set_id", "id").putLong("app_set_id_last_used_time", lastUsed[i]).commit();
            // Code 11 runs the expiry check for a fresh zzl over the same preferences.
            new DispatchTask(new zzl(ctx), 11).run();
            assertEquals(i < 2 ? 2 : 0, p.getAll().size());
        }
    }

    /**
     * Clears the event preferences and installs a client that throws r or returns it as the
     * referrer. It then reports each setup code in turn and returns what was stored.
     */
    Map<String, ?> referrer(Object r, int... codes) {
        SharedPreferences p = ctx.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        p.edit().clear().commit();
        MultiTypeWrapper w = new MultiTypeWrapper(new InstallReferrerClient() {
            public ReferrerDetails getInstallReferrer() throws RemoteException {
                if (r instanceof RemoteException) throw (RemoteException) r;
                if (r instanceof RuntimeException) throw (RuntimeException) r;
                return new ReferrerDetails((String) r);
            }
            public void endConnection() { }
        }, new SettingsTransform(13));
        // Codes are delivered in order, so a sequence such as 0 then 2 exercises a second callback
        // after the first.
        for (int code : codes) w.onInstallReferrerSetupFinished(code);
        return p.getAll();
    }

    @Test
    public void installReferrer() {
        AppContextHolder.INSTANCE.set(ctx);
        assertEquals(Map.of("install_referrer", "fb1", "is_referrer_updated", true), referrer("fb1", 0));
        assertEquals("facebook2", referrer("facebook2", 0).get("install_referrer"));
        Map<String, ?> flagOnly = Map.of("is_referrer_updated", true);
        // A referrer value that does not match is not stored, but the updated flag still is. Setup
        // code 2 likewise stores only the flag.
        assertEquals(flagOnly, referrer("x", 0));
        assertEquals(flagOnly, referrer(null, 2));
        // Code 1 stores nothing.
        assertTrue(referrer("fb1", 1).isEmpty());
        // A RemoteException from the client stores nothing.
        assertTrue(referrer(new RemoteException(), 0).isEmpty());
        // An IllegalStateException on code 0 leaves nothing stored, even when code 2 follows.
        assertTrue(referrer(new IllegalStateException(), 0, 2).isEmpty());
    }

    @Test
    public void webMessages() {
        byte[] bytes = {1};
        Map<String, Object> ans = new HashMap<>();
        // One reflective handler answers getter calls from the ans map by method name and runs any
        // Callable passed as the first argument. That lets the same handler serve as payload, port
        // and reply proxy.
        InvocationHandler h = (p, m, a) -> a != null && a[0] instanceof Callable ? ((Callable<?>) a[0]).call() : ans.get(m.getName());
        ans.putAll(Map.of("getData", "d", "getMessagePayload", h, "getPorts", new InvocationHandler[] {h}, "getAsString", "s", "getAsArrayBuffer", bytes));
        // The callback records the payload data only when exactly one port came through.
        MultiTypeWrapper w = new MultiTypeWrapper((PostMessageCallback) (v, payload, u, main, reply) -> got.add(payload.getPorts().length == 1 ? payload.getData() : null), 3);
        WebFeatures.messagePayload.supported = true;
        // getType cycles through 0, 1 and 2 while the payload feature is marked supported, and one
        // more call follows with it unsupported.
        for (int type = 0; type < 3; type++) {
            ans.put("getType", type);
            w.onPostMessage(null, h, null, true, h);
        }
        WebFeatures.messagePayload.supported = false;
        w.onPostMessage(null, h, null, true, h);
        // Only three of the four calls record a value, in this order: string, byte array, plain
        // data.
        assertEquals(Arrays.asList("s", bytes, "d"), got);
        assertArrayEquals(new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"}, w.getSupportedFeatures());
    }

    @Test
    public void menus() {
        Window window = Robolectric.buildActivity(Activity.class).create().get().getWindow();
        // The proxy records every window callback as its method name joined with its first two
        // arguments, and returns false.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (p, m, a) -> got.add(m.getName() + a[0] + a[1]) && false));
        MenuBuilder root = new MenuBuilder(), sub = new ChildMenuBuilder(root);
        MultiTypeWrapper decor = new MultiTypeWrapper(new WindowDecor(window), 25);
        // Closing the root menu through the decor wrapper (code 25) must reach the window as
        // onPanelClosed with 108 and the root.
        decor.onCloseMenu(root, true);
        // Selecting a submenu returns true and reaches the window as onMenuOpened with 108 and the
        // submenu.
        assertTrue(decor.onSubMenuSelected(sub));
        assertEquals(Arrays.asList("onPanelClosed108" + root, "onMenuOpened108" + sub), got);
        got.clear();
        MenuCallback cb = new MenuCallback() {
            public void onCloseMenu(MenuBuilder m, boolean all) { got.add(m); }
            public boolean onSubMenuSelected(MenuBuilder m) { return got.add(m); }
        };
        // Code 24 wraps a MenuPresenterHost. Closing the submenu must mark root closed and still
        // notify the callback with sub.
        MultiTypeWrapper host = new MultiTypeWrapper(new MenuPresenterHost(root, cb), 24);
        host.onCloseMenu(sub, false);
        assertTrue(root.closed);
        assertTrue(host.onSubMenuSelected(sub));
        // Selecting root itself returns false, and a host without a callback returns false for any
        // selection.
        assertFalse(host.onSubMenuSelected(root));
        assertFalse(new MultiTypeWrapper(new MenuPresenterHost(root, null), 24).onSubMenuSelected(sub));
        assertEquals(Arrays.asList(sub, sub), got);
    }
}
