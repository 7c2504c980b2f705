/*
 * Runs a merged log download to a file path. The model's download call passes in a line sink, and
 * the block merges the logs of the current containers into it.
 */
package com.intellij.kubernetes.logs

import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

internal class KubernetesLogJobManagerLaunchDownloadLogsClosure1x1(private val manager: KubernetesLogJobManager,
                                                         private val filePath: Path) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    manager.apiModel.download(filePath) { onOutputLine: (String) -> Unit ->
      val containers = manager.logsManager.currentContainers.value
      val settings = manager.logsManager.presentationSettingsStateFlow.value
      manager.performMergeLogsDownload(containers, settings, onOutputLine)
    }
  }
}
