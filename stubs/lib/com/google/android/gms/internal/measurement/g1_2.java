// Stand-in for the measurement SDK's service client (play-services-measurement is not served, and
// there is no measurement service here). Requests run in order on one background thread; with no
// service behind them, a request records nothing and a query is answered with no value.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class g1_2 {
    /** The clock the proxy reads before making an id locally. */
    public final Object b = new Object();
    /** Counter of the ids made locally. */
    public long f;
    private final ExecutorService requests = Executors.newSingleThreadExecutor();

    public final void b(Runnable request) {
        requests.execute(request);
    }
}
