/*
 * Handles one filter-settings value by filtering and ordering the shared pattern toggles, then
 * passing them to updateUIPatterns. Awaiting and sorting happen off the UI thread, and the Swing
 * update runs on the EDT.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.ui.components.JBScrollPane
import java.awt.Dimension
import javax.swing.JPanel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionClosure1x1(
  private val patternComponents: Deferred<List<TriStateToggle>>,
  private val mainPanel: JPanel,
  private val scrollPane: JBScrollPane,
  private val searchField: MyK8sLogTextFilterField,
  private val popup: JBPopup,
  private val screenSize: Dimension
) : suspend (KubernetesLogFilterSettings) -> Unit {
  override suspend fun invoke(filterSettings: KubernetesLogFilterSettings) {
    // Both the search text and the pattern text are lowercased, so matching ignores letter case.
    val searchText = filterSettings.request.lowercase()
    // Running on Default keeps the await on the deferred toggles and the sort from blocking the
    // EDT. An empty request matches every toggle.
    val filteredAndSortedPatterns = withContext(Dispatchers.Default) {
      patternComponents.await()
        .filter { it.pattern.toString().lowercase().contains(searchText) }
        .sortedWith(compareBy<TriStateToggle>({ it.state == TriStateToggle.State.UNCHECKED },
                                              { it.state == TriStateToggle.State.EXCLUDED },
                                              { -it.pattern.sightings() }))
    }

    // updateUIPatterns changes Swing components and resizes the popup, so it has to run on the
    // EDT.
    withContext(Dispatchers.EDT) {
      KubernetesLogsPatternMatchingAction.updateUIPatterns(filteredAndSortedPatterns, mainPanel, scrollPane, searchField, popup, screenSize)
    }
  }
}
