// Stand-in for the host platform's DslConfigurableBase: a configurable whose panel the UI DSL builds.
package com.intellij.openapi.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent

abstract class DslConfigurableBase : UnnamedConfigurable {
  protected var disposable: Disposable? = null
    private set

  private var panel: DialogPanel? = null

  protected abstract fun createPanel(): DialogPanel

  final override fun createComponent(): JComponent? {
    if (disposable == null) disposable = Disposer.newDisposable()
    return panel ?: createPanel().also { panel = it }
  }

  override fun isModified(): Boolean = panel?.isModified() == true

  override fun reset() {
    panel?.reset()
  }

  override fun apply() {
    panel?.apply()
  }

  override fun disposeUIResources() {
    disposable?.let { Disposer.dispose(it) }
    disposable = null
    panel = null
  }
}
