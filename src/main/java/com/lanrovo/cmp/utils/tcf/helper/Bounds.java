/*
 * Checks that a value fits within the bit width of a FieldDefs field and throws
 * ValueOverflowException if it does not. Each public overload works out a maximum and passes it to
 * the private unsigned comparison.
 */
package com.lanrovo.cmp.utils.tcf.helper;

import com.lanrovo.cmp.exceptions.ValueOverflowException;

import java.util.List;

public class Bounds {
    /**
     * Assure that the value fits into the field's bit length.
     */
    public static int checkBounds(int value, FieldDefs field) {
        // Note that here we do a real unsigned comparison
        if (field.getLength() > 32) {
            throw new ValueOverflowException(32, field.getLength());
        }

        // The int is widened as unsigned, so -1 becomes 4294967295 and fails for any field
        // narrower than 32 bits.
        checkBounds(Integer.toUnsignedLong(value), field);

        return value;
    }

    private static long checkBounds(long value, long max, FieldDefs field) {
        // The comparison is unsigned, so a negative long counts as larger than any maximum.
        if (Long.compareUnsigned(value, max) > 0) {
            throw new ValueOverflowException(value, max, field);
        }
        return value;
    }

    public static long checkBounds(long value, FieldDefs field) {
        final int length = field.getLength();

        if (length > 64) {
            throw new ValueOverflowException(64, length);
        }
        // Every long fits a 64-bit field, and 1L << 64 would wrap to 1 because Java masks the
        // shift count, which would give a maximum of 0.
        if (length ==  64) {
            return value;
        }

        // For example, a 6-bit field gives (1 << 6) - 1 = 63.
        long MAX_VALUE = (1L << length) - 1;
        return checkBounds(value, MAX_VALUE, field);
    }

    public static BitSetIntIterable.Builder checkBounds(BitSetIntIterable.Builder value, FieldDefs field) {
        // Only the builder's largest element is checked against the field width.
        int max = value.max();

        long MAX_VALUE = (1L << field.getLength()) - 1;
        checkBounds(max, MAX_VALUE, field);

        return value;
    }

    public static List<PublisherRestrictionEntry> checkBounds(List<PublisherRestrictionEntry> value) {
        int max = value.size();
        // The number of entries must fit the width of the restriction-count field.
        long MAX_VALUE = (1L << FieldDefs.CORE_NUM_PUB_RESTRICTION.getLength()) - 1;
        checkBounds(max, MAX_VALUE, FieldDefs.CORE_NUM_PUB_RESTRICTION);
        return value;
    }

    public static BitSetIntIterable.Builder checkBoundsBits(BitSetIntIterable.Builder value, FieldDefs field) {
        int max = value.max();

        // Here the largest element may be at most the field length itself, not 2^length - 1; a
        // 24-bit field allows elements up to 24.
        long MAX_VALUE = Long.valueOf(field.getLength());
        checkBounds(max, MAX_VALUE, field);

        return value;
    }
}
