// Stand-in for the measurement SDK's reply receiver (see g1_2): a request hands it one Bundle, the
// caller waits for it up to a timeout, and z reads the value in it as the type asked for.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class s0_2 {
    private final CountDownLatch replied = new CountDownLatch(1);
    private volatile Bundle reply;

    public final void a(Bundle bundle) {
        reply = bundle;
        replied.countDown();
    }

    public final Bundle y(long timeoutMs) {
        try {
            replied.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return reply;
    }

    public static Object z(Bundle bundle, Class type) {
        Object value = bundle == null ? null : bundle.get("r");
        return type.isInstance(value) ? value : null;
    }
}
