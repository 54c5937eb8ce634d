package app.theme

import io.ktor.http.URLBuilder

/**
 * Fills in the query of a colour scheme request: the base colour without its leading '#',
 * the "analogic" mode and the number of colours wanted.
 */
class SwitchedAction(
    private val hexColor: String,
    private val count: Int
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder, urlBuilder: URLBuilder) {
        // A value without a leading '#' is left unchanged; "#FF8800" becomes "FF8800".
        builder.parameters["hex"] = hexColor.removePrefix("#")
        builder.parameters["mode"] = "analogic"
        builder.parameters["count"] = count.toString()
    }
}
