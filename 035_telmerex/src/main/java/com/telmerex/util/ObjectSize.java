package com.telmerex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;

/**
 * Estimates object sizes in bytes.
 */
public final class ObjectSize {

    private static final int STRING_OVERHEAD = 40;

    private ObjectSize() {
    }

    /**
     * The size of the serialized form of the object; 0 for null.
     *
     * @throws IllegalArgumentException when the object cannot be serialized
     */
    public static int sizeof(Object object) {
        if (object == null) {
            return 0;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (NotSerializableException e) {
            throw new IllegalArgumentException("Object of " + object.getClass() + " cannot be sized", e);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to size object of " + object.getClass(), e);
        }
        return bytes.size();
    }

    /**
     * A string takes a fixed overhead plus two bytes a character; 0 for null.
     */
    public static int sizeofString(String value) {
        return value == null ? 0 : STRING_OVERHEAD + 2 * value.length();
    }
}
