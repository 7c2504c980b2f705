package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.impl.ConsoleState
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.platform.execution.frontend.split.FrontendConsoleViewImpl
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.editors.toEditorOrNull

/** Consoles of the host's runs on the client. */
class ThinClientRunContentHost private constructor() {
  companion object {
    /**
     * The console that shows the host's console text control [textControlId] in its editor; without an id, or before
     * the editor of the id is bound, a console of the client's own.
     */
    fun createTextControlConsole(project: Project, textControlId: TextControlId?): ConsoleView {
      // A missing id, an id with no editor yet, or an editor that is not an EditorEx all fall back
      // to a plain viewer console.
      val editor = textControlId?.toEditorOrNull() as? EditorEx ?: return ConsoleViewImpl(project, true)
      // The console starts in the not-started state over the host's editor.
      return FrontendConsoleViewImpl(project, ConsoleState.NotStartedStated(), editor)
    }
  }
}
