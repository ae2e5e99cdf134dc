/*
 * Implements MeasurementApi by forwarding every call to the held g1_2 instance. Each method builds
 * a task object and passes it to service.b. Read methods also create a new s0_2 receiver and hand
 * it to that task. They then call receiver.y with a fixed number (50, 500, 5000 or 10000) and
 * convert the result with s0_2.z. Where that result is null, some methods substitute a default: a
 * locally built event id, an empty list, 25, or an empty map.
 */
package app.measurement.proxy;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.s1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import measurement.MeasurementApi;

public final class MeasurementProxy implements MeasurementApi {
    public final g1_2 service;

    public MeasurementProxy(g1_2 service) {
        this.service = service;
    }

    @Override
    public final long generateEventId() {
        g1_2 service = this.service;
        // Calling getClass() on a null reference throws NullPointerException, so a missing service
        // fails here before any task is built.
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new o1_2(service, receiver, 1));
        Long eventId = (Long) s0_2.z(receiver.y(500L), Long.class);
        // A null result is the only path to the local id; a returned id is passed through
        // unchanged.
        if (eventId == null) {
            // No id came back in time, so build one locally
            long nanoTime = System.nanoTime();
            service.b.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            // The seed mixes the nanosecond clock with wall-clock milliseconds by XOR. The counter
            // field is incremented before being added, so successive fallback calls add different
            // counter values.
            return new Random(seed).nextLong() + ++service.f;
        }
        return eventId;
    }

    @Override
    public final void logEvent(final String origin, final String name, final Bundle params) {
        g1_2 service = this.service;
        service.getClass();
        service.b(new j1_2(service, origin, name, params, 0));
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        g1_2 service = this.service;
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new j1_2(service, origin, name, receiver, 1));
        List list = (List) s0_2.z(receiver.y(5000L), List.class);
        // A null result becomes an empty immutable list, so callers never receive null here.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        g1_2 service = this.service;
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new r1_2(service, origin, receiver));
        Integer num = (Integer) s0_2.z(receiver.y(10000L), Integer.class);
        // With no value returned, 25 is reported as the maximum.
        if (num == null) {
            return 25;
        }
        return num;
    }

    @Override
    public final void setUserProperty(String name) {
        g1_2 service = this.service;
        service.getClass();
        service.b(new n1_2(service, name, 1));
    }

    @Override
    public final String getCurrentScreenName() {
        g1_2 service = this.service;
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new o1_2(service, receiver, 4));
        // No default is applied, so this and the other string getters can return null.
        return (String) s0_2.z(receiver.y(500L), String.class);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        g1_2 service = this.service;
        service.getClass();
        service.b(new k1_2(service, bundle, 0));
    }

    @Override
    public final String getCurrentScreenClass() {
        g1_2 service = this.service;
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new o1_2(service, receiver, 2));
        // This call passes 50 to y, a tenth of what the other string getters pass.
        return (String) s0_2.z(receiver.y(50L), String.class);
    }

    @Override
    public final void deleteConditionalUserProperty(String name) {
        g1_2 service = this.service;
        service.getClass();
        service.b(new n1_2(service, name, 0));
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeAll) {
        g1_2 service = this.service;
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new q1_2(service, origin, name, includeAll, receiver));
        BaseBundle bundle = receiver.y(5000L);
        // A null or empty bundle yields an empty immutable map rather than an empty HashMap.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        // Sized to the bundle so the copy does not rehash while filling.
        HashMap hashMap = new HashMap(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only Double, Long and String values are copied; other types are dropped, e.g. {a:
            // 1L, b: true} becomes {a: 1}.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    @Override
    public final String getAppInstanceId() {
        g1_2 service = this.service;
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new o1_2(service, receiver, 0));
        return (String) s0_2.z(receiver.y(500L), String.class);
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle params) {
        g1_2 service = this.service;
        service.getClass();
        service.b(new s1_2(service, origin, name, params));
    }

    @Override
    public final String getGmpAppId() {
        g1_2 service = this.service;
        service.getClass();
        s0_2 receiver = new s0_2();
        service.b(new o1_2(service, receiver, 3));
        return (String) s0_2.z(receiver.y(500L), String.class);
    }
}
