/*
 * Returns the shared PSeriesSerializer instance for serializing PSeries values.
 */
package app.model.b;

import kotlinx.serialization.KSerializer;

public final class PSeriesSerializerHolder {
    public final KSerializer<PSeries> serializer() {
        return PSeriesSerializer.INSTANCE;
    }
}
