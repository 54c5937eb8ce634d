/*
 * A RepoItem holding a name and optional ProgramContent, whose overriding id, image and type are
 * also handed to the RepoItem constructor.
 */
package com.norrelor.android.norrelor.common.api.model

data class ProgramGide(val name: String,
                       override val id: String,
                       override val image: String? = null,
                       val programContent: ProgramContent? = null,
                       override val type: String
) : RepoItem(id, image, type)
{
    companion object {
        /**
         * Builds a blank instance with empty strings and no content; image is passed as an empty
         * string rather than its null default.
         */
        fun empty() = ProgramGide("", "", "", null, "")
    }
}
