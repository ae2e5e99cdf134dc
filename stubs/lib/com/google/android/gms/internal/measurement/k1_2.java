// Stand-in for one of the measurement SDK's requests (see g1_2): with no measurement service here,
// it records nothing.
package com.google.android.gms.internal.measurement;

public final class k1_2 implements Runnable {
    public k1_2(g1_2 service, android.os.Bundle bundle, int kind) {
    }

    @Override
    public final void run() {
    }
}
