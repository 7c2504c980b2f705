/*
 * Runs one call to the manager's doOpenInEdt under a write-intent read action and hands back the
 * editor composite it builds. Every constructor value is forwarded to that call unchanged.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * Opens the file through [GuestFileEditorManager] inside a
 * [com.intellij.openapi.application.writeIntentReadAction] and returns the resulting composite.
 */
internal class GuestFileEditorManagerOpenFileAsync(
  private val manager: GuestFileEditorManager,
  private val file: VirtualFile,
  private val options: FileEditorOpenOptions,
  private val project: Project,
  private val providers: List<FileEditorProvider>,
  private val sharedFileEditorManager: FileEditorManagerEx
) {

  /**
   * Suspends the caller until the wrapped open finishes.
   */
  suspend fun openFileInEdt(): FileEditorComposite {
    // The lambda's value, the composite, is what writeIntentReadAction returns here.
    return writeIntentReadAction {
      // The manager is passed both as the receiver and as the first argument.
      manager.doOpenInEdt(
        manager,
        file,
        options,
        project,
        providers,
        sharedFileEditorManager
      )
    }
  }
}
