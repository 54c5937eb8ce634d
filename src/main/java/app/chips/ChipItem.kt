/*
 * Pairs a ChipSource with the name shown on its chip.
 */
package app.chips

import app.chipsource.ChipSource

data class ChipItem(val item: ChipSource, val name: String)
