/*
 * Wraps an action event as a suspendable coroutine block that has the given action start the full
 * IDE for the event's project.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.CoroutineScope

internal class OpenFullIdeFromEmbeddedFrontendProcessActionActionPerformedClosure1x1(
    private val action: OpenFullIdeFromEmbeddedFrontendProcessAction,
    private val e: AnActionEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Null when the event has no project; passed on as is.
        val currentProject = e.project
        action.startFullIde(currentProject)
    }
}
