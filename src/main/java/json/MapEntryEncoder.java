package json;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import descriptor.EncodeException;
import descriptor.StructContext;
import descriptor.StructEncoder;
import proto.ProtoWriter;

/**
 * Variant 1 writes a Map.Entry as an object with the map key and map value fields. Every other
 * variant rejects the value with an EncodeException naming its class.
 */
public final class MapEntryEncoder implements StructEncoder {
    public final int variant;

    public MapEntryEncoder(int variant) {
        this.variant = variant;
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        switch (this.variant) {
            case 0:
                StructContext context = (StructContext) target;
                throw new EncodeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) value;
                StructContext entryContext = (StructContext) target;
                Charset charset = ProtoWriter.UTF_8;
                entryContext.putObject(ProtoWriter.MAP_KEY, entry.getKey());
                entryContext.putObject(ProtoWriter.MAP_VALUE, entry.getValue());
                return;
            default:
                StructContext fallbackContext = (StructContext) target;
                throw new EncodeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
