/*
 * Turns a protocol settings editor model into a settings editor. Simple models become a single
 * thin-client editor, and group models become an editor group. Any other model type throws
 * IllegalArgumentException carrying its class name.
 */
@file:JvmName("ThinClientSettingsEditorKt")

package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.SettingsEditorGroupModel
import com.jetbrains.codeWithMe.model.SettingsEditorModelBase
import com.jetbrains.codeWithMe.model.SimpleSettingsEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> SettingsEditorModelBase.toSettingsEditor(lifetime: Lifetime, project: Project): SettingsEditor<T> {
  return when (this) {
    is SimpleSettingsEditorModel -> {
      ThinClientSettingsEditor<T>(lifetime, this)
    }

    is SettingsEditorGroupModel -> {
      ThinClientSettingsEditorGroup<T>(lifetime, project, this)
    }

    else -> {
      throw IllegalArgumentException("Unknown model type: ${this.javaClass.name}")
    }
  }
}
