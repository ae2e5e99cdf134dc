// Stand-in for one of the measurement SDK's requests (see g1_2): with no measurement service here,
// it records nothing.
package com.google.android.gms.internal.measurement;

public final class n1_2 implements Runnable {
    public n1_2(g1_2 service, String name, int kind) {
    }

    @Override
    public final void run() {
    }
}
