// Stand-in for the host platform's UI DSL Cell: one component in a row, with its bindings.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.ValidationInfoBuilder
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.event.HyperlinkEvent

interface Cell<out T : JComponent> {
  val component: T

  val comment: JEditorPane?

  fun applyToComponent(task: T.() -> Unit): Cell<T>

  fun align(align: AlignX): Cell<T>

  fun resizableColumn(): Cell<T>

  fun gap(rightGap: RightGap): Cell<T>

  fun focused(): Cell<T>

  fun label(label: String, position: LabelPosition = LabelPosition.LEFT): Cell<T>

  fun comment(comment: String?, maxLineLength: Int = 70, action: (HyperlinkEvent) -> Unit = {}): Cell<T>

  fun visible(isVisible: Boolean): Cell<T>

  fun visibleIf(predicate: ComponentPredicate): Cell<T>

  fun enabled(isEnabled: Boolean): Cell<T>

  fun enabledIf(predicate: ComponentPredicate): Cell<T>

  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T>

  fun errorOnApply(message: String, condition: (T) -> Boolean): Cell<T>

  fun validationOnApply(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T>

  /** Checks the value whenever it is entered; see [com.intellij.openapi.ui.DialogPanel.registerValidators]. */
  fun validationOnInput(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = this

  /** Runs [callback] when the panel's values are applied. */
  fun onApply(callback: () -> Unit): Cell<T> = this

  /** Runs [callback] when the panel's values are reset. */
  fun onReset(callback: () -> Unit): Cell<T> = this

  /** Asks [callback] whether the cell's value differs from the stored one. */
  fun onIsModified(callback: () -> Boolean): Cell<T> = this

  fun align(align: Align): Cell<T> = align(align.x)

  /** Places the cell vertically; the stand-in layout puts every cell at the top of its row. */
  fun align(align: AlignY): Cell<T> = this

  /** Gaps are a layout detail the stand-in's rows leave to their layout. */
  fun customize(customGaps: UnscaledGaps): Cell<T> = this

  fun visibleIf(property: ObservableProperty<Boolean>): Cell<T> = visibleIf(property.asPredicate())

  /** Calls [listener] when the component's value changes: a button's selection or a combo box's item. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    when (val c = component) {
      is AbstractButton -> c.addItemListener { listener(component) }
      is JComboBox<*> -> c.addActionListener { listener(component) }
    }
  }
}

/** A predicate that follows the property. */
internal fun ObservableProperty<Boolean>.asPredicate(): ComponentPredicate = object : ComponentPredicate() {
  override fun invoke(): Boolean = get()
  override fun addListener(listener: (Boolean) -> Unit) = afterChange { listener(it) }
}
