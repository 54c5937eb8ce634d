/*
 * Returns the shared LSeriesSerializer instance for serializing LSeries values.
 */
package app.model.a;

import kotlinx.serialization.KSerializer;

public final class LSeriesSerializerHolder {
    public final KSerializer<LSeries> serializer() {
        return LSeriesSerializer.INSTANCE;
    }
}
