/*
 * A single android.util.Property reads and writes either one float of a PagingIndicator.Dot or the
 * integer stream position of a StreamingTextView, with the int tag a, fixed at construction,
 * choosing which. get and set send tags 0 to 2 through a and b, and any other tag goes to the
 * StreamingTextView. a and b switch on the same tag: 0 is alpha, 1 is diameter and anything else
 * is translation X. Each branch casts obj and value without checking, so the tag must match the
 * object and value type.
 */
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
                // For example, tag 1 calls a, whose own switch on the same tag returns the dot's
                // diameter.
                return a((PagingIndicator.Dot) obj);
            case 1:
                return a((PagingIndicator.Dot) obj);
            case 2:
                return a((PagingIndicator.Dot) obj);
            default:
                return ((StreamingTextView) obj).getStreamPosition();
        }
    }

    @Override // android.util.Property
    public final void set(Object obj, Object value) {
        // A value of the wrong boxed type fails its cast with ClassCastException: Dot tags expect
        // a Float and every other tag expects an Integer.
        switch (this.a) {
            case 0:
                b((PagingIndicator.Dot) obj, (Float) value);
                return;
            case 1:
                b((PagingIndicator.Dot) obj, (Float) value);
                return;
            case 2:
                b((PagingIndicator.Dot) obj, (Float) value);
                return;
            default:
                ((StreamingTextView) obj).setStreamPosition((Integer) value);
                return;
        }
    }

    /**
     * When called directly, any tag other than 0 or 1, including a stream tag, reads translation
     * X.
     */
    public final Float a(PagingIndicator.Dot pagingIndicatorState) {
        switch (this.a) {
            case 0:
                return pagingIndicatorState.getAlpha();
            case 1:
                return pagingIndicatorState.getDiameter();
            default:
                return pagingIndicatorState.getTranslationX();
        }
    }

    /**
     * This mirrors a: 0 and 1 write alpha and diameter, and every other tag writes translation X.
     */
    public final void b(PagingIndicator.Dot pagingIndicatorState, Float f) {
        switch (this.a) {
            case 0:
                pagingIndicatorState.setAlpha(f);
                return;
            case 1:
                pagingIndicatorState.setDiameter(f);
                return;
            default:
                pagingIndicatorState.setTranslationX(f);
                return;
        }
    }
}
