/*
 * RepoItem that adds nothing beyond the id, optional image and type it passes up.
 */
package com.norrelor.android.norrelor.common.api.model

data class Header(override val id: String, override val image: String?, override val type: String) :
    RepoItem(id, image, type)
