/*
 * Converts between URL-safe, unpadded Base64 text and strings of '0'/'1' characters, eight per
 * byte with the most significant bit first. Decoding maps '-' and '_' back to '+' and '/' before
 * Android's Base64 decoder runs. Encoding packs the bits into bytes, then applies the reverse
 * mapping and drops '=' padding.
 */
package com.lanrovo.cmp.utils.consent

import java.util.regex.Pattern

object BaseConverter {

    /**
     * Given a Base64 Encoded String, decode and return the Binary String
     *
     * @return The decoded Binary String
     */
    @JvmStatic
    fun base46BitDecode(data: String): String {
        return stringBitDecode(
            base64StringDecode(data)
        )
    }

    /**
     * Given a Binary String, encode and return the Base64 Encoded String
     *
     * @return The encoded Base64 String
     */
    @JvmStatic
    fun bitBase64Encode(data: String): String {
        return stringBase64Encode(
            bitStringEncode(data)
        )
    }

    private fun base64StringDecode(data: String): ByteArray {
        var data = data
        data = data.replace("-".toRegex(), "+")
        data = data.replace("_".toRegex(), "/")
        return android.util.Base64.decode(data.toByteArray(), android.util.Base64.NO_WRAP)
    }

    @JvmStatic
    fun stringBitDecode(data: ByteArray): String {
        var result = ""
        for (i in data.indices) {
            // Masking with 0xFF turns a signed byte into 0..255, so byte -1 yields "11111111".
            // Without it, 32 ones would come out. %8s left-pads with spaces, which become zeros: 5
            // → "101" → "00000101".
            val binary = Integer.toBinaryString(0xFF and data[i].toInt())
            result += String.format("%8s", binary).replace(' ', '0')
        }
        return result
    }

    private fun bitStringEncode(binaryString: String): ByteArray {
        var binaryString = binaryString
        if (binaryString.length % 8 != 0) {
            val stringBuilder = StringBuilder()
            // Zeros are appended on the right, so "101" needs 5 more bits and becomes "10100000".
            val freeBits = 8 - binaryString.length % 8
            for (i in 0 until freeBits) {
                stringBuilder.append('0')
            }
            binaryString += stringBuilder.toString()
        }

        val result = ByteArray(binaryString.length / 8)

        for (i in result.indices) {
            val data = binaryString.substring(i * 8, i * 8 + 8)
            // parseInt gives 0..255, and toByte keeps the low 8 bits, so "10100000" (160) is
            // stored as -96.
            result[i] = Integer.parseInt(data, 2).toByte()
        }

        return result
    }

    private fun stringBase64Encode(data: ByteArray): String {
        var data = android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)
        data = data.replace(Pattern.quote("+").toRegex(), "-")
        data = data.replace("/".toRegex(), "_")
        // Padding is removed; a single zero byte encodes as "AA==" and is returned as "AA".
        data = data.replace("=".toRegex(), "")
        return data
    }

}
