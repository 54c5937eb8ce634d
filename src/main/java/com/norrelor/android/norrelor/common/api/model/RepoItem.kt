package com.norrelor.android.norrelor.common.api.model

/**
 * Base of every list item the repositories hand out (categories, playables, headers).
 */
abstract class RepoItem(open val id: String, open val image: String?, open val type: String)
