/*
 * Holds density and font scale for c_2 and converts between Float and packed Long values through
 * converter.
 */
package app.density

import c8.u0_2
import app.density.c_2
import app.density.o_2
import app.density.p_2
import fontscale.a_2

internal data class DensityWithConverter(
    val density: Float,
    val fontScale: Float,
    private val converter: a_2
) : c_2 {

    override fun W(): Float {
        return fontScale
    }

    override fun a(): Float {
        return density
    }

    override fun m(value: Float): Long {
        return u0_2.J(
            4294967296L,
            converter.a(value)
        )
    }

    override fun v(value: Long): Float {
        // Throws IllegalStateException unless p_2.a accepts o_2.b(value) against the same constant
        // that m packs.
        check(p_2.a(o_2.b(value), 4294967296L)) {
            "Only Sp can convert to Px"
        }
        return converter.b(o_2.c(value))
    }
}
