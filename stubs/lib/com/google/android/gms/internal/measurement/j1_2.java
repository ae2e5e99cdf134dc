// Stand-in for one of the measurement SDK's requests (see g1_2): with no measurement service here,
// it records nothing, and answers a query's receiver with an empty reply.
package com.google.android.gms.internal.measurement;

public final class j1_2 implements Runnable {
    private final s0_2 receiver;

    public j1_2(g1_2 service, String origin, String name, android.os.Bundle params, int kind) {
        this.receiver = null;
    }

    public j1_2(g1_2 service, String origin, String name, s0_2 receiver, int kind) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (receiver != null) receiver.a(new android.os.Bundle());
    }
}
