package app.queue

import app.catalog.Country
import logging.AppLog

/** Lambda that stores the loaded selection and builds the radio queue from it. */
class RadioQueueLoadLambda(
    private val owner: LoadRadioQueueUseCase,
    private val source: Country,
    private val contentId: String,
) {
    suspend operator fun invoke(country: List<String>) {
        // The selection is stored on the owner, paired with its source, before the queue is built
        // from it.
        owner.pendingSelection = source to country

        AppLog.logger.info("LoadRadioQueueUseCase: Building MediaItems locally (API disabled for testing, country-based selection)")
        owner.loadQueueFromSelection(contentId, country)
    }
}
