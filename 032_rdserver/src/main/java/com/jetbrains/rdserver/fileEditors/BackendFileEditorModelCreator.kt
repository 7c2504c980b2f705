package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes the model that a client shows for the editors of one kind of provider. */
interface BackendFileEditorModelCreator {
  /**
   * Asked for each file and provider pair; createModel is meant for the editors this accepts.
   */
  fun accept(session: ClientProjectSession, file: VirtualFile, provider: FileEditorProvider): Boolean
  /**
   * The model the client sees for this editor is bound to [lifetime].
   */
  fun createModel(session: ClientProjectSession, lifetime: Lifetime, editorWithProvider: FileEditorWithProvider): FileEditorModel

  companion object {
    /**
     * Implementations register under this extension point id.
     */
    val EP_NAME: ExtensionPointName<BackendFileEditorModelCreator> = ExtensionPointName("com.jetbrains.rdserver.fileEditorModelCreator")
  }
}
