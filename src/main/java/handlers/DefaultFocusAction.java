package handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The focus action of a channel list that has none of its own: a focused channel only gets the
 * adapter's focus animation.
 */
public final class DefaultFocusAction implements Function1<Object, Unit> {
    public static final DefaultFocusAction INSTANCE = new DefaultFocusAction();

    private DefaultFocusAction() {
    }

    @Override
    public Unit invoke(Object channel) {
        return Unit.INSTANCE;
    }
}
