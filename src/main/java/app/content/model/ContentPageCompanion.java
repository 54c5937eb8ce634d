/*
 * Supplies the shared serializer instance for ContentPage values on request.
 */
package app.content.model;

import kotlinx.serialization.KSerializer;

public final class ContentPageCompanion {
    public final KSerializer<ContentPage> serializer() {
        return ContentPageSerializer.INSTANCE;
    }
}
