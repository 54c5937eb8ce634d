/*
 * Supplies the shared serializer instance for ContentBlock values on request.
 */
package app.content.model;

import kotlinx.serialization.KSerializer;

public final class ContentBlockCompanion {
    public final KSerializer<ContentBlock> serializer() {
        return ContentBlockSerializer.INSTANCE;
    }
}
