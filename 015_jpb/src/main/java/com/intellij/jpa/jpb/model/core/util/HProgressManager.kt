package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ThrowableComputable
import java.util.Timer
import java.util.concurrent.CancellationException
import kotlin.concurrent.scheduleAtFixedRate

/** Runs long work (loading a database model, generating a snapshot) under a modal progress that can be cancelled. */
@Service(Service.Level.PROJECT)
class HProgressManager(private val project: Project) {

    /**
     * Runs the action and waits for its result. Every second the progress text is updated from the action's
     * completeIndicatorText; a cancelled progress ends with a CancellationException.
     */
    @Throws(CancellationException::class)
    fun <T> runProcessWithCanceledProgressSynchronously(action: CanceledProgressAction<T>): T {
        val progressManager = ProgressManager.getInstance()
        // The caller blocks until compute returns; other exceptions from compute pass through.
        return progressManager.runProcessWithProgressSynchronously(ThrowableComputable<T, Exception> {
            val indicator = progressManager.progressIndicator
            // A daemon timer never keeps the JVM alive; the finally block cancels it when the work
            // ends.
            val timer = Timer("HProgressManager", true)
            var timerIdx = 0
            // The first tick comes after one second, and timerIdx counts 1, 2, 3...; the text is
            // set from the timer thread.
            timer.scheduleAtFixedRate(1000L, 1000L) {
                action.completeIndicatorText(++timerIdx)?.let { indicator?.text = it }
            }
            try {
                action.compute()
            } catch (e: ProcessCanceledException) {
                // The title goes in the message and the original exception stays as the cause.
                throw CancellationException(action.getProgressTitle()).apply { initCause(e) }
            } finally {
                timer.cancel()
            }
        }, action.getProgressTitle(), true, project)
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): HProgressManager = project.service()
    }
}
