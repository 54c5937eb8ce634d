/*
 * Builds hex lookup tables once in a static initializer: a byte-to-digit-pair table for lowercase
 * output and a character-to-value table that accepts both cases.
 */
package hex;

public abstract class HexTables {

    private static final String HEX_DIGITS_LOWER = "0123456789abcdef";
    private static final String HEX_DIGITS_UPPER = "0123456789ABCDEF";

    // Each entry holds the two ASCII hex digits of a byte, high digit in bits 8-15.
    public static final int[] HEX_DIGITS_PAIR_LOWER;

    // Maps an ASCII character to its hex digit value, or -1.
    public static final long[] HEX_DIGITS_VALUE_LONG;

    static {
        int[] pairLower = new int[256];
        for (int i = 0; i < 256; i++) {
            // The low nibble picks the second digit and the high nibble the first; for example, i
            // = 0xA7 gives 'a' << 8 | '7', that is 0x6137.
            int low = HEX_DIGITS_LOWER.charAt(i & 0x0F);
            int high = HEX_DIGITS_LOWER.charAt(i >> 4) << 8;
            pairLower[i] = high | low;
        }
        HEX_DIGITS_PAIR_LOWER = pairLower;

        int[] pairUpper = new int[256];
        for (int i = 0; i < 256; i++) {
            int low = HEX_DIGITS_UPPER.charAt(i & 0x0F);
            int high = HEX_DIGITS_UPPER.charAt(i >> 4) << 8;
            pairUpper[i] = high | low;
        }

        int[] valueTable = new int[256];
        for (int i = 0; i < 256; i++) {
            // -1 marks every char that is not a hex digit; only chars 0-255 can be looked up.
            valueTable[i] = -1;
        }
        for (int c = 0; c < HEX_DIGITS_LOWER.length(); c++) {
            valueTable[HEX_DIGITS_LOWER.charAt(c)] = c;
        }
        for (int c = 0; c < HEX_DIGITS_UPPER.length(); c++) {
            valueTable[HEX_DIGITS_UPPER.charAt(c)] = c;
        }

        long[] valueLong = new long[256];
        for (int i = 0; i < 256; i++) {
            valueLong[i] = -1L;
        }
        // The lower pass runs before the upper pass: digits 0-9 are written twice with equal
        // values, and 'f' and 'F' both map to 15.
        for (int c = 0; c < HEX_DIGITS_LOWER.length(); c++) {
            valueLong[HEX_DIGITS_LOWER.charAt(c)] = c;
        }
        for (int c = 0; c < HEX_DIGITS_UPPER.length(); c++) {
            valueLong[HEX_DIGITS_UPPER.charAt(c)] = c;
        }
        HEX_DIGITS_VALUE_LONG = valueLong;
    }
}
