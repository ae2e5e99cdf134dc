/*
 * Streams values as JSON through an Android JsonWriter for the Firebase encoder interfaces.
 * encodeObject chooses a form by type: it checks null, numbers, arrays, collections and maps
 * first, then a registered object encoder, a registered value encoder, enums and finally the
 * fallback encoder. Encoders call back into the add methods, which write names and values on the
 * same writer. A nested object gets a child context that shares the writer and the encoder maps.
 * Before each write, checkOpen closes any open child's object and makes that child unusable, so
 * parent and child contexts must be used in strict nesting order.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.NumberedEnum;

public final class JsonContext implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Cleared when the parent closes this context; any later write through it throws
     * IllegalStateException.
     */
    public boolean open;
    /**
     * Holds the context returned by the latest nested call whose object is still open, or null
     * when there is none.
     */
    public JsonContext child;
    public final JsonWriter writer;
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final Map<Class<?>, ValueEncoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * Set at construction and copied to every child context.
     */
    public final boolean ignoreNulls;

    public JsonContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    /**
     * A child shares the parent's writer and encoder settings but starts with no child of its own.
     */
    private JsonContext(JsonContext parent) {
        this.open = true;
        this.writer = parent.writer;
        this.objectEncoders = parent.objectEncoders;
        this.valueEncoders = parent.valueEncoders;
        this.fallbackEncoder = parent.fallbackEncoder;
        this.ignoreNulls = parent.ignoreNulls;
    }

    /**
     * Called before each write. It throws if the parent has closed this context. It recurses
     * through the child so that a grandchild's object is ended before its child's object.
     */
    public final void checkOpen() throws IOException {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
        // A nested child still open is closed by the parent's next write and can't be used again.
        if (this.child != null) {
            this.child.checkOpen();
            this.child.open = false;
            this.child = null;
            this.writer.endObject();
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        // Delegates to encodeField, so a null follows the ignoreNulls rule and any other value
        // goes through encodeObject.
        encodeField(field.getName(), obj);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        String name = field.getName();
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        String name = field.getName();
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        String name = field.getName();
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        String name = field.getName();
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        // The float is widened to double, so the written number is the float's exact value as a
        // double; 0.1f, for example, becomes 0.10000000149011612.
        return add(field, (double) value);
    }

    @Override
    public final ObjectEncoderContext add(String name, Object obj) throws IOException {
        // A bare name is wrapped in a FieldDescriptor with no properties; only the name is used
        // when writing.
        return add(FieldDescriptor.of(name), obj);
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public final ObjectEncoderContext add(String name, int value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public final ObjectEncoderContext add(String name, long value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public final ObjectEncoderContext add(String name, double value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        // Ints are written through the long overload, which gives the same digits.
        return add((long) value);
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        checkOpen();
        if (bytes == null) {
            this.writer.nullValue();
        } else {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON
            // string.
            this.writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return this;
    }

    /**
     * Writes the object's fields into the current object, without braces of its own. Values that
     * have no fields (null, numbers, arrays, collections, dates and enums) are rejected.
     */
    @Override
    public final ObjectEncoderContext inline(Object obj) throws IOException {
        if (obj == null || obj.getClass().isArray() || obj instanceof Collection || obj instanceof Date || obj instanceof Enum || obj instanceof Number) {
            throw new EncodingException(String.format("%s cannot be encoded inline", obj == null ? null : obj.getClass()));
        }
        // Unlike encodeObject, no braces are written here, so the encoder's fields land in the
        // enclosing object. Value encoders are not consulted, and a class with no registered
        // object encoder goes to the fallback.
        ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
        (objectEncoder != null ? objectEncoder : this.fallbackEncoder).encode(obj, this);
        return this;
    }

    /**
     * Opens the named field as an object and returns a child context for its fields. The object is
     * closed by this context's next write, after which the child can't be used.
     */
    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        checkOpen();
        // The child is recorded before its object opens, so that this context's next checkOpen
        // writes the matching endObject.
        this.child = new JsonContext(this);
        this.writer.name(name);
        this.writer.beginObject();
        return this.child;
    }

    @Override
    public final ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    /**
     * Writes one complete JSON value for obj and returns this context.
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
                // A byte array is written as one Base64 string, not as a JSON array of numbers.
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    checkOpen();
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                // Other arrays become JSON arrays. Primitive arrays write their elements directly,
                // while Object and Number arrays recurse through encodeObject, so nested arrays,
                // maps and objects are handled too.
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
                // A map becomes a JSON object with its keys as field names, and each value goes
                // through encodeField so the ignoreNulls rule applies.
                Map map = (Map) obj;
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // The key is cast to String here. A non-String key raises
                        // ClassCastException, which is rethrown as EncodingException with the key
                        // and its type.
                        encodeField((String) key, entry.getValue());
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            } else {
                // Lookups use the exact runtime class, so an encoder registered for a superclass
                // or an interface is not found.
                ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    // Object encoders only add fields, so the braces around them are written here.
                    jsonWriter.beginObject();
                    objectEncoder.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
                ValueEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    // A value encoder writes a single value, with no braces.
                    valueEncoder.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    // A NumberedEnum constant is written as its number, so one whose getNumber
                    // returns 3 writes 3. Any other enum writes its constant name as a string.
                    if (obj instanceof NumberedEnum) {
                        int number = ((NumberedEnum) obj).getNumber();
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
                    // Any value nothing else matched is passed to the fallback encoder inside
                    // braces.
                    this.fallbackEncoder.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
            }
        }
    }

    public final JsonContext encodeField(String name, Object obj) throws IOException {
        // With ignoreNulls set, a null value writes nothing, not even the name. Otherwise the name
        // is followed by JSON null.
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
