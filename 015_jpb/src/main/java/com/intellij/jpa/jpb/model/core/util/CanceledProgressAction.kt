package com.intellij.jpa.jpb.model.core.util

/** Work to run under a progress that the user can cancel (see HProgressManager). */
interface CanceledProgressAction<T> {
    fun getProgressTitle(): String

    /**
     * Runs on the progress's background thread; cancellation reaches it as
     * ProcessCanceledException.
     */
    fun compute(): T

    /** The progress text after timerIdx seconds of work, or null to keep the text as it is. */
    fun completeIndicatorText(timerIdx: Int): String? = null
}
