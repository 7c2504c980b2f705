/*
 * Builds the model for Markdown split editors (text plus preview) so the text part can be shown
 * remotely. accept picks the provider, and then createModel binds the inner text editor to the
 * backend editor host. It packs the resulting id, the converted text component and the provider's
 * type id and policy into a TextFileEditorModel.
 */
package com.intellij.cwm.plugin.markdown

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.fileEditors.toModel
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.FileEditorProviderModel
import com.jetbrains.rd.ide.model.TextFileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.fileEditors.BackendFileEditorModelCreator
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import org.intellij.plugins.markdown.ui.preview.MarkdownEditorWithPreview
import org.intellij.plugins.markdown.ui.preview.MarkdownSplitEditorProvider

private class MarkdownBackendFileEditorModelCreator : BackendFileEditorModelCreator {
  override fun accept(session: ClientProjectSession, file: VirtualFile, provider: FileEditorProvider): Boolean {
    // Only MarkdownSplitEditorProvider is accepted, and any other provider gives false.
    return provider is MarkdownSplitEditorProvider
  }

  override fun createModel(
    session: ClientProjectSession,
    lifetime: Lifetime,
    editorWithProvider: FileEditorWithProvider,
  ): FileEditorModel {
    // The cast throws ClassCastException unless the editor really is a MarkdownEditorWithPreview,
    // so this depends on accept having matched first.
    val fileEditor = editorWithProvider.fileEditor as MarkdownEditorWithPreview
    val textEditor = fileEditor.textEditor
    val provider = editorWithProvider.provider

    // Only the text half is bound, and the preview half does not appear in the returned model.
    val editorId = BackendEditorHost.getInstance(session.appSession).bindEditor(textEditor.editor)

    return TextFileEditorModel(
      editorId,
      textEditor.component.toBeModel(TrackOptions(session.appSession), lifetime),
      FileEditorProviderModel(
        provider.editorTypeId,
        provider.policy.toModel()
      )
    )
  }
}
