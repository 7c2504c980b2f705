package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ShowDialogStarterStartClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        var retry = 0
        // Polls once a second until no project is open and no progress indicator is running
        while (retry <= 10) {
            val projectsClosed = ProjectManager.getInstanceIfCreated()?.openProjects?.isNotEmpty() != true
            if (projectsClosed && CoreProgressManager.getCurrentIndicators().isEmpty()) {
                // Exit without asking for confirmation
                application.exit(false, true, false)
                break
            }
            delay(1000)
            retry += 1
        }
    }
}
