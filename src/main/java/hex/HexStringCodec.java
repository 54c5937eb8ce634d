/*
 * Declares an abstract hex string codec that adds no members to HexCodecBase.
 */
package hex;

public abstract class HexStringCodec extends HexCodecBase {}
