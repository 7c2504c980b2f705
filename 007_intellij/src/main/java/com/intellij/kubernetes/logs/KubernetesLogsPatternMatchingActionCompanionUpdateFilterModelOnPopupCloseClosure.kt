/*
 * Waits for the toggle list and splits it into checked and excluded patterns. It writes both lists
 * into the filter model and refreshes the filter field's text, then logs one usage event per
 * pattern.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class KubernetesLogsPatternMatchingActionCompanionUpdateFilterModelOnPopupCloseClosure(
    private val patternComponentsDeferred: Deferred<List<TriStateToggle>>,
    private val logsManager: KubernetesContextLogsManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the toggle list is built, and rethrows if building it failed.
        val patternComponents = patternComponentsDeferred.await()
        // Toggles in any other state land in neither list and so are cleared from the filter.
        val selectedPatterns = patternComponents.filter { it.state == TriStateToggle.State.CHECKED }.map { it.pattern }
        val excludedPatterns = patternComponents.filter { it.state == TriStateToggle.State.EXCLUDED }.map { it.pattern }

        logsManager.filterModel.excludedPatterns.value = excludedPatterns
        logsManager.filterModel.selectedPatterns.value = selectedPatterns
        // Runs after both lists are set, so the field text reflects the new selection.
        logsManager.logToolbar.textFilterField.filterField.updatePatternsSelectedTextToFilterField()

        // With 3 checked and 1 excluded toggle, this logs 3 selected events and 1 excluded event,
        // and nothing is logged when both lists are empty.
        repeat(selectedPatterns.size) {
            KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(project = logsManager.apiModel.project, "logs-one-patterns-selected")
        }

        repeat(excludedPatterns.size) {
            KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-one-patterns-excluded")
        }

    }
}
