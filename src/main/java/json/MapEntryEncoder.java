/*
 * An ObjectEncoder whose behaviour is chosen by an integer variant. JsonContext takes one as its
 * fallback for classes that have no registered encoder, so with a throwing variant such values
 * fail to encode.
 */
package json;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

/**
 * Variant 1 writes a Map.Entry as an object with the map key and map value fields. Every other
 * variant rejects the value with an EncodingException naming its class.
 */
public final class MapEntryEncoder implements ObjectEncoder {
    /**
     * Fixed at construction; selects the branch taken in encode.
     */
    public final int variant;

    public MapEntryEncoder(int variant) {
        this.variant = variant;
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        switch (this.variant) {
            case 0:
                ObjectEncoderContext context = (ObjectEncoderContext) target;
                // A null value would throw NullPointerException here instead, but JsonContext
                // rules out null before it reaches its fallback encoder.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) value;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) target;
                Charset charset = Charset.forName("UTF-8");
                // Each field carries an AtProtobuf tag, 1 for the key and 2 for the value.
                // JsonContext's add reads only the field name, so the tags matter only to encoders
                // that read that property.
                entryContext.add(FieldDescriptor.builder("key").withProperty(AtProtobuf.builder().tag(1).build()).build(), entry.getKey());
                entryContext.add(FieldDescriptor.builder("value").withProperty(AtProtobuf.builder().tag(2).build()).build(), entry.getValue());
                return;
            default:
                ObjectEncoderContext fallbackContext = (ObjectEncoderContext) target;
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
