/*
 * Loading-state callback for the tab panel: true shows the progress bar and streaming text, false
 * hides both.
 */
package com.intellij.kubernetes.logs

internal class KubernetesContextLogsTabPanelClosure3x1(private val panel: KubernetesContextLogsTabPanel) : suspend (Boolean) -> Unit {

  override suspend fun invoke(isLoading: Boolean) {
    if (isLoading) {
      panel.showProgressBar()
      panel.showStreamingLogsText()
    }
    else {
      panel.hideProgressBar()
      panel.hideLogsStreamingProgressStatusText()
    }
  }
}
