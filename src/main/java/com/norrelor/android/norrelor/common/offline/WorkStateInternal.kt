/*
 * Declares four work states, in order NONE, STARTED, IN_PROGRESS, FINISHED.
 */
package com.norrelor.android.norrelor.common.offline

enum class WorkStateInternal {
    NONE, STARTED, IN_PROGRESS, FINISHED
}
