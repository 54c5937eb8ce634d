/*
 * An app-level Glide module with no overrides, so Glide's generated API uses its default settings.
 */
package com.norrelor.android.norrelor.common

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class NorrelorGlideModule : AppGlideModule()
