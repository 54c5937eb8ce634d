package app.enums

import enums.createEnumRange
import java.io.Serializable

/**
 * Only the enum class is serialized; deserialization replaces this holder with readResolve's
 * result.
 */
class EnumValuesHolder(entries: Array<out Enum<*>>) : Serializable 
{
    companion object 
    {
        private const val serialVersionUID = 0L
    }

    // Enum class whose constants are looked up again on deserialization
    private val enumType: Class<out Enum<*>>

    init 
    {
        // The array's runtime class gives the enum type, e.g. Color for Array<Color>.
        @Suppress("UNCHECKED_CAST")
        enumType = entries::class.java.componentType!! as Class<out Enum<*>>
    }

    // Resolves to entries built from the enum's current constants
    private fun readResolve(): Any = createEnumRange(enumType.enumConstants)
}
