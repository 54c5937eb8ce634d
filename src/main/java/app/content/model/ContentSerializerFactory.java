/*
 * Builds one of four serializers on demand, chosen by an integer fixed at construction. It is
 * passed as the initializer of a lazily computed value, so invoke runs when that value is first
 * read.
 */
package app.content.model;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

// Builds the serializer selected by serializerId.
public final class ContentSerializerFactory implements function.ActionHandler {
    public final int serializerId;

    public ContentSerializerFactory(int serializerId) {
        this.serializerId = serializerId;
    }

    @Override
    public final Object invoke() {
        // Ids 0 and 1 build list serializers, 2 builds UnknownContent's object serializer, and any
        // other id builds a list of remote items.
        switch (serializerId) {
            case 0:
                return new ArrayListSerializer<>(ContentListSerializer.INSTANCE);
            case 1:
                return new ArrayListSerializer<>(remote.RemoteEntrySerializer.INSTANCE);
            case 2:
                return new ObjectSerializer<>("com.norrelor.shared.content.data.model.remote.content.RemoteContent.Unknown", UnknownContent.INSTANCE, new Annotation[0]);
            default:
                return new ArrayListSerializer<>(remote.RemoteItemSerializer.INSTANCE);
        }
    }
}
