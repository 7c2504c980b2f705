/*
 * Listens for code style settings changes and pushes a Unit signal into a producer scope whenever
 * a change can affect the tracked file.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettingsChangeEvent
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import kotlinx.coroutines.channels.ProducerScope

class SettingsListener internal constructor(private val project: Project,
                                            private val virtualFile: VirtualFile,
                                            private val scope: ProducerScope<Unit>)
    : CodeStyleSettingsListener {
    override fun codeStyleSettingsChanged(event: CodeStyleSettingsChangeEvent) {
        // Events from other projects are ignored.
        if (event.project != project) return

        // A change without a file applies to every file of the project
        val changedFile = event.virtualFile
        // An event that names some other file is ignored.
        if (changedFile != null && changedFile != virtualFile) {
            return
        }

        // trySend never suspends; if the channel is full or closed, the signal is dropped without
        // an error because the result is not checked.
        scope.trySend(Unit)
    }
}
