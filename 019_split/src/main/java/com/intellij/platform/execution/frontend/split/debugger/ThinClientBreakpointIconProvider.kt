/*
 * Supplies the icon for a source position in a thin-client editor by sending the editor's text
 * control id and line to the backend over the protocol model, then turning the first returned icon
 * model into a Swing Icon.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.impl.XDebuggerLineChangeIconProvider
import com.intellij.xdebugger.impl.XSourcePositionImpl
import com.jetbrains.codeWithMe.model.GetLineBreakpointsArgs
import com.jetbrains.codeWithMe.model.codeWithMeDebuggerModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.document.editorSynchronizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.swing.Icon

@Suppress("UnstableApiUsage")
class ThinClientBreakpointIconProvider(project: Project) : XDebuggerLineChangeIconProvider(project) {
  override suspend fun getIcon(position: XSourcePositionImpl, editor: Editor): Icon? {
    // An editor without a synchronizer or text control id cannot be matched on the backend, so no
    // icon is given.
    val editorSynchronizer = editor.editorSynchronizer ?: return null
    val encodedTextControlId = editorSynchronizer.textControlId ?: return null

    // Ask the backend which line breakpoint kinds are available on this line
    val icons = withContext(Dispatchers.Main) {
      // The protocol model is read and the request started on Dispatchers.Main, suspending until
      // the backend replies.
      val sessionModel = project.getFrontendProjectSession().getProtocolModel().codeWithMeDebuggerModel

      sessionModel.getAvailableLineBreakpoints.startSuspending(GetLineBreakpointsArgs(encodedTextControlId, position.line))
    }

    // Only the first offered kind is used, and an empty reply gives null.
    val model = icons.firstOrNull() ?: return null

    return model.fromModel()
  }
}
