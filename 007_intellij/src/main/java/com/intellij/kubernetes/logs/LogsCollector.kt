/*
 * Flow collector that writes each batch of log lines into the tab's editor, keeps the view pinned
 * to the end if it was already there, then pauses before the next batch.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.logs.KubernetesContextLogsTabPanel.LogLineEntry
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.ex.util.EditorUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class LogsCollector(private val manager: KubernetesContextLogsManager) : FlowCollector<List<LogLineEntry>> {

  override suspend fun emit(logsList: List<LogLineEntry>) {
    val newText = logsList.flatMap { it.logEntries }.joinToString("") { it.message }
    if (newText.isNotEmpty()) {
      manager.logToolbar.hideProgressBar()
    }
    // This is read before the text update, because new text moves the end of the document and the
    // view would then look scrolled up.
    val wasAtBottom = manager.isScrolledToBottom()
    manager.logToolbar.updateTextAndHighlighting(logsList)
    if (wasAtBottom) {
      withContext(Dispatchers.EDT) {
        EditorUtil.scrollToTheEnd(manager.logToolbar.editor)
      }
    }

    // Because emit suspends here, the upstream flow waits, so the editor updates at most once per
    // debounce interval.
    delay(UI_UPDATE_DEBOUNCE)
  }
}
