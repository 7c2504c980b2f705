package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.openapi.options.SettingsEditor
import com.jetbrains.codeWithMe.model.SimpleSettingsEditorModel
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/** A settings editor whose form the host draws ([model]'s control); resetting and applying it is done on the host. */
class ThinClientSettingsEditor<T>(private val lifetime: Lifetime, private val model: SimpleSettingsEditorModel) : SettingsEditor<T>() {
  override fun createEditor(): JComponent = model.control.getView(lifetime)

  /**
   * The argument is ignored in both methods: reset and apply are only signals to the host, which
   * holds the values.
   */
  override fun resetEditorFrom(s: T) = model.reset.fire(Unit)

  override fun applyEditorTo(s: T) = model.apply.fire(Unit)
}
