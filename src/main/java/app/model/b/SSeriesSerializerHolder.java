/*
 * Returns the shared SSeriesSerializer instance for serializing SSeries values.
 */
package app.model.b;

import kotlinx.serialization.KSerializer;

public final class SSeriesSerializerHolder {
    public final KSerializer<SSeries> serializer() {
        return SSeriesSerializer.INSTANCE;
    }
}
