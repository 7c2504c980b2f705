/*
 * Cancels the job held in the reference, waits for it to end, then starts the new managing job.
 */
package com.intellij.kubernetes.logs

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal class KubernetesLogJobManagerKubernetesStreamManagingJobRestartClosure(
  private val oldJob: AtomicReference<Job?>,
  private val newManagingJob: Job
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // With an empty reference this does nothing, and the new job starts at once.
    oldJob.get()?.cancelAndJoin()
    newManagingJob.start()
  }
}
