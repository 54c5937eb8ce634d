/*
 * Decodes a dot-separated consent string whose segments are URL-safe base64. The first segment
 * becomes a bit reader whose leading version field selects the version 1 or version 2 parser. For
 * version 2, every later segment is decoded into its own reader and passed along in order. Unless
 * the LAZY option is given, the version 2 result is fully parsed before it is returned.
 */
package com.lanrovo.cmp.utils.tcf;

import android.os.Build;
import android.util.Base64;

import com.lanrovo.cmp.exceptions.ByteParseException;
import com.lanrovo.cmp.exceptions.UnsupportedVersionException;
import com.lanrovo.cmp.utils.tcf.helper.BitReader;
import com.lanrovo.cmp.utils.tcf.helper.DecoderOption;
import com.lanrovo.cmp.utils.tcf.helper.FieldDefs;
import com.lanrovo.cmp.utils.tcf.helper.TCStringV1;
import com.lanrovo.cmp.utils.tcf.helper.TCStringV2;

import java.util.EnumSet;

class TCStringDecoder {

    private static byte[] base64StringDecode(String s) {
        // Maps the URL-safe alphabet back to the standard one so the Android decoder can read it;
        // this path is used only below API 26.
        s = s.replaceAll("-", "+").replaceAll("_", "/");
        return Base64.decode(s.getBytes(), Base64.NO_WRAP);
    }

    public static TCString decode(String tcString, DecoderOption...options) throws IllegalArgumentException, ByteParseException, UnsupportedVersionException {
        EnumSet<DecoderOption> decoderOptions = EnumSet.noneOf(DecoderOption.class);

        for (DecoderOption option : options) {
            decoderOptions.add(option);
        }

        // The dot is escaped because split takes a regular expression; without a dot the array
        // holds the whole string as its one element.
        String[] parts = tcString.split("\\.");
        BitReader vector = vectorFromString(parts[0]);
        byte version = vector.readBits6(FieldDefs.CORE_VERSION);

        switch (version) {
            case 1:
                return TCStringV1.fromBitVector(vector);
            case 2:
                TCStringV2 r;
                if (parts.length > 1) {
                    BitReader[] rest = new BitReader[parts.length - 1];
                    for (int i = 1; i < parts.length; i++) {
                        rest[i - 1] = vectorFromString(parts[i]);
                    }
                    r = TCStringV2.fromBitVector(vector, rest);
                } else {
                    r = TCStringV2.fromBitVector(vector);
                }
                // The hashCode result is discarded; the call is kept only for its parsing side
                // effect, and LAZY skips it.
                if (!decoderOptions.contains(DecoderOption.LAZY)) {
                    r.hashCode(); // Parse everything
                }
                return r;
            default:
                // Any version other than 1 or 2 is rejected here.
                throw new UnsupportedVersionException("Version " + version + " is unsupported yet");
        }
    }

    static BitReader vectorFromString(String s) {
        // API 26 and above uses the JDK URL decoder directly; older devices fall back to the
        // manual alphabet swap.
        byte[] ary = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? java.util.Base64.getUrlDecoder().decode(s)
                : base64StringDecode(s);
        return new BitReader(ary);
    }
}
