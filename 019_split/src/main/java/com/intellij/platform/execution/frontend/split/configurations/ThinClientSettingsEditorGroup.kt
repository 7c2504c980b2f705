/*
 * Builds a settings editor group from the protocol group model, adding one thin-client editor per
 * entry under that entry's name, all bound to the same lifetime.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.openapi.options.SettingsEditorGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.SettingsEditorGroupModel
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ThinClientSettingsEditorGroup<T>(lifetime: Lifetime, project: Project, model: SettingsEditorGroupModel) :
  SettingsEditorGroup<T>() {

  init {
    for (editors in model.editors) {
      addEditor(editors.name, ThinClientSettingsEditor<T>(lifetime, editors.editor))
    }
  }
}
