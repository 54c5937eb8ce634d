package com.norrelor.android.norrelor.phone.ui.podcast.offline.vm

import androidx.work.WorkInfo
import com.norrelor.android.norrelor.common.offline.WorkStateInternal

/**
 * A download waiting to run counts as started; failed or cancelled work as none.
 */
fun mapToInternalState(state: WorkInfo.State): WorkStateInternal = when (state) {
    WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> WorkStateInternal.STARTED
    WorkInfo.State.RUNNING -> WorkStateInternal.IN_PROGRESS
    WorkInfo.State.SUCCEEDED -> WorkStateInternal.FINISHED
    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> WorkStateInternal.NONE
}
