/*
 * Static forwarders that let Java callers reach Kotlin's null checks, lateinit errors,
 * comparisons, radix check and coroutine launch under several names. Many methods share one
 * target: every parameter check ends in Intrinsics.checkNotNullParameter and every expression
 * check in Intrinsics.checkNotNullExpressionValue, so changing one alias leaves the others as they
 * are. The null checks throw when the value is null, and the lateinit methods always throw.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The build merged Kotlin's Intrinsics and kotlinx's launch into one class, which the app calls
 * under these names (some several for one check, the name of the checked value first). Each hands
 * on to the real library.
 */
public final class KotlinChecks {
    private KotlinChecks() {
    }

    /**
     * The arguments are swapped on the way through: callers give the name first, while Intrinsics
     * takes the value first. So checkNotNullParameter("item", null) throws a NullPointerException
     * that names item.
     */
    public static void checkNotNullParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Throws a NullPointerException with no name when value is null; otherwise it returns and does
     * nothing.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitializedPropertyAccessException(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    public static void throwUninitializedProperty(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    public static void throwUninitialized(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Gives -1, 0 or 1, not the difference of the two ints; for example, compare(3, 7) is -1.
     */
    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /**
     * Returns radix unchanged when it lies in 2..36 and throws IllegalArgumentException otherwise,
     * so checkRadix(16) is 16.
     */
    public static int checkRadix(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    /** launch with the default start; bit 1 of defaults leaves the context out, as Kotlin's default arguments do. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        // For example, defaults 1 runs the block in the scope's own context whatever context is
        // passed, while defaults 0 adds context to the scope's context. No other bit is read.
        return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    public static Job launchCoroutine(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return launch(scope, context, block, defaults);
    }
}
