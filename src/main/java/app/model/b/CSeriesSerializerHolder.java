/*
 * Returns the shared CSeriesSerializer instance for this package's CSeries values.
 */
package app.model.b;

import kotlinx.serialization.KSerializer;

public final class CSeriesSerializerHolder {
    public final KSerializer<CSeries> serializer() {
        return CSeriesSerializer.INSTANCE;
    }
}
