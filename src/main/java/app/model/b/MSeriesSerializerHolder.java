/*
 * Returns the shared MSeriesSerializer instance for serializing MSeries values.
 */
package app.model.b;

import kotlinx.serialization.KSerializer;

public final class MSeriesSerializerHolder {
    public final KSerializer<MSeries> serializer() {
        return MSeriesSerializer.INSTANCE;
    }
}
