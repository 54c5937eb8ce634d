/*
 * Returns the shared ISeriesSerializer instance for this package's ISeries values.
 */
package app.model.b;

import kotlinx.serialization.KSerializer;

public final class ISeriesSerializerHolder {
    public final KSerializer<ISeries> serializer() {
        return ISeriesSerializer.INSTANCE;
    }
}
