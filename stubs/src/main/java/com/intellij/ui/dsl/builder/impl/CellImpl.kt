// Stand-in for the host platform's UI DSL cell: binds one component to a value and validates it.
package com.intellij.ui.dsl.builder.impl

import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.LabelPosition
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.ValidationInfoBuilder
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.event.HyperlinkEvent

class CellImpl<T : JComponent>(private val row: RowImpl, override val component: T) : Cell<T> {
  override var comment: JEditorPane? = null
    private set

  private val dialogPanel get() = row.panel.dialogPanel

  override fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  /**
   * Here align, resizableColumn and gap change nothing; in the platform they set the cell's
   * alignment, column growth and right gap.
   */
  override fun align(align: AlignX): Cell<T> = this

  override fun resizableColumn(): Cell<T> = this

  override fun gap(rightGap: RightGap): Cell<T> = this

  override fun focused(): Cell<T> = apply { component.putClientProperty("focused", true) }

  override fun label(label: String, position: LabelPosition): Cell<T> {
    val index = row.rowPanel.components.indexOf(component)
    row.rowPanel.add(JLabel(label).apply { labelFor = component }, index)
    return this
  }

  /**
   * maxLineLength is ignored in this stub; the platform wraps the comment at that width.
   */
  override fun comment(comment: String?, maxLineLength: Int, action: (HyperlinkEvent) -> Unit): Cell<T> {
    if (comment != null) {
      val pane = htmlPane(comment, action)
      row.rowPanel.add(pane)
      this.comment = pane
    }
    return this
  }

  override fun visible(isVisible: Boolean): Cell<T> = apply { component.isVisible = isVisible }

  override fun visibleIf(predicate: ComponentPredicate): Cell<T> {
    visible(predicate())
    predicate.addListener { visible(it) }
    return this
  }

  override fun enabled(isEnabled: Boolean): Cell<T> = apply { component.isEnabled = isEnabled }

  override fun enabledIf(predicate: ComponentPredicate): Cell<T> {
    enabled(predicate())
    predicate.addListener { enabled(it) }
    return this
  }

  override fun onApply(callback: () -> Unit): Cell<T> = apply { dialogPanel.applyCallbacks += callback }

  override fun onReset(callback: () -> Unit): Cell<T> = apply { dialogPanel.resetCallbacks += callback }

  override fun onIsModified(callback: () -> Boolean): Cell<T> = apply { dialogPanel.isModifiedCallbacks += callback }

  override fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T> {
    dialogPanel.resetCallbacks += { componentSet(component, prop.get()) }
    dialogPanel.applyCallbacks += { prop.set(componentGet(component)) }
    dialogPanel.isModifiedCallbacks += { componentGet(component) != prop.get() }
    return this
  }

  override fun errorOnApply(message: String, condition: (T) -> Boolean): Cell<T> =
    validationOnApply { if (condition(it)) error(message) else null }

  override fun validationOnInput(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> {
    dialogPanel.componentValidateCallbacks[component] = { ValidationInfoBuilder(component).callback(component) }
    return this
  }

  override fun validationOnApply(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> {
    dialogPanel.validateCallbacks += { ValidationInfoBuilder(component).callback(component) }
    return this
  }

  companion object {
    fun htmlPane(text: String, action: (HyperlinkEvent) -> Unit): JEditorPane = JEditorPane("text/html", text).apply {
      isEditable = false
      isOpaque = false
      addHyperlinkListener { if (it.eventType == HyperlinkEvent.EventType.ACTIVATED) action(it) }
    }
  }
}
