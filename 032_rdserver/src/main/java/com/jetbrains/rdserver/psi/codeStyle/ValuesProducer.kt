/*
 * Starts a signal stream for one file by sending an initial Unit, then returns a listener that
 * feeds later changes into the same scope.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import kotlinx.coroutines.channels.ProducerScope

internal class ValuesProducer(private val project: Project,
                              private val virtualFile: VirtualFile)
{
    suspend fun ProducerScope<Unit>.invokeSuspend(): CodeStyleSettingsListener {
        // The first signal lets collectors compute a value before any setting changes; the
        // returned listener is not registered here.
        trySend(Unit)

        return SettingsListener(project, virtualFile, this)
    }
}
