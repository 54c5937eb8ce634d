package app.widget

import app.chunk.TimestampIterator
import app.encoding.nibble
import app.graphics.FrameRenderer
import app.io.ByteString
import app.io.checkOffsetAndCount
import app.media.FixedTimeline
import app.media.SeekRequest
import app.media.Timeline
import app.render.RenderTarget
import app.seek.Seeker

import android.graphics.Bitmap

import java.util.NoSuchElementException

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

class EmptySampleStream : TimestampIterator, FrameRenderer, Seeker {

  override fun readTimestamp(): Long {
    // This stream has no samples, so any timestamp read throws.
    throw NoSuchElementException()
  }

  override fun next(): Boolean = false

  override fun peekTimestamp(): Long = throw NoSuchElementException()

  override fun setPosition(l: Long) {}

  override fun createTimeline(): Timeline = FixedTimeline(-9_223_372_036_854_775_807L)

  override fun reset() {}

  override fun renderFrame(target: RenderTarget, bitmap: Bitmap) {}

  override fun seekTo(request: SeekRequest): Long = -1

  companion object {

    @JvmStatic
    fun initRef(s: String): ByteString {
      // Each byte takes two hex digits, so an odd length is rejected.
      if (s.length % 2 != 0) throw IllegalArgumentException(
        "Unexpected hex string: $s"
      )
      val result = ByteArray(s.length / 2)
      for (i in result.indices) {
        // The first digit supplies the high four bits, e.g. 0xA and 0x1 give 0xA1.
        val d1 = nibble(s[i * 2]) shl 4
        val d2 = nibble(s[i * 2 + 1])
        result[i] = (d1 + d2).toByte()
      }
      return ByteString(result)
    }

    @JvmStatic
    fun toByteStringRange(size: Int, bs: ByteArray): ByteString {
      // -1_234_567_890 marks the default: the whole array
      val byteCount = if (size == -1_234_567_890) bs.size else size
      // byteCount must lie within 0..bs.size. The copy keeps later changes to bs out of the
      // result.
      checkOffsetAndCount(bs.size.toLong(), 0L, byteCount.toLong())
      return ByteString(bs.copyOfRange(0, byteCount))
    }

    @JvmStatic
    fun toByteString(c: String): ByteString {
      val result = ByteString(c.toByteArray())
      result.utf8 = c
      return result
    }

    // Linear interpolation in a lookup table, mirrored for negative input.
    @JvmStatic
    fun interpolate(f: Float, fs: FloatArray, fs1: FloatArray): Float {
      val abs = abs(f)
      val signum = sign(f)
      // fs must be sorted ascending for binarySearch.
      val binarySearch = fs.binarySearch(abs)
      if (binarySearch >= 0) {
        return fs1[binarySearch] * signum
      }
      val indexAfter = -binarySearch - 1
      // Past the last key, the value is extrapolated through the origin. For example, fs=[1,2],
      // fs1=[10,30], f=4 gives 30/2*4 = 60.
      if (indexAfter - 1 >= fs.size - 1) {
        val f1 = fs[fs.size - 1]
        val f2 = fs1[fs.size - 1]
        if (f1 == 0f) {
          return 0.0f
        }
        return f2 / f1 * f
      } else {
        val i = indexAfter - 1
        var f2: Float
        var f1: Float
        var f4: Float
        var f3: Float
        // Below the first key, interpolation starts from (0, 0).
        if (i == -1) {
          f2 = 0.0f
          f1 = 0.0f
          f4 = fs[i + 1]
          f3 = fs1[i + 1]
        } else {
          f2 = fs[i]
          f1 = fs1[i]
          f4 = fs[i + 1]
          f3 = fs1[i + 1]
        }
        // The fraction is clamped to 0..1, and equal keys give 0 instead of dividing by zero. For
        // example, f=-1.5 with the tables above gives -(10 + 0.5*20) = -20.
        return (f1 + max(
          0.0f,
          min(
            1.0f,
            if (f4 == f2) 0.0f else (abs - f2) / (f4 - f2)
          )
        ) * (f3 - f1)) * signum
      }
    }
  }
}
