// Stand-in for the host platform's UI DSL bindings to getter and setter pairs, and the text of a comment cell.
package com.intellij.ui.dsl.builder

import javax.swing.AbstractButton
import javax.swing.JEditorPane

fun <T : AbstractButton> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> =
  bind(AbstractButton::isSelected, AbstractButton::setSelected, MutableProperty(getter, setter))

fun Cell<JEditorPane>.text(text: String): Cell<JEditorPane> = applyToComponent { this.text = text }
