// Stand-in for the media browser service record that drops a client connection when the client goes away.
package androidx.media;

import android.os.IBinder;
import android.os.Messenger;

import java.util.HashMap;

public final class a_2 {
    public final Service d;
    public final ServiceCallbacks b;

    public a_2(Service d, ServiceCallbacks b) {
        this.d = d;
        this.b = b;
    }

    public static final class Service {
        public final HashMap<IBinder, Object> Y = new HashMap<>();
    }

    public static final class ServiceCallbacks {
        public final Messenger Y;

        public ServiceCallbacks(Messenger Y) {
            this.Y = Y;
        }
    }
}
