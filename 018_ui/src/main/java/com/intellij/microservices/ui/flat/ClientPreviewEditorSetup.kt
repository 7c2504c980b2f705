package com.intellij.microservices.ui.flat

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

import java.awt.BorderLayout

/**
 * 1. Create preview Editor
 * 2. Place the top panel and the editor into the component
 * 3. Point the toolbar at the editor
 *
 * @see ClientGeneratorManager.showClientPreviewEditor
 */
internal class ClientPreviewEditorSetup(
  private val manager: ClientGeneratorManager,
  private val project: Project,
  private val document: Document,
  private val file: VirtualFile,
) {
  fun setUp() {
    val previewEditor = manager.createPreviewEditor(project, document, file)

    manager.apply {
      getComponent().apply {
        add(top, BorderLayout.NORTH)
        add(previewEditor.component, BorderLayout.CENTER)
      }

      // Toolbar actions take their data context from the editor's content component.
      toolbar.setTargetComponent(previewEditor.contentComponent)

      // Assigned only after the editor is placed in the component and the toolbar targets it.
      editor = previewEditor
    }
  }
}
