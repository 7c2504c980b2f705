package com.jetbrains.thinclient.daemon

import com.intellij.codeInsight.codeVision.settings.CodeVisionSettingsLiveModel
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The code vision of a project's editors that show backend text controls, and the settings the backend sends. */
class ThinClientCodeVisionHost(private val project: Project, lifetime: Lifetime) {
  val lifeSettingModel: CodeVisionSettingsLiveModel = CodeVisionSettingsLiveModel(lifetime)

  /** The editors whose backend code vision the host follows, by text control. */
  val backendEditors: MutableMap<TextControlId, Editor> = ConcurrentHashMap()

  /**
   * An editor with no project, or with another project, does not apply.
   */
  fun isEditorApplicable(editor: Editor): Boolean = editor.project == project

  /** Follows the backend's code vision of [editor]'s text control while [lifetime] lives. */
  fun subscribeForBackendEditor(textControlId: TextControlId, lifetime: Lifetime, editor: Editor) {
    backendEditors[textControlId] = editor
    // Removes by key and value, so an editor that later replaced this one for the same text
    // control stays mapped.
    lifetime.onTermination { backendEditors.remove(textControlId, editor) }
  }
}
