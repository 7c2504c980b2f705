/*
 * Downloads every url in the user-defined spec set concurrently, each as one progress item that
 * runs the indicator-based download manager. A success updates the spec infos; a failure adds the
 * url to the shared invalid list and records the error on the matching spec source.
 */
package com.intellij.kubernetes

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.coroutineToIndicator
import com.intellij.platform.util.coroutines.forEachConcurrent
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.Url

/**
 * Downloads all user-defined remote specs concurrently, collecting the urls that failed.
 */
internal class KubernetesSpecManagerPrepareSpecsClosure1x2x1x3x1(
  val specInfos: KubernetesSpecManager.UserDefinedSpecInfos,
  val invalidUrls: ArrayList<Url>,
  val manager: KubernetesSpecManager
) : suspend (ProgressReporter) -> Unit {
  override suspend fun invoke(innerReporter: ProgressReporter) {
    specInfos.urlsToDownload.forEachConcurrent { downloadUrl ->
      innerReporter.itemStep {
        coroutineToIndicator {
          try {
            DownloadManager.getInstance().download(downloadUrl, ProgressManager.getGlobalProgressIndicator(), false)
            specInfos.update(downloadUrl)
          }
          catch (e: ProcessCanceledException) {
            throw e
          }
          catch (e: Exception) {
            // Concurrent downloads share this list, so additions lock on it.
            synchronized(invalidUrls) { invalidUrls.add(downloadUrl) }
            specInfos.findSpecSourceByUrl(downloadUrl)?.let { spec ->
              manager.setExternalSpecAvailabilityStatus(spec, e)
            }
            LOG.warn("Unable to download remote spec", e)
          }
        }
      }
    }
  }
}
