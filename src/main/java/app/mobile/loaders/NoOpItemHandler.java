/*
 * Each instance is a one-argument callback for ContentItem values. It casts its argument,
 * null-checks it under the name "it" and returns Unit without touching any other state. kind picks
 * a branch in two nested switches, but every path performs the same check, so all three shared
 * instances behave alike for any argument.
 */
package app.mobile.loaders;

import app.util.KotlinChecks;

import app.browse.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Item callback that only checks its argument and returns Unit.INSTANCE; the three shared instances
 * differ only in kind.
 */
public final class NoOpItemHandler extends Lambda implements Function1 {
    /**
     * Used only to choose a switch branch; no branch uses it for anything else.
     */
    public final int kind;
    /**
     * Shared singletons that callers can pass instead of constructing handlers, since an instance
     * holds nothing but its kind.
     */
    public static final NoOpItemHandler NO_OP_FIRST = new NoOpItemHandler(0);
    public static final NoOpItemHandler NO_OP_SECOND = new NoOpItemHandler(1);
    public static final NoOpItemHandler NO_OP_THIRD = new NoOpItemHandler(2);

    public NoOpItemHandler(int i2) {
        this.kind = i2;
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i2 = this.kind;
        Unit unitValue = Unit.INSTANCE;
        // The cast happens before the switch, so an argument that is not a ContentItem throws for
        // every kind before any check runs.
        ContentItem contentItem = (ContentItem) obj;
        // Kind 2 takes the outer and inner defaults, and kinds 0 and 1 match their own cases at
        // both levels.
        switch (i2) {
            case 0:
                switch (i2) {
                    case 0:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                    case 1:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                    default:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                }
                return unitValue;
            case 1:
                switch (i2) {
                    case 0:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                    case 1:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                    default:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                }
                return unitValue;
            default:
                switch (i2) {
                    case 0:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                    case 1:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                    default:
                        KotlinChecks.checkNotNullParameter("it", contentItem);
                        break;
                }
                return unitValue;
        }
    }
}
