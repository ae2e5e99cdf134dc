package androidx.leanback.widget;

import android.util.Property;

public final class z_2 extends Property {
    public final int a;

    public z_2(Class cls, String str, int i) {
        super(cls, str);
        this.a = i;
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        switch (this.a) {
            case 0:
                return a((a0_2) obj);
            case 1:
                return a((a0_2) obj);
            case 2:
                return a((a0_2) obj);
            default:
                return ((t0_2) obj).getStreamPosition();
        }
    }

    @Override // android.util.Property
    public final void set(Object obj, Object value) {
        switch (this.a) {
            case 0:
                b((a0_2) obj, (Float) value);
                return;
            case 1:
                b((a0_2) obj, (Float) value);
                return;
            case 2:
                b((a0_2) obj, (Float) value);
                return;
            default:
                ((t0_2) obj).setStreamPosition((Integer) value);
                return;
        }
    }

    public final Float a(a0_2 pagingIndicatorState) {
        switch (this.a) {
            case 0:
                return pagingIndicatorState.a;
            case 1:
                return pagingIndicatorState.e;
            default:
                return pagingIndicatorState.c;
        }
    }

    public final void b(a0_2 pagingIndicatorState, Float f) {
        switch (this.a) {
            case 0:
                pagingIndicatorState.a = f;
                pagingIndicatorState.a();
                pagingIndicatorState.j.invalidate();
                return;
            case 1:
                float floatValue2 = f.floatValue();
                pagingIndicatorState.e = f;
                float f2 = floatValue2 / 2.0f;
                pagingIndicatorState.f = f2;
                pagingIndicatorState.g = f2 * pagingIndicatorState.j.H;
                pagingIndicatorState.j.invalidate();
                return;
            default:
                float floatValue3 = f.floatValue();
                pagingIndicatorState.c = pagingIndicatorState.h * floatValue3 * pagingIndicatorState.i;
                pagingIndicatorState.j.invalidate();
                return;
        }
    }
}
