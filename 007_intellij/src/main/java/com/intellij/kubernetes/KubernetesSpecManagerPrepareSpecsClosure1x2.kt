/*
 * Prepares Kubernetes specs for the manager under a progress reporter, then settles the promise
 * with the results or an error. A run first claims the manager's single download slot
 * (currentDownloadJob) under manager.lock; if another job already holds it, the promise is
 * cancelled and nothing else happens. Otherwise it may fetch specs from the cluster into the
 * shared atomic references, then downloads the custom spec URLs. The invalid URLs collected along
 * the way are reported afterwards when event logging is on.
 */
package com.intellij.kubernetes

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.model.ExternalSpecInfo
import com.intellij.kubernetes.ui.createModelLoadingErrorNotification
import com.intellij.platform.util.progress.internalCurrentStepAsSequential
import com.intellij.platform.util.progress.reportProgress
import com.intellij.util.Url
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import org.jetbrains.concurrency.AsyncPromise

internal class KubernetesSpecManagerPrepareSpecsClosure1x2(
  private val manager: KubernetesSpecManager,
  private val getSpecFromCluster: Boolean,
  private val promise: AsyncPromise<KubernetesSpecManager.SpecResults>,
  private val mainApiSpec: AtomicReference<ExternalSpecInfo?>,
  private val mainCrdSpec: AtomicReference<ExternalSpecInfo?>,
  private val customSpecs: KubernetesSpecManager.UserDefinedSpecInfos,
  private val reportToEventLog: Boolean
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    internalCurrentStepAsSequential(100).use { handle ->
      val reporter = handle.reporter
      val invalidUrls = ArrayList<Url>()
      synchronized(manager.lock) {
        // The check and the claim happen under one lock, so two runs cannot both take the slot.
        if (manager.currentDownloadJob != null) {
          // prevents loading specs concurrently
          promise.cancel()
          return@use
        } else {
          manager.currentDownloadJob = scope.coroutineContext.job
        }
      }
      try {
        if (getSpecFromCluster) {
          reporter.indeterminateStep(
            action = { coroutineScope(KubernetesSpecManagerPrepareSpecsClosure1x2x1x2(manager, reportToEventLog, mainApiSpec, mainCrdSpec)) }
          )
        }
        reporter.nextStep(100) {
          // Progress is sized by the number of custom URLs, and the download closure gets
          // invalidUrls, which is read after the promise is settled.
          reportProgress(
            customSpecs.urlsToDownload.size,
            KubernetesSpecManagerPrepareSpecsClosure1x2x1x3x1(customSpecs, invalidUrls, manager)
          )
        }
      } finally {
        // the result is rejected when another download job has replaced this one
        val jobCanceled = synchronized(manager.lock) {
          (manager.currentDownloadJob != scope.coroutineContext.job)
            .also {
              // Only the job that still owns the slot clears it, so a newer job's claim is left in
              // place.
              if (!it) {
                manager.currentDownloadJob = null
              }
            }
        }
        if (jobCanceled) {
          promise.setError("not actual anymore")
        } else {
          // combine CRD spec and custom specs
          val extractedCustomSpecs = listOfNotNull(mainCrdSpec.get()) + customSpecs.extractExternalSpecInfos()
          // A non-null CRD spec goes first, ahead of the custom specs; the API spec may be null.
          promise.setResult(KubernetesSpecManager.SpecResults(mainApiSpec.get(), extractedCustomSpecs, manager.specErrorsReported))
        }
      }
      // This sits after the finally block, so it is skipped if downloading threw, and it runs only
      // when an invalid URL was collected.
      if (reportToEventLog && invalidUrls.isNotEmpty()) {
        createModelLoadingErrorNotification(KubernetesBundle.message("KubernetesModelProvider.model.loading.bad.urls.error") + invalidUrls.joinToString(separator = "\n")).notify(manager.project)
      }
    }
  }
}
