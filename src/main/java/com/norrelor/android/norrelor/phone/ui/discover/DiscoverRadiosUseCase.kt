/*
 * Contract for radio discovery: root categories for a country, then children per parent id.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import com.norrelor.android.norrelor.common.api.model.dto.Content

interface DiscoverRadiosUseCase {
    suspend fun getRoot(countryCode: String): List<Content>

    suspend fun loadCategoryContent(parentId: String): List<Content>
}
