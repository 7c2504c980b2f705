// Stand-in for the Markdown plug-in's split editor: a text editor beside a preview, and its provider.
package org.intellij.plugins.markdown.ui.preview

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class MarkdownEditorWithPreview(val textEditor: TextEditor) : FileEditor

/** Makes the split editor of Markdown files; the stand-in host makes no editors. */
open class MarkdownSplitEditorProvider : FileEditorProvider {
  override fun accept(project: Project, file: VirtualFile) = file.extension.equals("md", ignoreCase = true)

  override fun createEditor(project: Project, file: VirtualFile): FileEditor = throw UnsupportedOperationException("no editors here")

  override fun getEditorTypeId() = "split-provider[text-editor;markdown-preview-editor]"
}
