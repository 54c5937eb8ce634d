/*
 * Marks remote content as serializable, with a companion holding its serializer access.
 */
package app.content.model;

import kotlinx.serialization.Serializable;

@Serializable
public interface RemoteContent {
    public static final StreamConfig Companion = StreamConfig.INSTANCE;
}
