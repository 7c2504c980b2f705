package com.intellij.jpa.jpb.model.ui.editor

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent

/** A read-only editor that previews a text (a changelog, a script); it is released with the parent disposable. */
class PreviewTextEditor(project: Project, text: String, fileExtension: String, parentDisposable: Disposable) {
    /**
     * Opened as a viewer, so it is read-only; the extension in the file name picks the file type
     * for highlighting.
     */
    private val editor = EditorFactory.getInstance().createEditor(
        EditorFactory.getInstance().createDocument(text), project,
        com.intellij.testFramework.LightVirtualFile("preview.$fileExtension", text), true, EditorKind.PREVIEW
    )

    val component: JComponent
        get() = editor.component

    init {
        // Without this the editor would never be released; it goes when the parent is disposed.
        Disposer.register(parentDisposable) { EditorFactory.getInstance().releaseEditor(editor) }
    }

    fun setText(text: String?) {
        val document = editor.document
        // Changing a document needs a write action; null text empties the editor.
        ApplicationManager.getApplication().runWriteAction { document.replaceString(0, document.textLength, text.orEmpty()) }
    }
}
