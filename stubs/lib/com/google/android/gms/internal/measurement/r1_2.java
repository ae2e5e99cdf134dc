// Stand-in for one of the measurement SDK's requests (see g1_2): with no measurement service here,
// it answers its receiver with an empty reply.
package com.google.android.gms.internal.measurement;

public final class r1_2 implements Runnable {
    private final s0_2 receiver;

    public r1_2(g1_2 service, String origin, s0_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.a(new android.os.Bundle());
    }
}
