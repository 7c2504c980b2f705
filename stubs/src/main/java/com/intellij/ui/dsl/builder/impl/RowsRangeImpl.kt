// Stand-in for the host platform's UI DSL: rows shown and enabled together.
package com.intellij.ui.dsl.builder.impl

import com.intellij.ui.dsl.builder.ButtonsGroup
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.RowsRange
import com.intellij.ui.layout.ComponentPredicate
import javax.swing.AbstractButton
import javax.swing.ButtonGroup
import javax.swing.JComponent

open class RowsRangeImpl(private val owner: PanelImpl) : RowsRange, ButtonsGroup {
  val components: MutableList<JComponent> = mutableListOf()
  val buttonGroup = ButtonGroup()
  val buttonValues: MutableMap<AbstractButton, Any?> = linkedMapOf()

  override fun visible(isVisible: Boolean): RowsRange = apply { components.forEach { it.isVisible = isVisible } }

  override fun visibleIf(predicate: ComponentPredicate): RowsRange {
    visible(predicate())
    predicate.addListener { visible(it) }
    return this
  }

  override fun enabled(isEnabled: Boolean): RowsRange = apply { components.forEach { setEnabledDeep(it, isEnabled) } }

  override fun enabledIf(predicate: ComponentPredicate): RowsRange {
    enabled(predicate())
    predicate.addListener { enabled(it) }
    return this
  }

  override fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    val dialogPanel = owner.dialogPanel
    dialogPanel.resetCallbacks += { buttonValues.entries.firstOrNull { it.value == prop.get() }?.key?.isSelected = true }
    dialogPanel.applyCallbacks += { selectedValue()?.let { prop.set(type.cast(it)) } }
    dialogPanel.isModifiedCallbacks += { selectedValue() != null && selectedValue() != prop.get() }
    return this
  }

  private fun selectedValue(): Any? = buttonValues.entries.firstOrNull { it.key.isSelected }?.value

  companion object {
    fun setEnabledDeep(component: JComponent, enabled: Boolean) {
      component.isEnabled = enabled
      component.components.filterIsInstance<JComponent>().forEach { setEnabledDeep(it, enabled) }
    }
  }
}
