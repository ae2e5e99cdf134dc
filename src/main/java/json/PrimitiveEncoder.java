package json;

import java.io.IOException;

import descriptor.ScalarContext;
import descriptor.ScalarEncoder;

/**
 * Variant 0 writes the value as a JSON string. Any other variant casts it to Boolean, so a
 * non-Boolean value fails with ClassCastException.
 */
public final class PrimitiveEncoder implements ScalarEncoder {
    public final int variant;

    public PrimitiveEncoder(int variant) {
        this.variant = variant;
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        switch (this.variant) {
            case 0:
                ((ScalarContext) target).writeString((String) value);
                return;
            default:
                ((ScalarContext) target).writeBoolean(((Boolean) value).booleanValue());
                return;
        }
    }
}
