// Stand-in for the frontend client library's text-control host: the editors of a project that show backend text controls.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.project.Project
import com.jetbrains.rdclient.document.textControlId

class FrontendTextControlHost private constructor(private val project: Project) {
  /** The project's editors that show a backend text control. */
  val editors: List<Editor>
    get() = EditorFactory.getInstance().allEditors.filter { it.project == project && it.textControlId != null }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FrontendTextControlHost = FrontendTextControlHost(project)
  }
}
