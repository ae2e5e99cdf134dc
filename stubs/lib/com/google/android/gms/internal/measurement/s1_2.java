// Stand-in for one of the measurement SDK's requests (see g1_2): with no measurement service here,
// it records nothing.
package com.google.android.gms.internal.measurement;

public final class s1_2 implements Runnable {
    public s1_2(g1_2 service, String origin, String name, android.os.Bundle params) {
    }

    @Override
    public final void run() {
    }
}
