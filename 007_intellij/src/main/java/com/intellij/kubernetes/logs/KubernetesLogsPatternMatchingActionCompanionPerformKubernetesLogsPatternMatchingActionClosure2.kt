/*
 * A popup listener that, on close, passes the pending toggle list and logs manager to the action's
 * updateFilterModelOnPopupClose.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import kotlinx.coroutines.Deferred

class KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionClosure2 internal constructor(
    private val patternComponents: Deferred<List<TriStateToggle>>,
    private val logsManager: KubernetesContextLogsManager
) : JBPopupListener {
    /**
     * The event is not inspected, so the same hand-off happens however the popup was closed.
     */
    override fun onClosed(event: LightweightWindowEvent) {
        KubernetesLogsPatternMatchingAction.updateFilterModelOnPopupClose(patternComponents, logsManager)
    }
}
