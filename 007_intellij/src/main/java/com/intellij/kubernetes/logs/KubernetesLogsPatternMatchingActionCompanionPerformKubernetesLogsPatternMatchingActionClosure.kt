/*
 * Collects the filter model's settings flow for as long as the calling coroutine runs, and passes
 * each emitted value to a handler object that carries the pattern toggles, panel, scroll pane,
 * search field, popup and screen size. No work happens here beyond reading the screen size and
 * starting the collection.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.ui.components.JBScrollPane
import java.awt.Toolkit
import javax.swing.JPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.collectLatest

internal class KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionClosure(
    private val filterModel: KubernetesTextFilterModel,
    private val patternComponents: Deferred<List<TriStateToggle>>,
    private val mainPanel: JPanel,
    private val scrollPane: JBScrollPane,
    private val searchField: MyK8sLogTextFilterField,
    private val popup: JBPopup
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The screen size is read once, before collecting, so every emission is handled with the
        // same dimensions.
        val screenDimension = Toolkit.getDefaultToolkit().screenSize
        // collectLatest cancels a handler run that is still going when a newer settings value
        // arrives, and this call suspends until the flow ends or the scope is cancelled.
        filterModel.settingsFlow.collectLatest(
            KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionClosure1x1(
                patternComponents,
                mainPanel,
                scrollPane,
                searchField,
                popup,
                screenDimension
            )
        )
    }
}
