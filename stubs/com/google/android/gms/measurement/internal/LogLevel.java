// Stand-in for the measurement client's log levels; records each message.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public final class LogLevel {
    public final List<String> messages = new ArrayList<>();

    public void a(String message) {
        messages.add(message);
    }

    public void b(Object value, String message) {
        a(message + ": " + value);
    }

    public void c(Object value, Object other, String message) {
        a(message + ": " + value + ", " + other);
    }
}
