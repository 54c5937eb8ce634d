/*
 * Supplies the shared serializer instance for ContentMeta values on request.
 */
package app.content.model;

import kotlinx.serialization.KSerializer;

public final class ContentMetaCompanion {
    public final KSerializer<ContentMeta> serializer() {
        return ContentMetaSerializer.INSTANCE;
    }
}
