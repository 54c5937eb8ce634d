/*
 * Supplies the shared serializer instance for ContentTag values on request.
 */
package app.content.model;

import kotlinx.serialization.KSerializer;

public final class ContentTagCompanion {
    public final KSerializer<ContentTag> serializer() {
        return ContentTagSerializer.INSTANCE;
    }
}
