/*
 * Writes a single value through a ValueEncoderContext. Variant 0 writes it as a string and every
 * other variant as a boolean, so a value of another type fails its cast with ClassCastException.
 */
package json;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class PrimitiveEncoder implements ValueEncoder {
    public final int variant;

    public PrimitiveEncoder(int variant) {
        this.variant = variant;
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        switch (this.variant) {
            case 0:
                ((ValueEncoderContext) target).add((String) value);
                return;
            default:
                ((ValueEncoderContext) target).add(((Boolean) value).booleanValue());
                return;
        }
    }
}
