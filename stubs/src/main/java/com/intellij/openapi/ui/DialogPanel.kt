// Stand-in for the host platform's DialogPanel: a panel that resets, applies and validates its bound values.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.LayoutManager
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.border.Border

open class DialogPanel(layout: LayoutManager? = BorderLayout()) : JPanel(layout) {
  val validateCallbacks: MutableList<() -> ValidationInfo?> = mutableListOf()
  val componentValidateCallbacks: MutableMap<JComponent, () -> ValidationInfo?> = linkedMapOf()
  val resetCallbacks: MutableList<() -> Unit> = mutableListOf()
  val applyCallbacks: MutableList<() -> Unit> = mutableListOf()
  val isModifiedCallbacks: MutableList<() -> Boolean> = mutableListOf()

  fun reset() = resetCallbacks.forEach { it() }

  fun apply() = applyCallbacks.forEach { it() }

  fun isModified(): Boolean = isModifiedCallbacks.any { it() }

  private var validatorsListener: ((Map<JComponent, ValidationInfo>) -> Unit)? = null

  /** Lets the input checks of the cells run, as long as [parentDisposable] lives; [validatorsListener] gets what they find. */
  fun registerValidators(parentDisposable: com.intellij.openapi.Disposable,
                         validatorsListener: ((Map<JComponent, ValidationInfo>) -> Unit)? = null) {
    // This stub keeps the listener but never calls it, and no cell check runs; the platform runs
    // them and reports what they find.
    this.validatorsListener = validatorsListener
    com.intellij.openapi.util.Disposer.register(parentDisposable) { this.validatorsListener = null }
  }

  fun withBorder(border: Border): DialogPanel {
    this.border = border
    return this
  }

  fun withBackground(background: java.awt.Color): DialogPanel {
    this.background = background
    return this
  }
}
