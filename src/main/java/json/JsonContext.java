package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import descriptor.EncodeException;
import descriptor.FieldInfo;
import descriptor.ScalarContext;
import descriptor.ScalarEncoder;
import descriptor.StructContext;
import descriptor.StructEncoder;

/**
 * Writes one JSON document through a JsonWriter. It serves both as the field sink for object
 * encoders and as the value sink for scalar encoders.
 */
public final class JsonContext implements StructContext, ScalarContext {
    public final boolean open;
    public final JsonWriter writer;
    public final Map<Class<?>, StructEncoder> objectEncoders;
    public final Map<Class<?>, ScalarEncoder> valueEncoders;
    public final StructEncoder fallbackEncoder;
    public final boolean ignoreNulls;

    public JsonContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    public final void checkOpen() {
        if (!this.open) {
            // Every write goes through this check first. Once open is false, any further use
            // throws instead of writing into the wrong place in the output.
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final StructContext putObject(FieldInfo field, Object obj) throws IOException {
        encodeField(field.name, obj);
        return this;
    }

    @Override
    public final ScalarContext writeString(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ScalarContext writeBoolean(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final StructContext putBoolean(FieldInfo field, boolean value) throws IOException {
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final StructContext putInt(FieldInfo field, int value) throws IOException {
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final StructContext putLong(FieldInfo field, long value) throws IOException {
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final StructContext putDouble(FieldInfo field, double value) throws IOException {
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    /**
     * Resolution order matters: null, Number, arrays, Collection, Map, then exact-class object
     * encoders, value encoders, enums and finally the fallback encoder. Encoder lookups use
     * getClass(), so a subclass does not match an encoder registered for its parent.
     */
    public final JsonContext encodeObject(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else {
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    checkOpen();
                    // byte[] becomes a single Base64 string, not an array. Flag 2 is
                    // Base64.NO_WRAP, so the output has no line breaks.
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int value : (int[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof long[]) {
                    for (long value : (long[]) obj) {
                        checkOpen();
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof double[]) {
                    for (double value : (double[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean value : (boolean[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof Number[]) {
                    // Boxed elements go through encodeObject, so a null element is written as JSON
                    // null.
                    for (Number number : (Number[]) obj) {
                        encodeObject(number);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        encodeObject(element);
                    }
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Collection) {
                jsonWriter.beginArray();
                for (Object item : (Collection) obj) {
                    encodeObject(item);
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Map) {
                Map map = (Map) obj;
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // The key is cast to String here. A non-String key raises
                        // ClassCastException, which is rethrown as EncodeException with the key
                        // and its type.
                        encodeField((String) key, entry.getValue());
                    } catch (ClassCastException e) {
                        throw new EncodeException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            } else {
                StructEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    // The object encoder writes only fields, so the braces are opened and closed
                    // around its call here.
                    jsonWriter.beginObject();
                    objectEncoder.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
                ScalarEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    valueEncoder.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    // NumberedEnum constants are written as their number; other enums are written
                    // by name.
                    if (obj instanceof NumberedEnum) {
                        int number = ((NumberedEnum) obj).number();
                        checkOpen();
                        jsonWriter.value(number);
                    } else {
                        String name = ((Enum) obj).name();
                        checkOpen();
                        jsonWriter.value(name);
                    }
                    return this;
                } else {
                    jsonWriter.beginObject();
                    this.fallbackEncoder.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
            }
        }
    }

    public final JsonContext encodeField(String name, Object obj) throws IOException {
        // With ignoreNulls set, a null value leaves out the field name as well as the value.
        // Otherwise the field is written as name: null.
        if (this.ignoreNulls) {
            if (obj != null) {
                checkOpen();
                this.writer.name(name);
                encodeObject(obj);
            }
        } else {
            checkOpen();
            this.writer.name(name);
            if (obj == null) {
                this.writer.nullValue();
            } else {
                encodeObject(obj);
            }
        }
        return this;
    }
}
