package com.jetbrains.thinclient.diagnostics

import com.intellij.codeInsight.hint.HintManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.services.ThinClientPermissionHost

/** Whether the client may write: when the host does not let it, the editor says so. */
object ThinClientWriteAccessUtils {
  fun checkAndShowEditorHint(project: Project, editor: Editor): Boolean {
    // With write access no hint shows; otherwise the hint appears and the caller gets false.
    if (ThinClientPermissionHost.getInstance().hasWriteAccess()) return true
    HintManager.getInstance().showErrorHint(editor, "The host does not let you edit")
    return false
  }
}
