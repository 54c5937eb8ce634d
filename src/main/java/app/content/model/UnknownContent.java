/*
 * Represents remote content of an unrecognised kind as a single shared object. Its serializer is
 * created lazily through the factory and reused afterwards.
 */
package app.content.model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import app.util.SharedUtils;

@Serializable
public final class UnknownContent implements RemoteContent {
    public static final UnknownContent INSTANCE = new UnknownContent();
    /**
     * Id 2 makes the factory build an object serializer that always yields INSTANCE.
     */
    public static final Object serializerLazy = SharedUtils.createLazy(lazy.InitMode.PUBLICATION, new ContentSerializerFactory(2));

    @Override
    public final boolean equals(Object thatOther) {
        if (this == thatOther) {
            return true;
        }
        // Any UnknownContent equals any other, so all instances compare equal.
        return !(thatOther instanceof UnknownContent) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Constant to match equals, which treats every instance as equal.
        return -486653271;
    }

    public final KSerializer<UnknownContent> serializer() {
        return (KSerializer) ((lazy.LazyValue) serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "Unknown";
    }
}
