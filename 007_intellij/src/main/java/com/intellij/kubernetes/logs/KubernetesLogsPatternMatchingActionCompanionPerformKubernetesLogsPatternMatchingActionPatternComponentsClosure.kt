/*
 * Builds the popup's toggle list from one-word tokens and clusters, ordered by sightings, most
 * frequent first. Each entry starts in the state that getPatternState reports for the current
 * filter model.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.logs.pattern.matching.getAllOneWordTokens
import kotlinx.coroutines.CoroutineScope

internal class KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionPatternComponentsClosure(
    private val apiModel: KubernetesApiModel,
    private val logsManager: KubernetesContextLogsManager
) : suspend (CoroutineScope) -> List<TriStateToggle> {
    override suspend fun invoke(scope: CoroutineScope): List<TriStateToggle> = getAllOneWordTokens(apiModel.logsPatterMatchingModel)
        .filter { it.tokens().all { remainingTokenFromCluster -> remainingTokenFromCluster.length in 3..20 } }
        .toMutableList()
        .apply {
            // Clusters are added after the length filter, so they are never length-checked, and
            // the stable sort keeps tokens ahead of clusters with equal sightings.
            addAll(apiModel.logsPatterMatchingModel.clusters())
        }
        .sortedByDescending { it.sightings() }
        .map { TriStateToggle(it, KubernetesLogsPatternMatchingAction.getPatternState(it, logsManager.filterModel)) }
}
