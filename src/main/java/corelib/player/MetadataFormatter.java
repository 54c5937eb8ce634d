/*
 * Turns an object into a map of string metadata keys to string values.
 */
package corelib.player;

import java.util.Map;

public interface MetadataFormatter
{
	Map< String, String > format( Object live );
}
