/*
 * Returns the shared FSeriesSerializer instance for this package's FSeries values.
 */
package app.model.b;

import kotlinx.serialization.KSerializer;

public final class FSeriesSerializerHolder {
    public final KSerializer<FSeries> serializer() {
        return FSeriesSerializer.INSTANCE;
    }
}
