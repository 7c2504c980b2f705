/*
 * Supplies run-to-cursor behaviour that, when the lux debugger is on, answers from the backend's
 * light suspend context and otherwise defers to the default service. The inlay check and
 * isAtExecution both read that context afresh on each call through getContext.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.impl.DefaultRunToCursorService
import com.jetbrains.codeWithMe.model.LightSuspendContextModel
import com.jetbrains.codeWithMe.model.codeWithMeDebuggerModel
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rdclient.services.IdeBackend

internal class ThinClientLuxRunToCursorState(project: Project) : DefaultRunToCursorService(project) {

    /**
     * A getter, so the mode is checked on every access rather than fixed when the service is
     * created.
     */
    private val isLuxDebugger get() = ThinClientDebuggerHost.useLuxDebugger()

    override fun shouldShowInlay(): Boolean = when (isLuxDebugger) {
        true -> getContext(project) != null
        else -> super.shouldShowInlay()
    }

    /**
     * Run-to-cursor is allowed for any editor and line, in both modes.
     */
    override suspend fun canRunToCursor(editor: Editor, lineNumber: Int): Boolean = true

    override fun isAtExecution(file: VirtualFile, line: Int): Boolean {
        if (!isLuxDebugger) return super.isAtExecution(file, line)
        // Only protocol files carry a fileId that can be compared with the context's currentFile.
        if (file !is IProtocolVirtualFile) return false
        val context = getContext(project) ?: return false
        if (file.fileId != context.currentFile) return false
        val currentLine = context.currentLine ?: return false
        return line == currentLine
    }

    /**
     * A null result means there is no suspend context, which hides the inlay and makes
     * isAtExecution return false.
     */
    private fun getContext(project: Project): LightSuspendContextModel? {
        val solution = IdeBackend.getInstance(project).solution
        val debuggerModel = solution.codeWithMeDebuggerModel
        return debuggerModel.lightSuspendContext.value
    }
}
