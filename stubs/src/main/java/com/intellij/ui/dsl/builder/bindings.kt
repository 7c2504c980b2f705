// Stand-in for the host platform's UI DSL bindings to getter and setter pairs, and the text of a comment cell.
package com.intellij.ui.dsl.builder

import javax.swing.AbstractButton
import javax.swing.JEditorPane

fun <T : AbstractButton> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> =
  bind(AbstractButton::isSelected, AbstractButton::setSelected, MutableProperty(getter, setter))

fun Cell<JEditorPane>.text(text: String): Cell<JEditorPane> = applyToComponent { this.text = text }

/** Binds the group's radio buttons to the value a getter gives and a setter takes. */
inline fun <reified T : Any> ButtonsGroup.bind(noinline getter: () -> T, noinline setter: (T) -> Unit): ButtonsGroup =
  bind(MutableProperty(getter, setter), T::class.java)

/** The property as one whose value may be null; null is never written to it. */
fun <T : Any> kotlin.reflect.KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> =
  MutableProperty({ get() }, { value -> if (value != null) set(value) })

fun <T, C : com.intellij.openapi.ui.ComboBox<T>> Cell<C>.bindItem(prop: MutableProperty<T?>): Cell<C> =
  bind({ @Suppress("UNCHECKED_CAST") (it.selectedItem as T?) }, { c, v -> c.selectedItem = v }, prop)
