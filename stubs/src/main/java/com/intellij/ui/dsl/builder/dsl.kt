// Stand-in for the host platform's UI DSL entry point and bindings.
@file:JvmName("DslKt")

package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.impl.PanelImpl
import com.intellij.ui.layout.ComponentPredicate
import javax.swing.AbstractButton
import javax.swing.JTextField
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  val content = DialogPanel()
  dialogPanel.add(content, java.awt.BorderLayout.NORTH)
  PanelImpl(dialogPanel, content).init()
  return dialogPanel
}

fun <T> MutableProperty(getter: () -> T, setter: (value: T) -> Unit): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = getter()
  override fun set(value: T) = setter(value)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = MutableProperty({ get() }, { set(it) })

fun <T : AbstractButton> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> =
  bind(AbstractButton::isSelected, AbstractButton::setSelected, prop.toMutableProperty())

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = applyToComponent { isSelected = value }

val Cell<AbstractButton>.selected: ComponentPredicate
  get() = object : ComponentPredicate() {
    override fun invoke(): Boolean = component.isSelected
    override fun addListener(listener: (Boolean) -> Unit) = component.addItemListener { listener(invoke()) }
  }

fun <T : JTextComponent> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> =
  bind(JTextComponent::getText, JTextComponent::setText, prop.toMutableProperty())

fun <T : JTextComponent> Cell<T>.bindText(getter: () -> String, setter: (String) -> Unit): Cell<T> =
  bind(JTextComponent::getText, JTextComponent::setText, MutableProperty(getter, setter))

@JvmName("bindTextWithBrowseButton")
fun Cell<TextFieldWithBrowseButton>.bindText(prop: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> =
  bindText({ prop.get() }, { prop.set(it) })

@JvmName("bindTextWithBrowseButton")
fun Cell<TextFieldWithBrowseButton>.bindText(getter: () -> String, setter: (String) -> Unit): Cell<TextFieldWithBrowseButton> =
  bind(TextFieldWithBrowseButton::getText, TextFieldWithBrowseButton::setText, MutableProperty(getter, setter))

/**
 * Text that is no integer keeps the old value here with no error; the platform reports it.
 */
fun <T : JTextField> Cell<T>.bindIntText(prop: KMutableProperty0<Int>): Cell<T> =
  bind({ it.text.trim().toIntOrNull() ?: prop.get() }, { c, v -> c.text = v.toString() }, prop.toMutableProperty())

fun <T : JTextField> Cell<T>.columns(columns: Int): Cell<T> = applyToComponent { this.columns = columns }

/** Makes the combo box as wide as [columns] characters. */
@JvmName("comboBoxColumns")
fun <T : javax.swing.JComboBox<*>> Cell<T>.columns(columns: Int): Cell<T> = applyToComponent {
  preferredSize = java.awt.Dimension(getFontMetrics(font).charWidth('m') * columns, preferredSize.height)
}

fun <T, C : ComboBox<T>> Cell<C>.bindItem(prop: KMutableProperty0<T?>): Cell<C> =
  bind({ @Suppress("UNCHECKED_CAST") (it.selectedItem as T?) }, { c, v -> c.selectedItem = v }, prop.toMutableProperty())
